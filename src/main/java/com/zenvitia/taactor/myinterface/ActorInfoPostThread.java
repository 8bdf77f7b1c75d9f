/*
 * Sends params with an HTTP PUT to httpurl via xUtils, parses the reply into an ActorInfoOutVo1
 * with Gson and reports to the caller's Handler. params is held by reference and handed to xUtils
 * only when excute runs, so changes made to it before that call are what get sent. The single
 * Message made in the constructor goes out with what 10001 and the parsed object, or 10002 on
 * failure, the same codes ActorInfoMainGetThread uses.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorInfoOutVo1;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorInfoPostThread implements MyRequestThread {
    Context context;
    String httpurl;
    RequestParams params;
    Handler handler;
    String resultString;
    Message msg;

    public ActorInfoPostThread(Context context, Handler handler, RequestParams params, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.params = params;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, httpurl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String result) {
                Log.e("RegisterRequestThread >> ERROR", result);
                msg.what=10002;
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
                msg.what = 10001;
                // The parse runs inside the try, so a malformed reply still reaches the Handler as
                // 10002 instead of escaping the callback.
                try {
                    msg.obj = getActorInfoOutVo1(resultString);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    msg.what = 10002;
                }
                handler.sendMessage(msg);
            }
        });
    }



    /**
     * Parses the reply body into ActorInfoOutVo1. The log line runs first, so the raw body is
     * recorded even when parsing fails.
     */
    public ActorInfoOutVo1 getActorInfoOutVo1(String resultString){
        Gson gson=new Gson();
        ActorInfoOutVo1 actorInfoOutVo=new ActorInfoOutVo1();
        Log.d("ActorInfoOutVo1",resultString);
        // Null results from an empty body, and invalid JSON throws, which onSuccess catches to
        // send 10002.
        actorInfoOutVo=gson.fromJson(resultString,new TypeToken<ActorInfoOutVo1>(){}.getType());
        return actorInfoOutVo;
    }
}
