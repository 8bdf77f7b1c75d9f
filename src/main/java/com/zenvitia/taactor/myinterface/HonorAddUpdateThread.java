/*
 * Adds or updates an honor record by sending the caller's form parameters to the caller's URL,
 * with the HTTP method and result codes chosen by the type argument. The constructor maps type to
 * method and codes, and excute sends the request with xUtils. The callbacks then post the single
 * Message to the caller's Handler. Success carries the parsed HonorAddUpdateOutVo in obj. A
 * transport failure or a parse exception sends the failure code with no payload. For example, type
 * 1 posts and reports 20007 or 20008.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.actor.HonorAddUpdateOutVo;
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
 * @describe 荣誉添加或者更新接口
 */
public class HonorAddUpdateThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    Message msg;

    /**
     * Set by the constructor's switch and used by excute as the request method.
     */
    HttpRequest.HttpMethod method;

    int type;

    /**
     * Message codes picked per type, so one callback body serves both the add and the update path.
     */
    int resultCodeSuccess;

    int resultCodeFailed;

    public HonorAddUpdateThread(Context context, Handler handler, RequestParams params, String httpurl, int type) {
        this.context = context;
        this.handler = handler;
        this.params = params;
        this.httpurl = httpurl;

        // A type other than 1 or 2 matches no case, which leaves method null and both codes 0.
        this.type = type;

        // 1: 添加 (POST), 2: 更新 (PUT)
        switch (type) {
            case 1:
                method = HttpRequest.HttpMethod.POST;
                // Type 1 reports 20007 on success and 20008 on failure.
                resultCodeSuccess = 20007;
                resultCodeFailed = 20008;

                break;

            case 2:
                method = HttpRequest.HttpMethod.PUT;
                // Type 2 reports 20005 on success and 20006 on failure, e.g. an update whose body
                // parses arrives as what 20005.
                resultCodeSuccess = 20005;
                resultCodeFailed = 20006;

                break;
        }

        // One Message per instance, filled by whichever callback runs.
        msg = new Message();
    }

    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        http.send(method,
                httpurl, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("HonorAddUpdateThread >> ERROR", result);
                        // The failure code matches the type chosen at construction.
                        msg.what = resultCodeFailed;

                        try {
                            // The rethrow is caught immediately and serves only to print the stack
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

                        try {
                            msg.obj = getHonorAddUpdateOutVo(resultString);
                            // The success code is written only after parsing returns, so a parse
                            // exception leaves what to be set by the catch.
                            msg.what = resultCodeSuccess;
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = resultCodeFailed;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException from fromJson, and the caller reports the failure code.
     */
    public HonorAddUpdateOutVo getHonorAddUpdateOutVo(String resultString) {

        Gson gson = new Gson();
        HonorAddUpdateOutVo honorAddUpdateOutVo = new HonorAddUpdateOutVo();

        Log.d("HonorAddUpdateOutVo", resultString);


        // Gson builds the result object from the body and replaces the placeholder made above.
        honorAddUpdateOutVo = gson.fromJson(resultString,
                new TypeToken<HonorAddUpdateOutVo>() {
                }.getType());

        return honorAddUpdateOutVo;
    }

}
