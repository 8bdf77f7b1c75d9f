/*
 * Updates a photo by PUTting the caller's RequestParams to the given URL and sends the parsed
 * UpdatePhotoOutVo to the caller's Handler. It optionally shows a loading dialog for the duration
 * of the request. excute shows the dialog and starts the PUT. Each callback then dismisses the
 * dialog before sending the one Message created in the constructor. A successful parse sends what
 * 200037 with the object as obj. A network failure or a JsonParseException sends 200038. Only the
 * second constructor supplies the dialog.
 */
package com.zenvitia.taactor.myinterface.photo;

import java.lang.reflect.Type;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.UpdatePhotoOutVo;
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

public class UpdatePhotoPutThread implements MyRequestThread{
	Context context;
	Handler handler;
	Message msg; 
	RequestParams params; 
	String httpurl;
	String resultString;
	/**
	 * This stays null after the first constructor. Every show and dismiss call is therefore
	 * wrapped in a try that swallows any exception.
	 */
	Dialog loaddialog;
	
	public UpdatePhotoPutThread(Context context, Handler handler,
			RequestParams params, String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.params = params;
		msg = new Message();
	}
	
	/**
	 * Argument order differs from the first constructor: params comes before the handler, and the
	 * dialog comes last.
	 */
	public UpdatePhotoPutThread(Context context,RequestParams params, Handler handler,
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
		
		// loaddialog 可能为空,忽略异常
		try {
			// The dialog is shown before send is called, so it is already visible while the
			// request is in flight.
			loaddialog.show();
		} catch (Exception e) {
			
		}
		
		http.send(HttpRequest.HttpMethod.PUT,
				httpurl,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {						
						Log.e("UpdateVideoPutThread >> ERROR", result);	
						msg.what = 200038; // 请求失败
						try {
							// The throw only feeds its own catch, which prints the stack trace,
							// dismisses the dialog and notifies the handler.
							throw exception;
						} catch (HttpException e) {
							e.printStackTrace();
							try {
								// The dialog is dismissed before the failure message is sent, so
								// the handler does not see it still up.
								loaddialog.dismiss();
							} catch (Exception e2) {
							
							}
						   
							handler.sendMessage(msg);
						}	
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultString =responseInfo.result;
               		 	Log.d("resultString>>>>> ", resultString);
                		// Set ahead of parsing and replaced in the catch below if the body is not
                		// valid JSON.
                		msg.what = 200037; // 请求成功
                		try {
                			msg.obj = getUpdatePhotoOutVo(resultString);
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200038; // 请求失败
                		}
            			// Parsing happens before the dismiss. On malformed JSON the handler gets
            			// 200038 instead.
            			try {
							loaddialog.dismiss();
						} catch (Exception e) {
							
						}
            			handler.sendMessage(msg);							
					}
				});

	}

	public UpdatePhotoOutVo getUpdatePhotoOutVo(String resultString) {
		Gson gson = new Gson(); 
		UpdatePhotoOutVo result =new UpdatePhotoOutVo();
		Log.d("UpdatePhotoOutVo",resultString);

		Type type = new TypeToken<UpdatePhotoOutVo>(){} .getType();
		// An empty body gives null without an exception, so 200037 can come with a null obj.
		result = gson.fromJson(resultString, type);
		return result;
	}
}
