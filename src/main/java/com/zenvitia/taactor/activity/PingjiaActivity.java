/*
 * Comment list screen with two tabs, fed by one of two endpoints chosen by the type extra. Type 0
 * loads comments on an actor, with pull-down and pull-up paging; any other type loads comments on
 * a project, with pulling disabled. Each request runs on RequestThreadGet and returns through
 * mhandler, which passes the raw JSON to setactordata or setdata depending on type. The parsers
 * append each page to myalldata or myhuifudata, build a new adapter on page 1 and only refresh it
 * on later pages. The refresh gesture and the tab buttons both reset page to 1 before fetching
 * again.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.PingjiaAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PingjiaActivity extends Activity implements View.OnClickListener {
    
    PullToRefreshListView lv_agent_default;
    Dialog loaddialog;
    /**
     * 导航条按钮
     */
    Button btn_actor1, btn_actor2;
    /**
     * Read from the intent. It is sent as project_id for projects and as uid for actors.
     */
    String proid = "";
    /**
     * Rows from the most recent response only. Both parsers reset it to an empty list before
     * parsing, so an error code or an empty page leaves it empty and the next pull-up stops with
     * the no-more toast.
     */
    private List<Map<String, Object>> urldata;
    /**
     * 所有的数据 包含的回复数据的列表加 非回复数据的列表
     */
    private List<Map<String, Object>> myalldata;
    /**
     * 回复数据的列表
     */
    private List<Map<String, Object>> myhuifudata;
    
    String ismine = "0";
    
    ImageView img_back_index;
    
    private int type;// 0是演员经历页面过来的经历评论 1是导演项目介绍页面的评论
    /**
     * Page number sent as p, starting at 1. A response for page 1 clears both lists and builds a
     * new adapter.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * 0 makes the adapter show myalldata and 1 makes it show myhuifudata. For projects it also
     * selects which JSON array is read.
     */
    private int typeflag = 0;// 相对于导航条的位置
    PingjiaAdapter padapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_pingjia);
        initwidget();
        // initwidget must run first because it reads the type extra; before that the field is
        // still 0 and the actor endpoint would always be chosen.
        if (type == 0) {
            getactordata();
        }
        else {
            getdata();
        }
    }
    
    public void initwidget() {
        myalldata = new ArrayList<Map<String, Object>>();
        myhuifudata = new ArrayList<Map<String, Object>>();
        proid = getIntent().getStringExtra("proid");
        // A missing extra gives 0, so the screen defaults to actor comments.
        type = getIntent().getIntExtra("type", 0);
        ismine = getIntent().getStringExtra("ismine");
        loaddialog = MyLoadDialog.createLoadingDialog(this, "");
        lv_agent_default = (PullToRefreshListView) this.findViewById(R.id.lv_agent_default);
        btn_actor1 = (Button) this.findViewById(R.id.btn_actor1);
        btn_actor2 = (Button) this.findViewById(R.id.btn_actor2);
        btn_actor1.setOnClickListener(this);
        btn_actor2.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        ViewGroup.LayoutParams lp = lv_agent_default.getLayoutParams();
        // The list is sized to the screen height minus 130dp, converted to pixels by DensityUtil.
        lp.height = mScreenHeight - DensityUtil.dip2px(this, 130.0F);
        if (type == 0) {
            lv_agent_default.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else {
            lv_agent_default.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        lv_agent_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the existing lists and notifying the adapter empties the visible list
                // at once, before the new page 1 arrives.
                myalldata.clear();
                myhuifudata.clear();
                if (padapter != null) {
                    padapter.notifyDataSetChanged();
                }
                page = 1;
                if (type == 0) {
                    getactordata();
                }
                else {
                    getdata();
                }
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The check looks only at the last page's rows. When that page was empty or
                // missing, no request is sent and the refresh indicator is closed here directly.
                if (urldata == null || urldata.size() == 0) {
                    Toast.makeText(PingjiaActivity.this, "没有更多的评价", Toast.LENGTH_SHORT).show();
                    lv_agent_default.onRefreshComplete();
                }
                else {
                    // Example: after page 2 returns rows, a pull-up requests page 3. If page 3
                    // comes back empty, the next pull-up stops at the branch above.
                    page = page + 1;
                    if (type == 0) {
                        getactordata();
                    }
                    else {
                        getdata();
                    }
                }
            }
        });
        btn_actor1.setSelected(true);
        img_back_index = (ImageView) this.findViewById(R.id.img_back_index);
        img_back_index.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_actor1:
                typeflag = 0;
                page = 1;
                // New lists are created instead of clearing the old ones, so the adapter on screen
                // keeps its old rows until the page-1 response builds a new adapter over these
                // lists.
                myalldata = new ArrayList<Map<String, Object>>();
                myhuifudata = new ArrayList<Map<String, Object>>();
                if (type == 0) {
                    getactordata();
                }
                else {
                    getdata();
                }
                btn_actor1.setSelected(true);
                btn_actor2.setSelected(false);
                break;
            case R.id.btn_actor2:
                typeflag = 1;
                page = 1;
                myalldata = new ArrayList<Map<String, Object>>();
                myhuifudata = new ArrayList<Map<String, Object>>();
                if (type == 0) {
                    getactordata();
                }
                else {
                    getdata();
                }
                btn_actor2.setSelected(true);
                btn_actor1.setSelected(false);
                break;
            case R.id.img_back_index:
                finish();
                break;
        }
        
    }
    
    public void getdata() {
        // 通过一个线程去请求网络
        loaddialog.show();
        // The request code 10001 passed below comes back to mhandler in msg.arg1.
        String url = "http://api.actorapp.example/Comments/to_proj?project_id=" + proid + "&p=" + page;
        RequestThreadGet request = new RequestThreadGet(this, mhandler, url, 10001, loaddialog);
        request.excute();
    }
    
    public void getactordata() {
        // 通过一个线程去请求网络
        loaddialog.show();
        // This uses the same request code as getdata; mhandler tells the two apart only by the
        // type field.
        String url = "http://api.actorapp.example/Comments/to_actor?uid=" + proid + "&p=" + page;
        RequestThreadGet request = new RequestThreadGet(this, mhandler, url, 10001, loaddialog);
        request.excute();
    }
    
    /**
     * 导演项目评论
     * 
     * @param result
     */
    public void setdata(String result) {
        if (loaddialog != null) {
            loaddialog.dismiss();
        }
        // Any code other than "0" skips parsing, leaves both lists as they were and only ends the
        // refresh.
        String resultcode = JsonDealTool.getreponstate(result, "error_code");
        urldata = new ArrayList<Map<String, Object>>();
        if ("0".equals(resultcode)) {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(result).getAsJsonObject();
            // Project data is an object holding two arrays. projectReplyComment feeds tab 0 and
            // newReply feeds tab 1, so each tab needs its own fetch.
            if (obj.get("data").isJsonObject()) {// 有数据的情况
                JsonObject mydata = obj.get("data").getAsJsonObject();
                
                JsonArray data_searray;
                if (typeflag == 0) {
                    data_searray = mydata.get("projectReplyComment").getAsJsonArray();
                }
                else {
                    data_searray = mydata.get("newReply").getAsJsonArray();
                }
                Type mtype = new TypeToken<List<Map<String, Object>>>() {}.getType();
                urldata = JsonDealTool.fromJson(data_searray.toString(), mtype);
                // On page 1 both lists are cleared, which drops rows left from an earlier
                // pull-down or tab before the new ones are appended.
                if (page == 1) {
                    myalldata.clear();
                    myhuifudata.clear();
                }
                if (myalldata != null) {
                    if (typeflag == 0) {
                        myalldata.addAll(urldata);
                    }
                    else {
                        myhuifudata.addAll(urldata);
                    }
                    // On page 1 a new adapter is built over the current tab's list and attached.
                    // Later pages only notify, because the attached adapter already holds the list
                    // that just grew.
                    if (page == 1) {
                        if (typeflag == 0) {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myalldata, ismine, type);
                        }
                        else {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myhuifudata, ismine, type);
                        }
                        ListView actualListView = lv_agent_default.getRefreshableView();
                        registerForContextMenu(actualListView);
                        actualListView.setAdapter(padapter);
                    }
                    else {
                        padapter.notifyDataSetChanged();
                    }
                }
            }
            else {// 没有数据的情况
                // When data is not an object, page 1 still attaches an adapter over the current
                // tab's list, so the screen shows an empty list. Later pages change nothing.
                if (page == 1) {
                    if (page == 1) {
                        if (typeflag == 0) {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myalldata, ismine, type);
                        }
                        else {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myhuifudata, ismine, type);
                        }
                        ListView actualListView = lv_agent_default.getRefreshableView();
                        registerForContextMenu(actualListView);
                        actualListView.setAdapter(padapter);
                    }
                    else {
                        padapter.notifyDataSetChanged();
                    }
                }
            }
            
            if (loaddialog != null) {
                loaddialog.dismiss();
            }
        }
        // This runs whatever the outcome, so the pull indicator always stops.
        lv_agent_default.onRefreshComplete();
    }
    
    /**
     * 演员经历评论
     * 
     * @param result
     */
    public void setactordata(String result) {
        if (loaddialog != null) {
            loaddialog.dismiss();
        }
        String resultcode = JsonDealTool.getreponstate(result, "error_code");
        urldata = new ArrayList<Map<String, Object>>();
        if ("0".equals(resultcode)) {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(result).getAsJsonObject();
            // Actor data is one plain array of comments rather than two separate arrays.
            if (obj.get("data").isJsonArray()) {// 有数据的情况
                JsonArray data_searray = obj.get("data").getAsJsonArray();
                Type type1 = new TypeToken<Map<String, Object>>() {}.getType();
                if (page == 1) {
                    myalldata.clear();
                    myhuifudata.clear();
                }
                if (myalldata != null) {
                    // Every comment goes into myalldata. Comments whose reply field is not JSON
                    // null also go into myhuifudata, so the same map can sit in both lists.
                    // Example: three comments with one reply give three rows on tab 0 and one on
                    // tab 1.
                    for (int i = 0; i < data_searray.size(); i++) {
                        JsonObject repobj = data_searray.get(i).getAsJsonObject();
                        Map<String, Object> map = JsonDealTool.fromJson(repobj.toString(), type1);
                        urldata.add(map);
                        if (repobj.get("reply").isJsonNull()) {
                            myalldata.add(map);
                        }
                        else {
                            myalldata.add(map);
                            myhuifudata.add(map);
                        }
                    }
                    
                    if (page == 1) {
                        if (typeflag == 0) {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myalldata, ismine, type);
                        }
                        else {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myhuifudata, ismine, type);
                        }
                        ListView actualListView = lv_agent_default.getRefreshableView();
                        registerForContextMenu(actualListView);
                        actualListView.setAdapter(padapter);
                    }
                    else {
                        padapter.notifyDataSetChanged();
                    }
                    
                }
            }
            else {// 没有数据的情况
                if (page == 1) {
                    if (page == 1) {
                        if (typeflag == 0) {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myalldata, ismine, type);
                        }
                        else {
                            padapter = new PingjiaAdapter(PingjiaActivity.this, typeflag, myhuifudata, ismine, type);
                        }
                        ListView actualListView = lv_agent_default.getRefreshableView();
                        registerForContextMenu(actualListView);
                        actualListView.setAdapter(padapter);
                    }
                    else {
                        padapter.notifyDataSetChanged();
                    }
                }
            }
            
            if (loaddialog != null) {
                loaddialog.dismiss();
            }
        }
        lv_agent_default.onRefreshComplete();
    }
    
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch is on arg1, which carries the request code given to RequestThreadGet, not
            // on what.
            switch (msg.arg1) {
                // 成功的回调
                case 10001:
                    loaddialog.dismiss();
                    String result = (String) msg.obj;
                    if (type == 0) {
                        setactordata(result);
                    }
                    else {
                        setdata(result);
                    }
                    break;
            }
        }
    };
}
