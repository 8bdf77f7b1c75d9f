/*
 * Sends an asynchronous POST of the given RequestParams to one URL and forwards the raw response
 * body to a Handler. The request code goes in msg.arg1 and the body in msg.obj. A failure only
 * dismisses the dialog and shows a toast, so the handler gets no message then.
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

public class RequestThreadPostNew implements MyRequestThread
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

	public RequestThreadPostNew(Context context,RequestParams params, Handler handler,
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
		// 100000 ms, that is 100 seconds, of socket read time before a stalled response ends in
		// onFailure.
		http.configSoTimeout(100000);
		http.send
		(
				HttpRequest.HttpMethod.POST,
				httpurl,
				params,
				new RequestCallBack<String>()
				{

					@Override
					public void onFailure(HttpException exception, String result) 
					{
						// The dismiss has no null check here, so the constructor's dialog argument
						// must not be null.
						loaddialo.dismiss();
						Toast.makeText(context, "网络连接异常,请检查网络连接",Toast.LENGTH_SHORT).show();

						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) 
					{
						resultString = responseInfo.result;
						// As in the GET variant, the code rides in arg1 and not in what.
						msg.arg1 = REQUTESTOK;
						msg.obj = resultString;
						handler.sendMessage(msg);
						
					}
					
				}
		);
	}

}
