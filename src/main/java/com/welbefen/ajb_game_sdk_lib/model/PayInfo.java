/*
 * Serializable pay result carried back as an extra of the result intent: order number, product id,
 * price, diamonds and caller data, read through getters only.
 */
package com.welbefen.ajb_game_sdk_lib.model;

import java.io.Serializable;

public class PayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String pid;
	private float price;
	private long diamond;
	private String userDefined;

	public String getOrderNo() {
		return orderNo;
	}

	public String getPid() {
		return pid;
	}

	public float getPrice() {
		return price;
	}

	public long getDiamond() {
		return diamond;
	}

	public String getUserDefined() {
		return userDefined;
	}
}
