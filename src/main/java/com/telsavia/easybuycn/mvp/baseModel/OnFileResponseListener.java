/*
 * Callback that receives a file response bean together with any exception raised while producing
 * it.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import com.telsavia.easybuycn.KeepNotProguard;
import com.telsavia.easybuycn.mvp.baseModel.bean.FileResponseBean;

@KeepNotProguard
public interface OnFileResponseListener {
    void onFinish(FileResponseBean response, Exception e);
}
