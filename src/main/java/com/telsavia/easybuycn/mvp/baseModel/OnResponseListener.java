/*
 * Generic callback that receives a UniversalResponseBean typed by E and an exception when the
 * request finishes.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import com.telsavia.easybuycn.KeepNotProguard;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;

@KeepNotProguard
public interface OnResponseListener<E> {
    void onFinish(UniversalResponseBean<E> response, Exception e);
}
