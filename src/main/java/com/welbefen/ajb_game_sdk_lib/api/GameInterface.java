/*
 * Posts the last saved login, its time, the manifest game id and the caller's flags as a form to
 * the login path, and logs only the transport result code.
 */
package com.welbefen.ajb_game_sdk_lib.api;

import android.content.Context;

import com.welbefen.ajb_game_sdk_lib.constant.GameParamsContants;
import com.welbefen.ajb_game_sdk_lib.data.DataServices;
import com.welbefen.ajb_game_sdk_lib.net.NetInterface;
import com.welbefen.ajb_game_sdk_lib.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {

	/** 上传保存的登录记录 */
	public static void uploadData(Context context, String userDefined, boolean isRegister) {
		Map<String, String> params = new HashMap<String, String>();
		// Null if no login was saved, and NetInterface then leaves the field out of the form.
		params.put("dyId", DataServices.getLoginDyId(context));
		params.put("gId", GameParamsContants.getGameParamsContants(context).getGid());
		params.put("loginTime", String.valueOf(DataServices.getLoginTime(context)));
		params.put("userDefined", userDefined);
		params.put("isRegister", String.valueOf(isRegister));
		// Replaces the shared callback, which postHttp captures at the moment it is called, so
		// this must come first.
		NetInterface.setNetCallBack(
				netMessage -> Logger.D("GameInterface", "uploadData result is :" + netMessage.getResult()));
		NetInterface.postHttp(context, "/anjubaoGame/player/login", params);
	}
}
