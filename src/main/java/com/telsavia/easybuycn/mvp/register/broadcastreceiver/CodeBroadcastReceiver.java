/*
 * Takes a broadcast carrying a "code" string extra and hands it to the IGetCode listener, if one
 * is set. Without a listener the code is only kept in the field.
 */
package com.telsavia.easybuycn.mvp.register.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsavia.easybuycn.mvp.register.present.IGetCode;

public class CodeBroadcastReceiver extends BroadcastReceiver {
	private String code="";
	private IGetCode  listener;
	@Override
	public void onReceive(Context context, Intent intent) {
		// If the extra is absent this reads null, which replaces the empty default and is passed
		// on as is.
		code = intent.getStringExtra("code");
		if(listener != null){
			listener.onGetCode(code);
		}

	}

	public void setListener(IGetCode listener) {
		this.listener = listener;
	}
}
