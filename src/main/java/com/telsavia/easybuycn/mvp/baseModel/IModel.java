package com.telsavia.easybuycn.mvp.baseModel;

/**
 * 模型接口，目前无任何内容
 */
public interface IModel {

   
}
