/*
 * Reads the game id and server base URL from the application's manifest meta-data on the first
 * call and caches them in a static instance, so later calls ignore their context.
 */
package com.welbefen.ajb_game_sdk_lib.constant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 描述：游戏参数，从 AndroidManifest 的 meta-data 读取一次
 */
public class GameParamsContants {

	private static GameParamsContants gameParamsContants;

	private String gid;
	private String server;

	public static GameParamsContants getGameParamsContants(Context context) {
		if (gameParamsContants == null) {
			Bundle metaData;
			try {
				metaData = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException(e);
			}
			GameParamsContants params = new GameParamsContants();
			// A missing key yields the text "null" rather than null, and a numeric meta-data value
			// becomes its decimal text.
			params.gid = String.valueOf(metaData.get(SdkConfig.META_GAME_GID));
			params.server = String.valueOf(metaData.get(SdkConfig.META_GAME_SERVER));
			gameParamsContants = params;
		}
		return gameParamsContants;
	}

	public String getGid() {
		return gid;
	}

	public String getServer() {
		return server;
	}
}
