package com.s.core.plugin.platform;

import com.s.core.common.LogUtil;
import com.sdk.core.plugin.Plugin;

import java.util.Map;

/**
 * Base of every platform plugin: the base versions of the platform calls, which do nothing here,
 * and the callback that hands each result to the game's listener.
 */
public abstract class CorePlatformPlugin extends Plugin implements SIPlatformFinal {

	private PlatformListener listener;

	@Override
	public int getTag() {

		return TAG_PLATFORM;
	}

	@Override
	public void setPlatformListener(PlatformListener listener) {

		this.listener = listener;
	}

	/**
	 * Runs on the caller's thread. With no listener the result is only logged and lost, so set the
	 * listener before init.
	 */
	@Override
	public void _callback(int action, Map<String, String> value) {

		if (listener == null) {

			LogUtil.warn("未设置平台监听，丢弃回调 " + action + " " + value);
		} else {

			listener.onCallback(action, value);
		}
	}

	/**
	 * Empty defaults; the remaining SIPlatformFinal methods are left to each subclass.
	 */
	@Override
	public void doLogin() {
	}

	@Override
	public void doAccountSwitch() {
	}

	@Override
	public void doExit() {
	}

	@Override
	public void doPay(Map<String, String> info) {
	}

	@Override
	public void setRoleInfo(Map<String, String> info) {
	}

	@Override
	public void onRoleLevelUpgrade(int newLevel) {
	}

	@Override
	public void onRoleNameUpdate(String newUserName) {
	}

	@Override
	public void setHoverButtonLocation(int location) {
	}
}
