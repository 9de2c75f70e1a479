/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.telsavia.easybuycn.mvp.baseModel;

public class AKey {
}
