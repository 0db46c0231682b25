/*
 * Base class for platform plugins that wrap a vendor SDK: subclasses supply initSdk, startPayment
 * and verifyRealName, and this class handles server login, order creation, analytics and the
 * numbered callbacks sent to the game. init shows an optional splash, reads the config, builds the
 * pay notify URL and starts the SDK, and onSdkReady then replays a pending login. Login results
 * arrive through onEvent(LoginVerify) or onPlatformError. A payment runs through doPay,
 * buildPayParams and a PayRequest, then onOrderResult and startPayment. User, role, payment and
 * retry state is shared across these methods and cleared together by resetState.
 */
package com.sdk.plugin.platform.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.s.core.analytics.Analytics;
import com.s.core.common.LogUtil;
import com.s.core.common.ParamMap;
import com.s.core.common.SdkManager;
import com.s.core.common.ToastUtil;
import com.s.core.model.ErrorInfo;
import com.s.core.model.EventInfo;
import com.s.core.model.SdkSettings;
import com.s.core.plugin.platform.CorePlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;
import com.s.core.res.StringResources;
import com.s.core.tracker.SdkTracker;
import com.s.plugin.platform.model.LoginVerify;
import com.s.plugin.platform.model.PayInfo;
import com.s.plugin.platform.model.PayOrder;
import com.s.plugin.platform.model.PlatformMessages;
import com.s.plugin.platform.model.RoleInfo;
import com.s.plugin.platform.model.UserInfo;
import com.s.plugin.platform.request.LoginRequest;
import com.s.plugin.platform.request.PayRequest;
import com.s.plugin.platform.request.PlatformEvents;
import com.s.plugin.platform.request.PlatformHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PlatformPlugin extends CorePlatformPlugin implements SIPlatformFinal,
        PlatformHelper, PlatformEvents {

	/**
	 * 支付回调地址，在init中生成
	 */
	protected String payNotifyUrl;

	/**
	 * SDK配置，在init中读取
	 */
	protected JSONObject jsonConfig;

	protected LoginVerify loginVerify;

	protected UserInfo userInfo;

	protected RoleInfo roleInfo;

	protected PayInfo payInfo;

	/**
	 * This class never sets it; subclasses use it to stop initSdk from running twice.
	 */
	protected boolean initialized;

	/**
	 * resetState leaves this flag unchanged, so it survives both logout and release.
	 */
	protected boolean sdkReady;

	/**
	 * Read by onSdkReady to decide whether to start a login that was asked for before the SDK was
	 * ready.
	 */
	protected boolean loginPending;

	protected int hoverLocation = 1;

	protected final boolean debugMode = SdkManager.getInstance().isDebug();

	/**
	 * Limits the automatic retry on error 30000 to one per session; resetState clears it.
	 */
	private boolean loginRetried;

	@Override
	public void init(Activity activity) {

		// The steps run in order: splash, config, notify URL (server URL + gameId + "/pay/" +
		// platform name, so gameId 12 gives .../12/pay/ followed by the name), debug toast, SDK
		// start, init event, tracker.
		super.init(activity);

		/*
		 * 显示闪屏
		 */
		showSplashScreen();

		/*
		 * 读取SDK配置
		 */
		jsonConfig = SdkManager.getInstance().getConfig(getActivity());

		/*
		 * 支付回掉地址
		 */
		payNotifyUrl = SdkManager.getInstance().getServerUrl() + getSettings().gameId + "/pay/" + getPlatformName();

		/*
		 * 显示调试模式提示
		 */
		if (SdkManager.getInstance().isDebug()) {

			ToastUtil.show(getActivity(), "现在正在使用调试模式");
		}

		/*
		 * 初始化平台SDK
		 */
		initSdk();

		recordEvent("init", null);

		SdkTracker.getInstance().init(getActivity());
		SdkTracker.getInstance().start();
	}

	/**
	 * 设置角色信息，校验后上报
	 */
	@Override
	public void setRoleInfo(Map<String, String> info) {

		super.setRoleInfo(info);

		roleInfo = new RoleInfo(info);

		// Each failing check overwrites message, so when several fail only the last one listed is
		// reported.
		String message = null;
		
		if (getUser() == null) {
			message = "还未登录成功?";
		}

		if (info == null || roleInfo == null) {
			message = "角色信息为空";
		}

		if (roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
			message = "角色信息->角色ID为空";
		}

		if (roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
			message = "角色信息->角色名为空";
		}

		if (roleInfo.roleLevel <= 0) {
			message = "角色信息->角色等级小于或等于0";
		}

		if (roleInfo.vipLevel < 0) {
			message = "角色信息->角色VIP等级小于0";
		}

		if (roleInfo.zoneId == null || roleInfo.zoneId.length() <= 0) {
			message = "角色信息->区服ID为空";
		}

		if (roleInfo.zoneName == null || roleInfo.zoneName.length() <= 0) {
			message = "角色信息->区服名为空";
		}

		if (0 > roleInfo.balance) {
			message = "角色信息->用户游戏币余额不能小于0";
		}

		String newRoleValue = info != null ? info.get("isNewRole") : null;
		if (newRoleValue == null) {
			message = "角色信息->是否新角色为空";
		} else {
			// A value that is not a number fails the range check below.
			int isNewRole;
			try {
				isNewRole = Integer.parseInt(newRoleValue);
			} catch (NumberFormatException e) {
				isNewRole = -1;
			}
			if (isNewRole != 0 && 1 != isNewRole) {
				message = "角色信息->是否新角色只能传0或1";
			}
		}

		// In debug mode a bad role aborts with an exception; otherwise the problem is only shown
		// as a toast, and the role is still stored and reported.
		if (message != null) {

			if (debugMode) {
				throw new RuntimeException(message);
			}else {

				ToastUtil.show(getActivity(), message);
			}
		}
		
		Map<String, String> params = new HashMap<String, String>();
		
		if (roleInfo != null) {
			
			params.put("level", roleInfo.roleLevel + "");
			// isnew comes from the parsed RoleInfo, not from the raw isNewRole string checked
			// above.
			params.put("isnew", roleInfo.isNewRole ? "1" : "0");
		}

		recordEvent("role", params);
	}

	/**
	 * 角色等级提升
	 */
	@Override
	public void onRoleLevelUpgrade(int newLevel) {

		super.onRoleLevelUpgrade(newLevel);

		// The stored role is updated so later events and pay parameters carry the new level;
		// without a role, only the event is recorded.
		if (roleInfo != null) {
			roleInfo.roleLevel = newLevel;
		}

		recordEvent("gamelevelchange", null);
	}

	/**
	 * 角色名称改变
	 */
	@Override
	public void onRoleNameUpdate(String newUserName) {

		super.onRoleNameUpdate(newUserName);

		if (roleInfo != null) {
			roleInfo.roleName = newUserName;
		}

		recordEvent("rolenamechange", null);
	}

	/**
	 * 是否平台自带个人中心
	 */
	@Override
	public boolean hasPlatformUserCenter() {

		return false;
	}

	@Override
	protected void release() {

		super.release();

		jsonConfig = null;

		resetState();
	}

	@Override
	public final void setHoverButtonLocation(int location) {

		super.setHoverButtonLocation(location);

		hoverLocation = location;
	}

	/**
	 * 调用S平台用户登录
	 * 
	 * @param params
	 */
	public final void requestLogin(Map<String, String> params) {

		new LoginRequest(getActivity(), params, this);
	}

	@Override
	public void onEvent(LoginVerify info) {

		// Keeps the whole verification for the real-name check and the user for getUser, then
		// sends callback 3 with the user's map.
		this.loginVerify = info;

		userInfo = info.user;

		sendCallback(3, userInfo.toMap());
	}

	@Override
	public final void onPlatformError(ErrorInfo info) {

		boolean autoRetry = false;
		
		// The first error 30000 triggers a silent doLogin and sets autoRetry, so no callback 4 is
		// sent. A second 30000 before resetState shows the message and ends in the failure
		// callback.
		switch (info.code) {
		/*
		 * 30000错误时自动重试一次登录
		 */
		case 30000:
			
			if (loginRetried) {
				
				ToastUtil.show(getActivity(), info.message);
				
			} else {
			
				autoRetry = true;
				doLogin();
				loginRetried = true;
			}
			break;

		default:
			break;
		}

		if (!autoRetry) {
			
			sendCallback(4, info != null ? info.toMap() : null);
		}
	}

	@Override
	public void onEvent(EventInfo info) {

		sendCallback(12, info != null ? info.toMap() : null);
	}

	@Override
	public final void notifyExit() {

		onUserCenterClosed();
	}

	@Override
	public final void doPay(Map<String, String> info) {

		super.doPay(info);

		// payInfo is replaced before validation, so a rejected request still overwrites the
		// previous payment data.
		payInfo = new PayInfo(info);

		// As in setRoleInfo, each failing check overwrites message and the last one wins; any
		// failure ends in callback 8 instead of a server request.
		String message = null;

		if (info == null) {
			message = "支付信息为空";
		}

		if (getUser() == null) {
			message = "未登录状态不能支付";
		}

		if (0f >= payInfo.productPrice) {
			message = "支付信息中productPrice必须大于0";
		}

		if (payInfo.productCount <= 0) {
			message = "支付信息中productCount必须大于0";
		}

		if (payInfo.coinRate <= 0) {
			message = "支付信息中coinRate必须大于0";
		}

		if (roleInfo == null) {
			message = "角色信息为空，未调用setRoleInfo?";
		}

		if (message != null) {

			notifyPayFailure(PlatformMessages.error(message));

		}else {

			/*
			 * 默认价格id
			 */
			if (payInfo.productId == null || payInfo.productId.length() <= 0) {

				// [游戏标识]_[支付类型]_[商品金额]
				payInfo.productId = getSettings().gameId + "_" + payInfo.payType + "_" + (payInfo.productPrice * payInfo.productCount);
			}

			/*
			 * 默认价格名称
			 */
			if (payInfo.productName == null || payInfo.productName.length() <= 0) {

				// Default names use price × count. For payType 0 with price 6, count 2 and
				// coinRate 10, the name is 120 in Java's default number format followed by
				// coinName. Types 1 to 5 name a card and overwrite coinName, type 6 uses a fixed
				// name, and other types leave the name unset.
				switch (payInfo.payType) {
				
				case 0:

					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) * payInfo.coinRate + payInfo.coinName;
					break;

				case 1:
					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) + "元月卡";
					payInfo.coinName = "月卡";
					break;

				case 2:
					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) + "元周卡";
					payInfo.coinName = "周卡";
					break;

				case 3:
					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) + "元季卡";
					payInfo.coinName = "季卡";
					break;

				case 4:
					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) + "元年卡";
					payInfo.coinName = "年卡";
					break;

				case 5:
					payInfo.productName = "" + (payInfo.productPrice * payInfo.productCount) + "元终身卡";
					payInfo.coinName = "终身卡";
					break;

				case 6:
					payInfo.productName = "福利";
					payInfo.coinName = "福利";
					break;

				default:
					break;
				}
			}

			/*
			 * 默认描述
			 */
			if (payInfo.productDesc == null || payInfo.productDesc.length() <= 0) {

				// 购买67.06元宝
				payInfo.productDesc = StringResources.getInstance().getString("buy") + payInfo.productName;
			}

			/*
			 * 发送到S平台
			 */
			new PayRequest(getActivity(), buildPayParams(), this);
		}
	}

	/**
	 * 支付参数
	 * 
	 * @return
	 */
	protected Map<String, String> buildPayParams() {

		// Fields are added only when their source object exists; a non-empty zoneId on the payment
		// replaces the role's zone for psid.
		ParamMap<String, String> params = new ParamMap<String, String>();

		if (userInfo != null) {
			params.putValue("uid", userInfo.userId);
		}

		if (roleInfo != null) {

			String zoneId = payInfo.zoneId;
			if (zoneId == null || zoneId.length() <= 0) {
				zoneId = roleInfo.zoneId;
			}

			params.putValue("roleid", roleInfo.roleId);
			params.putValue("rolename", roleInfo.roleName);
			params.putValue("level", "" + roleInfo.roleLevel);
			params.putValue("psid", zoneId);
			params.putValue("psname", roleInfo.zoneName);
		}

		if (payInfo != null) {

			// amount is the total, price × count; for example, 6 × 2 gives 12 in Java's default
			// number format.
			params.putValue("amount", (payInfo.productPrice * payInfo.productCount) + "");
			params.putValue("extinfo", payInfo.extInfo);
			params.putValue("paytype", payInfo.payType + "");
		}

		return params.toMap();
	}

	@Override
	public final void onOrderResult(PayOrder order) {

		// An order that carries a notice is shown to the player and payment does not start;
		// otherwise the subclass launches its SDK payment.
		if (order.hasNotice) {

			ToastUtil.showNotice(getActivity(), order.notice);
		}else {

			startPayment(order);
		}
	}

	@Override
	public void onPaymentError(ErrorInfo info) {

		notifyPayFailure(info);
	}

	public final void notifyLoginFailure(ErrorInfo info) {

		sendCallback(4, info != null ? info.toMap() : null);
	}

	/**
	 * Clears user, role, pay and retry state before telling the game through callback 5; sdkReady
	 * and jsonConfig keep their values.
	 */
	public final void logout() {

		resetState();

		sendCallback(5, null);
	}

	/**
	 * 发送到游戏
	 */
	public final void notifyPaySuccess() {

		sendCallback(7, null);
	}

	/**
	 * 发送到游戏
	 * 
	 * @param info
	 */
	public final void notifyPayFailure(ErrorInfo info) {

		sendCallback(8, info != null ? info.toMap() : null);
	}

	protected final void onUserCenterClosed() {

		sendCallback(9, null);
	}

	protected final void notifyPayFailureExit() {

		sendCallback(10, null);
	}

	/**
	 * sdkReady must be set before doLogin, so that in the shown wrapper the replayed login takes
	 * the ready path instead of starting the SDK again.
	 */
	protected final void onSdkReady() {

		sdkReady = true;

		sendCallback(1, null);

		if (loginPending) {
			doLogin();
		}
	}

	@Override
	public void doAntiAddictionQuery() {

		// Nothing happens before a login has been verified. A realNameCheck of 1 hands the check
		// to the subclass; any other value reports result 2 at once.
		if (loginVerify != null) {

			if (1 == loginVerify.realNameCheck) {

				verifyRealName();
			}else {

				reportCertification(2);
			}
		}
	}

	/**
	 * 汇报实名认证
	 * 
	 * @param result
	 *            认证结果
	 */
	protected final void reportCertification(int result) {

		// The certification event is recorded only for a logged-in user whose login required a
		// real-name check; callback 13 with the result is sent in every case.
		if (userInfo != null && loginVerify != null && 1 == loginVerify.realNameCheck) {

			/*
			 * 认证结果上报
			 */
			Map<String, String> params = new HashMap<String, String>();

			params.put("uid", userInfo.userId);
			params.put("is_adult", result + "");

			recordEvent("certification", params);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("result", result + "");

		sendCallback(13, params);
	}

	/**
	 * 记录事件
	 * 
	 * @param eventCode
	 * @param params
	 */
	private void recordEvent(String eventCode, Map<String, String> params) {

		// Adds the active role and user fields, when they exist, to the caller's params before the
		// event is reported.
		ParamMap<String, String> p = new ParamMap<String, String>(params);

		if (roleInfo != null) {

			p.putValue("roleid", roleInfo.roleId);
			p.putValue("rolename", roleInfo.roleName);
			p.putValue("psid", roleInfo.zoneId);
			p.putValue("psname", roleInfo.zoneName);
			p.putValue("rolelevel", roleInfo.roleLevel + "");
		}

		if (userInfo != null) {

			p.putValue("uid", userInfo.userId);
			p.putValue("puid", userInfo.platformUserId);
		}

		Analytics.report(getActivity(), eventCode, p.toMap());
	}

	protected final SdkSettings getSettings() {

		return SdkManager.getInstance().getSettings();
	}

	@Override
	public final Map<String, String> getUser() {

		// Returns null before login or after logout; doPay and setRoleInfo use that null as their
		// not-logged-in test.
		return userInfo != null ? userInfo.toMap() : null;
	}

	/**
	 * Used by release and logout; it leaves initialized, sdkReady and loginPending untouched.
	 */
	protected void resetState() {

		loginVerify = null;
		userInfo = null;
		roleInfo = null;
		payInfo = null;
		loginRetried = false;
	}

	/**
	 * 发送到游戏
	 * 
	 * @param action
	 * @param value
	 */
	private void sendCallback(int action, Map<String, String> value) {

		// Callbacks go to whichever plugin the registry returns for SIPlatformFinal, which need
		// not be this instance.
		PluginRegistry.getInstance().getPlugin(SIPlatformFinal.class)._callback(action, value);
	}

	/**
	 * 显示闪屏
	 */
	private void showSplashScreen() {

		// A missing splash asset only logs a warning, and no splash is shown.
		InputStream is = null;

		try {
			is = getActivity().getAssets().open("SResources/splash.png");
		} catch (IOException e) {

			LogUtil.warn("未放置闪屏图片");
		}

		if (is != null) {

			Bitmap bm = BitmapFactory.decodeStream(is);

			try {
				is.close();
			} catch (IOException e) {
			}

			// new Handler() below binds to the calling thread's Looper, so this must run on a
			// thread that has one, such as the UI thread.
			final ImageView imageView = new ImageView(getActivity());

			imageView.setImageBitmap(bm);

			// The image is added over the existing content using the window's layout attributes,
			// and FIT_XY stretches it to fill that area.
			getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			/*
			 * 2秒后自动移除闪屏
			 */
			// The splash view is hidden after 2000 ms but stays in the view tree.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					imageView.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}

	@Override
	public Map<String, String> getExtraInfo() {
		
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	// Abstract Methods
	// ---------------------------------------------------------------------------------------------

	/**
	 * 初始化
	 */
	protected abstract void initSdk();

	/**
	 * 验证实名
	 */
	protected abstract void verifyRealName();

	/**
	 * 开始支付
	 * 
	 * @param order
	 *            S平台返回的订单信息
	 */
	protected abstract void startPayment(PayOrder order);

}
