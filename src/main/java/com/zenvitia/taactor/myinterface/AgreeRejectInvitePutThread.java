/*
 * Sends a PUT with the given parameters to httpurl through xUtils HttpUtils and reports back
 * through a Handler. A parsed AgreeRejectInviteOutVo is sent as msg.obj with what 200027. A failed
 * request or an unparsable body sends what 200028. The constructor also stores an int type, next
 * to the shared Message that both callbacks fill in.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.AgreeRejectInviteOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class AgreeRejectInvitePutThread implements MyRequestThread{
	Context context;
	Handler handler1;
	RequestParams params;
	String httpurl;
	/**
	 * This is built once in the constructor. Android can't queue a Message that is still in use,
	 * so run excute only once per instance.
	 */
	Message msg;
	String resultString;
	int type;
	public AgreeRejectInvitePutThread(Context context, Handler handler,
			RequestParams params, String httpurl,int type) {
		this.context=context;
		this.handler1=handler;
		this.httpurl = httpurl;	
		this.params = params;
		this.type=type;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, httpurl, params,
				new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException exception, String result) {
						// On the failure path the handler gets code 200028 with no obj. The
						// exception is rethrown and caught only to print its trace.
						Log.e("RegisterRequestThread >> ERROR", result);
						msg.what = 200028;
						try {
							throw exception; 
						} catch (HttpException e1) {  
							e1.printStackTrace();
							handler1.sendMessage(msg);
						} 

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultString = responseInfo.result;
						Log.d("resultString>>>>> ", resultString);
						// This is assigned before parsing so the catch below can replace it. The
						// handler thus gets 200027 with an object or 200028 without one.
						msg.what = 200027;
						
						try {
							msg.obj=getAgreeRejectInviteOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200028;
						}
						handler1.sendMessage(msg);
					}

				});
	}
	public AgreeRejectInviteOutVo getAgreeRejectInviteOutVo(String str) {
		Gson gson =new Gson();
		AgreeRejectInviteOutVo agreeRejectInviteOutVo =new AgreeRejectInviteOutVo();
		Log.d("AgreeRejectInviteOutVo",str);
		// Malformed JSON makes Gson throw here, and onSuccess then sends 200028 to handler1.
		agreeRejectInviteOutVo =gson.fromJson(str,new TypeToken<AgreeRejectInviteOutVo>(){}.getType());
		return agreeRejectInviteOutVo;
	}
}
