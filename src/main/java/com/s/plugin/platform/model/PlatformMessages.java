/*
 * Builds the plugin's own ErrorInfo values, all with code -1, for login failure, payment failure,
 * payment cancellation or any given message.
 */
package com.s.plugin.platform.model;

import com.s.core.model.ErrorInfo;

/**
 * 插件自身的错误信息
 */
public final class PlatformMessages {

	public static final int CODE = -1;

	public static ErrorInfo loginFailed() {

		return error("登录失败");
	}

	public static ErrorInfo payFailed() {

		return error("支付失败");
	}

	public static ErrorInfo payCancelled() {

		return error("支付取消");
	}

	public static ErrorInfo error(String message) {

		return new ErrorInfo(CODE, message);
	}
}
