/*
 * Uploads a photo by POSTing the caller's RequestParams to the given URL and reports the parsed
 * AddPhotoOutVo to the caller's Handler. Two constructors exist with different argument orders.
 * The second also takes a Dialog and stores it. excute sends the request. On success Gson parses
 * the body and the message goes out with what 200035 and the object as obj. A network failure or a
 * JsonParseException sends what 200036. One Message, created in the constructor, is filled in and
 * sent.
 */
package com.zenvitia.taactor.myinterface.photo;

import java.lang.reflect.Type;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.AddPhotoOutVo;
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

public class AddPhotoPostThread implements MyRequestThread {
	Context context;
	Handler handler;
	Message msg; 
	RequestParams params; 
	String httpurl;
	String resultString;
	
	/**
	 * Only the second constructor sets this, so after the first it is null. excute does not touch
	 * it.
	 */
	Dialog loaddialog;

	public AddPhotoPostThread(Context context, Handler handler,
			RequestParams params, String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.params = params;
		msg = new Message();
	}
	
	/**
	 * Here params comes before the handler, and the URL is followed by the dialog. Calls must
	 * match this order rather than the first constructor's.
	 */
	public AddPhotoPostThread(Context context,RequestParams params, Handler handler,
			String url,Dialog loaddialog) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl = url;
		this.params = params;
		this.loaddialog=loaddialog;
		msg = new Message();
	}


	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, 
				httpurl, 
				params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {						
						Log.e("AddVideoPostThread >> ERROR", result);	
						msg.what = 200036; // 请求失败
						try {
							// The exception is rethrown and caught just to print its stack trace
							// before the failure message is sent.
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
                			msg.obj = getAddPhotoOutVo(resultString);
                			// The success code is set only once parsing has returned, so malformed
                			// JSON leaves 200036 from the catch.
                			msg.what = 200035; // 请求成功
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200036; // 请求失败
                		}
            			handler.sendMessage(msg);							
					}
				});
	}

	public AddPhotoOutVo getAddPhotoOutVo(String resultString) {

		Gson gson = new Gson();
		AddPhotoOutVo result = new AddPhotoOutVo();
		Log.d("AddPhotoOutVo", resultString);

		Type type = new TypeToken<AddPhotoOutVo>() {
		}.getType();
		// Gson turns an empty body into null, so 200035 may arrive with a null obj.
		result = gson.fromJson(resultString, type);
		return result;
	}
}
