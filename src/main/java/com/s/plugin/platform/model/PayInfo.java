/*
 * Copies the payment map the game passes into typed fields. Text keys are taken as given and
 * numeric keys go through RoleInfo.number, so a missing or non-numeric value becomes 0. A null map
 * leaves every field at its default.
 */
package com.s.plugin.platform.model;

import java.util.Map;

/**
 * 游戏支付信息，字段名与游戏传入的键相同
 */
public class PayInfo {

	public String productId;

	public String productName;

	public String productDesc;

	public float productPrice;

	public int productCount;

	public int coinRate;

	public String coinName;

	public int payType;

	public String zoneId;

	public String extInfo;

	public PayInfo(Map<String, String> info) {

		if (info != null) {

			productId = info.get("productId");
			productName = info.get("productName");
			productDesc = info.get("productDesc");
			productPrice = (float) RoleInfo.number(info, "productPrice");
			// The cast truncates toward zero, so a productCount of 2.9 gives 2.
			productCount = (int) RoleInfo.number(info, "productCount");
			coinRate = (int) RoleInfo.number(info, "coinRate");
			coinName = info.get("coinName");
			payType = (int) RoleInfo.number(info, "payType");
			zoneId = info.get("zoneId");
			extInfo = info.get("extInfo");
		}
	}
}
