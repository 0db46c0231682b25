/*
 * Exercises the plugin manager against the platform wrapper that the GameSession base class
 * supplies as platform: built-in loading and every lookup route, refusal of bad registrations,
 * forwarding of lifecycle calls to the vendor SDK, and a callback sent while no listener is set.
 * The tests run under Robolectric, so what the vendor stub writes to the Android log can be read
 * back through ShadowLog.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.sdk.core.plugin.Plugin;
import com.sdk.core.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest extends GameSession {

	@Test
	public void registersTheWrapperOnceAndFindsItEveryWay() {

		PluginManager manager = PluginManager.getInstance();
		manager.loadBuiltinPlugins();

		assertSame(SPlatformWrapper.class, platform.getClass());
		assertSame(platform, manager.findPluginByClass(SPlatformWrapper.class));
		assertSame(platform, manager.findPluginByName(SPlatformWrapper.class.getName()));
		assertSame(platform, manager.findPluginOfType(SIPlatformFinal.class));
		assertSame(platform, manager.findPluginByTag(Plugin.TAG_PLATFORM));
		// A tag different from the platform tag must find no plugin.
		assertNull(manager.findPluginByTag(Plugin.TAG_PLATFORM + 1));
	}

	@Test
	public void refusesNullSecondInstanceAndNonPlugins() {

		PluginManager manager = PluginManager.getInstance();

		assertFalse(manager.addPlugin(null));
		// A fresh wrapper is refused because one is already registered.
		assertFalse(manager.addPlugin(new SPlatformWrapper()));
		assertFalse(manager.loadPlugin(SPlatformWrapper.class));
		assertFalse(manager.loadPlugin(String.class));
		assertFalse(manager.loadPlugin(null));
	}

	@Test
	public void lifecycleReachesThePluginAndTheVendorSdk() throws Exception {

		// Logging in first lets release be checked for clearing a signed-in user.
		login();

		PluginManager manager = PluginManager.getInstance();
		manager.onStart();
		manager.onResume();
		manager.onPause();
		manager.onStop();
		manager.onDestroy();

		List<String> vendorCalls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VqsManager")) {
			vendorCalls.add(item.msg);
		}
		// Only the last four vendor log entries are compared, because earlier ones such as init
		// come from login; the stub VqsManager has no onStart, so the five manager calls leave
		// four entries, and subList throws if fewer than four exist.
		assertEquals("onResume onPause onStop onDestroy", String.join(" ", vendorCalls.subList(vendorCalls.size() - 4, vendorCalls.size())));

		manager.release();
		assertNull(platform.getUser());
	}

	@Test
	public void callbackWithoutListenerIsDropped() {

		// With the listener cleared, the exit callback has no receiver; the test expects it
		// recorded in actions and logged under SSDK instead.
		platform.setPlatformListener(null);
		platform.doExit();

		assertEquals("[1]", actions.toString());
		assertTrue(ShadowLog.getLogsForTag("SSDK").get(0).msg.contains("10"));
	}
}
