/*
 * Outcome of one post: result 0 with the response body in data, an HTTP status with null data, or
 * -1 with the exception text in message.
 */
package com.welbefen.ajb_game_sdk_lib.net;

public class NetMessage {

	private int result;
	private String data;
	private String message;

	public NetMessage(int result, String data, String message) {
		this.result = result;
		this.data = data;
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
