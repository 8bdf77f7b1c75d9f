/*
 * Sends a DELETE with no body for a character and reports through the Handler. The result is
 * 200073 with a parsed ProjectCharaDeleteOutVo, or 200074 on a transport error or a
 * JsonParseException. No dialog is shown, and the Message built in the constructor is filled by
 * whichever callback runs.
 */
package com.zenvitia.taactor.myinterface.project;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectCharaDeleteOutVo;
import com.zenvitia.taactor.myinterface.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ProjectCharaDeleteThread implements MyRequestThread {
	Context context;
	Handler handler;
	String httpurl;
	/**
	 * One Message per instance, created in the constructor and sent from the callback.
	 */
	Message msg;
	String resultString;
	
	public ProjectCharaDeleteThread(Context context,Handler handler,String httpurl) {

		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;


		this.msg = new Message();

	}
	@Override
	public void excute() {
		
		HttpUtils http = new HttpUtils();
		// This overload takes no RequestParams, so httpurl must carry everything the server needs.
		http.send(HttpRequest.HttpMethod.DELETE, httpurl, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error,
							String msgFailure) {
						Log.e("ProjectCharaDeleteThread >> ERROR",msgFailure);
						msg.what = 200074;
						
						// Throwing and catching the same HttpException only logs its stack trace
						// before 200074 is sent.
						try {
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							
							handler.sendMessage(msg);
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						resultString = result.result;
						Log.d("resultString>>>>> ", resultString);

						// The success code is set first; only a JsonParseException from parsing
						// replaces it with 200074.
						msg.what = 200073;
						try {
							msg.obj = getProjectCharaDeleteOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200074;
						}
						
						handler.sendMessage(msg);
					}
				});
	}

	public ProjectCharaDeleteOutVo getProjectCharaDeleteOutVo(String result) {
		Gson mGson = new Gson();	
		ProjectCharaDeleteOutVo mProjectCharaDeleteOutVo =new ProjectCharaDeleteOutVo();
		Log.d("ProjectCharaDeleteOutVo", result);
		// Gson maps the body onto ProjectCharaDeleteOutVo; for an empty body it returns null,
		// overwriting the instance made above.
		mProjectCharaDeleteOutVo = mGson.fromJson(result,
				new TypeToken<ProjectCharaDeleteOutVo>() {}.getType());
		
		return mProjectCharaDeleteOutVo;
	}

}
