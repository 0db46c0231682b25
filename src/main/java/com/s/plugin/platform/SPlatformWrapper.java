/*
 * Binds the VqsManager SDK to the PlatformPlugin base class. initSdk registers three listeners on
 * the UI thread and then marks the SDK ready, which replays any login asked for earlier. SDK login
 * results are passed as uid, uname, logintime and sign to the base class's server login. SDK
 * payment events become pay callbacks, and an SDK logout becomes a logout followed by a new login.
 * The initialized, sdkReady and loginPending flags belong to the base class, and the dialog
 * listeners reach them through the static helpers.
 */
package com.s.plugin.platform;

import android.app.Activity;

import com.sdk.plugin.platform.base.PlatformPlugin;
import com.s.plugin.platform.model.PayOrder;
import com.s.plugin.platform.model.PlatformMessages;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends PlatformPlugin {

	LoginListener loginListener = new LoginListener() {

		@Override
		public void LoginSuccess(String result, String userID, String username,
				String logintime, String sign) {

			Map<String, String> params = new HashMap<String, String>();

			params.put("uid", userID); 
			params.put("uname", username);
			params.put("logintime", logintime);
			params.put("sign", sign);

			requestLogin(params);
		}

		@Override
		public void LoginFailure(String resultCode) {

			notifyLoginFailure(PlatformMessages.loginFailed());
		}
	};

	PayListener payListener = new PayListener() {

		@Override
		public void PaySuccess(String orderId) {

			notifyPaySuccess();
		}

		@Override
		public void PayFailure(String resultCode) {

			notifyPayFailure(PlatformMessages.payFailed());
		}

		@Override
		public void PayCancel(String resultCode) {

			notifyPayFailure(PlatformMessages.payCancelled());
		}
	};

	LogOutListener logoutListener = new LogOutListener() {

		@Override
		public void LogOut(String resultCode) {

			// A logout reported by the SDK clears local state and signals the game, then
			// immediately asks for a new login.
			logout();
			doLogin();
		}
	};

	/**
	 * 供对话框监听修改初始化状态
	 */
	static void setInitialized(SPlatformWrapper wrapper, boolean value) {

		wrapper.initialized = value;
	}

	/**
	 * 供对话框监听获取当前Activity
	 */
	static Activity activityOf(SPlatformWrapper wrapper) {

		return wrapper.getActivity();
	}

	@Override
	public String getPlatformName() {

		return "knighthelper";
	}

	@Override
	public String getPlatformSDKVersion() {

		return "5.0";
	}

	@Override
	protected void initSdk() {

		// The initialized flag blocks a second registration; it is set before the work is posted,
		// so a repeat call made while that work waits does nothing.
		if (!initialized) {

			initialized = true;

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					VqsManager.getInstance().init(getActivity(), loginListener, payListener);
					VqsManager.getInstance().setLogOutListerner(logoutListener);

					onSdkReady();
				}
			});
		}
	}

	@Override
	public void doLogin() {

		super.doLogin();

		// Marking the login as pending lets onSdkReady call doLogin again once initialization
		// finishes, so a login asked for early is not lost.
		loginPending = true;

		if (!sdkReady) {

			initSdk();
		}else {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					VqsManager.getInstance().login();
				}
			});
		}
	}

	@Override
	public void doAccountSwitch() {

		super.doAccountSwitch();
		
		//SDK V5注销账号和登录账号
		VqsManager.getInstance().LogOut();
		logout();
		doLogin();
	}

	@Override
	protected void startPayment(PayOrder order) {

		// The price is multiplied by 100f and turned into a string, so a price of 6 becomes
		// "600.0"; orderId fills both of the last two arguments.
		VqsManager.getInstance().Pay("" + (payInfo.productPrice * 100f), payInfo.productName, order.orderId, order.orderId);
	}

	@Override
	public void doExit() {

		super.doExit();

		notifyPayFailureExit();
	}

	@Override
	protected void verifyRealName() {

		reportCertification(2);
	}

	@Override
	protected void onResume() {
		
		VqsManager.getInstance().onResume();
		
	    super.onResume();
	}

	@Override
	protected void onPause() {
		
		VqsManager.getInstance().onPause();
		
	    super.onPause();
	}

	@Override
	protected void onStop() {
		
		VqsManager.getInstance().onStop();
		
	    super.onStop();
	}

	@Override
	protected void onDestroy() {
		
		VqsManager.getInstance().onDestroy();
		
	    super.onDestroy();
	}
}
