/*
 * Loads a key-value properties file from the app's assets and decodes it as UTF-8.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 通用工具
 */
public class CommonUtil {

	/**
	 * 读取 assets 下的配置文件（UTF-8）
	 * @return 读不到时为 null
	 */
	public static Properties readPropertites(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			Properties properties = new Properties();
			// Reading through a UTF-8 reader keeps non-Latin values intact, where Properties.load
			// on a raw stream would assume ISO-8859-1.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return properties;
		} catch (IOException e) {
			// A missing asset or a read error gives null, so callers must check before use.
			return null;
		}
	}
}
