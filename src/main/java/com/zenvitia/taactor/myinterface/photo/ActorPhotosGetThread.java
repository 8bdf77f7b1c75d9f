/*
 * Loads an actor's photo list with a GET to the given URL and delivers it to the caller's Handler
 * as an ActorPhotosOutVo. After constructing the object, the caller calls excute. The xUtils
 * callback parses the body with Gson; a successful parse sends what 200033 with the object as obj.
 * A network failure or malformed JSON sends what 200034. The constructor creates the one Message
 * that gets sent.
 */
package com.zenvitia.taactor.myinterface.photo;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorPhotosOutVo;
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

public class ActorPhotosGetThread implements MyRequestThread{

	Context context;
	Handler handler;
	Message msg;
	RequestParams params; //请求参数类

	
	String httpurl;
	String resultString; //返回结果
	
	public ActorPhotosGetThread(Context context,Handler handler,String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl=httpurl;
		msg = new Message();	
	}
	

	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();
        // Setting the cache expiry to zero stops this HttpUtils from reusing a cached GET
        // response, so a changed photo list is seen on the next call.
        http.configCurrentHttpCacheExpiry(0);
		
		http.send(HttpRequest.HttpMethod.GET,
				httpurl,
	
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("ActorVideosGetThread >> ERROR", result);	
						msg.what = 200034; // 请求失败
						try {
							// The exception is rethrown into its own catch only to print its stack
							// trace before the handler is told.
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
                		try {
                			msg.obj = getActorPhotosOutVo(resultString);
                			// Set after the parse, so a JsonParseException never leaves 200033 on
                			// the message.
                			msg.what = 200033; // 请求成功
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200034; // 请求失败
                		}
            			handler.sendMessage(msg);
					}
				});
	}
	
	//返回解析结果
	public ActorPhotosOutVo getActorPhotosOutVo(String resultString){
		Gson gson = new Gson(); 
		ActorPhotosOutVo result =new ActorPhotosOutVo();
		Log.d("ActorPhotosOutVo",resultString);
	    
		Type type = new TypeToken<ActorPhotosOutVo>(){} .getType();
		// An empty body parses to null without throwing, which gives what 200033 with obj null.
		result = gson.fromJson(resultString, type);
		return result;
	}

}
