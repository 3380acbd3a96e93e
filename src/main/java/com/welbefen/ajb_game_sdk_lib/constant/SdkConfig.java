/*
 * Shared keys and codes: intent extra names, the authorization request and result codes, the
 * private preferences file and its keys, the token lifetime and the manifest meta-data keys.
 */
package com.welbefen.ajb_game_sdk_lib.constant;

public class SdkConfig {
	/**
	 * The same text serves as an intent extra key here and as a preference key in SP_DYID_NAME.
	 */
	public static final String GAME_DYID_NAME = "dy_id";
	public static final String GAME_DY_TOKEN_NAME = "dy_token";
	public static final String GAME_GID = "gid";

	/**
	 * This is a request code, so it can share the value 1 with the success result code.
	 */
	public static final int GAME_AUTHORIZATION_REQUEST = 1;
	public static final int GAME_AUTHORIZATION_RESULT_SUCCESS = 1;
	public static final int GAME_SECONDARY_AUTHORIZATION_RESULT_SUCCESS = 2;
	public static final int GAME_AUTHORIZATION_RESULT_FAIL = 3;

	public static final String SP_NAME = "ajb_game_sdk";
	public static final String SP_AUTHORIZES_NAME = "authorizes";
	public static final String SP_DYID_NAME = "dy_id";
	public static final String SP_DY_TOKEN_NAME = "dy_token";
	public static final String SP_DY_PHONE_NAME = "dy_phone";
	public static final String SP_AUTHORIZATION_TIME_NAME = "authorization_time";
	public static final String SP_LOGIN_DYID_NAME = "login_dy_id";
	public static final String SP_LOGIN_TIME_NAME = "login_time";

	/** token 有效期：7 天 */
	public static final long TOKEN_EFFECTIVE_TIME = 7L * 24 * 60 * 60 * 1000;

	public static final String META_GAME_GID = "ajb_game_gid";
	public static final String META_GAME_SERVER = "ajb_game_server";
}
