package com.telsavia.easybuycn.mvp.mine.present;

import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultDetail;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;

class ConsultPresent$4 implements OnResponseListener<ConsultDetail> {
  ConsultPresent$4() {
  }

  ConsultPresent presenter;

  @Override
  public void onFinish(UniversalResponseBean<ConsultDetail> bean, Exception e) {
    presenter.getV().toast(bean.getInfo());
  }
}
