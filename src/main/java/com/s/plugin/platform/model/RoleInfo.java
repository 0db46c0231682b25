/*
 * Copies the role map the game passes into typed fields; numeric keys go through number, and
 * isNewRole is true only for the exact text 1. A null map leaves all fields at their defaults.
 */
package com.s.plugin.platform.model;

import java.util.Map;

/**
 * 游戏角色信息，字段名与游戏传入的键相同
 */
public class RoleInfo {

	public String roleId;

	public String roleName;

	public int roleLevel;

	public int vipLevel;

	public String zoneId;

	public String zoneName;

	public double balance;

	public boolean isNewRole;

	public RoleInfo(Map<String, String> info) {

		if (info != null) {

			roleId = info.get("roleId");
			roleName = info.get("roleName");
			roleLevel = (int) number(info, "roleLevel");
			vipLevel = (int) number(info, "vipLevel");
			zoneId = info.get("zoneId");
			zoneName = info.get("zoneName");
			balance = number(info, "balance");
			isNewRole = "1".equals(info.get("isNewRole"));
		}
	}

	/**
	 * 未传、为空或不是数字时为0
	 */
	static double number(Map<String, String> info, String key) {

		String value = info.get(key);

		try {
			// For example, "9" gives 9.0, while "ten" throws NumberFormatException and is caught
			// as 0.
			return value == null || value.length() <= 0 ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
