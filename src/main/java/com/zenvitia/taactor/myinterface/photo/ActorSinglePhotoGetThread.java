/*
 * Fetches a single photo record with a GET to the given URL and sends the parsed
 * ActorSinglePhotoVo to the caller's Handler. After construction the caller calls excute. When the
 * body parses, the message carries what 200041 and the object as obj. A network failure, or a
 * JsonParseException while parsing, sends what 200042 instead. Both callbacks send the one Message
 * that the constructor creates.
 */
package com.zenvitia.taactor.myinterface.photo;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorSinglePhotoVo;
import com.zenvitia.taactor.myinterface.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorSinglePhotoGetThread implements MyRequestThread{

	Context context;
	Handler handler;
	Message msg;
	RequestParams params; //请求参数类

	
	String httpurl;
	String resultString; //返回结果
	
	public ActorSinglePhotoGetThread(Context context,Handler handler,String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl=httpurl;
		msg = new Message();	
	}
	

	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();
        // A zero cache expiry makes each GET go to the server instead of reusing a stored response
        // for the same URL.
        http.configCurrentHttpCacheExpiry(0);
		
		http.send(HttpRequest.HttpMethod.GET,
				httpurl,
	
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("ActorSingleVideoGetThread >> ERROR", result);	
						msg.what = 200042; // 请求失败
						try {
							// Throwing the exception into its own catch serves only to print the
							// stack trace. The failure message is sent inside the catch.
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
                		// The success code is written first and replaced in the catch below if
                		// parsing fails.
                		msg.what = 200041; // 请求成功
                		// If parsing throws on malformed JSON, the handler gets 200042
                		// with obj unset.
                		try {
                			msg.obj = getActorSinglePhotoVo(resultString);
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200042; // 请求失败
                			// This keeps obj null on the failure path, so the handler never sees a
                			// partial result next to 200042.
                			msg.obj = null;
                		}
            			handler.sendMessage(msg);
					}
				});
	}
	
	//返回解析结果
	public ActorSinglePhotoVo getActorSinglePhotoVo(String resultString){
		Gson gson = new Gson(); 
		ActorSinglePhotoVo result =new ActorSinglePhotoVo();
		Log.d("ActorSinglePhotoVo",resultString);
	    
		Type type = new TypeToken<ActorSinglePhotoVo>(){} .getType();
		// An empty or null body returns null here rather than throwing, so 200041 can arrive with
		// obj null.
		result = gson.fromJson(resultString, type);
		return result;
	}

}
