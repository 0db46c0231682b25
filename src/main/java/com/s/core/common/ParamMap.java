/*
 * Wraps a HashMap that keeps no null values, whether they are put one by one or copied in from a
 * map, and hands out copies of it.
 */
package com.s.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数，空值不加入
 */
public class ParamMap<K, V> {

	private final Map<K, V> values = new HashMap<K, V>();

	public ParamMap() {
	}

	public ParamMap(Map<K, V> map) {

		if (map != null) {

			for (Map.Entry<K, V> entry : map.entrySet()) {
				putValue(entry.getKey(), entry.getValue());
			}
		}
	}

	public void putValue(K key, V value) {

		// A null value is skipped, so any earlier value stored for that key stays in place.
		if (value != null) {
			values.put(key, value);
		}
	}

	public Map<K, V> toMap() {

		return new HashMap<K, V>(values);
	}
}
