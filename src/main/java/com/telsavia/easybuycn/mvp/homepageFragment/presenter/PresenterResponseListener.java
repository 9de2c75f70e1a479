/*
 * Handles a string response for HomePresenter. When the response carries data, a toast is shown,
 * the data is parsed as a Uri, and WebActivity is opened with that Uri from the view's context.
 * When it carries no data, only the exception message is logged, if there is one.
 */
package com.telsavia.easybuycn.mvp.homepageFragment.presenter;

import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.OnStringResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.bean.StringResponseBean;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.ToastUtil;

class PresenterResponseListener implements OnStringResponseListener {
    public PresenterResponseListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    HomePresenter presenter;


    @Override
    public void onFinish(StringResponseBean bean, Exception resultException) {
        if (bean != null && bean.getData() != null) {
            Logger.d(bean);
            ToastUtil.showToast("分享");
            Uri url = Uri.parse(bean.getData());
            // The context comes from presenter.getV(), so the presenter must still hold its view
            // when the response arrives.
            StartActivityUtil.startActivityWithData(presenter.getV().getContext(), WebActivity.class, url);
        } else {
            // A response with no data may come without an exception, so there is none to log.
            Logger.d(resultException == null ? null : resultException.getMessage());
        }
    }
}
