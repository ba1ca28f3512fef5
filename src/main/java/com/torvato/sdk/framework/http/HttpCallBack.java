package com.torvato.sdk.framework.http;

/**
 * 网络请求结果回调：onSuccess 带回应答正文，onFail 带 HTTP 状态码（连不上时为 -1）和说明
 */
public interface HttpCallBack {
	void onSuccess(String paramString);

	void onFail(int paramInt, String paramString);
}
