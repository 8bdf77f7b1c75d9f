/*
 * Fetches an actor's work list with one GET request to the URL given at construction and reports
 * the outcome to the caller's Handler as a Message. The caller invokes excute, which starts the
 * request through xUtils HttpUtils. The library then calls either onFailure or onSuccess, and
 * onSuccess turns the JSON body into an ActorWorkListOutVo through getWorkOutVo. A single Message
 * is created in the constructor and whichever callback runs fills it in. It carries what 20009 for
 * a parsed body and 200010 for a network or parse failure.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorWorkListOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 演员作品列表请求线程
 */
public class ActorWorkListGetThread implements MyRequestThread {
    Context context;
    Handler handler;
    /**
     * Created once per instance and filled by whichever callback runs; the caller's Handler reads
     * what and obj from it.
     */
    Message msg;
    String httpurl;
    String resultString;
    RequestParams params;


    public ActorWorkListGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.msg = new Message();
    }


    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // A zero cache expiry stops HttpUtils from answering this GET from its response cache, so
        // each call reaches the server.
        http.configCurrentHttpCacheExpiry(0);

        http.send(HttpRequest.HttpMethod.GET,
                httpurl,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ActorWorkListGetThread >> ERROR", msg);
                        // The callback's own String parameter is also named msg, so the field has
                        // to be reached through the outer instance.
                        ActorWorkListGetThread.this.msg.what = 200010;
                        try {
                            // Rethrowing lands straight in the catch below, so the net effect is a
                            // stack trace followed by a send with obj left as it was (null on a
                            // fresh Message).
                            throw error;
                        } catch (HttpException e) {
                            e.printStackTrace();
                            handler.sendMessage(ActorWorkListGetThread.this.msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        resultString = responseInfo.result;
                        Log.d("resultString>>>>> ", resultString);
                        // Set before parsing so that a parse failure can replace it. Malformed
                        // JSON raises JsonSyntaxException, a subclass of JsonParseException, which
                        // is caught here and turns the code into 200010.
                        msg.what = 20009;
                        try {
                            msg.obj = getWorkOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 200010;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public ActorWorkListOutVo getWorkOutVo(String str) {

        Gson gson = new Gson();

        ActorWorkListOutVo vo = new ActorWorkListOutVo();

        Log.d("ActorWorkListOutVo", str);
        // Gson returns null for an empty body and throws on malformed JSON; onSuccess then
        // sends 200010 instead.
        vo = gson.fromJson(str,new TypeToken<ActorWorkListOutVo>(){}.getType());
        return vo;
    }

}
