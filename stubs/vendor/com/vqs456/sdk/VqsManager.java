// Stand-in for the vendor's login and pay SDK, a sign-in and billing service that is not part of
// this project: it has the members the plugin calls, plus a few stand-in-only calls (marked) that
// play what a player does in the vendor's screens. Payments answer unpaid unless a test says
// otherwise.
package com.vqs456.sdk;

import android.app.Activity;
import android.util.Log;

import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

public final class VqsManager {

	public static final int PAY_UNPAID = 0;

	public static final int PAY_PAID = 1;

	public static final int PAY_CANCELLED = 2;

	private static final String TAG = "VqsManager";

	private static VqsManager instance;

	private LoginListener loginListener;

	private PayListener payListener;

	private LogOutListener logOutListener;

	private String accountId;

	private String accountName;

	private String signedInId;

	private int nextPayResult = PAY_UNPAID;

	public static VqsManager getInstance() {

		if (instance == null) {
			instance = new VqsManager();
		}

		return instance;
	}

	public void init(Activity activity, LoginListener loginListener, PayListener payListener) {

		this.loginListener = loginListener;
		this.payListener = payListener;
		Log.i(TAG, "init " + activity);
	}

	public void setLogOutListerner(LogOutListener logOutListener) {

		this.logOutListener = logOutListener;
	}

	/**
	 * Signs in the account set by {@link #setAccount}; the login time is in seconds.
	 */
	public void login() {

		if (accountId == null) {

			loginListener.LoginFailure("no account");
			return;
		}

		signedInId = accountId;

		String logintime = System.currentTimeMillis() / 1000 + "";

		loginListener.LoginSuccess("0", accountId, accountName, logintime,
				Integer.toHexString((accountId + logintime).hashCode()));
	}

	public void LogOut() {

		Log.i(TAG, "LogOut " + signedInId);
		signedInId = null;
	}

	public void Pay(String price, String productName, String orderId, String extra) {

		Log.i(TAG, "Pay " + price + " " + productName + " " + orderId);

		int result = nextPayResult;
		nextPayResult = PAY_UNPAID;

		if (result == PAY_PAID) {
			payListener.PaySuccess(orderId);
		} else if (result == PAY_CANCELLED) {
			payListener.PayCancel("cancelled");
		} else {
			payListener.PayFailure("unpaid");
		}
	}

	public void onResume() {

		Log.i(TAG, "onResume");
	}

	public void onPause() {

		Log.i(TAG, "onPause");
	}

	public void onStop() {

		Log.i(TAG, "onStop");
	}

	public void onDestroy() {

		Log.i(TAG, "onDestroy");
	}

	/**
	 * Stand-in only: the account that the next login signs in, null for none.
	 */
	public void setAccount(String userId, String userName) {

		accountId = userId;
		accountName = userName;
	}

	/**
	 * Stand-in only: the player logs out in the vendor's own screens.
	 */
	public void logOutInVendorScreen() {

		if (signedInId != null) {

			signedInId = null;
			logOutListener.LogOut("0");
		}
	}

	/**
	 * Stand-in only, for a test: the answer of the next Pay.
	 */
	public void setNextPayResult(int result) {

		nextPayResult = result;
	}
}
