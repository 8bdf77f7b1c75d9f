/*
 * Posts the given parameters to httpurl through xUtils HttpUtils and passes the outcome to a
 * Handler. The response is parsed by getFeedbackOutVo and sent as msg.obj with what 10001. A
 * request failure or an unparsable body sends what 10002 instead. Both callbacks write into the
 * single Message built in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.FeedbackOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class FeedbackPostThread implements MyRequestThread {
	Handler handler;
	RequestParams params;
	String httpurl;
	Context context;
	String resultString;
	/**
	 * This is shared and never reset, so one instance fits one excute call.
	 */
	Message msg;

	public FeedbackPostThread(Context context, Handler handler,
			RequestParams params, String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.params = params;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, httpurl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);
						// Only the code is sent on failure, and obj stays unset.
						msg.what = 10002;
						try {
							throw exception; 
	                    } catch (HttpException e1) {  
	                        e1.printStackTrace();
	                        handler.sendMessage(msg);
	                    } 
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultString = responseInfo.result;
						Log.d("resultString>>>>> ", resultString);
						
						// This is assigned before parsing so the catch can change it to 10002,
						// leaving obj empty.
						msg.what = 10001;
						try {
							msg.obj=getFeedbackOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 10002;
						}
						
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * Deserializes str into FeedbackOutVo with a fresh Gson. Malformed input throws
	 * JsonParseException, which onSuccess catches.
	 */
	public FeedbackOutVo getFeedbackOutVo(String str) {
		Gson gson =new Gson();
		FeedbackOutVo feedbackOutVo =new FeedbackOutVo();
		Log.d("FeedbackOutVo",str);
		feedbackOutVo =gson.fromJson(str,new TypeToken<FeedbackOutVo>(){}.getType());
		return feedbackOutVo;
	}
}
