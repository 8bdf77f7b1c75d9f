/*
 * Hosts a project screen with two swipeable project list pages, a tab strip with a sliding
 * underline image, three title toggles, a search dialog and a filter popup. onCreateView runs
 * initwidget, initviewpager and then getfilterdata in that order, so the loading dialog and screen
 * sizes exist before the filter request goes out. The reply comes back through mhandler as message
 * code 10003, which dismisses the dialog and builds the filter popup; until then
 * filter_popupwindow stays null. Search and filter choices go through callbacks to whichever list
 * page currentFragmentIndex names, and Vpchanglister keeps that index and the underline position
 * in step with paging.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.fragment.project.ProjectListNewFragment;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.LazyViewPager;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.ProjectFilterPopupwindow;
import com.zenvitia.taactor.widget.SearchDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the click listener for each clickable view bound in initwidget, so onClick
 * dispatches on the view id.
 */
public class ProjectFragment extends Fragment implements View.OnClickListener {
	private View view;
	private static final String TAG="ProjectFragment";
	/* 导航条布局 */
	private LinearLayout linear_projectorder1, linear_projectorder2,
			linear_projectorder3;

	/* 选项卡文字 */
	private TextView tv_projectorder1, tv_projectorder2;

	private TextView tv_title_project1, tv_title_project2, tv_title_project3;// 标题栏

	/* 滑动条 */
	private ImageView img_scroll_project, img_searchicon;

	/* 用于导航条滑动 */
	private int beginPosition;

	/* 中间变量 */
	private int currentFragmentIndex;
	/* 用于判断滑动动作是否结束 */
	private boolean isEnd;
    /*用于ViewPager切换页面*/
    private LazyViewPager vp_projectlist;
    /*页面列表*/
    private ArrayList<Fragment> fragments;
    private int mScreenWidth;
    private int mScreenHeight;
    Dialog loadDialog;
    /**
     * Tracks whether the filter popup is shown; onClick toggles it with each show or dismiss, and
     * the two tab clicks clear it when they close the popup.
     */
    Boolean isshow=false;
    private CircularImage img_projecticon;
    /**过滤弹窗**/
   ProjectFilterPopupwindow filter_popupwindow;
   /**
    * A third of the screen width in pixels, set in initwidget; a tab index times this gives the
    * underline's x offset, e.g. a 1080 px wide screen gives 360, so page 1 sits at x=360.
    */
   private int itemwidth;
   /**
    * Last x offset the underline was moved to during a drag; onPageSelected and the settle branch
    * of onPageScrollStateChanged animate from here.
    */
   private int endPosition;
   /**
    * Looked up in initwidget and handed to the filter popup's constructor when the popup is built.
    */
   LinearLayout V;
   PopupWindow pop;
   /**
    * Search text read from the arguments in onCreate and passed to each list page; keeps the empty
    * default when reading the arguments throws.
    */
   private String index_seach_con="";
   private List<RadioGroup>  radioGroups;
    RadioGroup ragr_filter1;
    RadioGroup ragr_filter2;
    RadioGroup ragr_filter3;
    RadioGroup ragr_filter4;
    RadioGroup ragr_filter5;
    LinearLayout tv_reset;
    LinearLayout tv_queren;
	/** 初始化各种控件 **/
	public void initwidget(View view){
		// Shown here and passed to the filter request; the handler dismisses it when reply 10003
		// arrives. initwidget must run before getfilterdata, which uses this dialog.
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
		loadDialog.show();
		/*3个选项卡一起*/
		linear_projectorder1 =(LinearLayout ) view.findViewById(R.id.linear_projectorder1) ;
		linear_projectorder1.setOnClickListener(this);
		linear_projectorder2 =(LinearLayout ) view.findViewById(R.id.linear_projectorder2);
		linear_projectorder2.setOnClickListener(this);
		linear_projectorder3 =(LinearLayout ) view.findViewById(R.id.linear_projectfilter);
		linear_projectorder3.setOnClickListener(this);
		/* 绑定滑动控件 */
		img_scroll_project = (ImageView) view
				.findViewById(R.id.img_scroll_project);

		
		/* 滚动条宽度 */
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight=dm.heightPixels;
		// Underline width is a third of the screen less 10 dp on each side; if 10 dp is 30 px on a
		// 1080 px screen, that is 360 - 60 = 300 px.
		itemwidth= mScreenWidth / 3;// 一个Item宽度
		int scroll_width= itemwidth - 2 * DensityUtil.dip2px(getActivity(), 10);
		img_scroll_project.getLayoutParams().width =scroll_width;
		tv_projectorder1 = (TextView) view
				.findViewById(R.id.tv_projectorder1);
		tv_projectorder2 = (TextView) view
				.findViewById(R.id.tv_projectorder2);
		img_projecticon =(CircularImage  ) view.findViewById(R.id.img_projecticon);
		img_projecticon.setOnClickListener(this);
		/*过滤弹窗*/
		
		V = (LinearLayout)getActivity(). findViewById(R.id.linear_scroll_project);
		/*标题栏*/
		tv_title_project1=(TextView )view.findViewById(R.id.tv_title_project1);
		tv_title_project1.setOnClickListener(this);
		tv_title_project2=(TextView )view.findViewById(R.id.tv_title_project2);
		tv_title_project2.setOnClickListener(this);
		tv_title_project3=(TextView )view.findViewById(R.id.tv_title_project3);
		tv_title_project3.setOnClickListener(this);
		// Needs the three title views bound above, so it runs only after they are found.
		settitlestyle(0);
		img_searchicon=(ImageView )view.findViewById(R.id.img_searchicon);
		img_searchicon.setOnClickListener(this);
	}
	public void initviewpager(View view){
		/*绑定滑动控件*/
		vp_projectlist=(LazyViewPager )view.findViewById(R.id.vp_projectlist);
		fragments = new ArrayList<Fragment>();
		// Builds exactly two list pages; page 0 gets the first type string and page 1 the second,
		// both with the same search text, and their order in this list is the index the search and
		// filter callbacks use.
		for(int i=0;i<2;i++){
			ProjectListNewFragment projectlist=new ProjectListNewFragment();
			Bundle data=new Bundle();
			data.putString("type", i==0?"最新项目":"热门项目");
			data.putString("index_seach_con", index_seach_con);
			projectlist.setArguments(data);
			fragments.add(projectlist);
		}
	    // Pages are held by the child fragment manager, so they belong to this fragment; onDetach
	    // clears that manager's field.
	    ActorListAdapter actoradapter=new ActorListAdapter(getChildFragmentManager(), fragments);
	    vp_projectlist.setAdapter(actoradapter);
	    vp_projectlist.setOnPageChangeListener(new Vpchanglister());
	    vp_projectlist.setCurrentItem(0);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root view's layout params are not resolved against a
		// container here.
		view = inflater.inflate(R.layout.project_fragment, null, false);
		radioGroups=new ArrayList<RadioGroup>();
		initwidget(view);
		initviewpager(view);
		
		getfilterdata();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the avatar on each resume, so a cached head URL that changed while another
		// screen was open is shown on return.
		ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache, img_projecticon);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The popup exists only after a successful filter reply, so the view can be torn down
		// while it is still null.
		if(filter_popupwindow!=null){
			filter_popupwindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_searchicon:
			SearchDialog searchdialog=new SearchDialog(getActivity());
			// Shows the search dialog at the top of the screen with its own window animation;
			// setParams makes it full width, 35 dp tall and 50 dp down.
			Window window = searchdialog.getWindow();   
			window.setWindowAnimations(R.style.filteranimation);  
	        window.setGravity(Gravity.TOP);  //此处可以设置dialog显示的位置
	        android.view.WindowManager.LayoutParams lay = searchdialog.getWindow().getAttributes();
	        setParams(lay);
			searchdialog.show();
			// The callback forwards the entered text to the list page currently shown.
			searchdialog.setcallback(new seachcallback());
			break;
		case  R.id.img_projecticon:
			// MyApplication.type picks the self-center screen: 1, 2 and 3 each open their own
			// activity; any other value is treated as not logged in, shows a toast and opens the
			// login screen.
			int mytype=MyApplication.type;
			if (mytype==1) {
				Intent i=new Intent(getActivity(),ActorPersonalDetailsActivity.class);
				startActivity(i);
			}else if (mytype==2) {
				Intent i=new Intent(getActivity(),AgentSelfCenterActivity.class);
				startActivity(i);
			}else if (mytype==3) {
				Intent i=new Intent(getActivity(),ProjectSelfCenterInfo.class);
				startActivity(i);
			}else{
				ToastUtil.show(getActivity(), "您还没登录，请先登录");
				Intent i=new Intent(getActivity(),NormalLoginActivity.class);
				startActivity(i);
				
			}
			break;
		case R.id.tv_title_project1:
			settitlestyle(0);
			break;
		case R.id.tv_title_project2:
			settitlestyle(1);
			break;
		case R.id.tv_title_project3:
			settitlestyle(2);
			break;
		case R.id.linear_projectorder1:
			vp_projectlist.setCurrentItem(0);
			// Switching tabs closes an open filter popup and clears isshow, so the next filter
			// click opens it again.
			if (isshow) {
				isshow=false;
				filter_popupwindow.dismiss();
			}
			break;
		case R.id.linear_projectorder2:
			vp_projectlist.setCurrentItem(1);
			if (isshow) {
				isshow=false;
				filter_popupwindow.dismiss();
			}
			break;
		case R.id.linear_projectfilter:
			LinearLayout layout=(LinearLayout ) getActivity() .findViewById(R.id.linear_scroll_project);
			/* 过滤数据尚未加载时弹窗不存在 */
			if (filter_popupwindow == null) {
				break;
			}
			// Shows the popup anchored at this fragment's view with id linear_scroll_project, or
			// dismisses it if it is already open.
			if (!isshow) {
				isshow=true;
				filter_popupwindow.show(view.findViewById(R.id.linear_scroll_project));
			}else{
				isshow=false;
				filter_popupwindow.dismiss();
			}
			break;
		}
		
	}
	
	/** 设置标题栏字体样式 **/
	public void settitlestyle(int index){
		// Highlights the title at index with the white rounded background and yellow text and sets
		// the others to transparent and white; an index outside 0..2 leaves all three unselected.
		TextView  txts[]=new TextView[3];
		txts[0]=tv_title_project1;txts[1]= tv_title_project2; txts[2]=tv_title_project3;
		for(int i=0;i<txts.length;i++){
			if(i==index){
				txts[i].setBackgroundResource(R.drawable.white_back_corner);
				txts[i].setTextColor(getActivity().getResources().getColor(R.color.yellow));
			}else{
				txts[i].setBackgroundResource(R.drawable.transparent);
				txts[i].setTextColor(getActivity().getResources().getColor(R.color.white));
			}
		}
		
	}
	/*页面切换监听*/
	public class Vpchanglister implements LazyViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int position) {
			// Jumps the underline from its last drag position to the selected tab with zero
			// duration, fill-after keeping it there; e.g. selecting page 1 with itemwidth 360
			// moves it to x=360.
			Animation animation = new TranslateAnimation(endPosition,
					itemwidth * position, 0, 0);
			beginPosition = itemwidth * position; // 更新beginPosition
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// true:图片停在动画结束位置
				animation.setDuration(0);
				img_scroll_project.startAnimation(animation);
			}
			// Only two tab labels exist, so any position other than 0 highlights the second one.
			if (position == 0) {
				tv_projectorder1.setTextColor(getResources().getColor(
						R.color.yellow));
				tv_projectorder2.setTextColor(getResources().getColor(
						R.color.gray_font));
			} else {
				tv_projectorder1.setTextColor(getResources().getColor(
						R.color.gray_font));
				tv_projectorder2.setTextColor(getResources().getColor(
						R.color.yellow));
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// While dragging, the underline follows the finger: dragging right from the current
			// page reports position equal to currentFragmentIndex, and the offset adds a fraction
			// of itemwidth; dragging left reports the page before it, and the remaining fraction
			// is subtracted. E.g. itemwidth 360, current 0, offset 0.25 gives 90; current 1,
			// position 0, offset 0.75 gives 360 - 90 = 270.
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					endPosition = itemwidth * currentFragmentIndex
							+ (int) (itemwidth * positionOffset);

				}
				if (currentFragmentIndex == position + 1) {
					endPosition = itemwidth * currentFragmentIndex
							- (int) (itemwidth * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				img_scroll_project.startAnimation(mAnimation);
				/* 更新beginPosition到endPosition */
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			/**
			 * state的取值情况 滑动开始：0→1→2:滑动结束 没有加载下一个页面：0→1→2→1→0
			 * 加载下一个页面：0→1→2→0 两情况待离开本页面时都要更新beginPosition
			 */
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				// On state 2, drag tracking stops and beginPosition is reset to the current tab;
				// if the pager still shows that same page, the drag did not change pages and the
				// underline snaps back from endPosition to the tab's offset.
				isEnd = true;
				beginPosition = currentFragmentIndex * itemwidth;
				if (vp_projectlist.getCurrentItem() == currentFragmentIndex) {
					// 滑动条动画设置为从currentPosition到currentIndex*Itemwidth
					img_scroll_project.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * itemwidth, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					img_scroll_project.startAnimation(animation);
					// 到这里，当前已经处于currentIndex处
					endPosition = currentFragmentIndex * itemwidth;
				}
			}
		}

	}
	/**
	 * Writes full screen width, 35 dp height and a 50 dp downward offset into the attributes
	 * object it is given, which is the dialog window's own attributes.
	 */
	private void setParams(android.view.WindowManager.LayoutParams lay) {
		android.util.DisplayMetrics dm = new android.util.DisplayMetrics();   
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		lay.width=dm.widthPixels;  //设置宽度
		lay.height= DensityUtil.dip2px(getActivity(), 35);  //设置高度
		lay.y=DensityUtil.dip2px(getActivity(), 50);  //设置y轴偏移
		
	}
	/**
	 * 选择器监听接口
	 */
	class filterclick implements ProjectFilterPopupwindow.FilterCallback{

		@Override
		public void dialogdo(HashMap<String, String> map) {
			Log.v(TAG, map.get("project_category"));
			// Forwards the chosen filter map to the list page currently shown, so the filter
			// applies only to that page.
			ProjectListNewFragment profragment=(ProjectListNewFragment) fragments.get((int) currentFragmentIndex);
			profragment.filterdata(map);
		}
		
	}
	class seachcallback implements SearchDialog.Dialogcallback{

		@Override
		public void search(String string) {
			// The search text likewise reaches only the page currentFragmentIndex names.
			ProjectListNewFragment profragment=(ProjectListNewFragment) fragments.get((int) currentFragmentIndex);
			profragment.seachdata(string);
		}
		
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Nulls the support Fragment's private mChildFragmentManager field by reflection, so the
		// next getChildFragmentManager call after a reattach builds a new manager; a missing field
		// or denied access is rethrown as RuntimeException.
		try {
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
	
	/**
	 * 获取过滤网络接口返回数据
	 */
	public void getfilterdata(){
		String url="http://api.service.example/Project/condition";
		// 10003 is the arg1 code mhandler matches to route this reply to setfilterdata; the
		// loading dialog is passed along with the request.
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10003, loadDialog);
		request.excute();
	}
	
	
	public void setfilterdata(String result){
		String resultcode=JsonDealTool.getreponstate(result, "error_code");
		// Builds the popup only when error_code reads "0"; with any other code the popup stays
		// null and the filter tab does nothing.
		if ("0".equals(resultcode)) {
			// Popup height is the screen height minus 100 dp; e.g. 1920 px less 300 px leaves 1620
			// px when 100 dp is 300 px.
			int height=mScreenHeight- DensityUtil.dp2px(100);
			filter_popupwindow=new ProjectFilterPopupwindow(getActivity(), V, "list", mScreenWidth, height, result);
			filter_popupwindow.setdefault();
			filter_popupwindow.setcallback(new filterclick());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments=getArguments();
		// When no arguments were set, getString on null throws; the exception is caught and the
		// empty default stays.
		try {
		 index_seach_con=arguments.getString("seach_con");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Built with the no-argument constructor, so messages run on the thread that created this
     * fragment; only arg1 10003 is handled and all other messages are ignored.
     */
    Handler mhandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.arg1) {
			case 10003:
				loadDialog.dismiss();
				String result=(String )msg.obj;
				setfilterdata(result);
				break;
			}
    	};
    };
	

}
