/*
 * Drives PayMentActivity under Robolectric. pay builds the launch intent with price, name,
 * diamonds, product id, caller data, the class for the result intent and an optional game id.
 * confirm presses the pay button and waits for the activity to finish, and answerPay swaps the
 * server's pay answer. The tests cover the shown texts, the result code for each server answer and
 * the checks made before any request.
 */
package com.welbefen.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welbefen.ajb_game_sdk_lib.data.DataServices;
import com.welbefen.ajb_game_sdk_lib.model.PayInfo;
import com.welbefen.game.sdk.pay.PayMentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PayMentActivityTest extends GameServerTest {

	private String posted;

	/** The game id goes under the key that the code reads. */
	private PayMentActivity pay(int diamonds, String gameId) {
		Intent intent = new Intent(context, PayMentActivity.class).putExtra("productPrice", 1.5f)
				.putExtra("productName", "Sword").putExtra("gameCurrency", diamonds).putExtra("pid", 5)
				.putExtra("userDefined", "u1").putExtra("activity_class", Activity.class).putExtra("", gameId);
		return Robolectric.buildActivity(PayMentActivity.class, intent).setup().get();
	}

	private String text(Activity activity, int id) {
		// Appending "" turns the CharSequence into a String for assertEquals.
		return ((TextView) activity.findViewById(id)).getText() + "";
	}

	private int confirm(PayMentActivity activity) throws Exception {
		// A stored dy id lets the request go; without one the activity returns -102 at once, as
		// noDyIdReturnsMinus102 shows.
		DataServices.putDyId(context, "dy1");
		activity.findViewById(R.id.ib_enter_payment).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(activity::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The result intent targets the activity_class extra, here Activity.
		assertEquals(Activity.class.getName(), shadowOf(activity).getResultIntent().getComponent().getClassName());
		return shadowOf(activity).getResultCode();
	}

	/** Test code alone: the pay path answers as given and keeps what was posted. */
	private void answerPay(String json) {
		// HttpServer rejects a second context on the same path, so the default one is removed
		// first.
		server.removeContext(GameServer.PAY);
		server.createContext(GameServer.PAY, exchange -> {
			posted = new String(exchange.getRequestBody().readAllBytes());
			GameServer.answer(exchange, json);
		});
	}

	@Test
	public void showsPaymentAndBackCloses() {
		DataServices.setDyPhone(context, "13800000001");
		PayMentActivity activity = pay(5000, null);
		assertEquals("SeldaTra", text(activity, R.id.tv_game_name));
		assertEquals("13800000001", text(activity, R.id.tv_account));
		assertEquals("Sword", text(activity, R.id.tv_product_name));
		assertEquals("Price: 1.5", text(activity, R.id.tv_product_price));
		// The deduction is shown with two decimals, unlike the price line.
		assertEquals("Deduct: 1.50", text(activity, R.id.tv_deduct_price_dian));
		assertEquals("Diamonds: 5000", text(activity, R.id.tv_total_dian));
		activity.findViewById(R.id.bt_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmReturnsServersUnpaidAnswer() throws Exception {
		// The default server answers result 1, which comes back as the result code.
		assertEquals(1, confirm(pay(5000, null)));
	}

	@Test
	public void tooFewDiamondsShowsWhatTheyCoverAndToastsWithoutRequest() {
		PayMentActivity activity = pay(1200, null);
		// 1200 diamonds show 1.20, less than the 1.5 price, so pressing pay only shows a toast: no
		// dialog, no request and no finish.
		assertEquals("Deduct: 1.20", text(activity, R.id.tv_deduct_price_dian));
		activity.findViewById(R.id.ib_enter_payment).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noDyIdReturnsMinus102() {
		PayMentActivity activity = pay(5000, null);
		activity.findViewById(R.id.ib_enter_payment).performClick();
		assertEquals(-102, shadowOf(activity).getResultCode());
	}

	@Test
	public void paidAnswerGivesPayInfoAndGameIdComesFromIntentOrParams() throws Exception {
		answerPay("{\"result\":0,\"data\":{\"orderNo\":\"o1\",\"diamond\":1500}}");
		PayMentActivity activity = pay(5000, "777");
		// Result 0 with data returns a PayInfo built from the server's data under PAYMENT_RESULT.
		assertEquals(0, confirm(activity));
		PayInfo payInfo = (PayInfo) shadowOf(activity).getResultIntent().getSerializableExtra(PayMentActivity.PAYMENT_RESULT);
		assertEquals("o1", payInfo.getOrderNo());
		assertTrue(posted.contains("gId=777"));
		// Without a game id in the intent, the form's gId falls back to the manifest gid; posted
		// now holds the body of this second request.
		confirm(pay(5000, null));
		assertTrue(posted.contains("gId=1001"));
	}

	@Test
	public void notJsonGivesMinus100AndNoServerMinus101() throws Exception {
		answerPay("not json");
		assertEquals(-100, confirm(pay(5000, null)));
		server.stop(0);
		// After server.stop the connection fails, which gives -101 rather than the -100 of an
		// unreadable answer.
		assertEquals(-101, confirm(pay(5000, null)));
	}
}
