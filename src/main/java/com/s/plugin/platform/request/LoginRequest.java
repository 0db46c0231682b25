/*
 * Sends a login check to the S platform at login/<platform name> and passes the handler either a
 * LoginVerify or a platform error.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.LoginVerify;
import com.s.plugin.platform.model.PlatformMessages;

import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道登录结果(uid, uname, logintime, sign)交S平台校验
 */
public final class LoginRequest extends PlatformRequest {

	public LoginRequest(Activity activity, Map<String, String> params, PlatformEvents handler) {

		super(activity, "login", params, handler);
	}

	@Override
	void onSuccess(JSONObject data) {

		handler.onEvent(new LoginVerify(data));
	}

	@Override
	void onFailure(ErrorInfo error) {

		// A null error means no answer arrived, and it is reported as the generic login failure.
		handler.onPlatformError(error != null ? error : PlatformMessages.loginFailed());
	}
}
