/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * Only what the app calls. Each send runs one real request with java.net.HttpURLConnection on a
 * background thread (the JVM proxy settings http.proxyHost/http.proxyPort apply) and calls back on
 * the main thread: onSuccess with the body for status < 300, else onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Runs each request on a new daemon thread over HttpURLConnection and posts the outcome to the
 * main looper, whereas xUtils 2 itself sends through Apache HttpClient on a shared thread pool;
 * send here returns nothing, unlike the library's, which hands back an HttpHandler that can cancel
 * the request.
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 15000;

	/** 读超时（毫秒） */
	private int soTimeout = 15000;

	public HttpUtils() {
	}

	/** Nothing is cached here, so every request reaches the server whatever the expiry. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		// The expiry is ignored, whereas xUtils 2 keeps GET responses in its HttpCache for the
		// time given here.
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * POST/PUT send the params as the body (form-urlencoded UTF-8, or multipart/form-data when a
	 * File was added); GET/DELETE append them to the query.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpException error = null;
				String msg = null;
				try {
					HttpURLConnection conn = open(method, url, params);
					int code = conn.getResponseCode();
					if (code < 300) {
						body = read(conn.getInputStream());
					} else {
						String reason = conn.getResponseMessage();
						msg = reason == null ? "HTTP " + code : code + " " + reason;
						error = new HttpException(msg);
						read(conn.getErrorStream());
					}
					conn.disconnect();
				} catch (Exception e) {
					msg = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
					error = new HttpException(e);
				}
				final String result = body;
				final HttpException exception = error;
				final String message = msg;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (exception == null) {
							callBack.onSuccess(new ResponseInfo<String>(result));
						} else {
							callBack.onFailure(exception, message);
						}
					}
				});
			}
		}, "HttpUtils " + method);
		thread.setDaemon(true);
		thread.start();
	}

	private HttpURLConnection open(HttpMethod method, String url, RequestParams params)
			throws IOException {
		boolean hasBody = method == HttpMethod.POST || method == HttpMethod.PUT;
		if (!hasBody && params != null && !params.getParams().isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + formEncode(params);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(soTimeout);
		conn.setUseCaches(false);
		if (hasBody) {
			byte[] data;
			if (params != null && params.hasFile()) {
				String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				data = multipart(params, boundary);
			} else {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				data = (params == null ? "" : formEncode(params)).getBytes(StandardCharsets.UTF_8);
			}
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
		}
		return conn;
	}

	/** name=value&..., UTF-8; a null value goes as empty. */
	private static String formEncode(RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.getParams()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			Object v = e.getValue();
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(v == null ? "" : URLEncoder.encode(v.toString(), "UTF-8"));
		}
		return sb.toString();
	}

	/** Text parts, and file parts as application/octet-stream under the local file name. */
	private static byte[] multipart(RequestParams params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> e : params.getParams()) {
			Object v = e.getValue();
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
			if (v instanceof File) {
				head.append("; filename=\"").append(((File) v).getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
				out.write(Files.readAllBytes(((File) v).toPath()));
			} else {
				head.append("\r\n\r\n").append(v == null ? "" : v.toString());
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
