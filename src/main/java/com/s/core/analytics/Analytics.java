/*
 * Reports a named event and its parameters to the S platform without blocking the caller. The URL
 * is built from SdkManager on the calling thread, then a new thread posts the form through
 * HttpUtil and only logs a refusal or an error.
 */
package com.s.core.analytics;

import android.app.Activity;

import com.s.core.common.HttpUtil;
import com.s.core.common.LogUtil;
import com.s.core.common.SdkManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报到S平台
 */
public final class Analytics {

	/**
	 * 在后台线程上报，失败只记录日志
	 */
	public static void report(Activity activity, final String eventCode, final Map<String, String> params) {

		final String url = SdkManager.getInstance().getGameUrl("event/" + eventCode);

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					JSONObject answer = HttpUtil.post(url, params);

					if (answer.optInt("code", -1) != 0) {
						LogUtil.warn("事件上报被拒绝 " + eventCode + ": " + answer.optString("message"));
					}
				} catch (Exception e) {

					LogUtil.warn("事件上报失败 " + eventCode + ": " + e);
				}
			}
		}).start();
	}
}
