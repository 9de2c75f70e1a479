/*
 * Static shortcut that delegates to UniversalModel.getUser on each call, with no caching.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import com.telsavia.easybuycn.mvp.baseModel.bean.User;

public class BaseUser {

    /**
     * 返回当前登录的User
     */
    public static User getCurrentUser(){
        return UniversalModel.getUser();
    }

}
