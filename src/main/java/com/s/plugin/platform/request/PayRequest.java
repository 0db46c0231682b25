/*
 * Places an order with the S platform at order/<platform name> and passes the handler either a
 * PayOrder or a payment error.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.PayOrder;
import com.s.plugin.platform.model.PlatformMessages;

import java.util.Map;

import org.json.JSONObject;

/**
 * 在S平台下单
 */
public final class PayRequest extends PlatformRequest {

	public PayRequest(Activity activity, Map<String, String> params, PlatformEvents handler) {

		super(activity, "order", params, handler);
	}

	@Override
	void onSuccess(JSONObject data) {

		handler.onOrderResult(new PayOrder(data));
	}

	@Override
	void onFailure(ErrorInfo error) {

		// When no answer arrived at all, the generic payment failure is sent instead.
		handler.onPaymentError(error != null ? error : PlatformMessages.payFailed());
	}
}
