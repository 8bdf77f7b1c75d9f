/*
 * Posts a new comment using the caller's RequestParams as the request body and passes the parsed
 * CreateCommentOutVo back through the caller's Handler. The constructor takes the Handler before
 * the params. After construction, excute starts the request. On success the body is parsed with
 * Gson and sent as obj with what 200075. A network failure or a JsonParseException sends what
 * 200076, and obj then stays unset. All outcomes go through the single Message made in the
 * constructor.
 */
package com.zenvitia.taactor.myinterface.actor;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.CreateCommentOutVo;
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

public class CreateCommentThread implements MyRequestThread {

	Context context;
	Handler handler;
	Message msg;
	String httpurl;  
	RequestParams params; // 请求参数类
	String resultString; // 返回结果
	
	public CreateCommentThread(Context context, Handler handler,
		RequestParams params,String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		// These params are the only request data. The caller must fill them before excute, since
		// they are passed to send unchanged.
		this.params = params;
		msg = new Message();
	}
	
	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		
		http.send(HttpRequest.HttpMethod.POST,
				httpurl,
				params,
				new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);	
						msg.what = 200076; // 请求失败
						try {
							// Rethrowing and catching the exception just prints its stack trace.
							// The failure message is sent from the catch.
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
                			 msg.obj = getCreateCommentOutVo(resultString);
                			 // The success code is assigned only after parsing returns. A parse
                			 // exception skips this line, so the catch alone decides the code.
                			 msg.what = 200075; // 请求成功
                		 } catch (JsonParseException e) {
                			 e.printStackTrace();
                			 msg.what = 200076; // 请求失败
                		 }
            			 handler.sendMessage(msg);
					}
				});

	}
	
	public CreateCommentOutVo getCreateCommentOutVo(String resultString){
		Gson gson = new Gson(); 
		CreateCommentOutVo result =new CreateCommentOutVo();
		Log.d("CreateCommentOutVo",resultString);
	    
		Type type = new TypeToken<CreateCommentOutVo>(){} .getType();
		// Gson yields null for an empty body, so a success message can carry a null obj.
		result = gson.fromJson(resultString, type);
		return result;
	}

}
