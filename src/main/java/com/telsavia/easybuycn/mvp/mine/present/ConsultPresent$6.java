package com.telsavia.easybuycn.mvp.mine.present;

import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;

class ConsultPresent$6 implements OnResponseListener {
  ConsultPresent$6() {
  }

  ConsultPresent presenter;

  @Override
  public void onFinish(UniversalResponseBean bean, Exception e) {
    Logger.d((Object)("bean"+bean.toString()));
    presenter.getV().toast(bean.getInfo());
    presenter.loadConsults(1);
  }
}
