/*
 * Fetches resume details with an uncached GET and parses the JSON body into an
 * ActorResumeDetailOutVo for a Handler. Success is reported as what 200017 with the parsed object
 * in obj. A transport error or unparseable body is reported as what 200018. The params field is
 * never filled, so the request carries only the URL.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorResumeDetailOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ResumeGetThread implements MyRequestThread{

	Context context;
	Handler handler;
	RequestParams params;
    String resultString;
	Message msg;
	String httpurl;

	public ResumeGetThread(Context context, Handler handler,String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl=httpurl;
		msg = new Message();
	}


	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Zero cache expiry makes every call go to the server instead of the xUtils GET cache.
		http.configCurrentHttpCacheExpiry(0);

		http.send
		(
				HttpRequest.HttpMethod.GET,
				httpurl,
				new RequestCallBack<String>() 
				{
					@Override
					public void onFailure(HttpException exception, String result)
					{
						Log.e("ResumeGetThread >> ERROR", result);
						
						// 200018 is the single failure code here, shared with the parse-error path
						// in onSuccess.
						msg.what = 200018;
						
						// Throwing and catching here just prints the exception's stack trace
						// before the failure message is posted.
						try {
							throw exception;
						} catch (HttpException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						resultString = responseInfo.result;
						
						/************* 服务端的数据返回格式转化处理开始  ***************/
						
						Log.d("resultString>>>>> ", resultString);
						// what starts as 200017 and becomes 200018 only when getResumeDetail
						// throws JsonParseException. So an empty body still reports success with a
						// null obj.
						msg.what = 200017;
						try {
							msg.obj = getResumeDetail(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200018;
						}
						
						/************* 服务端的数据返回格式转化处理完成  ***************/
		                
						handler.sendMessage(msg);
					}
				}
		);
	}
	/**
	 * Gson throws on malformed JSON, and the callback then sends 200018. An empty body gives
	 * null.
	 */
	public ActorResumeDetailOutVo getResumeDetail(String resultString)
	{
		Gson gson=new Gson();
		ActorResumeDetailOutVo outVo=new ActorResumeDetailOutVo();
		Log.d("ActorResumeDetailOutVo", resultString);
		outVo=gson.fromJson(resultString, new TypeToken<ActorResumeDetailOutVo>(){}.getType());
		return outVo;
	}

}
