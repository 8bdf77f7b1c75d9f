/*
 * Requests a yanzhengma result with a GET to the URL passed in and hands the parsed
 * YanzhengmaOutVo to the caller's Handler. Once constructed, the caller calls excute. The xUtils
 * callback then either parses the body and sends what 10001 with the object as obj, or sends what
 * 10002 on a network failure or a JsonParseException. Unlike the other request classes here, its
 * codes are five-digit, so the receiving handler must switch on 10001 and 10002. The Message built
 * in the constructor is the one that gets sent.
 */
package com.zenvitia.taactor.myinterface;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.YanzhengmaOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class YanzhengmaGetThread implements MyRequestThread {
	Context context;
	Handler handler;
	Message msg;
	String httpurl;  
	RequestParams params; // 请求参数类
	String resultString; // 返回结果
	
	public YanzhengmaGetThread(Context context, Handler handler, String httpurl) {
		super();
		this.context = context;
		this.handler =handler;
		this.httpurl = httpurl;
		msg = new Message();
	}
	
	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();
        // With a zero cache expiry, a repeated GET to the same URL is fetched again rather than
        // served from the HttpUtils cache.
        http.configCurrentHttpCacheExpiry(0);
		
		http.send(HttpRequest.HttpMethod.GET,
				httpurl,
	
				new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);	
						msg.what = 10002; // 请求失败
						try {
							// The throw-and-catch only exists to print the stack trace. The
							// handler is notified from inside the catch.
							throw exception;
						} catch (HttpException e) {
							e.printStackTrace();
							handler.sendMessage(msg);
						}	
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {							
						 resultString =responseInfo.result;
               		 	 Log.d("resultString>>>>> ", resultString);
                		 // This is set ahead of parsing, and the catch below replaces it with
                		 // 10002 if Gson rejects the body.
                		 msg.what = 10001; // 请求成功
                		 try {
                			 msg.obj = getYanzhengmaInfo(resultString);
                		 } catch (JsonParseException e) {
                			 e.printStackTrace();
                			 msg.what = 10002; // 请求失败
                		 }
            			 handler.sendMessage(msg);
					}
				});
	}
	
	public YanzhengmaOutVo getYanzhengmaInfo(String resultString){
		Gson gson = new Gson(); 
		YanzhengmaOutVo  result =new YanzhengmaOutVo();
		Log.d("YanzhengmaOutVo",resultString);
		
		Type type = new TypeToken<YanzhengmaOutVo>(){} .getType();
		// Gson returns null for an empty body, so obj can be null even with what 10001. Malformed
		// JSON throws, and onSuccess then sends what 10002.
		result = gson.fromJson(resultString, type);
		return result;
	}

}
