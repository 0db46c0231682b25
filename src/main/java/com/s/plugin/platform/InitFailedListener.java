/*
 * Dialog click handler that closes the dialog, clears the wrapper's initialized flag so a later
 * initSdk can run again, and reports a login failure to the game.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.request.PlatformHelper;

/**
 * 初始化失败监听
 *
 */
class InitFailedListener implements DialogInterface.OnClickListener{

	final SPlatformWrapper wrapper;

	InitFailedListener(SPlatformWrapper wrapper) {
		
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		SPlatformWrapper.setInitialized(wrapper, false);

		wrapper.notifyLoginFailure(PlatformHelper.createError("初始化失败"));
	}
}
