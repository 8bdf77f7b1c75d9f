/*
 * Fetches the free-time table with an uncached GET to the caller's URL and delivers the result to
 * the caller's Handler as a Message. excute starts the request, and its callbacks choose the code.
 * A failed request sends what 200030. A body that parses sends 200029 with the FreeTimeOutVo in
 * obj. A body that fails to parse falls back to 200030. This constructor takes no RequestParams,
 * so anything sent must be in httpurl itself.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.FreeTimeOutVo;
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
 * @describe 获取空闲时间表接口
 */
public class FreeTimeGetThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Built once in the constructor, so each instance delivers one request's result.
     */
    Message msg;

    public FreeTimeGetThread(Context context, Handler handler, String httpurl) {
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
        // This send overload takes no params, so the params field is never passed on.
        http.send(HttpRequest.HttpMethod.GET,
                httpurl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("FreeTimeGetThread >> ERROR", result);
                        // Failure code; obj is left empty for the handler.
                        msg.what = 200030;

                        try {
                            // Throwing and catching the same exception here only prints the stack
                            // trace before the message is sent.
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

                        // The success code is written first and replaced by 200030 if parsing
                        // throws; obj is assigned only when parsing returns.
                        msg.what = 200029;
                        try {
                            msg.obj = getFreeTimeOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 200030;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException from fromJson, and onSuccess then sends 200030.
     */
    public FreeTimeOutVo getFreeTimeOutVo(String resultString) {

        Gson gson = new Gson();
        FreeTimeOutVo freeTimeOutVo = new FreeTimeOutVo();

        Log.d("FreeTimeOutVo", resultString);


        // fromJson builds the object from the body; the instance made above is discarded.
        freeTimeOutVo = gson.fromJson(resultString,
                new TypeToken<FreeTimeOutVo>() {
                }.getType());

        return freeTimeOutVo;
    }
}
