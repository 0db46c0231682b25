/*
 * Parses the data of a login check: the user object and the realNameCheck flag, which is 0 when
 * absent.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * S平台登录校验结果
 */
public class LoginVerify {

	public UserInfo user;

	/**
	 * 为1时S平台要求实名认证
	 */
	public int realNameCheck;

	public LoginVerify(JSONObject data) {

		user = new UserInfo(data.optJSONObject("user"));
		realNameCheck = data.optInt("realNameCheck");
	}
}
