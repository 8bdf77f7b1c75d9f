/*
 * Hosts two ActorListFragment pages in a LazyViewPager, one built with type "当前热度" and one with
 * "本站人气", and keeps a sliding indicator image, two order labels and three title tabs in step with
 * the selected page. At view creation it shows a loading dialog and requests filter attributes;
 * mhandler receives the reply under arg1 10003, dismisses the dialog and builds the filter popup
 * only when error_code is "0". The title tabs, the filter popup callback and the search dialog
 * callback all act on the page that currentFragmentIndex points at. onCreate reads "seach_con"
 * from the arguments before onCreateView hands it to both pages.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.ActorFilterPopupwindow;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.LazyViewPager;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.SearchDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActorFragment extends Fragment implements View.OnClickListener{
	private View view;
	private LazyViewPager vp_actorlist;
	private int beginPosition;
	/**
	 * False while the user drags, true once the pager settles; onPageScrolled moves the indicator
	 * only while this is false.
	 */
	private boolean isEnd;
    /**
     * Last x offset, in pixels, that the indicator was animated to; each new indicator animation
     * starts from here.
     */
    private int endPosition;
    private int itemwidth; //每个滚动条的宽度
    /**
     * Written only in onPageSelected and used as the index into fragments by every forwarding
     * callback.
     */
    private int currentFragmentIndex; //当前选中的index
	private ImageView img_scroll_actor;
	private ArrayList<Fragment> fragments;
	private TextView tv_actororder1,tv_actororder2;
	private LinearLayout linear_actororder1,linear_actororder2;
	private LinearLayout linear_actorfilter;
	LinearLayout scrollLayout;
	private ImageView img_searchicon;
	private CircularImage img_actoricon;
	private TextView tv_title_actor1,tv_title_actor2,tv_title_actor3;
	private LinearLayout chongzhi_bt, queren_bt;
	private ActorFilterPopupwindow filter_popupwindow;
	private LinearLayout tv_queren;
	private LinearLayout tv_reset;
	private int  mScreenWidth, mScreenHeight;//屏幕的宽度和高度
	Dialog loadDialog;
	private List<RadioGroup> radioGroups;
	RadioGroup ragr_filter1,ragr_filter2,ragr_filter3,ragr_filter4,ragr_filter5,ragr_filter6,ragr_filter7,ragr_filter8,ragr_filter9,ragr_filter10;
	public static  String TAG="ActorFragment";
	/**
	 * Tracks whether the filter popup is open, so the filter button can toggle it.
	 */
	private Boolean show=false;
	/**
	 * Search text given to both pages as an argument; it stays "" when the fragment has no
	 * arguments.
	 */
	private String index_seach_con="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	   view=inflater.inflate(R.layout.actor_frament,null,false);
	   // initwidget must run first: initviewpager styles tv_title_actor1, and getfilterdata passes
	   // on the loadDialog that initwidget creates.
	   initwidget(view);
	   initviewpager(view);
	   radioGroups=new ArrayList<RadioGroup>();
	   getfilterdata();
	   
	   return view;
	}
	@Override
	public void onResume() {
			super.onResume();

					    // Reloads the header image on every resume from
					    // MyApplication.headUrlCache, so the image follows changes made elsewhere
					    // in the app.
					    ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache,img_actoricon);
					    img_actoricon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
	
	 public void initwidget(View view)
	 {
		 	// This dialog stays visible until mhandler receives the filter request result.
		 	loadDialog=MyLoadDialog.createLoadingDialog(getActivity(), "");
		    loadDialog.show();

	   	    img_scroll_actor=(ImageView) view.findViewById(R.id.img_scroll_actor);
	   	    DisplayMetrics dm = new DisplayMetrics();      
	   	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	   	    mScreenWidth = dm.widthPixels;        
	   	    mScreenHeight = dm.heightPixels; 
			// Each slot is a third of the screen; on a 1080 px screen itemwidth is 360, and at
			// density 3 the indicator is 360 - 2*30 = 300 px wide.
			itemwidth=mScreenWidth/3;
			int scroll_width=itemwidth-DensityUtil.dip2px(getActivity(), 10)*2;
   	        img_scroll_actor.getLayoutParams().width=scroll_width;
	   	    linear_actororder1=(LinearLayout) view.findViewById(R.id.linear_actororder1);
	   	    linear_actororder1.setOnClickListener(this);
	   	    linear_actororder2=(LinearLayout) view.findViewById(R.id.linear_actororder2);
	   	    linear_actororder2.setOnClickListener(this);
	   	    linear_actorfilter=(LinearLayout) view.findViewById(R.id.linear_actorfilter);
	   	    linear_actorfilter.setOnClickListener(this);
	   	    tv_actororder1=(TextView)  view.findViewById(R.id.tv_actororder1);
	   	    tv_actororder2=(TextView)  view.findViewById(R.id.tv_actororder2);
	   	    img_searchicon=(ImageView) view.findViewById(R.id.img_searchicon);
	   	    img_searchicon.setOnClickListener(this);
	   	    img_actoricon=(CircularImage) view.findViewById(R.id.img_actoricon);
	   	    img_actoricon.setOnClickListener(this);
	   	    tv_title_actor1=(TextView) view.findViewById(R.id.tv_title_actor1);
	   	    tv_title_actor1.setOnClickListener(this);
	   	    tv_title_actor2=(TextView) view.findViewById(R.id.tv_title_actor2);
	   	    tv_title_actor2.setOnClickListener(this);
	   	    tv_title_actor3=(TextView) view.findViewById(R.id.tv_title_actor3);
	   	    tv_title_actor3.setOnClickListener(this);
	   	    scrollLayout = (LinearLayout) view.findViewById(R.id.linear_scroll_actor);

	 }
	 public void initviewpager(View view)
	 {
			// Starts the indicator at x 0, the first slot.
			endPosition=DensityUtil.dip2px(getActivity(), 0);
	   	    vp_actorlist=(LazyViewPager) view.findViewById(R.id.vp_actorlist);
	   	    fragments=new ArrayList<Fragment>();
	   	    // Page 0 gets type "当前热度" and page 1 gets "本站人气"; both receive the same search text.
	   	    for(int i=0;i<2;i++)
	   	    {
	   	    	ActorListFragment actorlist=new ActorListFragment();
	   	    	Bundle data=new Bundle();
	   	    	data.putString("type", i==0?"当前热度":"本站人气");
	   	    	data.putString("index_seach_con",index_seach_con);
	   	    	actorlist.setArguments(data);
	   	    	fragments.add(actorlist);
	   	    }
	   	    ActorListAdapter actoradapter= new ActorListAdapter(
	   				getChildFragmentManager(), fragments);
	   		vp_actorlist.setAdapter(actoradapter);
	   		vp_actorlist.setOnPageChangeListener(new Vpchanglister());
	   		vp_actorlist.setCurrentItem(0);
	   		// Highlights the first title tab so the initial styling matches page 0.
	   		tv_title_actor1.setBackgroundResource(R.drawable.white_back_corner);
	   		tv_title_actor1.setTextColor(getActivity().getResources().getColor(R.color.yellow));
	 }
	 
	 
	 
	 /**
	  * Positions the indicator image with TranslateAnimation set to fill after and last 0 or 1 ms,
	  * so each animation acts as an instant move to the computed x.
	  */
	 public class Vpchanglister implements LazyViewPager.OnPageChangeListener
	 {
		 @Override
			public void onPageSelected(int position) {
			 	Animation animation=null;
				// Moves from the last tracked x to the slot of the new page; for page 1 with
				// itemwidth 360 the target is 360.
				animation=new TranslateAnimation(endPosition,
						itemwidth*position, 0, 0);							
				beginPosition=itemwidth*position;
				currentFragmentIndex=position;
				if(animation!=null)
				{
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(0);
					img_scroll_actor.startAnimation(animation);
				}
				// Colors the order label of the selected page yellow and the other gray.
				if(position==0)
				 {
					 tv_actororder1.setTextColor(getResources().getColor(R.color.yellow));
					 tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				 }
				 else
				 {
					 tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
					 tv_actororder2.setTextColor(getResources().getColor(R.color.yellow)); 
				 }
				 // Resets the title tabs to the first tab on every page change, so a week or month
				 // selection does not carry over to the other page.
				 TextView[] txts={tv_title_actor1,tv_title_actor2,tv_title_actor3};
				 
				 for(int i=0;i<txts.length;i++)
				 {
					 if(i==0)
					 {
						 txts[i].setBackgroundResource(R.drawable.white_back_corner);
						 txts[i].setTextColor(getActivity().getResources().getColor(R.color.yellow));
						
					 }else
					 {
						 txts[i].setBackgroundResource(R.drawable.transparent);
						 txts[i].setTextColor(getActivity().getResources().getColor(R.color.white));
					 }
					 
				 }
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) { 
				if (!isEnd) {
					// Dragging forward from the current page: with page 0, offset 0.5 and
					// itemwidth 360, endPosition becomes 180.
					if (currentFragmentIndex == position) {
						endPosition = itemwidth * currentFragmentIndex + (int) (itemwidth * offset);
					}
					
					// Dragging back toward the previous page: from page 1 with position 0 and
					// offset 0.25, endPosition is 360 - 270 = 90.
					if (currentFragmentIndex == position + 1) {
						endPosition = itemwidth * currentFragmentIndex - (int) (itemwidth * (1 - offset));
					}
					Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
					mAnimation.setFillAfter(true);// True:图片停在动画结束位置
					mAnimation.setDuration(0);
					img_scroll_actor.startAnimation(mAnimation);
					// The next scroll frame starts where this one ended.
					beginPosition = endPosition;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 re-enables tracking; state 2 stops tracking and snaps the indicator to
				// the slot of currentFragmentIndex.
				if (state ==1) {
					isEnd = false;
				} else if (state == 2) {
					isEnd = true;
					beginPosition = currentFragmentIndex * itemwidth;
					// Snaps only when the pager's current item already equals
					// currentFragmentIndex, that is after onPageSelected has run for the target
					// page.
					if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
						img_scroll_actor.clearAnimation();
						Animation animation = new TranslateAnimation(endPosition, (currentFragmentIndex* itemwidth), 0, 0);
						animation.setFillAfter(true);// True:图片停在动画结束位置
						animation.setDuration(1);
						img_scroll_actor.startAnimation(animation);
						endPosition = currentFragmentIndex * itemwidth;
					}
					
				}
			}
	 }
	 
	 
	 

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.linear_actororder1:
			// Both order buttons switch page and close the filter popup if it exists.
			vp_actorlist.setCurrentItem(0);	
			 
			 if(filter_popupwindow!=null)
					filter_popupwindow.dismiss();
				show=false;
			break;
		case R.id.linear_actororder2:
			 vp_actorlist.setCurrentItem(1);	
			 
			 if(filter_popupwindow!=null)
			filter_popupwindow.dismiss();
			show=false;
			break;
		case R.id.linear_actorfilter:
			// While the filter request has not succeeded, filter_popupwindow is null and this
			// button does nothing.
			if(show)
			{
				filter_popupwindow.dismiss();
				show= false;
			}
			else if(filter_popupwindow!=null)
			{
				// The popup is anchored to the indicator strip.
				filter_popupwindow.show(view.findViewById(R.id.linear_scroll_actor));	
				show=true;
			}
			 
			
			
			break;
		case R.id.img_searchicon:
			SearchDialog searchdialog= new SearchDialog(getActivity());
			Window window1 = searchdialog.getWindow();
			// The dialog slides in from the top; setParams sizes it, and the search callback is
			// attached after it is shown.
			window1.setWindowAnimations(R.style.filteranimation);
			window1.setGravity(Gravity.TOP); //设置dialog位置
			WindowManager.LayoutParams lay1=searchdialog.getWindow().getAttributes();
			setParams(lay1); 
			searchdialog.show();
			searchdialog.setcallback(new seachcallback());
			break;
			
			
		case R.id.img_actoricon:
			// Types 1, 2 and 3 each open a different self-center activity; any other value shows a
			// toast and opens NormalLoginActivity.
			int  mytype=MyApplication.type;


			if(mytype==1){

				i=new Intent(getActivity(), ActorPersonalDetailsActivity.class);
				startActivity(i);
			}
			else if(mytype==2){
				i=new Intent(getActivity(), AgentSelfCenterActivity.class);
				startActivity(i);
			}else if(mytype==3){
				i = new Intent(getActivity(), ProjectSelfCenterInfo.class);
				startActivity(i);
			}
			else{
				ToastUtil.show(getActivity(), "您还没登录，请先登录");
				i=new Intent(getActivity(), NormalLoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.tv_title_actor1: //当前热度按钮
			settitlestyle(0);
			break;
		case R.id.tv_title_actor2: //本周人气按钮
			settitlestyle(1);
			break;
		case R.id.tv_title_actor3:
			settitlestyle(2);
			break;
		case R.id.tv_reset:
			Log.v(TAG, "点击重置");
			break;	
		default:
			break;
		}
	}
	//设置顶部分类文字
	public void settitlestyle(int index)
	{
		 // Highlights the tapped tab and resets the other two to a transparent background with
		 // white text.
		 TextView[] txts={tv_title_actor1,tv_title_actor2,tv_title_actor3};	
		 
		 for(int i=0;i<txts.length;i++)
		 {
			 if(i==index)
			 {
				 txts[i].setBackgroundResource(R.drawable.white_back_corner);
				 txts[i].setTextColor(getActivity().getResources().getColor(R.color.yellow));
				
			 }else
			 {
				 txts[i].setBackgroundResource(R.drawable.transparent);
				 txts[i].setTextColor(getActivity().getResources().getColor(R.color.white));
			 }
			 
		 }
		 //设置分类内容
		 ActorListFragment profragment = (ActorListFragment) fragments.get(currentFragmentIndex);
		 // Tab 0 reloads the current page's own type, tab 1 sends "week" and tab 2 "month"; on
		 // page 1, tapping the first tab sends "本站人气". Any other index sends "".
		 String filter_type = "" ;
		 if (index == 0) {
			 if (currentFragmentIndex == 0) {
				 filter_type="当前热度";
			 } else {
				 filter_type="本站人气";
			 }
		 } else if (1 == index) {
			 filter_type = "week";
		 } else if (2 == index) {
			 filter_type = "month";
		 }
		 profragment.gettuijian(filter_type);
	}
	 @Override
	 public void onDestroyView() {
	     super.onDestroyView();
	 }
	 @Override
	 public void onDetach() {
		 super.onDetach();
		 // Clears the support Fragment's private mChildFragmentManager by reflection after
		 // detaching; if the field is missing or inaccessible, the failure is rethrown as a
		 // RuntimeException.
		 try {
			 Field childFragmentManager = 
					 Fragment.class.getDeclaredField("mChildFragmentManager");
			 childFragmentManager.setAccessible(true);
			 childFragmentManager.set(this, null);
		}
		catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} 
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	 
	 /**
	  * Passes the chosen filter map to the page currently shown; the other page keeps its own
	  * data.
	  */
	 class filterclick implements ActorFilterPopupwindow.FilterActorCallback
	 {

		@Override
		public void dialogdo(HashMap<String, String> map) {
			 ActorListFragment profragment = (ActorListFragment) fragments.get(currentFragmentIndex);
			 profragment.filterdata(map);
		}
		 
	 }
		//设置搜索对话框的布局参数
		  private void setParams(WindowManager.LayoutParams lay) {

			  // The search dialog spans the full screen width, is 35 dp tall and sits 50 dp below
			  // the top, since its gravity is TOP.
			  DisplayMetrics dm=new DisplayMetrics();
			  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			 lay.width=dm.widthPixels;
				 lay.height = DensityUtil.dip2px(getActivity(), 35);
				  lay.y=DensityUtil.dip2px(getActivity(), 50);
			}
		  /**
		   * Sends the search text only to the page currently shown.
		   */
		  class seachcallback implements SearchDialog.Dialogcallback
		  {

			@Override
			public void search(String string) {
				ActorListFragment profragment = (ActorListFragment) fragments.get(currentFragmentIndex);
				 profragment.seachdata(string);
				
			}
			  
		  }
			
	public void getfilterdata()
	{
		String url = "http://api.actorapp.example/Artist/filterAttr";
		// Request code 10003 is the value that mhandler matches on msg.arg1 to route the reply to
		// setfilterdata.
		RequestThreadGet request = new RequestThreadGet(getActivity(), mhandler, url,
				10003, loadDialog);
		request.excute();

	}
	public void setfilterdata(String result)
	{
		String resultcode=JsonDealTool.getreponstate(result,"error_code");

		// On any other error_code the popup is never built, so filter_popupwindow stays null and
		// the filter button stays inert.
		if("0".equals(resultcode)){
			// On a 1920 px tall screen at density 3 the popup is 1920 - 300 = 1620 px tall.
			int height=mScreenHeight-DensityUtil.dp2px(100);
			filter_popupwindow = new ActorFilterPopupwindow(getActivity(), scrollLayout,  "list",mScreenWidth, height,result);
			filter_popupwindow.setdefault();
			filter_popupwindow.setcallback(new filterclick());
		}
	}
	/**
	 * Handles replies from the request thread; for code 10003 it dismisses the loading dialog
	 * before parsing, whether or not the request succeeded.
	 */
	Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {



			case 10003:
				String result=(String) msg.obj;
				loadDialog.dismiss();
				setfilterdata(result);
				break;

			default:
				break;

			}
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before onCreateView, so index_seach_con is set before initviewpager passes it to
		// the pages; if arguments exist without "seach_con", getString returns null and null is
		// passed on.
		Bundle arguments= getArguments();
		if(arguments!=null)
		{
			index_seach_con= arguments.getString("seach_con");
		}
	}
	
}
