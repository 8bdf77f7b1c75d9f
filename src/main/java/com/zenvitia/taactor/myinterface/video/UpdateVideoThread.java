/*
 * Sends a PUT with the caller's RequestParams and reports the result to a Handler, with a loading
 * dialog around the request. excute shows the dialog and starts the request. Both callbacks
 * dismiss it first, then send the single Message made in the constructor. That Message is 200049
 * with a parsed UpdateVideoOutVo, or 200050 on a transport or parse failure. The three-argument
 * constructor leaves params and loaddialog null, and the empty catches around show and dismiss let
 * a null dialog pass.
 */
package com.zenvitia.taactor.myinterface.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.UpdateVideoOutVo;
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
* @ClassName: UpdateVideoThread
* @Description:  修改视频UpdateVideoThread (PUT)
*/
public class UpdateVideoThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Message msg;
	Dialog loaddialog;
	public UpdateVideoThread(Context context,Handler handler,String url){
		this.context=context;
		this.handler=handler;
		this.httpurl=url;
		
		msg=new Message();
	}
	
	public UpdateVideoThread(Context context,RequestParams params,Handler handler,String url,Dialog loaddialog){
		this.context=context;
		this.handler=handler;
		this.httpurl=url;
		this.params = params;
		this.loaddialog = loaddialog;
		msg=new Message();
	}
	public void excute() {
		// Any exception from show, including one from a null dialog, is ignored, and the request
		// still goes out.
		try {
			loaddialog.show();
		} catch (Exception e) {
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.PUT,httpurl,params,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						// Dismissed before logging and sending, as in onSuccess, and any failure
						// to dismiss is ignored.
						try {
							loaddialog.dismiss();
						} catch (Exception e) {
						}
						Log.e("UpdateVideoThread >> ERROR", msgss);
						msg.what=200050;
						try {
							// The rethrow is caught at once, so the net effect is a stack trace
							// followed by the 200050 message.
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							handler.sendMessage(msg);
						}
					}


					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							loaddialog.dismiss();
						} catch (Exception e) {
						}
						resultString=arg0.result;
						Log.d("resultString>>>>> ", resultString);
						// Preset, and only a parse exception below changes it, in which case obj
						// stays unset.
						msg.what=200049;
						// Malformed JSON is reported to handler as 200050.
						try {
							msg.obj = getUpdateVideoOutVo(resultString);
						} catch (Exception e) {
							e.printStackTrace();
							msg.what=200050;
						}
						handler.sendMessage(msg);
					}
			    
			});
		
	}
	/**
	 * Gson's result replaces the placeholder. An empty body yields null, which reaches the Handler
	 * as obj with 200049.
	 */
	public UpdateVideoOutVo getUpdateVideoOutVo(String resultString) {
		Gson gson = new Gson();
		UpdateVideoOutVo upvideoOutVo = new UpdateVideoOutVo();
		Log.d("UpdateVideoOutVo",resultString);
		upvideoOutVo = gson.fromJson(resultString, new TypeToken<UpdateVideoOutVo>() {}.getType());
		return upvideoOutVo;
	}

}
