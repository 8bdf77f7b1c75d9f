/*
 * Shows two ActorSelectListFragment pages for one project in a LazyViewPager, under a header of
 * three tappable slots. The project id comes from the "pro_id" extra and is passed to each
 * fragment along with its own type string. getprojectrole loads the project's roles, and mhandler
 * hands the reply to dealroles, which preselects the first role and fills the role popup. roleid,
 * currentFragmentIndex and the selection flag falg are shared: a page change pushes roleid into
 * the newly shown fragment and cancels selection mode, and the popup callback swaps the role in
 * the current fragment. Vpchanglister slides img_scroll_actor under the header as pages move.
 */
package com.zenvitia.taactor.activity.match;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.adapter.ActorSelectListAdapter;
import com.zenvitia.taactor.fragment.match.ActorSelectListFragment;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.LazyViewPager;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.RoleSelectPopupwindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchProjectseacActivity extends FragmentActivity implements
		View.OnClickListener {
	private LazyViewPager vp_actorlist;
	private View view;
	/**
	 * beginPosition and endPosition are the indicator's x offsets in pixels at the start and end
	 * of its latest translation. Each new animation starts from the last end, so the image moves
	 * continuously.
	 */
	private int beginPosition;
	private int endPosition;
	/**
	 * Becomes true once the pager reports state 2, which stops onPageScrolled from moving the
	 * indicator.
	 */
	private boolean isEnd;
	/**
	 * One third of the screen width: the width of one header slot and the distance the indicator
	 * travels per page.
	 */
	private int itemwidth;
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Index of the page shown, updated by onPageSelected and used to pick the fragment that clicks
	 * and role changes act on.
	 */
	private int currentFragmentIndex;
	private ImageView img_scroll_actor;
	private ImageView img_scroll_actor1;
	private TextView tv_rolename, tv_actororder0, tv_actororder1, tv_actororder2;
	private LinearLayout linear_actororder0, linear_actororder1,
			linear_actororder2;
	private ImageView img_back_index;

	Dialog loadDialog;
	private ArrayList<Fragment> fragments;
	ActorSelectListAdapter acinfoadapter;

    private String pro_id;
	/**
	 * True while selection mode is off. linear_actororder0 flips it, and leaving a page resets it
	 * to true.
	 */
	private Boolean falg=true;
	private String[] functionArray = { "张三", "李四" };
	public static String TAG = "MatchProjectseacActivity";
	/**
	 * Id of the chosen role; it stays null until dealroles or the popup callback sets it.
	 */
	private String roleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_project2);
		initwidget(view);
		initviewpager(view);
		getprojectrole();
	}

	public void initwidget(View view) {
		Intent i = getIntent();
		pro_id = i.getStringExtra("pro_id");
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		loadDialog.show();
		img_scroll_actor = (ImageView) findViewById(R.id.img_scroll_actor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// For example, a screen 1080 px wide gives itemwidth 360, so selecting page 1 moves the
		// indicator to offset 360.
		itemwidth = mScreenWidth / 3;
		// The indicator is one slot wide, less two DensityUtil.dip2px(this, 10) margins.
		int scroll_width = itemwidth - DensityUtil.dip2px(this, 10) * 2;
		img_scroll_actor.getLayoutParams().width = scroll_width;
		linear_actororder0 = (LinearLayout) findViewById(R.id.linear_actororder0);
		linear_actororder0.setOnClickListener(this);
		linear_actororder1 = (LinearLayout) findViewById(R.id.linear_actororder1);
		linear_actororder1.setOnClickListener(this);
		linear_actororder2 = (LinearLayout) findViewById(R.id.linear_actororder2);
		linear_actororder2.setOnClickListener(this);
		tv_actororder1 = (TextView) findViewById(R.id.tv_actororder1);
		tv_actororder2 = (TextView) findViewById(R.id.tv_actororder2);

		tv_rolename = (TextView) findViewById(R.id.tv_rolename);
		tv_rolename.setOnClickListener(this);

		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);

		// The popup spans the screen width and 15% of its height; a 1920 px tall screen gives
		// (int) 288.0 = 288.
		myDialog = new RoleSelectPopupwindow(this, mScreenWidth,
				(int) (mScreenHeight * 0.15));
		myDialog.setDialogCallback(dialogcallback);
		tv_actororder0 = (TextView) findViewById(R.id.tv_actororder0);

	}


	public void initviewpager(View view) {
		// The indicator starts at offset 0, over the first slot.
		endPosition = DensityUtil.dip2px(this, 0);
		vp_actorlist = (LazyViewPager) findViewById(R.id.vp_actorlist);
		fragments = new ArrayList<Fragment>();
		// Two pages are built. Each receives a type string and the project id as arguments before
		// being handed to the adapter.
		for (int i = 0; i < 2; i++) {
			ActorSelectListFragment actorlist = new ActorSelectListFragment();
			Bundle data = new Bundle();
			data.putString("type", i == 0 ? "试镜数优先" : "被邀数优先");
			data.putString("pro_id", pro_id);
			actorlist.setArguments(data);
			fragments.add(actorlist);
		}
		ActorListAdapter actoradapter = new ActorListAdapter(
				getSupportFragmentManager(), fragments);
		vp_actorlist.setAdapter(actoradapter);

		// 设置Viewpager的监听事件
		vp_actorlist.setOnPageChangeListener(new Vpchanglister());

		vp_actorlist.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_index:
			finish();
			break;
		case R.id.linear_actororder0:
			// The toggle acts on the current page. setadpater receives the flag as it was before
			// flipping, and that page's linear_queding bar is shown on entering selection mode and
			// hidden on leaving it.
			ActorSelectListFragment actorfragment = (ActorSelectListFragment) fragments
					.get(currentFragmentIndex);
			actorfragment.setadpater(falg);
			// This local list comes from the fragment manager and shadows the field. The same
			// index is taken to name the same page as in the field list.
			List<Fragment> fragments = getSupportFragmentManager()
					.getFragments();
			Fragment fragment = fragments.get(currentFragmentIndex);
			LinearLayout linear = (LinearLayout) fragment.getView()
					.findViewById(R.id.linear_queding);
			if(falg){
				tv_actororder0.setText("取消");
				falg=false;
				linear.setVisibility(View.VISIBLE);
			}else{
				tv_actororder0.setText("选择");
				falg=true;
				linear.setVisibility(View.GONE);
			}
			break;
		case R.id.linear_actororder1:
			vp_actorlist.setCurrentItem(0);
			break;

		case R.id.linear_actororder2:
			vp_actorlist.setCurrentItem(1);
			break;
		case R.id.tv_rolename:
			RelativeLayout linear_top_mine = (RelativeLayout) findViewById(R.id.linear_top_mine);
			// The role popup is shown anchored to linear_top_mine.
			myDialog.show(linear_top_mine);
			break;

		default:
			break;
		}
	}

	public class Vpchanglister implements LazyViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// A zero-length translation with fill-after jumps the indicator from its last end
			// offset to the selected slot and keeps it there.
			Animation animation = new TranslateAnimation(endPosition,
					itemwidth * position, 0, 0);
			beginPosition = itemwidth * position;
			// Selection mode is cancelled on the page being left, before currentFragmentIndex
			// moves to the new page, so that the old page's confirm bar is the one hidden.
			if(!falg){
				fragments.get(currentFragmentIndex).getView().findViewById(R.id.linear_queding).setVisibility(View.GONE);
				tv_actororder0.setText("选择");
				falg=true;
			}
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				img_scroll_actor.startAnimation(animation);
			}
			// The header text for the selected page turns yellow and the other turns gray.
			if (position == 0) {
				tv_actororder1.setTextColor(getResources().getColor(
						R.color.yellow));
				tv_actororder2.setTextColor(getResources().getColor(
						R.color.gray_font));
			} else {

				tv_actororder1.setTextColor(getResources().getColor(
						R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(
						R.color.yellow));
			}

			ActorSelectListFragment actorfragment = (ActorSelectListFragment) fragments
					.get(currentFragmentIndex);
			// The newly shown page receives the current role id, which is null if roles have not
			// loaded yet.
			actorfragment.settype(roleid);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// While tracking, the indicator follows the drag using itemwidth and positionOffset.
			// With itemwidth 360: from page 0, position 0 and offset 0.5 give 180; from page 1
			// dragging back, position 0 and offset 0.25 give 360 - 270 = 90.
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
				img_scroll_actor.startAnimation(mAnimation);
				beginPosition = endPosition;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 resumes tracking. State 2 stops it and, when the pager still shows
			// currentFragmentIndex, snaps the indicator back to that slot's offset so a drag
			// released on the same page does not leave it part way.
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * (itemwidth);
				if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
					img_scroll_actor.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * (itemwidth), 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					img_scroll_actor.startAnimation(animation);
					endPosition = currentFragmentIndex * (itemwidth);
				}
			}

		}
	}

	public void getprojectrole() {
		// Requests the role list of the project passed in the intent.
		String url = "http://api.castingapp.example/Project/roles?project_id=" + pro_id ;
		RequestThreadGet request = new RequestThreadGet(
				MatchProjectseacActivity.this, mhandler, url, 10001, loadDialog);
		request.excute();
	}

	List<Map<String, Object>> urldata;
	List<String> roles;
	RoleSelectPopupwindow myDialog;

	@SuppressWarnings("unchecked")
	public void dealroles(String result) {
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		// The dialog is dismissed before parsing, so it closes even on an error code.
		loadDialog.dismiss();
		// Both lists are reset before parsing, so after a failed load the popup callback indexes
		// empty lists rather than old ones.
		urldata = new ArrayList<Map<String, Object>>();
		roles = new ArrayList<String>();
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = (JsonObject) parser.parse(result)
					.getAsJsonObject();
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(
						dataarry.toString(), type);
				// roles keeps the same order as urldata, so one popup position indexes both lists.
				for (int i = 0; i < urldata.size(); i++) {
					roles.add((String) urldata.get(i).get("role_name"));
				}
                // The first role is preselected when data holds at least one entry.
                if (!urldata.isEmpty()) {
                    tv_rolename.setText(roles.get(0));
                    roleid = (String) urldata.get(0).get("id");
        			ActorSelectListFragment actorfragment = (ActorSelectListFragment) fragments
        					.get(currentFragmentIndex);
        			actorfragment.settype(roleid);
                }
				// The popup list is rebuilt from the role names, with each row using
				// R.layout.wechatitem.
				myDialog.setContent(new ArrayAdapter<String>(this,
						R.layout.wechatitem, roles));
			}

		}

	}

	RoleSelectPopupwindow.WeChatDialogcallback dialogcallback = new RoleSelectPopupwindow.WeChatDialogcallback() {
		@Override
		public void dialogdo(int position) {
			// position indexes urldata and roles, which share one order. This path calls
			// setnewrole, while page changes call settype.
			roleid = (String) urldata.get(position).get("id");
			ActorSelectListFragment actorfragment = (ActorSelectListFragment) fragments
					.get(currentFragmentIndex);
			actorfragment.setnewrole(roleid);
			tv_rolename.setText(roles.get(position));
		}
	};

	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with arg1 set to 10001 are handled; the response body is read from
			// msg.obj.
			switch (msg.arg1) {

			case 10001:
				String result = (String) msg.obj;
				dealroles(result);
				break;
			default:
				break;
			}
		}
	};


	private void setParams(WindowManager.LayoutParams lay) {
		// Sets the given layout params to the full screen width in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
    
}
