/*
 * Lazily created, shared table of the SDK's built-in texts, looked up by key; it holds only the
 * key buy, so any other key gives null.
 */
package com.s.core.res;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK自带文字
 */
public final class StringResources {

	private static StringResources instance;

	private final Map<String, String> strings = new HashMap<String, String>();

	private StringResources() {

		strings.put("buy", "购买");
	}

	public static StringResources getInstance() {

		if (instance == null) {
			instance = new StringResources();
		}

		return instance;
	}

	public String getString(String key) {

		return strings.get(key);
	}
}
