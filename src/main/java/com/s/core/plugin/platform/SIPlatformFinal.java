package com.s.core.plugin.platform;

import java.util.Map;

/**
 * The platform calls a game makes on the plugin it looks up, and the callback through which every
 * result reaches the game as a numbered action.
 */
public interface SIPlatformFinal {

	void setPlatformListener(PlatformListener listener);

	/**
	 * Every result of the calls below reaches the game through this, as a numbered action.
	 */
	void _callback(int action, Map<String, String> value);

	void doLogin();

	void doAccountSwitch();

	void doExit();

	void doPay(Map<String, String> info);

	void setRoleInfo(Map<String, String> info);

	void onRoleLevelUpgrade(int newLevel);

	void onRoleNameUpdate(String newUserName);

	void setHoverButtonLocation(int location);

	void doAntiAddictionQuery();

	/**
	 * Null when no user is logged in.
	 */
	Map<String, String> getUser();

	void notifyExit();

	boolean hasPlatformUserCenter();

	Map<String, String> getExtraInfo();

	String getPlatformName();

	String getPlatformSDKVersion();
}
