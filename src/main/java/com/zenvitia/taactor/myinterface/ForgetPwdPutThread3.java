/*
 * Sends a PUT request with the caller's form parameters to the caller's URL through xUtils
 * HttpUtils, then reports the outcome to the caller's Handler as a Message. excute starts the
 * request, and one of two callbacks handles the result. A transport failure sends what 10002. A
 * response body that parses sends what 10001 with the ForgetPwdOutVo3 in obj. A body whose parsing
 * throws sends 10002. Both callbacks fill the one Message built in the constructor, so one
 * instance carries the result of one request.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.ForgetPwdOutVo3;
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
 * @describe 发送找回密码请求接口
 */
public class ForgetPwdPutThread3 implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Created once here and filled in by whichever callback runs; the handler receives this same
     * object.
     */
    Message msg;

    public ForgetPwdPutThread3(Context context, Handler handler, RequestParams params, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.params = params;
        msg = new Message();
    }

    @Override
    public void excute() {
        // A new HttpUtils is made on each call; send returns at once and the result comes later in
        // onFailure or onSuccess.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                httpurl, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("RegisterRequestThread >> ERROR", result);
                        // On a failed request obj stays unset, so the handler gets 10002 with no
                        // payload.
                        msg.what = 10002;

                        try {
                            // Rethrowing and catching the same exception only prints its stack
                            // trace; control then falls through to sendMessage.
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

                        // The success code is set before parsing, so the catch below must
                        // overwrite it; obj is set only if getForgetPwdOutVo3 returns.
                        msg.what = 10001;
                        try {
                            msg.obj = getForgetPwdOutVo3(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 10002;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Parses the response body with Gson. Malformed JSON throws JsonSyntaxException out of
     * here, and onSuccess then sends 10002.
     */
    public ForgetPwdOutVo3 getForgetPwdOutVo3(String resultString) {

        Gson gson = new Gson();
        ForgetPwdOutVo3 forgetPwdOutVo3 = new ForgetPwdOutVo3();

        Log.d("ForgetPwdOutVo3", resultString);


        // The TypeToken gives Gson the target type, and fromJson's result replaces the instance
        // created above.
        forgetPwdOutVo3 = gson.fromJson(resultString,
                new TypeToken<ForgetPwdOutVo3>() {
                }.getType());

        return forgetPwdOutVo3;
    }
}
