/*
 * Sends an asynchronous PUT of the given RequestParams with xUtils' default settings. On success
 * it posts the raw body to the Handler, with the caller's code in msg.arg1 and the body in
 * msg.obj. On failure it dismisses the dialog and shows a toast, and posts nothing.
 */
package com.zenvitia.taactor.myinterface;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class RequestThreadPut implements MyRequestThread
{
	Context context;
	RequestParams params;
	Handler handler;
	String httpurl;
	Dialog loaddialo;
	String resultString;	
	Message msg;
	int REQUTESTOK;
	int REQUTESTFAIL;
	
	public RequestThreadPut(Context context,RequestParams params, Handler handler,
			String httpurl,int REQUTESTOK, Dialog loaddialog) {
		
		this.context = context;
		this.params = params;
		this.handler = handler;
		this.httpurl = httpurl;
		this.loaddialo = loaddialog;
		this.REQUTESTOK = REQUTESTOK;
	
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		http.send
		(
				HttpRequest.HttpMethod.PUT,
				httpurl,
				params,
				new RequestCallBack<String>()
				{

					@Override
					public void onFailure(HttpException exception, String result) 
					{
						// This dismiss is unguarded, so a null dialog passed to the constructor
						// would throw here.
						loaddialo.dismiss();
						Toast.makeText(context, "网络连接异常,请检查网络连接",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) 
					{
						resultString = responseInfo.result;
						// Only arg1 and obj are set; the handler must switch on arg1 to recognise
						// this reply.
						msg.arg1 = REQUTESTOK;
						msg.obj = resultString;
						handler.sendMessage(msg);
					}
				}
		);
	}
}
