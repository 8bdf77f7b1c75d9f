/*
 * Shows one page of agents in a pull-to-refresh list, loading rows page by page from the agent
 * list endpoint and opening AgentDetailActivity for a tapped row. Requests run through
 * AgentFragmentGetThread, which replies on one of two handlers: handler for normal loads and
 * mhandler for searches. Both send code 10001 replies through dealResult1 to setdata, which
 * appends rows to mydata and then rebinds or refreshes the list. page, roleid and index are shared
 * state that each load path resets or reuses. A search term passed in the arguments replaces the
 * first normal load once.
 */
package com.zenvitia.taactor.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailActivity;
import com.zenvitia.taactor.adapter.AgentListAdapter;
import com.zenvitia.taactor.model.agent.AgentFragmentOutVo;
import com.zenvitia.taactor.model.agent.AgentFragmentVo;
import com.zenvitia.taactor.myinterface.AgentFragmentGetThread;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends Fragment {
    private PullToRefreshListView lv_actor_default;
    AgentListAdapter adapter;
    private List<Integer> selectids = new ArrayList<Integer>();// 筛选结果ID数据
    /**
     * All rows loaded since the last reset, in page order. Pull-down, search and actorinfoAll
     * clear it.
     */
    private List<AgentFragmentVo> mydata;
    /**
     * Rows of the most recent reply only. A reply shorter than rows (10) stops paging on pull-up.
     */
    private List<AgentFragmentVo> urldata;
    private Dialog loadDialog;
    private int page = 1;
    private int rows = 10;
    /**
     * Search term reused by every later load of this page; it is URL-encoded when seachdata sets
     * it.
     */
    private String roleid = "";
    String order = "";
    String recommend;// 收藏1，全部0
    String index_seach_con = "";// 双向查找寄存器
    /**
     * index is 1 while the recommended-only filter is on and 0 otherwise. sea_index becomes 1 once
     * the search from the arguments has run, so a recreated view loads normally instead of
     * searching again.
     */
    private int index, sea_index = 0;// 用于判断是否为关注界面单独使用

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.actorlist_fragment, null, false);
        // Each new view starts unfiltered on page 1, and initwidget also gives it a fresh mydata.
        index = 0;
        page = 1;
        order = getArguments().getString("order");
        recommend = getArguments().getString("recommend");
        initwidget(view);
        // The argument search runs only for the first view and is then cleared. roleid, set by
        // seachdata, keeps later loads on that search.
        if ("".equals(index_seach_con) || sea_index != 0) {
            actorinfoNow(roleid);
        } else {
            seachdata(index_seach_con);
            index_seach_con = "";
            sea_index = 1;
        }
        return view;

    }

    /**
     * 控件初始化
     */
    public void initwidget(View view) {
        loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
        lv_actor_default = (PullToRefreshListView) view
                .findViewById(R.id.lv_actor_default);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        int mScreenHeight = dm.heightPixels;

        lv_actor_default.getLayoutParams().height = mScreenHeight
                - DensityUtil.dip2px(getActivity(), 130);
        mydata = new ArrayList<AgentFragmentVo>();
        lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
        lv_actor_default
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down discards all rows and reloads page 1 with the same search term
                        // and order.
                        mydata.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        actorinfoNow(roleid);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Example: a last reply of 7 rows is under 10, so pull-up only shows a
                        // toast, while a full 10-row reply moves to the next page. A null urldata,
                        // as before any reply, also stops paging.
                        if (urldata == null || urldata.size() < rows) {
                            Toast.makeText(getActivity(), "没有更多匹配的项目",
                                    Toast.LENGTH_SHORT).show();
                            lv_actor_default.onRefreshComplete();
                        } else {
                            page = page + 1;
                            actorinfoNow(roleid);
                        }
                    }
                });
        lv_actor_default
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View arg1, int position, long arg3) {
                        Intent i = new Intent(getActivity(),
                                AgentDetailActivity.class);
                        AgentFragmentVo myvo = (AgentFragmentVo) parent
                                .getItemAtPosition(position);
                        // The detail screen receives the tapped agent's uid.
                        String uid = myvo.getUid();
                        i.putExtra("uid", uid);
                        startActivity(i);
                    }

                });
    }

    /**
     * 请求数据
     *
     * @param searchText 搜索内容
     */
    public void actorinfoNow(String searchText) {
        // Requests the current page with MyApplication.uid, the sort order and searchText as
        // given, without encoding it. The reply goes to handler.
        loadDialog.show();
        int uid = MyApplication.uid;
        String url = "http://api.app-server.example/Agent/list?uid=" + uid + "&p=" + page
                + "&order=" + order + "&search=" + searchText;
        Log.e("ss", url);
        AgentFragmentGetThread nt = new AgentFragmentGetThread(getActivity(), handler, url);
        nt.excute();

    }

    public void actorinfoAll(String searchText) {
        loadDialog.show();
        // Resets the filter, rows, page and stored search term before requesting page 1, so later
        // pages reuse searchText.
        index = 0;
        mydata.clear();
        page = 1;
        roleid = searchText;
        int uid = MyApplication.uid;
        String url = "http://api.app-server.example/Agent/list?uid=" + uid + "&p=" + page
                + "&order=" + order + "&search=" + searchText;
        Log.e("ss", url);
        AgentFragmentGetThread nt = new AgentFragmentGetThread(getActivity(), handler, url);
        nt.excute();

    }

    /**
     * 处理界面数据
     */
    public void setdata(AgentFragmentOutVo outVo1) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        urldata = new ArrayList<AgentFragmentVo>();
        urldata = outVo1.getData();
        // A null data list only ends the refresh and leaves the rows untouched.
        if (urldata != null) {
            // Rows are appended before the page check. Page 1 builds a new adapter. Later pages
            // redraw the adapter built earlier, or filter again while the filter is on.
            mydata.addAll(urldata);
            if (page == 1) {
                // With the filter on, page 1 shows only rows whose recommend value is 1. Otherwise
                // the adapter wraps mydata itself, so later notifyDataSetChanged calls show
                // appended rows.
                if (index == 1) {
                    List<AgentFragmentVo> filterlist = new ArrayList<AgentFragmentVo>();
                    for (int i = 0; i < mydata.size(); i++) {
                        if (mydata.get(i).getRecommend() == 1) {
                            filterlist.add(mydata.get(i));
                        }
                    }
                    adapter = new AgentListAdapter(getActivity(), null,
                            filterlist);
                    ListView actualListView = lv_actor_default
                            .getRefreshableView();
                    registerForContextMenu(actualListView);
                    actualListView.setAdapter(adapter);
                } else {
                    adapter = new AgentListAdapter(getActivity(), null, mydata);
                    ListView actualListView = lv_actor_default
                            .getRefreshableView();
                    registerForContextMenu(actualListView);
                    actualListView.setAdapter(adapter);
                }

            } else if (index == 1) {
                filter();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        lv_actor_default.onRefreshComplete();
        if (loadDialog != null) {
            loadDialog.dismiss();
        }

    }

    /**
     * Turns the filter on and rebinds the list to a new list of only the rows with recommend 1.
     * Example: loaded rows with recommend 1, 0 and 1 show as two rows. Because this list is
     * separate from mydata, refreshing the adapter would not show new pages, so setdata calls this
     * method again while index is 1.
     */
    public void filter() {
        index = 1;
        List<AgentFragmentVo> filterlist = new ArrayList<AgentFragmentVo>();
        for (int i = 0; i < mydata.size(); i++) {
            if (mydata.get(i).getRecommend() == 1) {
                filterlist.add(mydata.get(i));
            }
        }
        adapter = new AgentListAdapter(getActivity(), null, filterlist);
        ListView actualListView = lv_actor_default.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setAdapter(adapter);
    }


    /***
     * 数据返回处理
     *
     * @param outVo1
     */
    private void dealResult1(AgentFragmentOutVo outVo1) {
        // Codes 7450 to 7453 only show a toast and skip setdata. Every other code, including
        // success, goes to setdata.
        switch (outVo1.getError_code()) {
            case 7450:// 用户名为空
                Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 7451:// 用户名字符
                Toast.makeText(getActivity(), "用户名字符在2到10个字符之间",
                        Toast.LENGTH_SHORT).show();
                break;
            case 7452:// 生日格式
                Toast.makeText(getActivity(), "生日格式错误", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 7453:// 邮箱格式不正确
                Toast.makeText(getActivity(), "邮箱格式不正确", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                setdata(outVo1);
                break;
        }
    }

    /**
     * Used only by seachdata. A 10002 from a search only ends the loading state and opens no error
     * screen.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    // 处理
                    AgentFragmentOutVo outVo1 = (AgentFragmentOutVo) msg.obj;
                    dealResult1(outVo1);
                    break;
                case 10002:
                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                    lv_actor_default.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 双向查找，根据查询的内容显示结果
     *
     * @param sea
     */
    public void seachdata(String sea) {
        // Clears the rows and encodes the term as UTF-8, a charset every Java platform supports.
        // The encoded form becomes roleid, so pull-down and pull-up repeat this search through
        // actorinfoNow with uid and order added. index is not reset, so an active filter also
        // applies to search results.
        mydata.clear();
        try {
            sea = URLEncoder.encode(sea, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        roleid = sea;
        page = 1;
        loadDialog.show();
        // This first search request carries only the page and the term, without uid or order, and
        // its reply goes to mhandler.
        String url = "http://api.app-server.example/Agent/list?p=" + page + "&search=" + sea;
        AgentFragmentGetThread request = new AgentFragmentGetThread(getActivity(), mhandler, url);
        request.excute();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    // 处理
                    AgentFragmentOutVo outVo1 = (AgentFragmentOutVo) msg.obj;
                    dealResult1(outVo1);
                    break;
                case 10002:
                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                    lv_actor_default.onRefreshComplete();
                    // Steps page back after a failed load so the next pull-up asks for the same
                    // page again. Example: a failure on page 3 leaves page at 2, and the next
                    // pull-up requests 3 again. Page 1 is never lowered; the error screen opens
                    // either way.
                    if (page > 1) {
                        page = page - 1;
                    }
                    Intent i = new Intent(getActivity(),
                            ErrorActivity.class);
                    startActivity(i);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Copies the search term only when the argument is non-null. Otherwise it stays "" and
        // onCreateView loads normally.
        if (bundle.getString("index_seach_con") != null) {
            try {
                index_seach_con = bundle.getString("index_seach_con");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
