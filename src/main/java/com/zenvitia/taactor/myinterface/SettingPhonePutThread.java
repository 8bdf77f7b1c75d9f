/*
 * Updates phone settings with a PUT of the given params, then parses the JSON reply into a
 * SettingPhoneOutVo. The result is posted to the Handler in one Message. what is 10003 with the
 * parsed object in obj on success, and 10004 when the request fails or the body is malformed.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.SettingPhoneOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SettingPhonePutThread implements MyRequestThread {

	Context context;
	Handler handler;
	RequestParams params;
	String resultString;
	Message msg;
	String httpurl;

	public SettingPhonePutThread(Context context, Handler handler,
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

		http.send(HttpRequest.HttpMethod.PUT, httpurl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String result) {
						Log.e("RegisterRequestThread >> ERROR", result);

						// 10004 is also used by onSuccess when parsing fails, so the handler
						// cannot tell a network error from a bad body by what alone.
						msg.what = 10004;

						// Rethrowing inside try only prints the stack trace; control always
						// continues to sendMessage.
						try {
							throw exception;
						} catch (HttpException e) {
							e.printStackTrace();
						}

						handler.sendMessage(msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultString = responseInfo.result;

						/************* 服务端的数据返回格式转化处理开始 ***************/

						Log.d("resultString>>>>> ", resultString);
						// Set before parsing so the parse-failure catch can overwrite it with
						// 10004. An empty body leaves 10003 with a null obj.
						msg.what = 10003;
						try {
							msg.obj = getSettingPhoneOutVo(resultString);
						} catch (JsonParseException e) {
							e.printStackTrace();
							msg.what = 10004;
						}

						/************* 服务端的数据返回格式转化处理完成 ***************/
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Gson throws on malformed JSON, so onSuccess sends 10004. An empty body gives a null obj.
	 */
	public SettingPhoneOutVo getSettingPhoneOutVo(String resultString) {
		Gson gson = new Gson();
		SettingPhoneOutVo outVo = new SettingPhoneOutVo();
		Log.d("SettingPhoneOutVo", resultString);
		outVo = gson.fromJson(resultString,
				new TypeToken<SettingPhoneOutVo>() {
				}.getType());
		return outVo;
	}

}
