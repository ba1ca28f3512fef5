/*
 * Base class for channel adapters. The game calls the m* methods, a subclass forwards them to the
 * channel SDK, and results come back through the wrapper from getPlatformCallBack, which relays
 * each one to the callback the game registered. Each stage is also reported to the
 * PlatformLogInterface built in mInit. setPlatformCallBack must come before any result is relayed,
 * and mInit before any role, lifecycle or login-success call, because those use gameCallBack and
 * mLogger directly. A subclass that overrides mUserLogin, mUserSwitch, mExitGame or mUserPay has
 * to call super, or the stored context and payInfo go stale.
 */
package com.torvato.sdk.m.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.PlatformCallBack;
import com.torvato.sdk.m.interfaces.PlatformLogInterface;
import com.torvato.sdk.m.model.GameConfigParser;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.platform.PlatformLogger;
import com.torvato.sdk.m.utils.a_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道平台的基类：游戏调用各 m* 接口，渠道子类接到渠道 SDK，结果经 getPlatformCallBack() 交给游戏，
 * 各阶段同时交给 PlatformLogger 打点。
 */
public abstract class PlatformCore {
	/**
	 * Last context given to mInit, mUserLogin, mUserSwitch or mExitGame; mLoginSuccess uses it to
	 * store the user id.
	 */
	private Context context;
	/**
	 * Created in mInit and null before it, so every logging method depends on mInit having run.
	 */
	private PlatformLogInterface mLogger;
	/**
	 * The game's own callback, set by setPlatformCallBack; each relay method calls it, so it must
	 * be set before any result arrives.
	 */
	private PlatformCallBack gameCallBack;
	/**
	 * 最近一次 mUserPay 的订单参数，支付成功时交给打点
	 */
	private HashMap<String, String> payInfo = new HashMap<String, String>();

	/**
	 * SDK 自己的回调：把每个结果转给游戏的回调
	 */
	private final PlatformCallBack platformCallBack = new PlatformCallBack() {
		@Override
		public void onInitSuccess() {
			gameCallBack.onInitSuccess();
		}

		@Override
		public void onInitFail(String message) {
			gameCallBack.onInitFail(message);
		}

		@Override
		public void onLoginSuccess(Bundle bundle) {
			gameCallBack.onLoginSuccess(bundle);
		}

		@Override
		public void onLoginFail(String message) {
			gameCallBack.onLoginFail(message);
		}

		@Override
		public void onSwitchAccountSuccess(Bundle bundle) {
			gameCallBack.onSwitchAccountSuccess(bundle);
		}

		@Override
		public void onSwitchAccountFail(String message) {
			gameCallBack.onSwitchAccountFail(message);
		}

		@Override
		public void onLogoutSuccess() {
			gameCallBack.onLogoutSuccess();
		}

		@Override
		public void onPaySuccess(Bundle bundle) {
			// Builds the pay-finish log from the stored order parameters plus state=success, while
			// the channel's bundle goes to the game unchanged; for example order_no_m=M0001 and
			// money=6 are logged as those two entries plus state=success.
			Bundle payBundle = new Bundle();
			for (Map.Entry<String, String> entry : payInfo.entrySet()) {
				payBundle.putString(entry.getKey(), entry.getValue());
			}
			payBundle.putString("state", "success");
			// The log call comes first, so if the logger throws, onPaySuccess does not reach the
			// game.
			mLogger.LogPayFinish(payBundle);
			gameCallBack.onPaySuccess(bundle);
		}

		@Override
		public void onPayFail(String message) {
			gameCallBack.onPayFail(message);
		}

		@Override
		public void onExitGameSuccess() {
			gameCallBack.onExitGameSuccess();
		}

		@Override
		public void onExitGameFail() {
			gameCallBack.onExitGameFail();
		}
	};

	public void setPlatformCallBack(PlatformCallBack callBack) {
		this.gameCallBack = callBack;
	}

	public PlatformCallBack getPlatformCallBack() {
		return platformCallBack;
	}

	public void mInit(Context paramContext) {
		this.context = paramContext;
		GameConfigParser.readConfig(paramContext);
		// Each call builds a new logger, so a second mInit, as one test makes, replaces the first.
		mLogger = new PlatformLogger(paramContext);
		mLogger.LogInit(paramContext);
	}

	/**
	 * 登录、切换账号和退出都以游戏当前的 Activity 为准
	 */
	public void mUserLogin(Context paramContext) {
		this.context = paramContext;
	}

	public void mUserSwitch(Context paramContext) {
		this.context = paramContext;
	}

	public void mExitGame(Context paramContext) {
		this.context = paramContext;
	}

	public void mUserPay(Context paramContext, HashMap<String, String> paramHashMap) {
		// Keeps the caller's map itself, not a copy, so entries the game changes later appear in
		// the pay-finish log.
		this.payInfo = paramHashMap;
	}

	/**
	 * Each role method hands the game's map unchanged to the matching logger method.
	 */
	public void mRoleCreate(HashMap<String, String> paramHashMap) {
		mLogger.LogRoleCreate(paramHashMap);
	}

	public void mRoleEnterGame(HashMap<String, String> paramHashMap) {
		mLogger.LogRoleEnterGame(paramHashMap);
	}

	public void mRoleUpgrade(HashMap<String, String> paramHashMap) {
		mLogger.LogRoleLevelUp(paramHashMap);
	}

	public void mRoleUpdate(HashMap<String, String> paramHashMap) {
		mLogger.LogRoleUpdate(paramHashMap);
	}

	public void mOnRestart() {
		mLogger.LogRestart();
	}

	public void mOnStart() {
		mLogger.LogStart();
	}

	public void mOnResume() {
		mLogger.LogResume();
	}

	public void mOnPause() {
		mLogger.LogPause();
	}

	public void mOnStop() {
		mLogger.LogStop();
	}

	public void mOnDestroy() {
		mLogger.LogDestroy();
	}

	public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
		mLogger.LogActivityResult(requestCode, resultCode, data);
	}

	public void mOnNewIntent(Intent intent) {
		mLogger.LogNewIntent(intent);
	}

	public void mOnConfigurationChanged(Configuration paramConfiguration) {
		mLogger.LogConfigurationChanged(paramConfiguration);
	}

	/**
	 * Writes msg to logcat at debug level under a_2's tag.
	 */
	public void sendLog(String msg) {
		a_2.b(msg);
	}

	/**
	 * paramContext must be an Activity; any other Context fails the cast with ClassCastException.
	 */
	public void runOnUiThread(Context paramContext, Runnable runnable) {
		((Activity) paramContext).runOnUiThread(runnable);
	}

	public String mapToJson(HashMap<String, String> map) {
		// Gives a flat JSON object of string values; for example, a map holding order_no_m=M1
		// becomes {"order_no_m":"M1"}.
		return new JSONObject(map).toString();
	}

	/**
	 * 渠道登录成功的打点
	 */
	public void postEventPlatformLoginSuccess() {
		mLogger.LogLogin(successBundle());
	}

	/**
	 * 处理登录服务器的应答：code 为 0 时保存用户 id，新账号打注册点，回调 onSuccess；否则回调 onFail
	 */
	public void mLoginSuccess(String paramString, MLoginCallback callback) {
		String userId;
		try {
			JSONObject json = new JSONObject(paramString);
			// A non-zero code, such as 1001 with msg "accesstoken is missing or empty", fails with
			// the server's msg and stores nothing.
			if (json.getInt("code") != 0) {
				callback.onFail(json.getString("msg"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			userId = data.getString("user_id");
			// The id is saved before onSuccess runs, so MConfigManager.getUserId already returns
			// it inside the callback.
			MConfigManager.setUserId(context, userId);
			// Only a first-time account logs a register event; a returning token logs none, which
			// is why two logins with one token give a single register line.
			if (data.getBoolean("is_new")) {
				mLogger.LogRegister(successBundle());
			}
		} catch (JSONException e) {
			callback.onFail("登录失败，解析数据错误");
			return;
		}
		// Only user_id is passed on; is_new and msg stay inside this method.
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		callback.onSuccess(bundle);
	}

	/**
	 * isSwitch picks the switch-account result, otherwise the login result, both sent through the
	 * relaying wrapper.
	 */
	public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
		if (isSwitch) {
			getPlatformCallBack().onSwitchAccountSuccess(bundle);
		} else {
			getPlatformCallBack().onLoginSuccess(bundle);
		}
	}

	/**
	 * Failure counterpart of the method above, with the same isSwitch choice.
	 */
	public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
		if (isSwitch) {
			getPlatformCallBack().onSwitchAccountFail(msg);
		} else {
			getPlatformCallBack().onLoginFail(msg);
		}
	}

	private Bundle successBundle() {
		Bundle bundle = new Bundle();
		// loginType is the runtime subclass's simple name, for example JingDianYsdk, so each
		// channel's events can be told apart.
		bundle.putString("loginType", getClass().getSimpleName());
		bundle.putString("state", "success");
		return bundle;
	}
}
