/*
 * Fetches the agent personal center data with a GET request and posts an AgentSelfCenterOutVo to
 * the caller's Handler. excute starts the request through HttpUtils. onSuccess parses the body
 * with getAgentSelfCenterOutVo and sets what 10001 only once parsing returns, so a
 * JsonParseException leaves 10002. onFailure reports network errors with the same 10002. Both
 * callbacks fill one Message created in the constructor.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.agent.AgentSelfCenterOutVo;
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
 * 经纪人个人中心请求线程
 */
public class AgentSelfCenterGetThread implements MyRequestThread {
    Context context;
    Handler handler;
    /**
     * Shared by both callbacks; the Handler receives this instance with what and obj filled in.
     */
    Message msg;
    String httpurl;
    String resultString;
    RequestParams params;


    public AgentSelfCenterGetThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.msg = new Message();
    }


    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();
        // Zero cache expiry makes each GET go to the server instead of the HttpUtils cache.
        http.configCurrentHttpCacheExpiry(0);

        http.send(HttpRequest.HttpMethod.GET,
                httpurl,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("RegisterRequestThread >> ERROR", msg);
                        // The callback's msg parameter shadows the field, so the outer qualifier
                        // is required.
                        AgentSelfCenterGetThread.this.msg.what = 10002;
                        try {
                            // Caught at once below; the trace is printed and 10002 is sent with
                            // obj unchanged.
                            throw error;
                        } catch (HttpException e) {
                            e.printStackTrace();
                            handler.sendMessage(AgentSelfCenterGetThread.this.msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        resultString = responseInfo.result;
                        Log.d("resultString>>>>> ", resultString);
                        try {
                            msg.obj = getAgentSelfCenterOutVo(resultString);
                            // Runs only when parsing returns normally. For example, a body of "{"
                            // throws JsonSyntaxException and skips this line, leaving 10002, while
                            // an empty body sends 10001 with a null obj.
                            msg.what = 10001;
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 10002;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public AgentSelfCenterOutVo getAgentSelfCenterOutVo(String str) {

        Gson gson = new Gson();

        AgentSelfCenterOutVo vo = new AgentSelfCenterOutVo();

        Log.d("AgentSelfCenterOutVo", str);
        // Gson returns null for an empty body and throws on malformed JSON; onSuccess then
        // sends 10002 instead.
        vo = gson.fromJson(str, new TypeToken<AgentSelfCenterOutVo>() {
        }.getType());
        return vo;
    }

}
