/*
 * Issues an HTTP DELETE to the given URL, with no request body, and reports the outcome to the
 * caller's Handler. onSuccess parses the reply through getDeleteVideoOutVo and sends 200051 with
 * the DeleteVideoOutVo as obj. A transport failure sends 200052 with no obj. The one Message sent
 * is created in the constructor, and resultString holds the last body received.
 */
package com.zenvitia.taactor.myinterface.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.DeleteVideoOutVo;
import com.zenvitia.taactor.myinterface.MyRequestThread;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
* @ClassName: DeleteVideoThread
* @Description:  删除视频DeleteVideoThread (delete)
*/
public class DeleteVideoThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	Message msg;
	public DeleteVideoThread(Context context,Handler handler,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		
		msg=new Message();
	}
	public void excute() {
		HttpUtils http = new HttpUtils();
		// No RequestParams are passed, so the request carries only what httpurl holds.
		http.send(HttpRequest.HttpMethod.DELETE,httpurl,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("DeleteVideoOutVo >> ERROR", msgss);
						msg.what=200052;
						try {
							// The rethrow is caught at once, leaving only a stack trace before the
							// 200052 message.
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
						// Preset, and only a JsonParseException below replaces it.
						msg.what=200051;
						// Malformed JSON is reported as 200052. An empty body gives a null obj.
						try {
							msg.obj = getDeleteVideoOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what=200052;
						}
						handler.sendMessage(msg);
					}
			    
			});
		
	}

	/**
	 * Parses the whole body as one DeleteVideoOutVo. The placeholder made first is dropped in
	 * favor of Gson's result.
	 */
	public DeleteVideoOutVo getDeleteVideoOutVo(String resultString) {
		Gson gson = new Gson();
		DeleteVideoOutVo deletevideoOutVo = new DeleteVideoOutVo();
		Log.d("DeleteVideoOutVo",resultString);
		deletevideoOutVo = gson.fromJson(resultString, new TypeToken<DeleteVideoOutVo>() {}.getType());
		return deletevideoOutVo;
	}

}
