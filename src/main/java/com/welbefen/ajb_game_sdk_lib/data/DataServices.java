/*
 * Keeps the SDK's state in one private SharedPreferences file: the stored authorizer list, the dy
 * id, token and phone, the authorization time and the last login record. Text getters give "" when
 * nothing is stored, except getLoginDyId, which gives null. Writes use apply, so reads see them at
 * once while they reach disk later.
 */
package com.welbefen.ajb_game_sdk_lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbefen.ajb_game_sdk_lib.constant.GameParamsContants;
import com.welbefen.ajb_game_sdk_lib.constant.SdkConfig;

public class DataServices {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SdkConfig.SP_NAME, Context.MODE_PRIVATE);
	}

	private static void putString(Context context, String name, String value) {
		getSp(context).edit().putString(name, value).apply();
	}

	public static String getAuthorizes(Context context) {
		return getSp(context).getString(SdkConfig.SP_AUTHORIZES_NAME, "");
	}

	public static String getDyId(Context context) {
		return getSp(context).getString(SdkConfig.SP_DYID_NAME, "");
	}

	public static void putDyId(Context context, String dyId) {
		putString(context, SdkConfig.SP_DYID_NAME, dyId);
	}

	public static String getDyToken(Context context) {
		return getSp(context).getString(SdkConfig.SP_DY_TOKEN_NAME, "");
	}

	public static void putDyToken(Context context, String token) {
		putString(context, SdkConfig.SP_DY_TOKEN_NAME, token);
	}

	public static String getDyPhone(Context context) {
		return getSp(context).getString(SdkConfig.SP_DY_PHONE_NAME, "");
	}

	public static void setDyPhone(Context context, String phone) {
		putString(context, SdkConfig.SP_DY_PHONE_NAME, phone);
	}

	public static void putAuthorizationTime(Context context) {
		getSp(context).edit().putLong(SdkConfig.SP_AUTHORIZATION_TIME_NAME, System.currentTimeMillis()).apply();
	}

	/**
	 * True only if a token is stored and less than TOKEN_EFFECTIVE_TIME (604,800,000 ms, 7 days)
	 * has passed since putAuthorizationTime. With no saved time, the default 0 makes the gap the
	 * whole clock value, so the result is false. Authorized six days ago: 518,400,000 <
	 * 604,800,000 gives true.
	 */
	public static boolean getTokenEffective(Context context) {
		long time = getSp(context).getLong(SdkConfig.SP_AUTHORIZATION_TIME_NAME, 0);
		return !"".equals(getDyToken(context))
				&& System.currentTimeMillis() - time < SdkConfig.TOKEN_EFFECTIVE_TIME;
	}

	public static void saveLoginData(Context context, String dyId) {
		// One edit stores the id and the current time together; getLoginDyId and getLoginTime read
		// them back for the login upload.
		getSp(context).edit().putString(SdkConfig.SP_LOGIN_DYID_NAME, dyId)
				.putLong(SdkConfig.SP_LOGIN_TIME_NAME, System.currentTimeMillis()).apply();
	}

	public static String getLoginDyId(Context context) {
		return getSp(context).getString(SdkConfig.SP_LOGIN_DYID_NAME, null);
	}

	public static long getLoginTime(Context context) {
		return getSp(context).getLong(SdkConfig.SP_LOGIN_TIME_NAME, 0);
	}

	public static String getDefaultDownUrl(Context context) {
		return GameParamsContants.getGameParamsContants(context).getServer() + "/anjubaoGame/download";
	}
}
