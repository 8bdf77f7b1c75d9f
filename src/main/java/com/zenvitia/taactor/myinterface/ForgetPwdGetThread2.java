/*
 * Sends a GET to httpurl through xUtils HttpUtils, with no parameters, and reports to a Handler.
 * getForgetPwdInfo parses the body into a ForgetPwdOutVo2, which is sent as msg.obj with what
 * 10003. A failed request or an unparsable body sends what 10004. Either callback fills the same
 * Message, built in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.ForgetPwdOutVo2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ForgetPwdGetThread2 implements MyRequestThread {
	Handler handler;
	RequestParams params;
	String httpurl;
	Context context;
	String resultString;
	/**
	 * There is one Message per instance, so call excute once per instance.
	 */
	Message msg;

	public ForgetPwdGetThread2(Context context, Handler handler,
			String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// A zero cache expiry means this GET isn't served an earlier cached response.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, httpurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						// The failure path sends only the code, with obj unset, after printing the
						// exception's trace.
						msg.what = 10004;
						try {
							throw exception; 
	                    } catch (HttpException e1) {  
	                        e1.printStackTrace();
	                        handler.sendMessage(msg);
	                    } 
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultString = responseInfo.result;
						// This is set before parsing so the catch can swap it for 10004.
						msg.what = 10003;
						try {
							msg.obj=getForgetPwdInfo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 10004;
						}
						
						handler.sendMessage(msg);
					}

				});
	}

	public ForgetPwdOutVo2 getForgetPwdInfo(String str) {
		Gson gson =new Gson();
		ForgetPwdOutVo2 forgetPwdOutVo =new ForgetPwdOutVo2();
		Log.d("ForgetPwdOutVo2",str);
		// Gson throws on malformed JSON, and onSuccess then sends 10004.
		forgetPwdOutVo =gson.fromJson(str,new TypeToken<ForgetPwdOutVo2>(){}.getType());
		return forgetPwdOutVo;
	}
}
