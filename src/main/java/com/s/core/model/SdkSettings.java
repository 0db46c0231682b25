/*
 * Reads gameId, serverUrl and debug from the config object; a missing key gives an empty string or
 * false instead of an error.
 */
package com.s.core.model;

import org.json.JSONObject;

/**
 * SResources/config.json 中的设置
 */
public class SdkSettings {

	public String gameId;

	public String serverUrl;

	public boolean debug;

	public SdkSettings(JSONObject config) {

		gameId = config.optString("gameId");
		serverUrl = config.optString("serverUrl");
		debug = config.optBoolean("debug");
	}
}
