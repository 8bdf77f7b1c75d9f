/*
 * Fetches project details with an uncached GET to the caller's URL and hands the outcome to the
 * caller's Handler. excute sends the request through xUtils, and the callback fills the Message
 * built in the constructor. A failure sends 10004. A body that parses sends 10003 with a
 * ProjectInfoOutVo in obj. A parse exception falls back to 10004 and leaves obj unset. No
 * RequestParams are accepted, so the URL has to carry any query.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.project.ProjectInfoOutVo;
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
 * @describe 工程详情
 */
public class ProjectInfoGetThread  implements MyRequestThread {

    Context context;

    Handler handler;

    String resultString;

    String httpurl;

    RequestParams params;

    /**
     * One Message per instance, so each instance reports a single request.
     */
    Message msg;

    public ProjectInfoGetThread(Context context, Handler handler, String httpurl) {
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
        // The parameterless send overload is used, so the params field stays out of the request.
        http.send(HttpRequest.HttpMethod.GET,
                httpurl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String result) {

                        Log.e("ActorManagerGetThread >> ERROR", result);
                        // Failure code; no payload is attached.
                        msg.what = 10004;

                        try {
                            // Rethrown and caught at once only to print the stack trace.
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

                        // The success code is written first and replaced by 10004 if parsing
                        // throws; obj is set only on a returned result.
                        msg.what = 10003;
                        try {
                            msg.obj = getProjectInfoOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 10004;
                        }

                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Malformed JSON throws JsonSyntaxException here, and onSuccess then sends 10004.
     */
    public ProjectInfoOutVo getProjectInfoOutVo(String resultString) {

        Gson gson = new Gson();
        ProjectInfoOutVo projectInfoOutVo = new ProjectInfoOutVo();

        Log.d("ProjectInfoOutVo", resultString);


        // fromJson builds the ProjectInfoOutVo from the body via the TypeToken's type and replaces
        // the default instance.
        projectInfoOutVo = gson.fromJson(resultString,
                new TypeToken<ProjectInfoOutVo>() {
                }.getType());

        return projectInfoOutVo;
    }

}
