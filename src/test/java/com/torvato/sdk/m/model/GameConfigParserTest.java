/*
 * Checks GameConfigParser.readConfig against ini files in the test assets. A full file fills the
 * bean and the preferences without a toast, a file without gid shows a warning toast, and a
 * missing file gives null.
 */
package com.torvato.sdk.m.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvato.sdk.confuse.b.b;
import com.torvato.sdk.m.model.bean.MAppBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameConfigParserTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * CONFIG_FILE_NAME is a shared static, so it is set back after each test and changes cannot
	 * leak into later tests.
	 */
	@After
	public void restoreFileName() {
		GameConfigParser.CONFIG_FILE_NAME = "torvatoGame.ini";
	}

	@Test
	public void fullFileGivesBeanAndStoresValues() {
		MAppBean bean = GameConfigParser.readConfig(context);

		assertEquals("1001", bean.getGid());
		assertEquals("2001", bean.getPid());
		assertEquals("1.1.1", bean.getSdkVer());
		assertTrue(bean.isDebug());
		SharedPreferences prefs = context.getSharedPreferences(b.PREFS_NAME, Context.MODE_PRIVATE);
		assertEquals("1001", prefs.getString("game_id", null));
		assertEquals("4001", prefs.getString("game_p_mid", null));
		assertEquals("1.1.1", prefs.getString("sdk_version", null));
		// No toast means the gid check passed.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void emptyGidToastsAndMissingFileGivesNull() {
		GameConfigParser.CONFIG_FILE_NAME = "torvatoGame_nogid.ini";
		GameConfigParser.readConfig(context);
		// Only the toast text is checked here, not the bean returned for this file.
		assertEquals("please cheak assets/torvatoGame.ini，gid is null!", ShadowToast.getTextOfLatestToast());

		GameConfigParser.CONFIG_FILE_NAME = "missing.ini";
		// A file missing from assets makes readConfig return null.
		assertNull(GameConfigParser.readConfig(context));
	}
}
