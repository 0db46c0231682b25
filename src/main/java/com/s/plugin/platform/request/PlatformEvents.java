/*
 * Receives the outcome of login and order requests, either a parsed result or an ErrorInfo, and
 * supplies the platform name used in request paths.
 */
package com.s.plugin.platform.request;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.LoginVerify;
import com.s.plugin.platform.model.PayOrder;

/**
 * S平台登录与下单请求的应答，在UI线程回调
 */
public interface PlatformEvents {

	/**
	 * 请求地址中的平台名
	 */
	String getPlatformName();

	void onEvent(LoginVerify info);

	void onPlatformError(ErrorInfo info);

	void onOrderResult(PayOrder order);

	void onPaymentError(ErrorInfo info);
}
