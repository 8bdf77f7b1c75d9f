/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * The failure handed to RequestCallBack.onFailure (the app throws and catches it, so it is checked).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
