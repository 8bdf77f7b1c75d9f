/*
 * Sends a DELETE request for agent management and posts an AgentManageOutVo to the caller's
 * Handler. excute issues the call through HttpUtils without touching the cache setting. onSuccess
 * parses the reply with getAgentManagerOutVo, sending what 10001, or 10002 when parsing throws a
 * JsonParseException. onFailure sends 10002 too. One Message, created in the constructor, carries
 * the outcome.
 */
package com.zenvitia.taactor.myinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvitia.taactor.model.agent.AgentManageOutVo;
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
 * 经纪人管理删除请求线程
 */
public class AgentManageDeletThread implements MyRequestThread {
    Context context;
    Handler handler;
    /**
     * Single Message per instance, filled by the callback that fires and read by the Handler.
     */
    Message msg;
    String httpurl;
    String resultString;
    RequestParams params;


    public AgentManageDeletThread(Context context, Handler handler, String httpurl) {
        this.context = context;
        this.handler = handler;
        this.httpurl = httpurl;
        this.msg = new Message();
    }


    @Override
    public void excute() {
        HttpUtils http = new HttpUtils();

        // DELETE rather than GET; the target URL is taken exactly as the caller built it.
        http.send(HttpRequest.HttpMethod.DELETE,
                httpurl,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("AgentDetail1GetThread >> ERROR", msg);
                        // Reached through the outer instance since the callback parameter msg
                        // hides the field.
                        AgentManageDeletThread.this.msg.what = 10002;
                        try {
                            // Rethrown into its own catch, so the effect is a stack trace followed
                            // by the 10002 send.
                            throw error;
                        } catch (HttpException e) {
                            e.printStackTrace();
                            handler.sendMessage(AgentManageDeletThread.this.msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        resultString = responseInfo.result;
                        Log.d("resultString>>>>> ", resultString);
                        // Preset so the catch can replace it. Malformed JSON throws
                        // JsonSyntaxException, a JsonParseException, giving 10002, while an empty
                        // reply keeps 10001 with a null obj.
                        msg.what = 10001;
                        try {
                            msg.obj = getAgentManagerOutVo(resultString);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            msg.what = 10002;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public AgentManageOutVo getAgentManagerOutVo(String str) {

        Gson gson = new Gson();

        AgentManageOutVo vo = new AgentManageOutVo();

        Log.d("AgentManagerOutVo", str);
        // Gson returns null for an empty body and throws on malformed JSON; onSuccess catches that
        // exception and sends 10002.
        vo = gson.fromJson(str, new TypeToken<AgentManageOutVo>() {}.getType());
        return vo;
    }

}
