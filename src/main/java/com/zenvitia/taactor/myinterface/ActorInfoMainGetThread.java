/*
 * Issues a GET to httpurl through xUtils, parses the reply into an ActorInfoMainOutVo with Gson
 * and posts the result to the caller's Handler. The Message built in the constructor carries what
 * 10001 with the parsed object, or 10002 after a network failure or an unparsable body.
 * ActorInfoPostThread reuses these two codes, so a Handler receiving both needs some other way to
 * tell them apart. Each instance should run excute only once, because the same Message is filled
 * and sent each time.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorInfoMainOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ActorInfoMainGetThread implements MyRequestThread {
    Context context;
    String httpurl;
    RequestParams params;
    Handler handler;
    String resultString;
    Message msg;

    public ActorInfoMainGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String result) {
                Log.e("RegisterRequestThread >> ERROR", result);
                msg.what=10002;
                // Rethrowing into the local catch only prints the stack trace. Control always
                // reaches sendMessage, so the Handler gets 10002 with obj null.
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
                try {
                    msg.obj = getActorInfoMainOutVo(resultString);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    msg.what = 10002;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Logs the raw body before parsing, so the body is recorded even when fromJson then fails. The
     * TypeToken resolves to the plain class because the target has no type parameters.
     */
    public ActorInfoMainOutVo getActorInfoMainOutVo(String resultString){
        Gson gson=new Gson();
        ActorInfoMainOutVo actorInfoMainOutVo=new ActorInfoMainOutVo();
        Log.d("ActorInfoOutVo",resultString);
        // Gson returns null for an empty body and throws on malformed JSON, and in that case
        // onSuccess sends 10002 instead.
        actorInfoMainOutVo=gson.fromJson(resultString,new TypeToken<ActorInfoMainOutVo>(){}.getType());
        return actorInfoMainOutVo;
    }
}
