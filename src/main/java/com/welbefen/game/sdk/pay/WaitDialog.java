/*
 * Dialog that shows the given layout resource under the given theme style.
 */
package com.welbefen.game.sdk.pay;

import android.app.Dialog;
import android.content.Context;

/**
 * 等待框
 */
public class WaitDialog extends Dialog {

	public WaitDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
