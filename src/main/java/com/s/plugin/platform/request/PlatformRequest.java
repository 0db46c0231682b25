/*
 * Posts one form and sorts the answer into two paths. A JSON answer with code 0 goes to onSuccess
 * with its data object, and any other code goes to onFailure with that code and message. A request
 * that threw goes to onFailure with null. Subclasses only choose the path and turn the outcome
 * into PlatformEvents calls.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.common.HttpUtil;
import com.s.core.common.LogUtil;
import com.s.core.common.SdkManager;
import com.s.core.model.ErrorInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request to the S platform on a thread of its own, started on construction, and
 * answers on the UI thread.
 */
abstract class PlatformRequest implements Runnable {

	final PlatformEvents handler;

	private final Activity activity;

	private final String url;

	private final Map<String, String> params;

	PlatformRequest(Activity activity, String kind, Map<String, String> params, PlatformEvents handler) {

		this.handler = handler;
		this.activity = activity;
		this.url = SdkManager.getInstance().getGameUrl(kind + "/" + handler.getPlatformName());
		this.params = params;

		// Because the thread starts here, all fields above must already be set; a subclass
		// constructor body may run after the request is under way.
		new Thread(this).start();
	}

	@Override
	public void run() {

		JSONObject answer = null;

		try {
			answer = HttpUtil.post(url, params);
		} catch (Exception e) {
			LogUtil.warn("S平台请求失败 " + url + ": " + e);
		}

		final JSONObject result = answer;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (result == null) {
					onFailure(null);
				} else if (result.optInt("code", -1) == 0) {
					onSuccess(result.optJSONObject("data"));
				} else {
					onFailure(new ErrorInfo(result.optInt("code"), result.optString("message")));
				}
			}
		});
	}

	abstract void onSuccess(JSONObject data);

	/**
	 * @param error S平台的错误，无法连接时为null
	 */
	abstract void onFailure(ErrorInfo error);
}
