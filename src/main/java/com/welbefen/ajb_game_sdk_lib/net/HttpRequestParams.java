/*
 * Builds the form fields of a pay request; payDatas fills the game id from the manifest meta-data
 * and hands off to payDwonDatas, which takes it explicitly.
 */
package com.welbefen.ajb_game_sdk_lib.net;

import android.content.Context;

import com.welbefen.ajb_game_sdk_lib.constant.GameParamsContants;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestParams {

	public static Map<String, String> payDatas(Context context, String dyId, String pId, long diamond,
			float price, float actualPrice, String userDefined) {
		return payDwonDatas(context, dyId, pId, GameParamsContants.getGameParamsContants(context).getGid(),
				diamond, price, actualPrice, userDefined);
	}

	public static Map<String, String> payDwonDatas(Context context, String dyId, String pId, String gId,
			long diamond, float price, float actualPrice, String userDefined) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dyId", dyId);
		params.put("pid", pId);
		params.put("gId", gId);
		params.put("diamond", String.valueOf(diamond));
		// Numbers become their Java text, so price 1.5f gives "1.5". Null ids or userDefined are
		// kept here and dropped later by NetInterface.
		params.put("price", String.valueOf(price));
		params.put("actualPrice", String.valueOf(actualPrice));
		params.put("userDefined", userDefined);
		return params;
	}
}
