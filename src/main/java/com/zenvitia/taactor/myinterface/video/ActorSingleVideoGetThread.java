/*
 * Fetches a single video record over HTTP GET and delivers it to the caller's Handler. excute
 * starts the request. onSuccess turns the body into an ActorSingleVideoVo through
 * getActorSingleVideoVo and sends 200045 with it as obj. A transport failure or a
 * JsonParseException sends 200046 instead. Each instance has one Message, made in the constructor
 * and filled in by the callback that runs.
 */
package com.zenvitia.taactor.myinterface.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorSingleVideoVo;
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
* @ClassName: ActorSingleVideoGetThread
* @Description:  获取演员单个视频ActorSingleGetThread (get)
*/
public class ActorSingleVideoGetThread implements MyRequestThread{
	Handler handler;
	Context context;
	String httpurl;
	String resultString;
	RequestParams params;
	Message msg;
	public ActorSingleVideoGetThread(Context context,Handler handler,String httpurl){
		this.context=context;
		this.handler=handler;
		this.httpurl=httpurl;
		
		msg=new Message();
	}
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Expiry 0 stops xUtils from serving this GET out of its response cache.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,httpurl,
			    new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msgss) {
						Log.e("ActorSingleVideoGetThread >> ERROR", msgss);
						msg.what=200046;
						// The rethrow is caught on the spot, so only a stack trace is printed
						// before the 200046 message is sent.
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
						// Preset to success, and the catch below is the only place that changes
						// it.
						msg.what=200045;
						// Malformed JSON makes the parse throw, and the catch below sends 200046.
						try {
							msg.obj = getActorSingleVideoVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200046;
						}
						handler.sendMessage(msg);
					}
			    
			});		
	}
	/**
	 * Parses the full body as one ActorSingleVideoVo, replacing the placeholder instance. Gson
	 * returns null for an empty body, which reaches the Handler as a null obj with 200045.
	 */
	public ActorSingleVideoVo getActorSingleVideoVo(String resultString) {
		Gson gson = new Gson();
		ActorSingleVideoVo actorSingleVideoVo = new ActorSingleVideoVo();
		Log.d("ActorSingleVideoVo",resultString);
		actorSingleVideoVo = gson.fromJson(resultString, new TypeToken<ActorSingleVideoVo>() {}.getType());
		return actorSingleVideoVo;
	}

}
