/*
 * Deletes a photo by sending an HTTP DELETE to the given URL and passes the parsed
 * DeletePhotoOutVo to the caller's Handler. Which photo to delete is carried only by the URL,
 * since no request parameters are sent. After construction the caller calls excute. A body that
 * parses is sent as obj with what 200039. A network failure or malformed JSON sends what 200040.
 * The callbacks send the Message made in the constructor.
 */
package com.zenvitia.taactor.myinterface.photo;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.DeletePhotoOutVo;
import com.zenvitia.taactor.myinterface.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class DeletePhotoThread implements MyRequestThread{

	Context context;
	Handler handler;
	Message msg;
	String httpurl;

	String resultString; //返回结果
	
	public DeletePhotoThread(Context context, Handler handler,
			String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		msg = new Message();
	}

	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();

		
		
		// With no RequestParams argument, the DELETE carries no body, so the target must be
		// encoded in httpurl by the caller.
		http.send(HttpRequest.HttpMethod.DELETE, 
				httpurl, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {						
						Log.e("DeletePhotoOutVo >> ERROR", result);	
						msg.what = 200040; // 请求失败
						try {   
							// Rethrowing into its own catch only prints the stack trace before the
							// failure message is sent.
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
                		// The success code is set before parsing, and the catch replaces it with
                		// 200040 when Gson throws.
                		msg.what = 200039; // 请求成功
                		try {
                			msg.obj = getDeletePhotoOutVo(resultString);
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200040;
                		}
            			handler.sendMessage(msg);							
					}
				});
	}

	public DeletePhotoOutVo getDeletePhotoOutVo(String resultString) {

		Gson gson = new Gson(); 
		DeletePhotoOutVo result =new DeletePhotoOutVo();
		Log.d("DeletePhotoOutVo",resultString);

		Type type = new TypeToken<DeletePhotoOutVo>(){} .getType();
		// Returns null for an empty body. Malformed JSON throws, and onSuccess then sends 200040.
		result = gson.fromJson(resultString, type);
		return result;
	}
	
}
