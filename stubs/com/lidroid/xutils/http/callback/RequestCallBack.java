/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * The two callbacks the request threads override; HttpUtils calls them on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Status below 300: responseInfo.result holds the body. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Connection/IO error, or status 300 and above. */
	public abstract void onFailure(HttpException error, String msg);
}
