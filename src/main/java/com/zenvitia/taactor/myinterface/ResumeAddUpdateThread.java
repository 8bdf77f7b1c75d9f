/*
 * Adds or updates a resume entry by sending params to the server as POST or PUT, then parses the
 * JSON reply into a ResumeAddUpdateOutVo. The constructor's type picks both the HTTP method and
 * the pair of what-codes that excute()'s callbacks put into one shared Message. The handler gets
 * resultCodeSuccess with the parsed object in obj. It gets resultCodeFailed if the request fails
 * or the body cannot be parsed.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ResumeAddUpdateOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ResumeAddUpdateThread implements MyRequestThread{
	
	Context context;
	Handler handler;
	RequestParams params;
    String resultString;
	Message msg;
	String httpurl;
	
	/**
	 * These codes and method are set only by the switch below, and they stay 0 and null for a type
	 * other than 1 or 2.
	 */
	int resultCodeSuccess;
	int resultCodeFailed;
	int type;
	HttpRequest.HttpMethod method;

	public ResumeAddUpdateThread(Context context, Handler handler,
			RequestParams params, String httpurl, int type) {
		
		super();
		this.context = context;
		this.handler = handler;
		this.params = params;
		this.httpurl = httpurl;
		this.type=type;
		
		// Example: type 1 gives POST with success code 200021 and failure code 200022. Type 2
		// gives PUT with 200019 and 200020.
		switch(type)
		{
		case 1:
			method=HttpRequest.HttpMethod.POST;
			resultCodeSuccess = 200021;
			resultCodeFailed = 200022;
			break;
		case 2:
			method=HttpRequest.HttpMethod.PUT;
			resultCodeSuccess = 200019;
			resultCodeFailed = 200020;
			break;
		}
		
		this.msg = new Message();
		
	}


	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();

		http.send
		(
				method,
				httpurl,
				params,
				new RequestCallBack<String>() 
				{
					@Override
					public void onFailure(HttpException exception, String result) 
					{
						Log.e("ResumeAddUpdateThread >> ERROR", result);
						
						// The failure code goes into what, and obj stays null on this path.
						msg.what = resultCodeFailed;
						
						// Rethrowing and catching the exception only prints its stack trace; the
						// message is still sent afterwards.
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
						// Success is assumed first and then downgraded to resultCodeFailed if
						// parsing throws JsonParseException. In that case obj keeps whatever it
						// held before.
						msg.what = resultCodeSuccess;
						try {
							msg.obj = getResumeEditInfo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = resultCodeFailed;
						}
						
						/************* 服务端的数据返回格式转化处理完成  ***************/
						handler.sendMessage(msg);
					}
				}
		);
	}
	
	/**
	 * Gson throws on malformed JSON, so the success callback sends resultCodeFailed. An empty body
	 * yields null.
	 */
	public ResumeAddUpdateOutVo getResumeEditInfo(String resultString)
	{
		Gson gson=new Gson();
		ResumeAddUpdateOutVo outVo=new ResumeAddUpdateOutVo();
		Log.d("ResumeAddUpdateOutVo", resultString);
		outVo=gson.fromJson(resultString, new TypeToken<ResumeAddUpdateOutVo>(){}.getType());
		return outVo;
	}

}
