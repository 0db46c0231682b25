/*
 * Dialog click handler that closes the dialog and then reports a successful payment through the
 * wrapper it was built with.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

/**
 * 支付成功监听
 *
 */
class PaySuccessListener implements DialogInterface.OnClickListener{

	final SPlatformWrapper wrapper;

	PaySuccessListener(SPlatformWrapper wrapper) {

		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		wrapper.notifyPaySuccess();
	}
}
