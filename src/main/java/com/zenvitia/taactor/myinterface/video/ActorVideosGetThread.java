/*
 * Fetches a collection of videos over HTTP GET and reports it to the caller's Handler. excute
 * starts the request. onSuccess runs the body through getActorVideosOutVo and sends 200043 with
 * the parsed ActorVideosOutVo as obj. A network failure or a JsonParseException sends 200044
 * instead. The Message is made once in the constructor and filled in by whichever callback runs,
 * and resultString keeps the last body received.
 */
package com.zenvitia.taactor.myinterface.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorVideosOutVo;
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
* @ClassName: ActorVideosGetThread
* @Description:  获取演员视频ActorGetThread (get)
*/
public class ActorVideosGetThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Message msg;
	public ActorVideosGetThread(Context context,Handler handler,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		
		msg=new Message();
	}
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Expiry 0 forces a fresh fetch rather than a cached xUtils response.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,httpurl,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("ActorVideosGetThread >> ERROR", msgss);
						msg.what=200044;
						// The rethrow is caught immediately, so it only leads to a stack trace and
						// the 200044 message.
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
						// Preset so that a clean parse leaves 200043. The catch switches it to
						// 200044, and obj then stays unset.
						msg.what=200043;
						try {
							msg.obj = getActorVideosOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200044;
						}
						handler.sendMessage(msg);
					}
			    
			});		
	}
	/**
	 * Gson yields null for an empty body, so 200043 may carry a null obj. Malformed JSON throws to
	 * the caller, and onSuccess then sends 200044.
	 */
	public ActorVideosOutVo getActorVideosOutVo(String resultString) {
		Gson gson = new Gson();
		// This instance is dropped once fromJson returns, and only Gson's result is handed back.
		ActorVideosOutVo actorVideosOutVo = new ActorVideosOutVo();
		Log.d("ActorVideosOutVo",resultString);
		actorVideosOutVo = gson.fromJson(resultString, new TypeToken<ActorVideosOutVo>() {}.getType());
		return actorVideosOutVo;
	}

}
