/*
 * Stand-in for the SDK's game server, which is not rebuilt here. It serves only the two paths that the SDK posts to:
 * the login upload (accepted, and kept in `logins`) and the pay request, a billing stand-in that always answers unpaid.
 * Start it with: java stubs/GameServer.java 18080   (the port of the manifest's ajb_game_server setting)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {

	public static final String PAY = "/anjubaoGame/player/pay";
	public static final String LOGIN = "/anjubaoGame/player/login";

	public static final List<String> logins = new CopyOnWriteArrayList<String>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(LOGIN, exchange -> {
			logins.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer(exchange, "{\"result\":0}");
		});
		server.createContext(PAY, exchange -> answer(exchange, "{\"result\":1,\"message\":\"unpaid\"}"));
		server.start();
		return server;
	}

	public static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
