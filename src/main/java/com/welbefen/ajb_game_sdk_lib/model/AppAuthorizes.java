/*
 * One entry of the stored authorizes JSON list, holding its auPath.
 */
package com.welbefen.ajb_game_sdk_lib.model;

public class AppAuthorizes {

	private String auPath;

	public String getAuPath() {
		return auPath;
	}
}
