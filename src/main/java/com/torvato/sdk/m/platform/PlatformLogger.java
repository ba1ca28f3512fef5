/*
 * Implements PlatformLogInterface as a set of stage hooks. The lifecycle hooks have empty bodies.
 * Login, register and pay completion pass the whole bundle's text to a_2.b when its state is
 * success. The role hooks only read values from the map and pass nothing on.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.PlatformLogInterface;
import com.torvato.sdk.m.utils.a_2;

import java.util.HashMap;

/**
 * torvato SDK 各阶段的日志打点回调
 *
 */
public class PlatformLogger implements PlatformLogInterface {

	/**
	 * The context is accepted but not kept; the class holds no state, so one instance can serve
	 * any number of calls.
	 */
	public PlatformLogger(Context context)
	{
	}

	/**
	 * The hooks from here through LogConfigurationChanged have empty bodies, so calling them has
	 * no effect.
	 */
	@Override
	public void LogInit(Context paramContext) {
	}

	@Override
	public void LogPause() {
	}

	@Override
	public void LogRestart() {
	}

	@Override
	public void LogStart() {
	}

	@Override
	public void LogResume() {
	}

	@Override
	public void LogStop() {
	}

	@Override
	public void LogDestroy() {
	}

	@Override
	public void LogActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
	}

	@Override
	public void LogNewIntent(Intent paramIntent) {
	}

	@Override
	public void LogConfigurationChanged(Configuration paramConfiguration) {
	}

	@Override
	public void LogLogin(Bundle paramBundle) {
		// Bundle.getString returns null for an absent key, and "success".equals(null) is false, so
		// a bundle without state logs nothing.
		String loginType = paramBundle.getString("loginType");
		String state = paramBundle.getString("state");
		// The comparison is exact and case-sensitive: a state of Success or SUCCESS logs nothing.
		if ("success".equals(state)) {
			//登录成功
			a_2.b("登录成功：" + paramBundle.toString());
		}
	}

	@Override
	public void LogRegister(Bundle paramBundle) {
		String loginType = paramBundle.getString("loginType");
		String state = paramBundle.getString("state");
		// Register follows the same rule as login: only an exact success state is logged, with the
		// full bundle text.
		if ("success".equals(state)) {
			//注册成功
			a_2.b("注册成功：" + paramBundle.toString());
		}
	}

	@Override
	public void LogPayFinish(Bundle paramBundle) {
		String payType = paramBundle.getString("payType");
		String money = paramBundle.getString("money");
		String orderNo = paramBundle.getString("order_no_m");
		String orderName = paramBundle.getString("order_name");
		String roleId = paramBundle.getString("role_id");
		String roleName = paramBundle.getString("role_name");
		String roleLevel = paramBundle.getString("role_level");
		String serverId = paramBundle.getString("server_id");
		String serverName = paramBundle.getString("server_name");
		String state = paramBundle.getString("state");

		// The logged text is the whole bundle's toString, so it shows every key in the bundle, not
		// only the ones read above.
		if ("success".equals(state)) {
			//支付成功
			a_2.b("支付成功：" + paramBundle.toString());
		}
	}

	@Override
	public void LogRoleCreate(HashMap<String, String> paramHashMap) {
		// HashMap.get returns null for any absent key, so a map that carries only some of these
		// keys raises no error here.
		String roleId = paramHashMap.get("role_id"); //角色id
		String roleName = paramHashMap.get("role_name"); //角色昵称
		String roleLevel = paramHashMap.get("role_level"); //角色等级
		String serverId = paramHashMap.get("server_id"); //服务器ID
		String serverName = paramHashMap.get("server_name"); //服务器名称
		String roleBalance = paramHashMap.get("role_balance"); //角色余额
		String roleVip = paramHashMap.get("role_vip"); //角色VIP等级
		String rolePartyName = paramHashMap.get("role_partyname"); //角色所属帮派
		String roleExtra = paramHashMap.get("role_extra"); //其他额外数据

	}

	@Override
	public void LogRoleEnterGame(HashMap<String, String> paramHashMap) {
		// Reads the same nine keys as LogRoleCreate, with the same null result for any that are
		// absent.
		String roleId = paramHashMap.get("role_id"); //角色id
		String roleName = paramHashMap.get("role_name"); //角色昵称
		String roleLevel = paramHashMap.get("role_level"); //角色等级
		String serverId = paramHashMap.get("server_id"); //服务器ID
		String serverName = paramHashMap.get("server_name"); //服务器名称
		String roleBalance = paramHashMap.get("role_balance"); //角色余额
		String roleVip = paramHashMap.get("role_vip"); //角色VIP等级
		String rolePartyName = paramHashMap.get("role_partyname"); //角色所属帮派
		String roleExtra = paramHashMap.get("role_extra"); //其他额外数据

	}

	@Override
	public void LogRoleLevelUp(HashMap<String, String> paramHashMap) {
		// Level-up reads the same nine keys; the map is only read and never changed.
		String roleId = paramHashMap.get("role_id"); //角色id
		String roleName = paramHashMap.get("role_name"); //角色昵称
		String roleLevel = paramHashMap.get("role_level"); //角色等级
		String serverId = paramHashMap.get("server_id"); //服务器ID
		String serverName = paramHashMap.get("server_name"); //服务器名称
		String roleBalance = paramHashMap.get("role_balance"); //角色余额
		String roleVip = paramHashMap.get("role_vip"); //角色VIP等级
		String rolePartyName = paramHashMap.get("role_partyname"); //角色所属帮派
		String roleExtra = paramHashMap.get("role_extra"); //其他额外数据
	}

	@Override
	public void LogRoleUpdate(HashMap<String, String> paramHashMap) {
		// Like the role hooks above, a role update calls nothing else and ends here.
	}
}
