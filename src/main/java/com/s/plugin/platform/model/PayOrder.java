/*
 * Parses the order answer: the order ID, a flag for a notice that replaces the order, and the
 * notice text; missing keys give empty strings or false.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * S平台下单结果：订单号，或代替订单的公告
 */
public class PayOrder {

	public String orderId;

	public boolean hasNotice;

	public String notice;

	public PayOrder(JSONObject data) {

		orderId = data.optString("orderId");
		hasNotice = data.optBoolean("hasNotice");
		notice = data.optString("notice");
	}
}
