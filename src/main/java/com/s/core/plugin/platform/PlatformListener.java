/*
 * Callback through which the game receives each platform action number and its map.
 */
package com.s.core.plugin.platform;

import java.util.Map;

/**
 * 游戏接收平台回调
 */
public interface PlatformListener {

	void onCallback(int action, Map<String, String> value);
}
