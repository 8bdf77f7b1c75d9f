/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * Holds only what the app calls: the request methods passed to HttpUtils.send.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The HTTP methods the request threads send. */
	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}

	private HttpRequest() {
	}
}
