/*
 * Drives AuthorizationActivity under Robolectric against the local server that GameServerTest
 * starts. The helpers seed the stored authorizer list, register an installed authorizer package
 * and feed a result back to the activity. The tests check the download fallback, the intent sent
 * to the first installed authorizer with and without a valid token, and how each result code is
 * stored, uploaded and passed back.
 */
package com.welbefen.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.welbefen.ajb_game_sdk_lib.constant.SdkConfig;
import com.welbefen.ajb_game_sdk_lib.data.DataServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest extends GameServerTest {

	static final String AUTHORIZER = "com.example.authorizer";

	private AuthorizationActivity start(String authorizes) {
		// commit writes synchronously before the activity is built. A null list is stored as a
		// removal, so getAuthorizes later gives "".
		context.getSharedPreferences(SdkConfig.SP_NAME, Context.MODE_PRIVATE).edit().putString(SdkConfig.SP_AUTHORIZES_NAME, authorizes).commit();
		return Robolectric.buildActivity(AuthorizationActivity.class, new Intent(context, AuthorizationActivity.class))
				.setup().get();
	}

	private AuthorizationActivity startAuthorizer() {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = AUTHORIZER;
		// Only this package is installed, and the first entry of the list below is not, which
		// checks that the activity skips to the first installed one.
		shadowOf(context.getPackageManager()).installPackage(packageInfo);
		return start("[{\"auPath\":\"not.installed\"},{\"auPath\":\"" + AUTHORIZER + "\"}]");
	}

	private AuthorizationActivity answer(int resultCode, Intent data) {
		AuthorizationActivity activity = startAuthorizer();
		// Answers the intent the activity started with the given code and data, as the authorizer
		// app would.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void noAuthorizerInstalledOpensDownloadPage() {
		for (String authorizes : new String[] { null, "[{\"auPath\":\"not.installed\"}]" }) {
			AuthorizationActivity activity = start(authorizes);
			Intent down = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, down.getAction());
			assertEquals(DataServices.getDefaultDownUrl(context), down.getDataString());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void startsFirstInstalledAuthorizerWithTokenWhileValid() {
		DataServices.putDyId(context, "dy1");
		DataServices.putDyToken(context, "token1");
		DataServices.putAuthorizationTime(context);
		ShadowActivity.IntentForResult started = shadowOf(startAuthorizer()).getNextStartedActivityForResult();
		assertEquals(SdkConfig.GAME_AUTHORIZATION_REQUEST, started.requestCode);
		assertEquals(AUTHORIZER, started.intent.getAction());
		assertEquals(AUTHORIZER, started.intent.getPackage());
		assertTrue(started.intent.hasCategory("com.welbefen.authorization"));
		// The gid GameParamsContants returns here; PayMentActivityTest also expects gId=1001 in
		// its form.
		assertEquals("1001", started.intent.getStringExtra(SdkConfig.GAME_GID));
		assertEquals("org.SeldaTra.game", started.intent.getStringExtra("packageName"));
		assertEquals("dy1", started.intent.getStringExtra(SdkConfig.GAME_DYID_NAME));
		assertEquals("token1", started.intent.getStringExtra(SdkConfig.GAME_DY_TOKEN_NAME));

		// Backdates the authorization time by one second more than TOKEN_EFFECTIVE_TIME, so
		// getTokenEffective turns false and the id and token are no longer passed.
		context.getSharedPreferences(SdkConfig.SP_NAME, Context.MODE_PRIVATE).edit().putLong(SdkConfig.SP_AUTHORIZATION_TIME_NAME,
				System.currentTimeMillis() - SdkConfig.TOKEN_EFFECTIVE_TIME - 1000).commit();
		Intent old = shadowOf(startAuthorizer()).getNextStartedActivity();
		assertNull(old.getStringExtra(SdkConfig.GAME_DYID_NAME));
		assertNull(old.getStringExtra(SdkConfig.GAME_DY_TOKEN_NAME));
	}

	@Test
	public void answersOfAuthorizer() throws Exception {
		answer(SdkConfig.GAME_AUTHORIZATION_RESULT_SUCCESS, new Intent().putExtra(SdkConfig.GAME_DYID_NAME, "dy7")
				.putExtra(SdkConfig.SP_DY_PHONE_NAME, "13800000007").putExtra(SdkConfig.GAME_DY_TOKEN_NAME, "token7"));
		assertEquals("dy7", DataServices.getDyId(context));
		assertEquals("13800000007", DataServices.getDyPhone(context));
		assertTrue(DataServices.getTokenEffective(context));
		// The upload runs on NetInterface's thread, so await idles the main looper until the
		// server has recorded it.
		await(() -> !GameServer.logins.isEmpty());
		assertTrue(GameServer.logins.get(0).contains("dyId=dy7"));

		DataServices.putDyId(context, "dy8");
		// A secondary success carries no data, so the upload uses the dy id already stored.
		answer(SdkConfig.GAME_SECONDARY_AUTHORIZATION_RESULT_SUCCESS, null);
		await(() -> GameServer.logins.size() == 2);
		assertTrue(GameServer.logins.get(1).contains("dyId=dy8"));
		// A failure is only passed back, and the activity finishes, as answer asserts.
		answer(SdkConfig.GAME_AUTHORIZATION_RESULT_FAIL, null);
	}
}
