/*
 * Shows a modal exit-confirmation dialog and turns the player's button choice into a
 * ResultCallback outcome.
 */
package com.torvato.sdk.m.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * SDK 的界面工具
 */
public class MViewUtil {

	/**
	 * 退出游戏确认框：确定回调 onSuccess，取消回调 onFail
	 * @param context 游戏的 Activity
	 * @param callback
	 */
	public static void showAndoridExit(Context context, final ResultCallback callback) {
		// AlertDialog needs an Activity context to show. Because it is not cancelable, back
		// presses and outside taps cannot close it, so it ends only through a button that reports
		// a result.
		new AlertDialog.Builder(context)
				.setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onSuccess();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onFail("取消退出");
					}
				})
				.show();
	}
}
