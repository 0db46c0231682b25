/*
 * Posts a string map as a UTF-8 form to a URL and parses the whole response body as one JSON
 * object, waiting until it arrives or a 10-second connect or read timeout runs out.
 */
package com.s.core.common;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * S平台请求：表单提交，应答为 {"code":0,"message":"","data":{…}}
 */
public final class HttpUtil {

	/**
	 * 阻塞调用，不可在UI线程使用
	 */
	public static JSONObject post(String url, Map<String, String> params) throws IOException, JSONException {

		StringBuilder body = new StringBuilder();

		// Each pair becomes key=value with both sides percent-encoded, joined by &; the order
		// follows the map's iteration, and an empty map sends an empty body.
		for (Map.Entry<String, String> entry : params.entrySet()) {

			if (body.length() > 0) {
				body.append('&');
			}

			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
			try {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// body as one token.
				return new JSONObject(scanner.useDelimiter("\\A").next());
			} finally {
				scanner.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
