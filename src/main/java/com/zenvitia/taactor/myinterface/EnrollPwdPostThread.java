/*
 * Posts the given parameters to httpurl with xUtils HttpUtils and sends the outcome to a Handler.
 * A body parsed by getEnrollPwdOutVo is sent as msg.obj with what 10003. A failed request, or JSON
 * that Gson can't parse, sends what 10004 with no obj. Both callbacks fill the Message made once
 * in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.EnrollPwdOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class EnrollPwdPostThread implements MyRequestThread {
	Handler handler;
	RequestParams params;
	String httpurl;
	Context context;
	String resultString;
	/**
	 * There is a single Message per instance, so excute should be called only once.
	 */
	Message msg;

	public EnrollPwdPostThread(Context context, Handler handler,
			RequestParams params, String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.params = params;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, httpurl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);
						// A failure sends only the code. Rethrowing and catching the exception
						// just prints its trace first.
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
						Log.d("resultString>>>>> ", resultString);
						// This is set before parsing so a JsonParseException below can replace it.
						msg.what = 10003;
						try {
							msg.obj=getEnrollPwdOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 10004;
						}
						
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * Parses str into EnrollPwdOutVo with a new Gson. A JsonParseException is left for onSuccess
	 * to catch.
	 */
	public EnrollPwdOutVo getEnrollPwdOutVo(String str) {
		Gson gson =new Gson();
		EnrollPwdOutVo enrollPwdOutVo =new EnrollPwdOutVo();
		Log.d("EnrollPwdOutVo",str);
		enrollPwdOutVo =gson.fromJson(str,new TypeToken<EnrollPwdOutVo>(){}.getType());
		return enrollPwdOutVo;
	}
}
