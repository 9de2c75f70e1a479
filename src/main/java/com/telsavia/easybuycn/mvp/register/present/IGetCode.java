/*
 * Callback that CodeBroadcastReceiver calls with each code it receives.
 */
package com.telsavia.easybuycn.mvp.register.present;

public interface IGetCode {
	public void onGetCode(String code);
}
