/*
 * Issues a GET to httpurl through xUtils HttpUtils and reports to a Handler; only the URL is sent.
 * The body is parsed by getDeliveryOutVo and delivered as msg.obj with what 200023. A failed
 * request or a JsonParseException delivers what 200024 instead. Both outcomes go through the one
 * Message made in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.DeliveryOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class DelivaryListGetThread implements MyRequestThread {
	Handler handler;
	RequestParams params;
	String httpurl;
	Context context;
	String resultString;
	/**
	 * This is not reset between callbacks, so each instance is good for one excute call.
	 */
	Message msg;

	public DelivaryListGetThread(Context context, Handler handler,
			String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// A zero expiry stops the HttpUtils response cache from serving an earlier reply to this
		// GET.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, httpurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("DelivaryListGetThread >> ERROR", result);
						
						// A request failure sends 200024 with obj unset.
						msg.what = 200024;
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
						
						// This is set ahead of parsing so the catch can switch it to 200024, with
						// no obj.
						msg.what = 200023;
						try {
							msg.obj=getDeliveryOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200024;
						}
						
						handler.sendMessage(msg);
					}

				});
	}

	public DeliveryOutVo getDeliveryOutVo(String str) {
		Gson gson =new Gson();
		DeliveryOutVo deliveryOutVo =new DeliveryOutVo();
		Log.d("DeliveryOutVo",str);
		// Malformed JSON makes Gson throw, and onSuccess then sends 200024.
		deliveryOutVo =gson.fromJson(str,new TypeToken<DeliveryOutVo>(){}.getType());
		return deliveryOutVo;
	}
}
