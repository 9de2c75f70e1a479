/*
 * Callback that receives a StringResponseBean and an exception when a string-returning request
 * finishes.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import com.telsavia.easybuycn.KeepNotProguard;
import com.telsavia.easybuycn.mvp.baseModel.bean.StringResponseBean;

@KeepNotProguard
public interface OnStringResponseListener {
    void onFinish(StringResponseBean response, Exception e);
}
