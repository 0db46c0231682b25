// Stand-in for the S platform's server (login check, orders, events), which cannot be had here:
// a small HTTP server on the address that SResources/config.json names, started in-process by the
// tests and the example. It prints every request it serves.
package com.s.stub;

import com.s.core.common.SdkManager;
import com.s.core.model.EventInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SPlatformServer implements HttpHandler {

	/** A vendor login older than this many seconds is answered with 30000. */
	static final long LOGIN_MAX_AGE = 300;

	private static SPlatformServer instance;

	/** 1 when the login answer asks for a real-name check. */
	public volatile int realNameCheck;

	/** When set, an order is answered with this notice instead of an order id. */
	public volatile String notice;

	public final List<EventInfo> events = new CopyOnWriteArrayList<EventInfo>();

	private final Map<String, String> users = new HashMap<String, String>();

	private final String path;

	private int orders;

	private SPlatformServer(String path) {

		this.path = path;
	}

	/** Starts the server once, on the settings' serverUrl. */
	public static synchronized SPlatformServer start() throws IOException {

		if (instance == null) {

			URI uri = URI.create(SdkManager.getInstance().getServerUrl());
			HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);

			instance = new SPlatformServer(uri.getPath());
			server.createContext(uri.getPath(), instance);
			server.start();
		}

		return instance;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {

		Map<String, String> form = new HashMap<String, String>();
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");

		for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {

			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				form.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
			}
		}

		// [gameId]/[login|order|event]/[platform name or event code]
		String[] target = exchange.getRequestURI().getPath().substring(path.length()).split("/");
		System.out.println("[S platform] " + exchange.getRequestURI().getPath() + " " + form);

		byte[] body;
		try {
			body = answer(target, form).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}

		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String[] target, Map<String, String> form) throws JSONException {

		String kind = target.length == 3 ? target[1] : "";

		if (kind.equals("login")) {
			return login(form);
		} else if (kind.equals("order")) {
			return order(form);
		} else if (kind.equals("event")) {
			events.add(new EventInfo(target[2], form));
			return reply(0, "", new JSONObject());
		}

		return reply(404, "unknown request", null);
	}

	private synchronized JSONObject login(Map<String, String> form) throws JSONException {

		String uid = form.get("uid");

		if (isEmpty(uid) || isEmpty(form.get("sign"))) {
			return reply(10001, "登录参数不完整", null);
		}

		String time = form.get("logintime");
		if (isEmpty(time) || System.currentTimeMillis() / 1000 - Long.parseLong(time) > LOGIN_MAX_AGE) {
			return reply(30000, "登录已过期，请重新登录", null);
		}

		String userId = users.get(uid);
		if (userId == null) {
			userId = String.valueOf(100001 + users.size());
			users.put(uid, userId);
		}

		JSONObject user = new JSONObject().put("userId", userId).put("platformUserId", uid)
				.put("userName", form.get("uname"));

		return reply(0, "", new JSONObject().put("user", user).put("realNameCheck", realNameCheck));
	}

	private synchronized JSONObject order(Map<String, String> form) throws JSONException {

		String amount = form.get("amount");

		if (isEmpty(form.get("uid")) || isEmpty(form.get("roleid")) || isEmpty(amount)
				|| Double.parseDouble(amount) <= 0) {
			return reply(20001, "订单参数不完整", null);
		}

		if (notice != null) {
			return reply(0, "", new JSONObject().put("hasNotice", true).put("notice", notice));
		}

		return reply(0, "", new JSONObject().put("orderId", "S" + (++orders)).put("hasNotice", false));
	}

	private static JSONObject reply(int code, String message, JSONObject data) throws JSONException {

		return new JSONObject().put("code", code).put("message", message).putOpt("data", data);
	}

	private static boolean isEmpty(String value) {

		return value == null || value.length() <= 0;
	}
}
