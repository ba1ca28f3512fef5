/*
 * Callback with a bare success and a failure carrying a message.
 */
package com.torvato.sdk.framework.interfaces;

/**
 * 操作结果回调
 */
public interface ResultCallback {
	void onSuccess();

	void onFail(String errorMsg);
}
