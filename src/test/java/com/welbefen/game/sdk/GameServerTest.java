/*
 * Base for the Robolectric tests. Before each test it clears the recorded logins and starts a
 * local HTTP server on the port of the manifest's server URL, so NetInterface posts reach it;
 * after each test it stops the server.
 */
package com.welbefen.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welbefen.ajb_game_sdk_lib.constant.GameParamsContants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.GameServer;

/** Starts the game server's stand-in where the manifest's setting points. */
public abstract class GameServerTest {

	protected Application context;
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		GameServer.logins.clear();
		server = GameServer.start(URI.create(GameParamsContants.getGameParamsContants(context).getServer()).getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Polls up to 500 times at 20 ms (about 10 s), idling the main looper each time so callbacks
	 * that NetInterface posted there can run, then fails if the condition still does not hold.
	 */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
