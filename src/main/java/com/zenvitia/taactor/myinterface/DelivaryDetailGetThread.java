/*
 * Fetches httpurl with a GET through xUtils HttpUtils and posts the result to a Handler; only the
 * URL is sent, with no request parameters. A parsed DelivaryDetailOutVo goes out as msg.obj with
 * what 200025. A failed request or an unparsable body sends what 200026 instead. Both cases use
 * the single Message created in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.DelivaryDetailOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class DelivaryDetailGetThread implements MyRequestThread {
	 Handler handler;
	 RequestParams params;
	 String httpurl;
	 Context context;
	 String resultString;
	 /**
	  * This is shared by both callbacks and never reset, so use each instance for one excute call.
	  */
	 Message msg;

	public DelivaryDetailGetThread(Context context, Handler handler,
			String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		msg = new Message();
	}

	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// A zero expiry means a repeated call to this GET isn't answered from the HttpUtils
		// response cache.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, httpurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("DelivaryDetailGetThread >> ERROR", result);
						// Only the failure code is sent, and obj stays empty.
						msg.what = 200026;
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
						
						// This is set first so the catch can downgrade it to 200026.
						msg.what = 200025;
						try {
							msg.obj=getDelivaryDetailOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 200026;
						}
						
						handler.sendMessage(msg);
					}

				});
	}

	public DelivaryDetailOutVo getDelivaryDetailOutVo(String str) {
		Gson gson =new Gson();
		DelivaryDetailOutVo delivaryDetailOutVo =new DelivaryDetailOutVo();
		Log.d("DelivaryDetailOutVo",str);
		// Gson throws on malformed JSON, and onSuccess then sends 200026.
		delivaryDetailOutVo =gson.fromJson(str,new TypeToken<DelivaryDetailOutVo>(){}.getType());
		return delivaryDetailOutVo;
	}
}
