/*
 * Fetches one record over HTTP GET and reports the outcome to the caller's Handler in a single
 * Message. excute sends the request. onSuccess parses the body through getWorkOutVo and sends
 * 200055 with the result as obj. A transport failure or a JsonParseException sends 200056 instead.
 * The Message is created in the constructor and filled in by whichever callback runs.
 */
package com.zenvitia.taactor.myinterface.project;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectSingleOutVo;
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

/**
* @ClassName: ProjectSingleGetThread
* @Description:  获取单个剧组信息 GetThread (Get)
*/
public class ProjectSingleGetThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Message msg;
	public ProjectSingleGetThread(Context context,Handler handler,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		
		msg=new Message();
	}
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Expiry 0 keeps this GET from being answered out of the xUtils response cache.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,httpurl,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("ProjectSingleGetThread >> ERROR", msgss);
						msg.what=200056;
						// Rethrowing and catching at once only prints the stack trace before the
						// 200056 message goes out.
						try {
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						resultString=arg0.result;
						Log.d("resultString>>>>> ", resultString);
						// Set before parsing, so a clean parse needs no further change and only
						// the catch overrides it.
						msg.what=200055;
						// Malformed JSON makes the parse throw, and the catch below sends 200056.
						try {
							msg.obj = getWorkOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200056;
						}
						handler.sendMessage(msg);
					}
			    
			});		
	}
	/**
	 * Parses the whole body as one ProjectSingleOutVo. The instance created first is replaced by
	 * Gson's result, which is null for an empty body.
	 */
	public ProjectSingleOutVo getWorkOutVo(String resultString) {
		Gson gson = new Gson();
		ProjectSingleOutVo projectsingle = new ProjectSingleOutVo();
		Log.d("ProjectSingleOutVo",resultString);
		projectsingle = gson.fromJson(resultString, new TypeToken<ProjectSingleOutVo>() {}.getType());
		return projectsingle;
	}

}
