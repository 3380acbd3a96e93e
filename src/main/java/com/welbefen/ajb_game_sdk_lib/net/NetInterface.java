/*
 * Sends form POSTs to the game server. postHttp joins the manifest server URL and a path, runs the
 * request on a new thread and posts the resulting NetMessage to the main looper, where the shared
 * callback receives it. I/O failures come back as a NetMessage rather than as a thrown exception.
 */
package com.welbefen.ajb_game_sdk_lib.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welbefen.ajb_game_sdk_lib.constant.GameParamsContants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetInterface {

	public interface NetCallBack {
		void callBack(NetMessage netMessage);
	}

	private static NetCallBack netCallBack;

	public static void setNetCallBack(NetCallBack callBack) {
		netCallBack = callBack;
	}

	/** 以表单 POST 到游戏服务器地址 + path；值为 null 的字段不发送 */
	public static void postHttp(Context context, String path, final Map<String, String> params) {
		// Captured now, so a later setNetCallBack does not redirect this request; a callback must
		// have been set beforehand.
		final NetCallBack callBack = netCallBack;
		final String url = GameParamsContants.getGameParamsContants(context).getServer() + path;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			NetMessage netMessage = post(url, params);
			handler.post(() -> callBack.callBack(netMessage));
		}).start();
	}

	private static NetMessage post(String url, Map<String, String> params) {
		try {
			Uri.Builder body = new Uri.Builder();
			// The builder URL-encodes each kept pair, so {dyId=dy7, userDefined=null} becomes
			// "dyId=dy7".
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() != null) {
					body.appendQueryParameter(param.getKey(), param.getValue());
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.build().getEncodedQuery().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// For a non-200 status, result holds that status (a 500 gives message "HTTP 500") and
			// data is null.
			if (code != HttpURLConnection.HTTP_OK) {
				return new NetMessage(code, null, "HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return new NetMessage(0, data.toString("UTF-8"), null);
		} catch (IOException e) {
			// Connection, write, read and malformed-URL failures all end here with result -1.
			return new NetMessage(-1, null, e.toString());
		}
	}
}
