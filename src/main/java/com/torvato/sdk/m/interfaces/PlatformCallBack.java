/*
 * Results the SDK gives the game: success and failure pairs for init, login, account switch,
 * payment and exit, plus logout. Every failure carries a message except onExitGameFail.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

/**
 * 游戏接收 SDK 各项结果的回调
 */
public interface PlatformCallBack {
	void onInitSuccess();

	void onInitFail(String message);

	void onLoginSuccess(Bundle bundle);

	void onLoginFail(String message);

	void onSwitchAccountSuccess(Bundle bundle);

	void onSwitchAccountFail(String message);

	void onLogoutSuccess();

	void onPaySuccess(Bundle bundle);

	void onPayFail(String message);

	void onExitGameSuccess();

	void onExitGameFail();
}
