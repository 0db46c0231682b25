/*
 * Reads the user ID, platform user ID and name from a JSON object, with missing keys becoming
 * empty strings, and writes them back as a map with the same three keys.
 */
package com.s.plugin.platform.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录用户：S平台用户ID及渠道用户ID
 */
public class UserInfo {

	public String userId;

	public String platformUserId;

	public String userName;

	public UserInfo(JSONObject user) {

		userId = user.optString("userId");
		platformUserId = user.optString("platformUserId");
		userName = user.optString("userName");
	}

	public Map<String, String> toMap() {

		Map<String, String> map = new HashMap<String, String>();

		map.put("userId", userId);
		map.put("platformUserId", platformUserId);
		map.put("userName", userName);

		return map;
	}
}
