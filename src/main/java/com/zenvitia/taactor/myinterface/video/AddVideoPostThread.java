/*
 * Posts the caller's RequestParams and reports the server's reply to a Handler, optionally behind
 * a loading dialog. The four-argument constructor leaves loaddialog null, so every dialog call is
 * skipped. The five-argument constructor takes params and handler in swapped order and supplies a
 * dialog that excute shows before sending. Each callback dismisses the dialog first, then sends
 * the single Message made in the constructor: 200047 with a parsed AddVideoOutVo as obj, or 200048
 * after a transport failure.
 */
package com.zenvitia.taactor.myinterface.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.AddVideoOutVo;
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
* @ClassName: AddVideoPostThread
* @Description:  添加视频AddVideoPostThread (POST)
*/
public class AddVideoPostThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Dialog loaddialog;
	Message msg;
	public AddVideoPostThread(Context context,Handler handler,RequestParams params,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		this.params=params;
		
		msg=new Message();
	}
	
	
	public AddVideoPostThread(Context context,RequestParams params,Handler handler,
			String httpurl,Dialog loaddialog){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		this.params=params;
		this.loaddialog = loaddialog; 
		msg=new Message();
	}
	public void excute() {
		
		HttpUtils http = new HttpUtils();
		// Shown before send, so it is already up when either callback dismisses it.
		if (loaddialog != null) loaddialog.show();
		http.send(HttpRequest.HttpMethod.POST,httpurl,params,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("AddVideoPostThread >> ERROR", msgss);
						if (loaddialog != null) loaddialog.dismiss();
						msg.what=200048;
						// The immediate catch means the rethrow only prints a stack trace before
						// 200048 is sent.
						try {
							throw error;
						} catch (HttpException e) {
							e.printStackTrace();
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Dismissed first, so the dialog closes before any parsing work starts.
						if (loaddialog != null) loaddialog.dismiss();
						resultString=arg0.result;
						Log.d("resultString>>>>> ", resultString);
						msg.what=200047;
						// An empty body makes Gson return null, so 200047 can arrive with a null
						// obj.
						msg.obj = getAddVideoOutVo(resultString);
							
						handler.sendMessage(msg);
					}
			    
			});
		
	}
	/**
	 * Gson's result replaces the placeholder instance created first.
	 */
	public AddVideoOutVo getAddVideoOutVo(String resultString) {
		Gson gson = new Gson();
		AddVideoOutVo addVideo = new AddVideoOutVo();
		Log.d("AddVideoOutVo",resultString);
		addVideo = gson.fromJson(resultString, new TypeToken<AddVideoOutVo>() {}.getType());
		return addVideo;
	}

}
