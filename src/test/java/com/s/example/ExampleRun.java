package com.s.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;
import com.s.stub.SPlatformServer;
import com.vqs456.sdk.VqsManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game for one session under Robolectric: `mvn -B test -Dtest=ExampleRun`.
 * Not a test: it asserts nothing and prints what reached the game and the S platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void playOneSession() throws Exception {

		// Sends Log output, the plugin's included, to stdout.
		ShadowLog.stream = System.out;
		// The server and vendor account must be ready before the activity is built, since init
		// already reports to the S platform.
		SPlatformServer.start();
		VqsManager.getInstance().setAccount("vqs-1001", "player1001");

		step("start the game");
		// setup drives create, start and resume, so init and its first callback happen here.
		ActivityController<ExampleGame> game = Robolectric.buildActivity(ExampleGame.class).setup();
		SIPlatformFinal platform = PluginRegistry.getInstance().getPlugin(SIPlatformFinal.class);

		step("doLogin");
		platform.doLogin();

		step("setRoleInfo");
		Map<String, String> role = new HashMap<String, String>();
		role.put("roleId", "r1001");
		role.put("roleName", "knight");
		role.put("roleLevel", "10");
		role.put("vipLevel", "1");
		role.put("zoneId", "z1");
		role.put("zoneName", "zone one");
		role.put("balance", "0");
		role.put("isNewRole", "1");
		platform.setRoleInfo(role);

		step("doPay");
		Map<String, String> pay = new HashMap<String, String>();
		pay.put("productPrice", "6");
		pay.put("productCount", "1");
		pay.put("coinRate", "10");
		pay.put("coinName", "元宝");
		platform.doPay(pay);

		step("doAntiAddictionQuery");
		platform.doAntiAddictionQuery();

		step("doAccountSwitch");
		platform.doAccountSwitch();

		step("doExit");
		platform.doExit();

		step("pause, stop, destroy");
		game.pause().stop().destroy();
		step("end");
	}

	/** Lets the requests of the step before answer, then names the next one. */
	private static void step(String name) throws InterruptedException {

		// 25 rounds of 20 ms give background requests about half a second; idle then runs the
		// callbacks they posted.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("== " + name);
	}
}
