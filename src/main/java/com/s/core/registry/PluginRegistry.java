package com.s.core.registry;

import com.sdk.core.plugin.PluginManager;

/**
 * Looks plugins up by type among those that {@link PluginManager} holds.
 */
public final class PluginRegistry {

	private static PluginRegistry instance;

	public static PluginRegistry getInstance() {

		if (instance == null) {
			instance = new PluginRegistry();
		}

		return instance;
	}

	public <T> T getPlugin(Class<T> type) {

		// cast lets null through; an object of another type throws ClassCastException.
		return type.cast(PluginManager.getInstance().findPluginOfType(type));
	}
}
