/*
 * Writes warnings to the Android log under the single tag SSDK.
 */
package com.s.core.common;

import android.util.Log;

public final class LogUtil {

	private static final String TAG = "SSDK";

	public static void warn(String message) {

		Log.w(TAG, message);
	}
}
