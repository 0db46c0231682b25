package com.s.plugin.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.s.core.model.EventInfo;
import com.s.core.plugin.platform.PlatformListener;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;
import com.s.stub.SPlatformServer;
import com.sdk.core.plugin.PluginManager;
import com.vqs456.sdk.VqsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Plays the game's part, as a game hosts the plugin: loads it through PluginManager, looks it up in
 * the registry, listens to its actions and initialises it, against the two stand-ins.
 */
abstract class GameSession implements PlatformListener {

	final List<Integer> actions = new ArrayList<Integer>();

	/** The value of the latest callback of each action. */
	final Map<Integer, Map<String, String>> values = new HashMap<Integer, Map<String, String>>();

	SPlatformServer server;

	Activity activity;

	SIPlatformFinal platform;

	@Before
	public void startGame() throws Exception {

		// A fresh PluginManager for each test, as in a newly started game.
		Field instance = PluginManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Only PluginManager is reset; SdkManager, PluginRegistry and the other singletons persist
		// between tests.
		instance.set(null, null);

		server = SPlatformServer.start();
		// Server state is cleared so each test starts with no events, no real-name check and no
		// notice.
		server.events.clear();
		server.realNameCheck = 0;
		server.notice = null;
		VqsManager.getInstance().setAccount("vqs-7", "player7");

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The game's order: load, look up, listen, then init, so the init callback is recorded as
		// actions.get(0).
		PluginManager.getInstance().loadBuiltinPlugins();
		platform = PluginRegistry.getInstance().getPlugin(SIPlatformFinal.class);
		platform.setPlatformListener(this);
		PluginManager.getInstance().init(activity);
	}

	@Override
	public void onCallback(int action, Map<String, String> value) {

		actions.add(action);
		// actions keeps every call in order, duplicates included.
		values.put(action, value);
	}

	/** Runs the main looper, for 5 s at most, until the condition holds. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {

		// 500 rounds of 10 ms, about 5 s; on timeout it returns quietly and callers assert.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the action reaches the game; returns its value. */
	Map<String, String> await(final int action) throws InterruptedException {

		idleUntil(() -> actions.contains(action));

		assertTrue("action " + action + " in " + actions, actions.contains(action));
		return values.get(action);
	}

	/** Waits until the S platform stand-in has received the event; returns its data. */
	Map<String, String> awaitEvent(String name) throws InterruptedException {

		// Polls without running the looper: 500 rounds of 10 ms, about 5 s, then fails.
		for (int i = 0; i < 500; i++) {

			for (EventInfo event : server.events) {
				if (event.name.equals(name)) {
					return event.data;
				}
			}
			Thread.sleep(10);
		}

		throw new AssertionError("no event " + name);
	}

	static Map<String, String> map(String... keysAndValues) {

		Map<String, String> map = new HashMap<String, String>();
		// Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static Map<String, String> role() {

		return map("roleId", "r1", "roleName", "knight", "roleLevel", "9", "vipLevel", "0", "zoneId", "z1",
				"zoneName", "zone one", "balance", "5", "isNewRole", "1");
	}

	Map<String, String> login() throws InterruptedException {

		platform.doLogin();
		// Tests expect action 3 for a successful login.
		return await(3);
	}
}
