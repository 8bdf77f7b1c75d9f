/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * Only the field the app reads: the response body.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** 响应体（HttpUtils gives the body as a String） */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
