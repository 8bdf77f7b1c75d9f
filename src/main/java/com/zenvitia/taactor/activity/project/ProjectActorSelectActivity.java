/*
 * Shows the applicants for one project in six status tabs, each a ProjectActorSelectFragment paged
 * by a ViewPager under a horizontally scrolling tab strip with a sliding cursor image. onCreate
 * takes the project id from the intent, builds the strip and the pages, then requests the
 * project's roles; the reply reaches mhandler and dealroles, which picks the first role. Each
 * later change of role (the popup callback) or of tab (onPageSelected) calls settype on the
 * current fragment with the project id, role id, tab type and tab index. The page listener
 * callbacks share currentFragmentIndex, item_width, beginPosition and endPosition to keep the
 * cursor in step with swipes.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.fragment.ProjectActorSelectFragment;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.RoleSelectPopupwindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 项目详情中的演员选择
 */
public class ProjectActorSelectActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager vp_actorlist;
    private LinearLayout linear_scroll_project;
    private HorizontalScrollView horscroo_tab;
    private ImageView img_scroll_project;
    private int mScreenWidth;
    /**
     * Pixel width of one tab, set in initwidget; every cursor position is a multiple or fraction
     * of it.
     */
    private int item_width;
    private int currentFragmentIndex; //当前的
    private int beginPosition; //开始滑动的位置
    private int endPosition;   //结束时候的位置
    /**
     * True while the pager is settling; while it is true onPageScrolled leaves the cursor alone.
     * It turns false again as soon as a new drag starts.
     */
    private boolean isEnd;
    private ArrayList<Fragment> fragments;
    private TextView tv_rolename;
    private ImageView img_back_index;
    RoleSelectPopupwindow myDialog;
    List<String> roles;
    List<Map<String, Object>> urldata;
    LinearLayout ll_back;

    String roleid;
    public Dialog loadDialog;
    String pro_id;

    /**
     * Tab labels; their count of six sets the number of fragments and header TextViews, so tvs
     * must keep the same length.
     */
    public static String[] str = new String[]{"待处理", "已查看", "试镜通知", "同意试镜", "下次合作", "备选"};
    public TextView[] tvs = new TextView[6];

    private TextView tv_select;
    private boolean flag = true;
    /**
     * True means the next tap on tv_select turns multi-select on in the current fragment; it is
     * reset to true whenever another page is selected.
     */
    private Boolean falg = true;
    private String[] functionArray = {"张三", "李四"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initwidget must run first: initNav needs the strip layout and mScreenWidth,
        // initviewpager needs pro_id, and the reply to getprojectrole needs fragments and the
        // popup to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_actorselect);
        initwidget();
        initNav();
        initviewpager();
        getprojectrole();

    }

    public void initwidget() {

        loadDialog = MyLoadDialog.createLoadingDialog(this, "");
        Intent intent = getIntent();
        pro_id = intent.getStringExtra("pro_id");
        linear_scroll_project = (LinearLayout) findViewById(R.id.linear_scroll_project);
        horscroo_tab = (HorizontalScrollView) findViewById(R.id.horscroo_tab);
        img_scroll_project = (ImageView) findViewById(R.id.img_scroll_project);
        img_back_index = (ImageView) findViewById(R.id.img_back_index);
        img_back_index.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // A quarter of the screen, rounded to the nearest pixel, so four tabs fit on screen; e.g.
        // 1080 px gives (int)(270.0 + 0.5) = 270.
        item_width = (int) (mScreenWidth / 4.0 + 0.5);
        img_scroll_project.getLayoutParams().width = item_width;
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);

        tv_rolename = (TextView) findViewById(R.id.tv_rolename);
        tv_rolename.setOnClickListener(this);
        mScreenHeight = dm.heightPixels;
        // The role popup spans the screen width and 15% of its height, e.g. 1920 px tall gives 288
        // px; mScreenHeight must be set on the line just above.
        myDialog = new RoleSelectPopupwindow(this, mScreenWidth, (int) (mScreenHeight * 0.15));
        myDialog.setDialogCallback(dialogcallback);
        ll_back= (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }

    public void initviewpager() {
        vp_actorlist = (ViewPager) findViewById(R.id.vp_projectlist);
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < str.length; i++) {
            ProjectActorSelectFragment actorlist = new ProjectActorSelectFragment();
            Bundle data = new Bundle();
            // Tab i gets type i + 1 (0 to 1 … 5 to 6), the same mapping getindex applies later, so
            // a fragment's initial type matches the one later passed to settype.
            int type = 1;
            switch (i) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                case 3:
                    type = 4;
                    break;
                case 4:
                    type = 5;
                    break;
                case 5:
                    type = 6;
                    break;
                default:
                    break;
            }
            data.putInt("type", type);
            data.putString("pro_id", pro_id);
            actorlist.setArguments(data);
            fragments.add(actorlist);
        }
        ActorListAdapter actoradapter = new ActorListAdapter(getSupportFragmentManager(), fragments);
        vp_actorlist.setAdapter(actoradapter);
        vp_actorlist.setOnPageChangeListener(new Vpchanglister());
        vp_actorlist.setCurrentItem(0);
    }

    /**
     * 初始化导航栏
     */
    private void initNav() {
        for (int i = 0; i < str.length; i++) {
            RelativeLayout layout = new RelativeLayout(this);
            TextView view = new TextView(this);
            view.setText(str[i]);
            view.setTextColor(getResources().getColor(R.color.gray_font));
            tvs[i] = view;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(view, params);
            // Each tab cell uses the same quarter-screen width as item_width and a height of 28
            // dp, so tab i starts at i * item_width, which the cursor math relies on.
            linear_scroll_project.addView(layout, (int) (mScreenWidth / 4.0 + 0.5), DensityUtil.dip2px(this, 28));
            layout.setOnClickListener(this);
            // The tag holds the tab index, which onClick's default branch reads back to switch
            // pages.
            layout.setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: //返回
                finish();
                break;
            case R.id.img_back_index:
                finish();
                break;
            case R.id.tv_select:
                //adapter 复选和点击查看所选角色的资料
                ProjectActorSelectFragment actorfragment = (ProjectActorSelectFragment) fragments.get(currentFragmentIndex);
                // The current value is passed before it is flipped, so true is sent when entering
                // select mode and false when leaving it; the button text then shows the opposite
                // action.
                actorfragment.setadpater(falg);
                if (falg) {
                    tv_select.setText("取消");
                    falg=false;
                } else {
                    tv_select.setText("选择");
                    falg=true;
                }
                break;
            case R.id.tv_rolename:  //选择剧中角色
                myDialog.show(findViewById(R.id.linear_top_mine));
                break;

            default: // 导航栏标签（无 id，tag 为下标）
                vp_actorlist.setCurrentItem((Integer) v.getTag());
                break;
        }
    }

    private void setParams(WindowManager.LayoutParams layoutParams) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
    }

    private int mScreenHeight;
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result;
            switch (msg.arg1) {
                case 10001: //获取项目角色
                    result = (String) msg.obj;
                    dealroles(result);
                    break;

                default:
                    break;
            }

        }

        ;
    };

    public void getprojectrole() {
        String url = "http://api.castingapp.example/Project/roles?" + "project_id=" + encodeParam(pro_id);
        // mhandler routes replies by msg.arg1, so the 10001 given here is what sends the response
        // body to dealroles.
        RequestThreadGet request = new RequestThreadGet(this, mhandler, url, 10001, loadDialog);
        request.excute();
    }

    /**
     * A null value becomes the literal text null in the URL rather than an exception; UTF-8 is a
     * charset every Java platform must support, so the catch only converts the checked exception.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void dealroles(String result) {
        String resultcode = JsonDealTool.getreponstate(result, "error_code");
        // Both lists are replaced on every reply, so an error code or a non-array data field
        // leaves them empty and setContent is not called.
        urldata = new ArrayList<Map<String, Object>>();
        roles = new ArrayList<String>();
        if ("0".equals(resultcode)) {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(result).getAsJsonObject();
            if (obj.get("data").isJsonArray()) {
                JsonArray dataarry = obj.get("data").getAsJsonArray();
                Type type = new TypeToken<List<Map<String, Object>>>() {
                }.getType();
                urldata = JsonDealTool.fromJson(dataarry.toString(), type);
                for (int i = 0; i < urldata.size(); i++) {
                    // roles and urldata share indexes: entry i is role_name/role_type of data
                    // element i, which dialogdo relies on when mapping a popup position back to an
                    // id.
                    roles.add((String) urldata.get(i).get("role_name") + "/" + (String) urldata.get(i).get("role_type"));
                }
                // The first role is selected automatically and pushed to the visible fragment;
                // with no roles, roleid keeps its previous value, null on the first load.
                if (!roles.isEmpty()) {
                    tv_rolename.setText(roles.get(0));
                    roleid = (String) urldata.get(0).get("id");
                    ProjectActorSelectFragment actorfragment = (ProjectActorSelectFragment) fragments.get(currentFragmentIndex);
                    actorfragment.settype(pro_id, roleid, getindex(currentFragmentIndex), currentFragmentIndex);
                }
                myDialog.setContent(new ArrayAdapter<String>(this,
                        R.layout.wechatitem, roles));
            }
        }
    }

    //弹窗回调
    RoleSelectPopupwindow.WeChatDialogcallback dialogcallback = new RoleSelectPopupwindow.WeChatDialogcallback() {

        @Override
        public void dialogdo(int position) {
            // position indexes both urldata and roles, which dealroles filled in the same order.
            roleid = (String) urldata.get(position).get("id");
            ProjectActorSelectFragment activityfragemnt = (ProjectActorSelectFragment) fragments.get(currentFragmentIndex);
            activityfragemnt.settype(pro_id, roleid, getindex(currentFragmentIndex), currentFragmentIndex);
            tv_rolename.setText(roles.get(position));
        }
    };

    //viewpager的lister
    public class Vpchanglister implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
//            获取滚动游标距离屏幕左边的距离
            if (!isEnd) {
                //根据当前页的偏移百分比计算游标的结束位置
                if (currentFragmentIndex == position) {
                    // Dragging toward the next tab, e.g. from tab 2 with item_width 270: position
                    // 2 and offset 0.4 give 540 + 108 = 648.
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == (position + 1)) {
                    // Dragging back toward the previous tab, e.g. from tab 2: position 1 and
                    // offset 0.6 give 540 - (int)(270 * 0.4) = 432.
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }

                // A zero-length animation with fillAfter makes the cursor jump from its last spot
                // to endPosition. Storing endPosition in beginPosition makes the next frame start
                // there.
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                img_scroll_project.startAnimation(mAnimation);
                horscroo_tab.invalidate();
                beginPosition = endPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 1) { // 手势滑动中
                isEnd = false;
            } else if (state == 2) { // 界面切换中
                isEnd = true;
                // Once settling begins, the cursor stops following the finger. If the page did not
                // change, it is snapped back to the current tab's left edge, e.g. tab 2 at 540 px.
                beginPosition = currentFragmentIndex * (item_width);
                if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
                    img_scroll_project.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * (item_width), 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    img_scroll_project.startAnimation(animation);
                    horscroo_tab.invalidate();
                    endPosition = currentFragmentIndex * (item_width);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
//            当切换Fragment后更新游标的位置
           Animation animation = new TranslateAnimation(endPosition, item_width * (position), 0, 0);
            Log.v("taaaa",String.valueOf(endPosition));
            Log.v("taaaa",String.valueOf(item_width * (position)));
            // beginPosition and currentFragmentIndex move to the chosen page so later scroll
            // callbacks measure from it; e.g. page 3 with item_width 270 puts the cursor at 810.
            beginPosition =item_width * (position);
            currentFragmentIndex = position;
            // Only the button text and the flag are reset here when the page changes.
            if (!falg) {
                tv_select.setText("选择");
                falg = true;
            }
            if (animation != null) {
                animation.setFillAfter(true);//True:图片停在动画结束的位置
                animation.setDuration(0);
                img_scroll_project.startAnimation(animation);
                // Scrolls the strip so the chosen tab sits second from the left; for page 0 the
                // target is -item_width, and the view stays at its left edge.
                horscroo_tab.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
            }
            // Highlights only the selected label in yellow; tvs was filled by initNav.
            for (int i = 0; i < tvs.length; i++) {
                if (i == position) {
                    tvs[i].setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    tvs[i].setTextColor(getResources().getColor(R.color.gray_font));
                }
            }
            // The loading dialog is shown before the fragment is asked to reload with this tab's
            // type and the current roleid.
            loadDialog.show();
            ProjectActorSelectFragment actorfragment = (ProjectActorSelectFragment) fragments.get(currentFragmentIndex);
            actorfragment.settype(pro_id, roleid, getindex(currentFragmentIndex), currentFragmentIndex);
        }

    }

    /**
     * Maps a tab index to its status type, 0–5 to 1–6, and any other index to 0; e.g. getindex(3)
     * returns 4.
     */
    public int getindex(int index) {
        int type = 0;
        switch (index) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            case 5:
                type = 6;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Closes the loading dialog when it exists; it is created in initwidget and also handed to
     * each RequestThreadGet.
     */
    public void dismiss() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
