package com.telsavia.easybuycn.mvp.mine.present;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultDetail;

class ConsultPresent$3 extends TypeToken<ConsultDetail> {
  ConsultPresent$3() {
  }
}
