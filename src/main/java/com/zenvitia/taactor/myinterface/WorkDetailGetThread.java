/*
 * Fetches one work-detail record with a GET to the URL given at construction and reports the
 * outcome to the caller's Handler. After building the object the caller calls excute. The xUtils
 * callback parses the JSON body with Gson into an ActorWorkDetailOutVo and sends it as obj with
 * what 200011. A network failure or a JsonParseException sends what 200012 instead. Both callbacks
 * fill in and send the one Message created in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import java.lang.reflect.Type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorWorkDetailOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class WorkDetailGetThread  implements MyRequestThread{

	Context context;
	Handler handler;
	Message msg;
	RequestParams params; //请求参数类

	
	String httpurl;
	String resultString; //返回结果
	
	public WorkDetailGetThread(Context context,Handler handler,String httpurl) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpurl=httpurl;
		msg = new Message();	
	}
	

	@Override
	public void excute() {

		HttpUtils http = new HttpUtils();
        // A zero expiry keeps this HttpUtils from answering the GET out of its response cache, so
        // the server is asked each time.
        http.configCurrentHttpCacheExpiry(0);
		
		http.send(HttpRequest.HttpMethod.GET,
				httpurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("WorkDetailGetThread >> ERROR", result);	
						msg.what = 200012; // 请求失败
						try {
							// Rethrowing the exception into its own catch only prints its stack
							// trace before the failure message goes out.
							throw exception;
						} catch (HttpException e) {
							e.printStackTrace();
							handler.sendMessage(msg);
						}	
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {							
						resultString =responseInfo.result;
               		 	Log.d("resultString>>>>> ", resultString);
                		// The success code is set before parsing, so the catch below has to
                		// overwrite it when the body is not valid JSON.
                		msg.what = 200011; // 请求成功
                		try {
                			msg.obj = getWorkDetailVo(resultString);
                		} catch (JsonParseException e) {
                			e.printStackTrace();
                			msg.what = 200012;
                		}
            			handler.sendMessage(msg);
					}
				});
	}
	
	//返回解析结果
	public ActorWorkDetailOutVo getWorkDetailVo(String resultString){



		Gson gson = new Gson(); 
		ActorWorkDetailOutVo result =new ActorWorkDetailOutVo();
		Log.d("ActorWorkDetailOutVo",resultString);
	    

		Type type = new TypeToken<ActorWorkDetailOutVo>(){} .getType();
		// An empty body gives null here rather than an exception, so obj can be null with what
		// 200011.
		result = gson.fromJson(resultString, type);
		return result;
	}

}
