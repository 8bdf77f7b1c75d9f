/*
 * Fetches one honor's details with an uncached GET to the caller's URL and passes the result to
 * the caller's Handler as a Message. excute starts the xUtils request. On failure the callback
 * sends 20004. On a body that parses it sends 20003 with an ActorHonorDetailOutVo in obj. If
 * parsing throws, it clears obj and sends 20004. Query data must already be in httpurl, because no
 * RequestParams are taken or sent.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorHonorDetailOutVo;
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
 * @name TAactor
 * @class name：com.zenvitia.taactor.myinterface
 * @describe 获取荣誉详情接口
 */
public class HonorDetailGetThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Made once in the constructor and reused by both callbacks, so one instance gives one result.
     */
    Message msg;

    public HonorDetailGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // 不使用缓存
        http.configCurrentHttpCacheExpiry(0);
        // This overload sends no parameters; the request is defined by the URL alone.
        http.send(HttpRequest.HttpMethod.GET,
                httpurl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("HonorDetailGetThread >> ERROR", result);
                        // Failure code with no obj attached.
                        msg.what = 20004;

                        try {
                            // Rethrowing inside its own catch only prints the stack trace.
                            throw exception;
                        } catch (HttpException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(msg);
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        resultString = responseInfo.result;

                        Log.d("resultString>>>>> ", resultString);

                        try {
                            msg.obj = getHonorDetailVo(resultString);
                            // Set only after getHonorDetailVo returns, so a parse exception goes
                            // straight to the catch without a success code.
                            msg.what = 20003;
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            // Explicitly clears obj so the handler never receives a payload
                            // together with 20004.
                            msg.obj = null;
                            msg.what = 20004;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException here, and then onSuccess sends 20004.
     */
    public ActorHonorDetailOutVo getHonorDetailVo(String resultString) {

        Gson gson = new Gson();
        ActorHonorDetailOutVo honorDetailVo = new ActorHonorDetailOutVo();

        Log.d("ActorHonorDetailOutVo", resultString);


        // fromJson produces the object from the body through the TypeToken's type, replacing the
        // instance created above.
        honorDetailVo = gson.fromJson(resultString,
                new TypeToken<ActorHonorDetailOutVo>() {
                }.getType());

        return honorDetailVo;
    }
}
