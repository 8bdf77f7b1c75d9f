/*
 * Fetches a list over HTTP GET and reports the outcome to the caller's Handler as one Message. The
 * constructor stores the URL and Handler and creates the Message. excute starts the request, and
 * whichever callback runs fills in what and sends it. 200053 with a parsed ProjectListOutVo as obj
 * means success, and 200054 with no obj means a transport or parse failure.
 */
package com.zenvitia.taactor.myinterface.project;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectListOutVo;
import com.zenvitia.taactor.myinterface.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
* @ClassName: ProjectListGetThread
* @Description:  获取剧组信息列表 GetThread (Get)
*/
public class ProjectListGetThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Message msg;
	public ProjectListGetThread(Context context,Handler handler,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		
		msg=new Message();
	}
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Expiry 0 keeps xUtils from answering this GET out of its response cache, so each call
		// reaches the server.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,httpurl,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("ProjectListGetThread >> ERROR", msgss);
						msg.what=200054;
						// The rethrow is caught at once, so the net effect is a stack trace
						// followed by the 200054 message.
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
						ProjectListOutVo projectListOutvo = new ProjectListOutVo();
						try {
							Gson gson = new Gson();
							Log.d("ProjectListOutVo",resultString);
							// Gson's result replaces the instance built above. An empty body
							// yields null here and still sends 200053, while any exception skips
							// to the catch with obj unset.
							projectListOutvo= gson.fromJson(resultString, new TypeToken<ProjectListOutVo>() {}.getType());
							msg.what=200053;
							msg.obj=projectListOutvo;
							handler.sendMessage(msg);
						} catch (Exception e) {
							msg.what=200054;
							handler.sendMessage(msg);
						}
						
					}
			    
			});		
	}

}
