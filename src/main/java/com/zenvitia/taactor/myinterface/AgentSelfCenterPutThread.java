/*
 * Sends a PUT with the given parameters to httpurl through xUtils HttpUtils and reports the result
 * to a Handler. On success the body is parsed by getAgentSelfCenterOutVo and sent as msg.obj with
 * what 10003. A failed request or an unparsable body sends what 10004 instead. Both callback
 * branches fill in the one Message built in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.agent.AgentSelfCenterOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class AgentSelfCenterPutThread implements MyRequestThread{
	Context context;
	Handler handler1;
	RequestParams params;
	String httpurl;
	/**
	 * One Message per instance, so an instance should run excute only once. Android won't queue a
	 * Message that is still in use.
	 */
	Message msg;
	String resultString;
	public AgentSelfCenterPutThread(Context context, Handler handler,
			RequestParams params, String httpurl) {
		this.context=context;
		this.handler1=handler;
		this.httpurl = httpurl;	
		this.params = params;
		msg = new Message();
	}
	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, httpurl, params,
				new RequestCallBack<String>() {
					
					// A request failure sends only the code, and obj stays unset. Rethrowing and
					// catching the exception only prints its stack trace before the send.
					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);
						msg.what = 10004;
						try {
							throw exception; 
	                    } catch (HttpException e1) {  
	                        e1.printStackTrace();
	                        handler1.sendMessage(msg);
	                    } 

					}
	
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						 resultString = responseInfo.result;
						Log.d("resultString>>>>> ", resultString);
						
						// This is set before parsing so the catch below can overwrite it. The
						// handler therefore sees either 10003 with a parsed object or 10004
						// without one.
						msg.what = 10003;
						try {
							msg.obj=getAgentSelfCenterOutVo(resultString);
						} catch (JsonParseException e) {
							msg.what = 10004;
						}
						
						handler1.sendMessage(msg);
					}
	
				});
	}
	public AgentSelfCenterOutVo getAgentSelfCenterOutVo(String str) {
		Gson gson =new Gson();
		AgentSelfCenterOutVo agentSelfCenterOutVo =new AgentSelfCenterOutVo();
		Log.d("AgentSelfCenterOutVo",str);
		// Gson throws on malformed JSON, and then onSuccess sends 10004 to handler1.
		agentSelfCenterOutVo =gson.fromJson(str,new TypeToken<AgentSelfCenterOutVo>(){}.getType());
		return agentSelfCenterOutVo;
	}
}
