/*
 * Dialog click handler that closes the dialog, logs the wrapper out, restarts login and shows a
 * long toast on the wrapper's activity asking the game to return to its pre-login screen.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 切换账号监听
 *
 */
class SwitchAccountListener implements DialogInterface.OnClickListener{
    
	final SPlatformWrapper wrapper;

	SwitchAccountListener(SPlatformWrapper wrapper) {

		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		wrapper.logout();

		wrapper.doLogin();

		Toast.makeText(SPlatformWrapper.activityOf(wrapper), "切换账号成功，此时SDK会重新调起登录，游戏请返回登录前的页面", Toast.LENGTH_LONG).show();
	}
}
