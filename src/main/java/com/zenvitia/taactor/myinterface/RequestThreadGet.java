/*
 * Sends an asynchronous GET to one URL through xUtils and passes the raw response body to a
 * Handler. The constructor stores the target and creates the single Message this instance will
 * send. excute() starts the request. On success the body goes into msg.obj and the caller's code
 * into msg.arg1 rather than msg.what. On failure no message reaches the handler; the optional
 * dialog is dismissed and a toast is shown.
 */
package com.zenvitia.taactor.myinterface;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * get型网络请求
 */

public class RequestThreadGet implements MyRequestThread {

	Context context;
	Handler handler;
	String httpurl;
	String resultString;
	Dialog loaddialo;

	Message msg;
	int REQUTESTOK;
	int REQUTESTFAIL;

	/**
	 * 
	 * @param context
	 * @param handler
	 * @param httpurl
	 * @param REQUTESTOK
	 * @param loaddialog
	 */
	public RequestThreadGet(Context context, Handler handler, String httpurl,
			int REQUTESTOK, Dialog loaddialog) {

		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.loaddialo = loaddialog;
		this.REQUTESTOK = REQUTESTOK;

		msg = new Message();

	}

	/**
	 * This constructor leaves loaddialo null, so onFailure has to check it before dismissing.
	 */
	public RequestThreadGet(Context context, Handler handler, String httpurl,
			int REQUTESTOK) {

		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.REQUTESTOK = REQUTESTOK;

		msg = new Message();

	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// A cache expiry of zero keeps xUtils from answering this GET from its response cache, so
		// each call reaches the server.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String result) {

				if (loaddialo != null) {
					loaddialo.dismiss();
				}
				// Any exception from building or showing the toast is swallowed, so the failure
				// callback itself never throws.
				try{
					Toast.makeText(context, "网络连接异常,请检查网络连接", Toast.LENGTH_SHORT)
							.show();
				}catch(Exception e){
					
				}
		
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				resultString = responseInfo.result;

				// The receiving handler must read the code from arg1, because what is left at its
				// default.
				msg.arg1 = REQUTESTOK;
				msg.obj = resultString;
				Log.i("success", resultString);
				handler.sendMessage(msg);

			}

		});
	}

}
