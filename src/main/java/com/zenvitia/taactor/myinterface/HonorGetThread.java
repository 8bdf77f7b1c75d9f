/*
 * Fetches the honor list with an uncached GET to the caller's URL and reports to the caller's
 * Handler through one Message. excute fires the xUtils request, and the callback then sets the
 * code. A failed request sends 20002. A body that parses sends 20001 with an ActorHonorListOutVo
 * in obj. A body that fails to parse sends 20002 with obj cleared. The URL must carry any query,
 * because this class takes no RequestParams.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.ActorHonorListOutVo;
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
 * @describe 获取荣誉列表接口
 */
public class HonorGetThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Filled by whichever callback runs; a new instance is needed for each request.
     */
    Message msg;

    public HonorGetThread(Context context, Handler handler, String httpurl) {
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
        // No params argument, so the params field plays no part in the request.
        http.send(HttpRequest.HttpMethod.GET,
                httpurl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("HonorGetThread >> ERROR", result);
                        // Failure code; the handler gets no payload.
                        msg.what = 20002;

                        try {
                            // The exception is rethrown and caught at once only to print its stack
                            // trace.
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

                        // Success is assumed before parsing; the catch below replaces it with
                        // 20002 if getHonorOutVo throws.
                        msg.what = 20001;
                        try {
                            msg.obj = getHonorOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 20002;
                            // obj is cleared so the failure message carries nothing.
                            msg.obj = null;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException from fromJson; the caller then sends 20002.
     */
    public ActorHonorListOutVo getHonorOutVo(String resultString) {

        Gson gson = new Gson();
        ActorHonorListOutVo honorOutVo = new ActorHonorListOutVo();

        Log.d("ActorHonorListOutVo", resultString);


        // The TypeToken supplies the list wrapper type to Gson, and its result replaces the
        // default object.
        honorOutVo = gson.fromJson(resultString,
                new TypeToken<ActorHonorListOutVo>() {
                }.getType());

        return honorOutVo;
    }

}
