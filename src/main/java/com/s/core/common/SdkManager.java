/*
 * Lazily creates one shared manager that reads the classpath resource into a JSONObject and parses
 * SdkSettings from it. It then serves those settings and S platform URLs built from them.
 */
package com.s.core.common;

import android.app.Activity;

import com.s.core.model.SdkSettings;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SDK settings, read from the resource SResources/config.json when the manager is first
 * created, so that they are there before any Activity exists.
 */
public final class SdkManager {

	private static SdkManager instance;

	private final JSONObject config;

	private final SdkSettings settings;

	private SdkManager() {

		InputStream in = SdkManager.class.getClassLoader().getResourceAsStream("SResources/config.json");
		Scanner scanner = new Scanner(in, "UTF-8");

		try {
			// A malformed file is rethrown as IllegalStateException, so getInstance fails instead
			// of returning a manager without settings.
			config = new JSONObject(scanner.useDelimiter("\\A").next());
		} catch (JSONException e) {
			throw new IllegalStateException("SResources/config.json 格式错误", e);
		} finally {
			scanner.close();
		}

		settings = new SdkSettings(config);
	}

	public static SdkManager getInstance() {

		if (instance == null) {
			instance = new SdkManager();
		}

		return instance;
	}

	public boolean isDebug() {

		return settings.debug;
	}

	public SdkSettings getSettings() {

		return settings;
	}

	/**
	 * S平台地址，以/结尾
	 */
	public String getServerUrl() {

		return settings.serverUrl;
	}

	/**
	 * 本游戏在S平台下的地址: [serverUrl][gameId]/[path]
	 */
	public String getGameUrl(String path) {

		// For example, serverUrl ending in /api/, gameId g1 and path event/start give
		// .../api/g1/event/start; only the config supplies the slash after serverUrl.
		return settings.serverUrl + settings.gameId + "/" + path;
	}

	public JSONObject getConfig(Activity activity) {

		return config;
	}
}
