/*
 * Fetches a body with an HTTP GET through xUtils, turns it into an ActorHonorOutVo with Gson and
 * reports to the caller's Handler. excute starts the request, and the callback that runs fills the
 * one Message built in the constructor and sends it: what 10003 with the parsed object on success,
 * or 10004 on a network or parse failure. ActorManagerGetThread uses the same codes, so a Handler
 * serving both cannot tell them apart by what alone.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorHonorOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorHonorGetThread implements MyRequestThread {
    Context context;
    String httpurl;
    RequestParams params;
    Handler handler;
    String resultString;
    /**
     * The Message is created once, so an instance serves a single request; a second excute would
     * fill and send the same Message object again.
     */
    Message msg;

    public ActorHonorGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // An expiry of 0 stops xUtils from answering this GET from its response cache, so each
        // call reaches the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String result) {
                Log.e("ActorManagerGetThread >> ERROR", result);
                msg.what = 10004;
                // Throwing the exception into its own catch only prints its stack trace. msg.obj
                // stays null and sendMessage still runs.
                try {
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
                    msg.obj=getActorHonorOutVo(resultString);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    msg.what = 10004;
                    msg.obj = null;
                }
                handler.sendMessage(msg);
            }
        });
    }


    public ActorHonorOutVo getActorHonorOutVo(String resultString){
        Gson gson=new Gson();
        ActorHonorOutVo actorHonorOutVo=new ActorHonorOutVo();
        Log.d("ActorHonorOutVo",resultString);
        // The placeholder instance above is replaced here. An empty body gives null. Malformed
        // JSON throws, and onSuccess then sends the failure message.
        actorHonorOutVo=gson.fromJson(resultString,new TypeToken<ActorHonorOutVo>(){}.getType());
        return actorHonorOutVo;
    }
}
