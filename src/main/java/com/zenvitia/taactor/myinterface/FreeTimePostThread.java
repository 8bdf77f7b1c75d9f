/*
 * Submits or updates the free-time table by POSTing the caller's form parameters to the caller's
 * URL, and reports back to the caller's Handler. excute sends the request asynchronously, and the
 * xUtils callback fills the Message made in the constructor. A failure sends 200032. A body that
 * parses sends 200031 with a FreeTimeUpdateOutVo in obj. A body that fails to parse falls back to
 * 200032. Each instance holds a single Message and so carries the result of one request.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.FreeTimeUpdateOutVo;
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
 * @describe 提交或者更新空闲时间表接口
 */
public class FreeTimePostThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Shared by both callbacks; whichever fires sets what and possibly obj before sending it.
     */
    Message msg;

    public FreeTimePostThread(Context context, Handler handler, RequestParams params, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.params = params;
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // Unlike the GET classes here, this request does not call configCurrentHttpCacheExpiry.
        http.send(HttpRequest.HttpMethod.POST,
                httpurl, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("RegisterRequestThread >> ERROR", result);
                        // No payload is attached on failure; the handler gets only the code.
                        msg.what = 200032;

                        try {
                            // The rethrow is caught at once; its only effect is printing the stack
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

                        // The success code is set before the parse; a JsonParseException swaps it
                        // for 200032 and leaves obj unset.
                        msg.what = 200031;
                        try {
                            msg.obj = getFreeTimeUpdateOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 200032;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException here, and then onSuccess sends 200032.
     */
    public FreeTimeUpdateOutVo getFreeTimeUpdateOutVo(String resultString) {

        Gson gson = new Gson();
        FreeTimeUpdateOutVo freeTimeUpdateOutVo = new FreeTimeUpdateOutVo();

        Log.d("FreeTimeUpdateOutVo", resultString);


        // Gson maps the body onto FreeTimeUpdateOutVo through the TypeToken's type; the default
        // instance above is overwritten.
        freeTimeUpdateOutVo = gson.fromJson(resultString,
                new TypeToken<FreeTimeUpdateOutVo>() {
                }.getType());

        return freeTimeUpdateOutVo;
    }

}
