/*
 * Receives a login result: a user-id Bundle, an account switch, or a failure message.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

/**
 * 服务器登录结果回调
 */
public interface MLoginCallback {
	void onSuccess(Bundle paramBundle);

	void onSwitch();

	void onFail(String paramString);
}
