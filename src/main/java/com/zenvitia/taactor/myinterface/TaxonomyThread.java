/*
 * Fetches a listing with an uncached GET and extracts the part named by key through
 * JsonDealTool.getmesinfo. Every reply to the Handler uses what to tell transport failure (200100)
 * from a received response (200099). On a received response, arg1 tells whether extraction worked
 * (10001 with the result in obj) or threw (10002 with obj null).
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvitia.taactor.util.JsonDealTool;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class TaxonomyThread implements MyRequestThread {

	Context context;
	Handler handler;
	RequestParams params;
    String resultString;
	Message msg;
	String httpurl;
	String key;//要解析字段的key

	public TaxonomyThread(Context context,String key, Handler handler, String httpurl) {
		this.context = context;
		this.handler = handler;
		this.httpurl = httpurl;
		this.key=key;
		msg = new Message();
	}


	@Override
	public void excute() {
		HttpUtils http = new HttpUtils();
		// Zero cache expiry forces a fresh request on every call.
		http.configCurrentHttpCacheExpiry(0);

		http.send(HttpRequest.HttpMethod.GET, httpurl,new RequestCallBack<String>(){
                @Override
                public void onFailure(HttpException e, String s) {
                    // Only what is set on this path; arg1 and obj keep their defaults.
                    msg.what= 200100;
                    try {
						throw e;
					} catch (HttpException e1) {
						e1.printStackTrace();
					}	
					handler.sendMessage(msg);
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                	resultString = responseInfo.result;
                    /************* 服务端的数据返回格式转化处理开始  ***************/
                	msg.what=200099;
                	try{
						msg.arg1=10001;
						msg.obj = JsonDealTool.getmesinfo(resultString,key);
					}catch(Exception e){
						e.printStackTrace();
						msg.arg1=10002;
						msg.obj =null;
					}
                    handler.sendMessage(msg);
                }
            });
	}
	

}
