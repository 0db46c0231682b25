/*
 * Keeps the activity passed to init and, on start, reports the event start to the S platform with
 * the current time in whole seconds.
 */
package com.s.core.tracker;

import android.app.Activity;

import com.s.core.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏时长统计：开始时向S平台上报
 */
public final class SdkTracker {

	private static SdkTracker instance;

	private Activity activity;

	public static SdkTracker getInstance() {

		if (instance == null) {
			instance = new SdkTracker();
		}

		return instance;
	}

	public void init(Activity activity) {

		this.activity = activity;
	}

	public void start() {

		Map<String, String> params = new HashMap<String, String>();

		// Integer division drops the milliseconds, so 12999 ms becomes 12.
		params.put("time", System.currentTimeMillis() / 1000 + "");

		Analytics.report(activity, "start", params);
	}
}
