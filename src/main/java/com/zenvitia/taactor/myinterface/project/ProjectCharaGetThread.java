/*
 * Fetches a single character with a GET to httpurl and posts the result to the Handler. The result
 * is 200067 with a ProjectCharaSingleVo parsed by getProjectCharaSingleVo, or 200068 on a request
 * failure or a JsonParseException. Caching is turned off for the call, and no dialog is used.
 */
package com.zenvitia.taactor.myinterface.project;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectCharaSingleVo;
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

public class ProjectCharaGetThread implements MyRequestThread {
	Context context;
	Handler handler;
	String httpurl;
	RequestParams params;
	/**
	 * Created in the constructor and filled by whichever callback fires before it is sent.
	 */
	Message msg;
	String resultString;
	
	public ProjectCharaGetThread(Context context, Handler handler,
			 String httpurl) {

		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.msg = new Message();

	}
	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// A zero expiry for this request keeps xUtils from answering the GET with a cached
		// response, so each call reaches the server.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, httpurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error,
							String msgFailure) {
						Log.e("ProjectCharaGetThread >> ERROR",msgFailure);
						msg.what = 200068;
						
						try {
							// The throw-and-catch only prints the trace, then 200068 is always
							// sent.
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

						// Assigned before parsing; a JsonParseException switches it to 200068,
						// while other exceptions are not caught.
						msg.what = 200067;
						try {
							msg.obj = getProjectCharaSingleVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200068;
						}
						
						handler.sendMessage(msg);
					}
				});
	}

	public ProjectCharaSingleVo getProjectCharaSingleVo(String result) {
		Gson mGson = new Gson();	
		ProjectCharaSingleVo mProjectCharaSingleVo=new ProjectCharaSingleVo();
		Log.d("ProjectCharaSingleVo", result);
		// With an empty body Gson returns null, replacing the instance above, so 200067 may carry
		// a null obj.
		mProjectCharaSingleVo = mGson.fromJson(result,
				new TypeToken<ProjectCharaSingleVo>() {}.getType());
		
		return mProjectCharaSingleVo;
	}

}
