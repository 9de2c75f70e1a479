/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class SensitiveCategory {
}
