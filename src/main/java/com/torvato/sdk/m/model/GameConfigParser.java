/*
 * Reads the game's properties file through CommonUtil.readPropertites and checks that gid, pid,
 * mid, p_mid and sdkversion are filled in. It passes those five values to setters on
 * com.torvato.sdk.confuse.b.b and copies them, with a debug flag, into an MAppBean. A failed check
 * only shows a toast, so the values are stored and returned either way. Null comes back only when
 * no Properties are loaded.
 */
package com.torvato.sdk.m.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MAppBean;

import java.util.Properties;

/**
 * 
 * @类描述：游戏配置文件解析类
 */
public class GameConfigParser {
	
	/**
	 * Name of the properties file handed to CommonUtil.readPropertites; the warning toasts below
	 * point at assets/torvatoGame.ini.
	 */
	public static String CONFIG_FILE_NAME = "torvatoGame.ini";
	
	/**
	 * 读取配置文件
	 * @param context
	 * @return
	 */
	public static MAppBean readConfig(Context context){
		// The bean is built first but returned only when the properties load; otherwise the method
		// ends with null.
		MAppBean appBean = new MAppBean();
		Properties properties = CommonUtil.readPropertites(context, CONFIG_FILE_NAME);
		if (properties!=null) {
			String gid = properties.getProperty("gid");
			String pid = properties.getProperty("pid");
			String mid = properties.getProperty("mid");
			String p_mid = properties.getProperty("p_mid");
			String sdkversion = properties.getProperty("sdkversion");
			String sdk_debug = properties.getProperty("sdk_debug");
			
			// The checks form one else-if chain, so only the first empty key is reported and the
			// later ones go unchecked.
			if (TextUtils.isEmpty(gid)) {
				showToast(context, "please cheak assets/torvatoGame.ini，gid is null!");
			}else if (TextUtils.isEmpty(pid)) {
				showToast(context, "please cheak assets/torvatoGame.ini，pid  is null!");
			}else if (TextUtils.isEmpty(mid)) {
				showToast(context, "please cheak assets/torvatoGame.ini，mid  is null!");
			}else if (TextUtils.isEmpty(p_mid)) {
				showToast(context, "please cheak assets/torvatoGame.ini，p_mid  is null!");
			}else if (TextUtils.isEmpty(sdkversion)) {
				showToast(context, "please cheak assets/torvatoGame.ini，sdkversion is null!");
			}else if (TextUtils.isEmpty(sdk_debug) && "1.1.1".equals(sdkversion)) {
				// An empty sdk_debug becomes "0" (debug off). With an old sdkversion the version
				// check below runs instead, and debug stays off all the same.
				sdk_debug = "0";
			}else{
				if (!"1.1.1".equals(sdkversion)) {
					showToast(context, "please cheak assets/torvatoGame.ini，sdkversion is old!");
				}
			}
			// Each value is stored even when the chain above found it empty, because a toast does
			// not stop the method.
			com.torvato.sdk.confuse.b.b.setGameId(context, gid);
			com.torvato.sdk.confuse.b.b.setGamePid(context, pid);
			com.torvato.sdk.confuse.b.b.setGameMid(context, mid);
			com.torvato.sdk.confuse.b.b.setGamePMid(context, p_mid);
			com.torvato.sdk.confuse.b.b.setSdkVersion(context, sdkversion);
			
			//保存到bean
			appBean.setGid(gid);
			appBean.setPid(pid);
			appBean.setMid(mid);
			appBean.setSdkVer(sdkversion);
			// Debug is on only for the exact string 1; for example sdk_debug=true or an absent key
			// both give false.
			appBean.setDebug("1".equals(sdk_debug));
			
			return appBean;
		}
		return null;
	}
	
	/**
	 * 显示Toast
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message) {
		// Toast needs a thread with a Looper, so callers must be on such a thread, usually the UI
		// thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
