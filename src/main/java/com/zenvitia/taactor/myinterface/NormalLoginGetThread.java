/*
 * Fetches normal-login information with an uncached GET to the caller's URL and delivers it to the
 * caller's Handler as a Message. excute starts the xUtils request. A transport failure sends
 * 10002. A body that parses sends 10001 with a NormalLoginOutVo in obj. A JsonSyntaxException
 * during parsing turns the code back into 10002. The one Message created in the constructor is
 * what the callbacks fill, so each instance answers one request.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.NormalLoginOutVo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * @name TAactor
 * @Package com.zenvitia.taactor.myinterface
 * @Description 普通登录的信息获取
 */
public class NormalLoginGetThread implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * Created once and shared by the two callbacks.
     */
    Message msg;

    public NormalLoginGetThread(Context context, Handler handler, String httpurl) {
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
        // This GET passes no params; anything the server needs must be in httpurl.
        http.send(HttpRequest.HttpMethod.GET,
                httpurl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("RegisterRequestThread >> ERROR", result);
                        // Failure code sent with an empty obj.
                        msg.what = 10002;

                        try {
                            // The rethrow is caught immediately and just prints the stack trace.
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

                        // Only JsonSyntaxException is caught here; what is set to 10001 inside the
                        // try, and obj is assigned only when parsing returns.
                        try {
                            msg.what = 10001;
                            msg.obj = getNormalLoginInfo(resultString);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            msg.what = 10002;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException from fromJson, and then onSuccess sends 10002.
     */
    public NormalLoginOutVo getNormalLoginInfo(String resultString) {

        Gson gson = new Gson();
        NormalLoginOutVo normalLoginOutVo = new NormalLoginOutVo();

        Log.d("NormalLoginOutVo", resultString);


        // Gson maps the body to NormalLoginOutVo, replacing the placeholder instance.
        normalLoginOutVo = gson.fromJson(resultString,
                new TypeToken<NormalLoginOutVo>() {
                }.getType());

        return normalLoginOutVo;
    }
}
