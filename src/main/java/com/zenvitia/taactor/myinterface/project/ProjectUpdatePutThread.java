/*
 * Sends a PUT with the caller's RequestParams and reports the result to a Handler, showing a
 * loading dialog while the request is in flight. excute shows the dialog, then starts the request.
 * Each callback dismisses the dialog before sending the one Message built in the constructor.
 * 200063 carries a parsed ProjectUpdateOutVo as obj, and 200064 marks a transport failure or a
 * body that Gson cannot parse.
 */
package com.zenvitia.taactor.myinterface.project;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectUpdateOutVo;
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
* @ClassName: ProjectUpdatePutThread
* @Description:  更新剧组信息  PutThread (PUT)
*/
public class ProjectUpdatePutThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Dialog loaddialog;
	Message msg;
	public ProjectUpdatePutThread(Context context,Handler handler,RequestParams params,String httpurl, Dialog loaddialog){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		this.params=params;
		this.loaddialog = loaddialog; 
		msg=new Message();
	}
	public void excute() {
		  // The empty catch lets the request go out even if the dialog is null or cannot be shown.
		  try {
			loaddialog.show();
		} catch (Exception e) {
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.PUT,httpurl,params,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("ProjectUpdatePutThread >> ERROR", msgss);
						msg.what=200064;
						// The rethrow is caught at once, so the effect is a stack trace, a
						// dismiss, then the 200064 message.
						try {
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							// A null dialog or a failing dismiss is swallowed, so the failure
							// message is still sent.
							try {
								loaddialog.dismiss();
							} catch (Exception e2) {
							} 
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						resultString=arg0.result;
						Log.d("resultString>>>>> ", resultString);
						msg.what=200063;
						// Parsing comes before the dismiss. Malformed JSON is reported as 200064.
						try {
							msg.obj = getProjectUpdateOutVo(resultString);
						} catch (Exception e) {
							e.printStackTrace();
							msg.what=200064;
						}
						// Uses the same guarded dismiss as the failure path, and the message goes
						// out whether or not it succeeds.
						try {
							loaddialog.dismiss();
						} catch (Exception e) {
						}						
						handler.sendMessage(msg);
					}
			    
			});		
	}
	/**
	 * Gson's result replaces the instance made first. An empty body gives null, so 200063 can
	 * arrive with a null obj.
	 */
	public ProjectUpdateOutVo getProjectUpdateOutVo(String resultString) {
		Gson gson = new Gson();
		ProjectUpdateOutVo projectUpdate = new ProjectUpdateOutVo();
		Log.d("ProjectUpdateOutVo",resultString);
		projectUpdate = gson.fromJson(resultString, new TypeToken<ProjectUpdateOutVo>() {}.getType());
		return projectUpdate;
	}

}
