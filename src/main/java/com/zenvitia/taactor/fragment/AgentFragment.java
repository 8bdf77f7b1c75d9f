/*
 * Shows the agent listing screen: a header with an avatar, a search button and two title tabs,
 * above a three-page pager whose pages are AgentListFragment instances that differ only in sort
 * order. onCreateView builds the widgets first, because initwidget sets itemwidth and binds the
 * title views that the pager listener and settitlestyle read; only then is the pager built. The
 * page listener keeps currentFragmentIndex in step with the visible page. The title tabs, the
 * search dialog callback and the cursor all act on fragments.get(currentFragmentIndex). A search
 * term given in this fragment's arguments is copied in onCreate and handed to every page's
 * arguments when the pager is built.
 */
package com.zenvitia.taactor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.LazyViewPager;
import com.zenvitia.taactor.widget.SearchDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AgentFragment extends Fragment implements View.OnClickListener {
    private ImageView img_searchicon, img_scroll_agent;// 搜索图标按钮和顶部游标
    private TextView tv_title_agent1, tv_title_agent2;
    TextView tv_agentorder1, tv_agentorder2, tv_agentorder3;
    CircularImage img_agenticon;// 头像
    LinearLayout linear_agentorder1, linear_agentorder2, linear_agentorder3;// 排序切换按钮
    LazyViewPager vp_agentlist;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * One third of the screen width in pixels. It is the slot width of each sort tab and the unit
     * for all cursor positions, so a 1080 px screen gives 360.
     */
    private int itemwidth;
    /**
     * beginPosition and endPosition are the cursor's x offsets in pixels at the start and end of
     * its last translate. The page listener chains them so each new animation starts where the
     * previous one stopped.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Becomes true when the pager reports state 2 and false at state 1. While it is true,
     * onPageScrolled leaves the cursor alone.
     */
    private boolean isEnd;
    /**
     * Index of the page last selected. The click handlers and the search callback use it to pick
     * which AgentListFragment to act on.
     */
    private int currentFragmentIndex;
    private ArrayList<Fragment> fragments;// viewpager中的列表界面
    private String index_seach_con = "";// 传入的搜索内容

    /***
     * 获取视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agent_fragment, null, false);
        // initwidget must run before initviewpager, because the page listener reads itemwidth and
        // the title views it sets up.
        initwidget(view);
        initviewpager(view);
        return view;
    }

    /**
     * 控件初始化
     */
    public void initwidget(View view) {
        img_scroll_agent = (ImageView) view.findViewById(R.id.img_scroll_agent);// 游标
        linear_agentorder1 = (LinearLayout) view.findViewById(R.id.linear_agentorder1);
        linear_agentorder1.setOnClickListener(this);
        linear_agentorder2 = (LinearLayout) view.findViewById(R.id.linear_agentorder2);
        linear_agentorder2.setOnClickListener(this);
        linear_agentorder3 = (LinearLayout) view.findViewById(R.id.linear_agentorder3);
        linear_agentorder3.setOnClickListener(this);
        tv_agentorder1 = (TextView) view.findViewById(R.id.tv_agentorder1);
        tv_agentorder2 = (TextView) view.findViewById(R.id.tv_agentorder2);
        tv_agentorder3 = (TextView) view.findViewById(R.id.tv_agentorder3);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Example: a 1080 px wide screen gives itemwidth 360. At a density where 10 dp is 30 px,
        // the cursor is 360 - 60 = 300 px wide, 10 dp narrower than its slot on each side.
        itemwidth = mScreenWidth / 3;
        int scroll_width = itemwidth - 2 * DensityUtil.dip2px(getActivity(), 10);

        img_scroll_agent.getLayoutParams().width = scroll_width;

        img_agenticon = (CircularImage) view.findViewById(R.id.img_agenticon);
        img_agenticon.setOnClickListener(this);

        img_searchicon = (ImageView) view
                .findViewById(R.id.img_searchicon);
        img_searchicon.setOnClickListener(this);

        tv_title_agent1 = (TextView) view.findViewById(R.id.tv_title_agent1);
        tv_title_agent1.setOnClickListener(this);
        tv_title_agent2 = (TextView) view.findViewById(R.id.tv_title_agent2);
        tv_title_agent2.setOnClickListener(this);

        // Starts with the first title tab highlighted, matching the unfiltered lists the pages
        // load first.
        settitlestyle(0);

    }

    /**
     * 3个界面切换管理
     */
    public void initviewpager(View view) {
        vp_agentlist = (LazyViewPager) view.findViewById(R.id.vp_agentlist);
        // 添加数据
        fragments = new ArrayList<Fragment>();
        // Every page gets recommend "0" and the same search term; the pages differ only in the
        // order key and its label. A page runs that search term as its first query when its view
        // is created.
        int recommend = 0;// 查询是否为推荐，1收藏的，0全部的
        for (int i = 0; i < 3; i++) {
            AgentListFragment actorlist = new AgentListFragment();
            // Example: i == 1 falls to the second branch and builds the page sorted by
            // artists_total.
            if (i == 0) {
                Bundle data = new Bundle();
                String type = "关注度优先";
                String order = "hits";
                data.putString("order", order);
                data.putString("recommend", recommend + "");
                data.putString("type", type);
                data.putString("index_seach_con", index_seach_con);
                actorlist.setArguments(data);
                fragments.add(actorlist);
            } else if (i == 1) {
                Bundle data = new Bundle();
                String type = "人才量优先";
                String order = "artists_total";
                data.putString("order", order);
                data.putString("recommend", recommend + "");
                data.putString("type", type);
                data.putString("index_seach_con", index_seach_con);
                actorlist.setArguments(data);
                fragments.add(actorlist);
            } else {
                Bundle data = new Bundle();
                String type = "试镜数优先";
                String order = "audition_num";
                data.putString("order", order);
                data.putString("recommend", recommend + "");
                data.putString("type", type);
                data.putString("index_seach_con", index_seach_con);
                actorlist.setArguments(data);
                fragments.add(actorlist);
            }
        }
        // 创建适配器
        ActorListAdapter actoradapter = new ActorListAdapter(
                getChildFragmentManager(), fragments);
        vp_agentlist.setAdapter(actoradapter);
        vp_agentlist.setOnPageChangeListener(new Vpchanglister());
        vp_agentlist.setCurrentItem(0);
    }

    /**
     * 设置监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_searchicon:
                // The dialog's window is set to animate in at the top and is sized by setParams
                // before it is shown. The callback set afterwards searches whichever page is
                // current when the user submits.
                final SearchDialog searchdialog = new SearchDialog(
                        getActivity());
                Window window = searchdialog.getWindow();
                window.setWindowAnimations(R.style.filteranimation);
                window.setGravity(Gravity.TOP);
                android.view.WindowManager.LayoutParams lay = searchdialog
                        .getWindow().getAttributes();
                setParams(lay);
                searchdialog.show();
                searchdialog.setcallback(new seachcallback());
                break;
            case R.id.img_agenticon:
                // MyApplication.type picks the profile screen: 1 opens the actor screen, 2 the
                // agent screen and 3 the project screen. Any other value shows a login prompt and
                // opens the login screen.
                int mytype = MyApplication.type;
                if (mytype == 1) {
                    Intent i = new Intent(getActivity(),
                            ActorPersonalDetailsActivity.class);
                    startActivity(i);
                } else if (mytype == 2) {
                    Intent i = new Intent(getActivity(), AgentSelfCenterActivity.class);
                    startActivity(i);
                } else if (mytype == 3) {
                    Intent i = new Intent(getActivity(), ProjectSelfCenterInfo.class);
                    startActivity(i);
                } else {
                    ToastUtil.show(getActivity(), "您还没登录，请先登录");
                    Intent i = new Intent(getActivity(), NormalLoginActivity.class);
                    startActivity(i);
                }

                break;
            case R.id.tv_title_agent1:
                // Only the current page is reloaded. actorinfoAll clears its rows, returns it to
                // page 1, turns its filter off and empties its stored search term; the other two
                // pages keep their state.
                settitlestyle(0);
                ((AgentListFragment) fragments.get(currentFragmentIndex))
                        .actorinfoAll("");
                break;
            case R.id.tv_title_agent2:
                settitlestyle(1);
                AgentListFragment aglist = (AgentListFragment) fragments.get(currentFragmentIndex);
                // Filters the rows the visible page has loaded. Its filter flag stays set for the
                // pages loaded later.
                aglist.filter();
                break;
            case R.id.linear_agentorder1:
                // Tapping a sort tab only moves the pager; the cursor and tab colours follow in
                // Vpchanglister.onPageSelected.
                vp_agentlist.setCurrentItem(0);
                break;
            case R.id.linear_agentorder2:
                vp_agentlist.setCurrentItem(1);
                break;
            case R.id.linear_agentorder3:
                vp_agentlist.setCurrentItem(2);
                break;
            default:
                break;


        }
    }

    /**
     * 设置当前集合地标题栏和背景色
     */
    public void settitlestyle(int index) {
        // Index 0 or 1 highlights that tab with a white rounded background and yellow text, and
        // resets the other one; any other index resets both.
        TextView[] txts = new TextView[]{tv_title_agent1, tv_title_agent2};
        for (int i = 0; i < txts.length; i++) {

            if (i == index) {
                txts[i].setBackgroundResource(R.drawable.white_back_corner);
                txts[i].setTextColor(getActivity().getResources().getColor(
                        R.color.yellow));
            } else {
                txts[i].setBackgroundResource(R.drawable.transparent);
                txts[i].setTextColor(getActivity().getResources().getColor(
                        R.color.white));
            }
        }
    }


    /**
     * viewpager切换监听器
     */
    public class Vpchanglister implements LazyViewPager.OnPageChangeListener {

        /**
         * 滑页
         */
        @Override
        public void onPageSelected(int position) {
            // Moves the cursor at once, with duration 0, from where the last drag left it to the
            // selected slot. Example: selecting page 2 with itemwidth 360 ends at x 720. fillAfter
            // keeps the view there once the animation finishes.
            Animation animation = new TranslateAnimation(endPosition, itemwidth
                    * position, 0, 0);
            // Setting beginPosition and currentFragmentIndex here makes the next onPageScrolled
            // measure drag offsets from this page.
            beginPosition = itemwidth * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(0);
                img_scroll_agent.startAnimation(animation);
            }

            // Only the selected page's tab text is yellow; the other two are grey.
            if (position == 0) {
                tv_agentorder1.setTextColor(getResources().getColor(R.color.yellow));
                tv_agentorder2.setTextColor(getResources().getColor(R.color.gray_font));
                tv_agentorder3.setTextColor(getResources().getColor(R.color.gray_font));
            } else if (1 == position) {
                tv_agentorder1.setTextColor(getResources().getColor(R.color.gray_font));
                tv_agentorder2.setTextColor(getResources().getColor(R.color.yellow));
                tv_agentorder3.setTextColor(getResources().getColor(R.color.gray_font));
            } else {
                tv_agentorder1.setTextColor(getResources().getColor(R.color.gray_font));
                tv_agentorder2.setTextColor(getResources().getColor(R.color.gray_font));
                tv_agentorder3.setTextColor(getResources().getColor(R.color.yellow));
            }
        }

        /**
         * 当前界面左右偏移量
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // While dragging, endPosition follows the finger. A position equal to the current
            // index means the next page is coming in, and a position one less means the previous
            // page is. Example with itemwidth 360 on page 1: position 1 with offset 0.5 gives 540,
            // and position 0 with offset 0.75 gives 360 - 90 = 270.
            if (!isEnd) {
                if (currentFragmentIndex == position) {// 左滑
                    endPosition = itemwidth * currentFragmentIndex
                            + (int) (itemwidth * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {// 右滑
                    endPosition = itemwidth * currentFragmentIndex
                            - (int) (itemwidth * (1 - positionOffset));
                }
                // Each zero-length animation runs from the previous end point. Chaining
                // beginPosition to endPosition makes the cursor track the drag without jumps.
                Animation mAnimation = new TranslateAnimation(beginPosition,
                        endPosition, 0, 0);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                img_scroll_agent.startAnimation(mAnimation);
                beginPosition = endPosition;// 将此时的位置作为起始位置
            }
        }

        /**
         * state==1时表示正在滑动，state==2时表示滑动完毕了，state==0时表示什么都没做，就是停在那
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                isEnd = true;
                // On settling, the start point resets to the current page's slot. If the pager's
                // current item still equals currentFragmentIndex, the cursor is snapped from
                // endPosition back to that slot. Example: releasing at 540 on page 1 returns it to
                // 360.
                beginPosition = currentFragmentIndex * itemwidth;
                if (vp_agentlist.getCurrentItem() == currentFragmentIndex) {// 未跳入另一页
                    img_scroll_agent.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition,
                            currentFragmentIndex * itemwidth, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    img_scroll_agent.startAnimation(animation);
                    endPosition = currentFragmentIndex * itemwidth;
                }
            }
        }

    }

    /**
     * 分离时通过反射清空子FragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection after detach. If the field is absent or cannot be set, the error is
            // rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar from MyApplication.headUrlCache on every resume, so it shows whatever
        // URL is cached when the user comes back.
        ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache, img_agenticon);
    }

    // 设置弹出窗口的尺寸
    private void setParams(android.view.WindowManager.LayoutParams m) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        // The dialog spans the full screen width, is 35 dp tall and sits 50 dp below the top edge
        // set by Gravity.TOP.
        m.width = dm.widthPixels;
        m.height = DensityUtil.dip2px(getActivity(), 35);
        m.y = DensityUtil.dip2px(getActivity(), 50);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, getString throws inside the try and index_seach_con stays "". If the
        // key is missing, the field becomes null, which AgentListFragment.onCreate ignores because
        // it copies only a non-null term.
        Bundle arguments = getArguments();
        try {
            index_seach_con = arguments.getString("seach_con");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class seachcallback implements SearchDialog.Dialogcallback {

        @Override
        public void search(String string) {
            // Runs the search on the page currently shown; the other pages are not searched.
            AgentListFragment profragment = (AgentListFragment) fragments
                    .get(currentFragmentIndex);
            profragment.seachdata(string);

        }
    }

}
