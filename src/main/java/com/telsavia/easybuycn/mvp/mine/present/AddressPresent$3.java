package com.telsavia.easybuycn.mvp.mine.present;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.bean.Address;

class AddressPresent$3 extends TypeToken<Address> {
  AddressPresent$3() {
  }
}
