/*
 * Posts a form to httpurl with xUtils and reports back through the caller's Handler. The loading
 * dialog is shown before sending and dismissed in both callbacks, and the one Message built in the
 * constructor is filled by whichever callback fires. getProjectAddOutVo turns the JSON body into a
 * ProjectAddOutVo, and a JsonParseException switches the result to the failure code.
 */
package com.zenvitia.taactor.myinterface.project;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectAddOutVo;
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
 * Sends one POST with params; the handler gets what 200061 with the parsed ProjectAddOutVo, or
 * 200062 on failure.
 */
public class ProjectAddPostThread implements MyRequestThread {
	Context context;
	Handler handler;
	String httpurl;
	RequestParams params;
	/**
	 * Created once in the constructor; onSuccess or onFailure sets its what and obj and then sends
	 * it.
	 */
	Message msg;
	String resultString;
	Dialog loaddialog;
	
	public ProjectAddPostThread(Context context, Handler handler,
			RequestParams params, String httpurl, Dialog loaddialog) {

		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.params = params;
		this.loaddialog = loaddialog;
		this.msg = new Message();

	}
	@Override
	public void excute() {
		// Showing the dialog is wrapped so that a null dialog, or any exception from show(), does
		// not stop the request from being sent.
		try {
			this.loaddialog.show();
		} catch (Exception e) {
		}		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, httpurl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error,
							String msgFailure) {
						Log.e("ProjectAddPostThread >> ERROR",msgFailure);
						msg.what = 200062;
						
						// Rethrowing the error into its own catch only prints the stack trace, so
						// the dismissal and the send inside the catch run on every failure.
						try {
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							try {
								loaddialog.dismiss();
							} catch (Exception e2) {
							}
							handler.sendMessage(msg);
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						resultString = result.result;
						Log.d("resultString>>>>> ", resultString);

						// The success code is set first and replaced by 200062 only when parsing
						// throws JsonParseException; any other runtime exception from parsing is
						// not caught here.
						msg.what = 200061;
						try {
							msg.obj = getProjectAddOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200062;
						}
						try {
							loaddialog.dismiss();
						} catch (Exception e) {
						}
						handler.sendMessage(msg);
					}
				});
	}

	public ProjectAddOutVo getProjectAddOutVo(String result) {
		Gson mGson = new Gson();	
		ProjectAddOutVo mProjectAddOutVo =new ProjectAddOutVo();
		Log.d("ProjectAddOutVo", result);
		// Gson returns null for an empty body, and that null replaces the object created above, so
		// the handler can get 200061 with a null obj.
		mProjectAddOutVo = mGson.fromJson(result,
				new TypeToken<ProjectAddOutVo>() {}.getType());
		
		return mProjectAddOutVo;
	}

}
