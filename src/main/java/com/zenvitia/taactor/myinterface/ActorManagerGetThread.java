/*
 * Performs a GET to httpurl through xUtils, parses the body into an ActorManagerOutVo with Gson
 * and sends the outcome to the caller's Handler. One Message is created per instance and sent from
 * whichever callback runs, with what 10003 and the parsed object, or 10004 when the request fails
 * or parsing throws. ActorHonorGetThread uses the same two codes, so the Handler cannot tell the
 * two replies apart by what alone and must cast obj to the type it expects.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.agent.ActorManagerOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorManagerGetThread implements MyRequestThread {
    Context context;
    String httpurl;
    RequestParams params;
    Handler handler;
    String resultString;
    Message msg;

    public ActorManagerGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // A cache expiry of 0 makes xUtils fetch this GET from the server each time instead of
        // reusing a cached response.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String result) {
                Log.e("ActorManagerGetThread >> ERROR", result);
                msg.what = 10004;
                try {
                    // The exception is thrown only to be caught and printed at once, so
                    // sendMessage below always runs with 10004 and a null obj.
                    throw exception;
                } catch (HttpException e1) {
                    e1.printStackTrace();
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                resultString = responseInfo.result;
                Log.d("resultString>>>>> ", resultString);
                msg.what = 10003;
                try {
                    msg.obj = getActorManagerOutVo(resultString);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    msg.what = 10004;
                }
                handler.sendMessage(msg);
            }
        });
    }


    public ActorManagerOutVo getActorManagerOutVo(String resultString){
        Gson gson=new Gson();
        ActorManagerOutVo actorManagerOutVo=new ActorManagerOutVo();
        Log.d("ActorManagerOutVo",resultString);
        // The new instance above is discarded. An empty body yields null in obj, and malformed
        // JSON throws, and onSuccess then sends 10004.
        actorManagerOutVo=gson.fromJson(resultString,new TypeToken<ActorManagerOutVo>(){}.getType());
        return actorManagerOutVo;
    }
}
