/*
 * Shows toasts on the given activity: a short one for plain messages and a long one for S platform
 * notices.
 */
package com.s.core.common;

import android.app.Activity;
import android.widget.Toast;

public final class ToastUtil {

	public static void show(Activity activity, String message) {

		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示S平台公告
	 */
	public static void showNotice(Activity activity, String notice) {

		Toast.makeText(activity, notice, Toast.LENGTH_LONG).show();
	}
}
