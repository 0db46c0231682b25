/*
 * Pairs an event name with string data; toMap copies the data and adds the name under the key
 * event, replacing any data entry with that key.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * S平台事件：名称及数据
 */
public class EventInfo {

	public String name;

	public Map<String, String> data;

	public EventInfo(String name, Map<String, String> data) {

		this.name = name;
		this.data = data;
	}

	public Map<String, String> toMap() {

		Map<String, String> map = new HashMap<String, String>(data);

		map.put("event", name);

		return map;
	}
}
