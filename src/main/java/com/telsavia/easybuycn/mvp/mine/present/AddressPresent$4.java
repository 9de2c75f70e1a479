package com.telsavia.easybuycn.mvp.mine.present;

import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.bean.Address;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;

class AddressPresent$4 implements OnResponseListener<Address> {
  AddressPresent$4() {
  }

  @Override
  public void onFinish(UniversalResponseBean<Address> bean, Exception e) {
    if (e == null && bean.getStatus() == 0) {
    }
  }
}
