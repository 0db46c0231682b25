/*
 * Drives the platform plugin through the game's calls and the vendor manager. It checks which
 * actions reach the game, which events the S platform receives and which toasts appear. Each test
 * starts from GameSession's fresh setup, so actions sent during init are already recorded, and it
 * waits by idling the main looper until an action or event shows up.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.s.core.common.SdkManager;
import com.s.core.model.EventInfo;
import com.s.plugin.platform.request.PlatformHelper;
import com.vqs456.sdk.VqsManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformPluginTest extends GameSession {

	@Test
	public void initShowsSplashReportsAndTellsTheGame() throws Exception {

		// Action 1 is the first one recorded, sent during init before the test body runs.
		assertEquals(1, (int) actions.get(0));

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The splash is taken as the last child added to the content view; it must be visible at
		// first and gone after 2 s of looper time.
		View splash = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(View.GONE, splash.getVisibility());

		awaitEvent("init");
		awaitEvent("start");
	}

	@Test
	public void debugModeToastsAndThrowsTheLastFailedRoleCheck() throws Exception {

		// debug is a public field of the shared settings, so it is set before a second startGame
		// and reset in finally so that the other tests run in release mode.
		SdkManager.getInstance().getSettings().debug = true;
		try {
			startGame();
			assertEquals("现在正在使用调试模式", ShadowToast.getTextOfLatestToast());

			login();
			Map<String, String> role = role();
			role.put("roleId", "");
			role.put("zoneName", "");
			platform.setRoleInfo(role);
			// fail() throws AssertionError, which this catch does not take, so reaching it fails
			// the test; the expected message is the one about the zone name, although the empty
			// roleId also fails.
			fail();
		} catch (RuntimeException e) {
			assertEquals("角色信息->区服名为空", e.getMessage());
		} finally {
			SdkManager.getInstance().getSettings().debug = false;
		}
	}

	@Test
	public void loginIsCheckedByTheSPlatform() throws Exception {

		// login() returns the value of action 3, which must match the vendor account set in
		// GameSession and what getUser returns.
		Map<String, String> user = login();

		assertEquals("vqs-7", user.get("platformUserId"));
		assertEquals("player7", user.get("userName"));
		assertEquals(user, platform.getUser());
	}

	@Test
	public void vendorOrSPlatformRefusalFailsTheLogin() throws Exception {

		// With a null vendor account the plugin itself fails the login with the generic message; a
		// login map without uname or sign is then refused by the S platform with code 10001.
		VqsManager.getInstance().setAccount(null, null);
		platform.doLogin();
		assertEquals("登录失败", await(4).get("message"));

		actions.clear();
		((SPlatformWrapper) platform).requestLogin(map("uid", "vqs-7", "logintime", "" + System.currentTimeMillis() / 1000));
		assertEquals("10001", await(4).get("code"));
	}

	@Test
	public void expiredLoginIsRetriedOnceThenReported() throws Exception {

		SPlatformWrapper wrapper = (SPlatformWrapper) platform;
		Map<String, String> expired = map("uid", "vqs-7", "uname", "player7", "logintime", "1", "sign", "s");

		// logintime 1 lies far in the past; the first request still ends in action 3 without
		// action 4, and the second ends in action 4 with code 30000 and a toast.
		wrapper.requestLogin(expired);
		await(3);
		assertFalse(actions.contains(4));

		wrapper.requestLogin(expired);
		assertEquals("30000", await(4).get("code"));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vendorLogoutAndAccountSwitchLogInAgainAsTheSameUser() throws Exception {

		String userId = login().get("userId");

		actions.clear();
		// Both a logout in the vendor screen and an account switch must give action 5 then action
		// 3, with the same userId as before.
		VqsManager.getInstance().logOutInVendorScreen();
		assertEquals(userId, await(3).get("userId"));
		assertEquals("[5, 3]", actions.toString());

		actions.clear();
		platform.doAccountSwitch();
		assertEquals(userId, await(3).get("userId"));
		assertEquals("[5, 3]", actions.toString());
	}

	@Test
	public void roleIsReportedAndKeptUpToDate() throws Exception {

		String userId = login().get("userId");

		platform.setRoleInfo(role());
		// The role event uses the S platform's key names, such as level, isnew and uid, not the
		// game's keys.
		Map<String, String> event = awaitEvent("role");
		assertEquals("9", event.get("level"));
		assertEquals("1", event.get("isnew"));
		assertEquals(userId, event.get("uid"));

		platform.onRoleLevelUpgrade(12);
		assertEquals("12", awaitEvent("gamelevelchange").get("rolelevel"));
		platform.onRoleNameUpdate("paladin");
		assertEquals("paladin", awaitEvent("rolenamechange").get("rolename"));
	}

	@Test
	public void invalidRoleIsToastedAndStillReportedInRelease() throws Exception {

		Map<String, String> role = role();
		// In release mode the invalid role is toasted rather than thrown, and it is still reported
		// without psname.
		role.put("vipLevel", "-1");
		role.remove("zoneName");
		platform.setRoleInfo(role);

		assertEquals("角色信息->区服名为空", ShadowToast.getTextOfLatestToast());
		// Unset fields are left out of the event.
		assertFalse(awaitEvent("role").containsKey("psname"));

		// A null map leaves every field at its default, and the latest toast concerns isNewRole.
		platform.setRoleInfo(null);
		assertEquals("角色信息->是否新角色为空", ShadowToast.getTextOfLatestToast());

		// A flag or number that is not a number is reported, not thrown.
		role = role();
		role.put("isNewRole", "yes");
		platform.setRoleInfo(role);
		assertEquals("角色信息->是否新角色只能传0或1", ShadowToast.getTextOfLatestToast());
		role.put("isNewRole", "1");
		// ten is read as 0 by RoleInfo.number, so it fails the level check instead of throwing.
		role.put("roleLevel", "ten");
		platform.setRoleInfo(role);
		assertEquals("角色信息->角色等级小于或等于0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payChecksEndThePaymentWithTheLastFailedCheck() throws Exception {

		Map<String, String> pay = map("productPrice", "6", "productCount", "1", "coinRate", "10");

		platform.doPay(pay);
		// Paying before setRoleInfo ends in action 8; later, with two bad values, the message
		// names productCount.
		assertEquals("角色信息为空，未调用setRoleInfo?", await(8).get("message"));

		login();
		platform.setRoleInfo(role());
		pay.put("productPrice", "0");
		pay.put("productCount", "0");
		platform.doPay(pay);
		assertEquals("支付信息中productCount必须大于0", await(8).get("message"));
	}

	@Test
	public void paymentIsOrderedThenPaidAtTheVendor() throws Exception {

		login();
		platform.setRoleInfo(role());
		Map<String, String> pay = map("productPrice", "6", "productCount", "1", "coinRate", "10", "coinName", "元宝");

		platform.doPay(pay);
		// The first payment fails at the vendor; its last log line shows 600.0, the price 6 scaled
		// by 100, and 60.0, the price times coinRate 10.
		assertEquals("支付失败", await(8).get("message"));
		List<ShadowLog.LogItem> vendorLog = ShadowLog.getLogsForTag("VqsManager");
		String vendorPay = vendorLog.get(vendorLog.size() - 1).msg;
		assertTrue(vendorPay, vendorPay.startsWith("Pay 600.0 60.0元宝 S"));

		// setNextPayResult sets the vendor outcome of the next payment: paid ends in action 7, and
		// cancelled ends in action 8 with the cancel message.
		VqsManager.getInstance().setNextPayResult(VqsManager.PAY_PAID);
		platform.doPay(pay);
		await(7);

		actions.clear();
		VqsManager.getInstance().setNextPayResult(VqsManager.PAY_CANCELLED);
		platform.doPay(pay);
		assertEquals("支付取消", await(8).get("message"));
	}

	@Test
	public void noticeOrRefusedOrderStopsThePayment() throws Exception {

		login();
		Map<String, String> role = role();
		role.put("roleId", "");
		platform.setRoleInfo(role);
		Map<String, String> pay = map("productPrice", "6", "productCount", "1", "coinRate", "10");

		platform.doPay(pay);
		// With an empty roleId the order is refused with code 20001.
		assertEquals("20001", await(8).get("code"));

		actions.clear();
		// A notice on the order is shown as a toast, and no action reaches the game.
		server.notice = "充值维护中";
		platform.setRoleInfo(role());
		platform.doPay(pay);
		idleUntil(() -> "充值维护中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("充值维护中", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", actions.toString());
	}

	@Test
	public void realNameQueryAnswersAfterLoginAndReportsWhenAsked() throws Exception {

		// Before login, the query sends no action 13.
		platform.doAntiAddictionQuery();
		assertFalse(actions.contains(13));

		login();
		platform.doAntiAddictionQuery();
		assertEquals("2", await(13).get("result"));

		// With realNameCheck 1, the next login makes the query report a certification event, and
		// exactly one is sent in the whole test.
		server.realNameCheck = 1;
		actions.clear();
		platform.doAccountSwitch();
		await(3);
		platform.doAntiAddictionQuery();
		await(13);
		assertEquals("2", awaitEvent("certification").get("is_adult"));

		int certifications = 0;
		for (EventInfo event : server.events) {
			certifications += event.name.equals("certification") ? 1 : 0;
		}
		assertEquals(1, certifications);
	}

	@Test
	public void exitEventsAndLogoutReachTheGame() throws Exception {

		platform.doExit();
		platform.notifyExit();
		((PlatformHelper) platform).onEvent(new EventInfo("notice", map("text", "hi")));
		// No looper idling happens before this check, so the actions from doExit, notifyExit and
		// the helper event arrive synchronously and in call order, after init's action 1.
		assertEquals("[1, 10, 9, 12]", actions.toString());
		assertEquals("notice", values.get(12).get("event"));

		login();
		((SPlatformWrapper) platform).logout();
		// logout ends in action 5 and clears the user, so getUser returns null.
		assertEquals(5, (int) actions.get(actions.size() - 1));
		assertEquals(null, platform.getUser());
	}
}
