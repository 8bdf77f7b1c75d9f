/*
 * Runs a GET to httpurl with xUtils, parses the body into an ActorInfoOutVo with Gson and hands
 * the outcome to the caller's Handler. After excute, the callback that fires sends the Message
 * made in the constructor: what 10005 with the parsed object in obj, or 10006 when the request
 * fails or the body is not valid JSON. The Handler must check what before casting obj, and must
 * allow obj to be null even on 10005 when the body was empty.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorInfoOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorInfoGetThread implements MyRequestThread {
    Context context;
    String httpurl;
    RequestParams params;
    Handler handler;
    String resultString;
    Message msg;

    public ActorInfoGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // An expiry of 0 keeps xUtils from serving this GET from its response cache, so each
        // excute queries the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String result) {
                Log.e("RegisterRequestThread >> ERROR", result);
                msg.what=10006;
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
                msg.what = 10005;
                try {
                    msg.obj = getActorInfoOutVo(resultString);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    msg.what = 10006;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public ActorInfoOutVo getActorInfoOutVo(String resultString){
        Gson gson=new Gson();
        ActorInfoOutVo actorInfoOutVo=new ActorInfoOutVo();
        Log.d("ActorInfoOutVo",resultString);
        // An empty response gives null in obj. Invalid JSON throws, and onSuccess then sends 10006.
        actorInfoOutVo=gson.fromJson(resultString,new TypeToken<ActorInfoOutVo>(){}.getType());
        return actorInfoOutVo;
    }
}
