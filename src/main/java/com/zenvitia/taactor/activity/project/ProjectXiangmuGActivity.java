/*
 * Project-management screen with four swipeable tabs, each a ProjectGuanliFragment, plus a strip
 * of tab labels and an underline image (img_scroll_actor) that follows drags. Vpchanglister moves
 * the underline from the shared pixel fields itemwidth, beginPosition and endPosition, and it
 * recolours the labels on each page change. The title "select" button toggles flag, tells the
 * current tab's fragment through changeAdapter, and shows cuishen_ll on tab 1 or delete_ll on tab
 * 2. The bottom buttons act only while flag is true. Fragments are fetched by position from
 * getSupportFragmentManager().getFragments(), so that list's order is taken to match the tab
 * order.
 */
package com.zenvitia.taactor.activity.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.fragment.ProjectGuanliFragment;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.LazyViewPager;

import java.util.ArrayList;

/**
 * 项目管理
 */
public class ProjectXiangmuGActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Left-aligned x offsets, in pixels, that the underline's zero-duration TranslateAnimations
	 * move between. endPosition is the last drawn spot and beginPosition the start of the next
	 * step.
	 */
	private LazyViewPager vp_actorlist;

	private TextView tv_actororder1, tv_actororder2, tv_actororder3, tv_actororder4, tv_title_select;
	private ImageView img_actoricon, img_scroll_actor;
	private Button cuishen_btn;
	private Button delete_none_pass_project_btn;
	private LinearLayout cuishen_ll;
	private LinearLayout delete_ll;
	private Button delete_project_btn;
	/**
	 * Left-aligned isEnd is false while a drag is tracked and true once the pager is settling;
	 * only onPageScrollStateChanged sets it.
	 */
	private int currentFragmentIndex;// 当前页面索引
	private int itemwidth;// 每个item的宽度
	private boolean isEnd;// 识别页面是否已经变换结束
	private int mScreenWidth;
	private int endPosition;
	private int beginPosition;
	private boolean flag = false;// 默认为非选择状态的标志
	/**
	 * Index of the tab last handled by onPageSelected. It selects which fragment the select button
	 * and the bottom buttons talk to.
	 */
	private int currentPage = 0;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.project_xiangmuguanli);
		initwidget();
		initviewpager();
	}

	public void initwidget() {
		cuishen_ll = (LinearLayout) findViewById(R.id.cuishen_ll);
		cuishen_btn = (Button) findViewById(R.id.cuishen_btn);
		delete_project_btn = (Button) findViewById(R.id.delete_project_btn);
		// Both action bars start hidden, and the select button too, because tab 0 is shown first
		// and has none of them.
		cuishen_ll.setVisibility(View.GONE);
		
		delete_ll = (LinearLayout) findViewById(R.id.delete_ll);
		delete_none_pass_project_btn = (Button) findViewById(R.id.delete_none_pass_project_btn);
		delete_none_pass_project_btn.setOnClickListener(this);
		delete_ll.setVisibility(View.GONE);
		
		cuishen_btn.setOnClickListener(this);
		delete_project_btn.setOnClickListener(this);
		//导航条
		img_scroll_actor = (ImageView) findViewById(R.id.img_scroll_actor);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// One quarter of the screen width, rounded. For example, 1080 px gives 270.5, which
		// becomes 270. The underline is narrower by 5 dp on each side, so at a density where 5 dp
		// is 15 px it is 240 px wide.
		itemwidth = (int) ((double) mScreenWidth / 4.0 + 0.5);
		img_scroll_actor.getLayoutParams().width = itemwidth - 2 * DensityUtil.dip2px(this, 5);
		tv_actororder1 = (TextView) findViewById(R.id.tv_actororder1);
		tv_actororder1.setOnClickListener(this);
		tv_actororder2 = (TextView) findViewById(R.id.tv_actororder2);
		tv_actororder2.setOnClickListener(this);
		tv_actororder3 = (TextView) findViewById(R.id.tv_actororder3);
		tv_actororder3.setOnClickListener(this);
		tv_actororder4 = (TextView) findViewById(R.id.tv_actororder4);
		tv_actororder4.setOnClickListener(this);

		// 右角的"选择"
		tv_title_select = (TextView) findViewById(R.id.tv_title_select);
		tv_title_select.setOnClickListener(this);
		tv_title_select.setVisibility(View.GONE);
		
		img_actoricon = (ImageView) findViewById(R.id.img_actoricon);
		img_actoricon.setOnClickListener(this);
	}

	public void initviewpager() {
		vp_actorlist = (LazyViewPager) findViewById(R.id.vp_actorlist);
		fragments = new ArrayList<Fragment>();
		
		// There are four tabs. Each is a ProjectGuanliFragment with type and t equal to its index,
		// 0 to 3. The tab text views and onPageSelected assume exactly four.
		for (int i = 0; i < 4; i++) {
			ProjectGuanliFragment actorlist = new ProjectGuanliFragment();
			Bundle data = new Bundle();
			data.putInt("type", i);
			data.putInt("t", i);
			actorlist.setArguments(data);
			fragments.add(actorlist);
		}
		
		ActorListAdapter actoradapter = new ActorListAdapter(getSupportFragmentManager(), fragments);
		
		vp_actorlist.setAdapter(actoradapter);
		vp_actorlist.setOnPageChangeListener(new Vpchanglister());
		vp_actorlist.setCurrentItem(0);
	}
	
	public class Vpchanglister implements LazyViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			/* 位移动画在这里 */
			Animation animation = new TranslateAnimation(endPosition, itemwidth * position, 0, 0);
			beginPosition = itemwidth * position;
			currentFragmentIndex = position;
			if (animation != null) {

				animation.setFillAfter(true);
				animation.setDuration(0);
				img_scroll_actor.startAnimation(animation);

			}
			// If selection mode was on, this ends it on the page being left. currentPage still
			// holds the old tab here because it is only updated below. Calling changeAdapter(true)
			// is the same call the select button makes when leaving the mode.
			if (flag) {
				ProjectGuanliFragment oldFragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(currentPage);
				oldFragment.changeAdapter(flag);
				tv_title_select.setText("选择");
				flag = false;
			}
			// Every branch hides both action bars. The select button shows only on tabs 1 and 2.
			// The final else also covers positions above 3.
			if (position == 0) {
				tv_actororder1.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder4.setTextColor(getResources().getColor(R.color.gray_font));
				cuishen_ll.setVisibility(View.GONE);
				delete_ll.setVisibility(View.GONE);
				tv_title_select.setVisibility(View.GONE);
				currentPage = 0;
			} else if (1 == position) {
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder3.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder4.setTextColor(getResources().getColor(R.color.gray_font));
				cuishen_ll.setVisibility(View.GONE);
				delete_ll.setVisibility(View.GONE);
				tv_title_select.setVisibility(View.VISIBLE);
				currentPage = 1;
			} else if (2 == position) {
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder4.setTextColor(getResources().getColor(R.color.gray_font));
				cuishen_ll.setVisibility(View.GONE);
				delete_ll.setVisibility(View.GONE);
				tv_title_select.setVisibility(View.VISIBLE);
				currentPage = 2;
			} else {
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder4.setTextColor(getResources().getColor(R.color.yellow));
				cuishen_ll.setVisibility(View.GONE);
				delete_ll.setVisibility(View.GONE);
				tv_title_select.setVisibility(View.GONE);
				currentPage = 3;
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While a drag is tracked, endPosition follows the finger. With itemwidth 270 and the
			// tab at 1, position 1 at offset 0.4 gives 270 + 108 = 378 to the right. Position 0 at
			// offset 0.75 gives 270 − (int)(67.5) = 203 to the left.
			if (!isEnd) {
				if (currentFragmentIndex == position) { // 向右滑动
					endPosition = itemwidth * currentFragmentIndex + (int) (itemwidth * positionOffset);
				}

				if (currentFragmentIndex == position + 1) { // 向左滑动
					endPosition = itemwidth * currentFragmentIndex - (int) (itemwidth * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);

				img_scroll_actor.startAnimation(mAnimation);

				// The next frame then starts its animation from where this one ended.
				beginPosition = endPosition;
			}
		}

		public void onPageScrollStateChanged(int state) {
			// State 1 restarts tracking in onPageScrolled. State 2 stops it and re-bases the
			// underline on the settled tab.
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * itemwidth;
				// When the pager's current item matches currentFragmentIndex, the underline is
				// snapped exactly to that tab's slot. This clears any rounding drift left by the
				// drag steps.
				if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
					img_scroll_actor.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * itemwidth, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					img_scroll_actor.startAnimation(animation);
					endPosition = currentFragmentIndex * itemwidth;
				}
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_actoricon:
			finish();
			break;
		case R.id.tv_actororder1:
			vp_actorlist.setCurrentItem(0);
			break;
		case R.id.tv_actororder2:
			vp_actorlist.setCurrentItem(1);
			break;
		case R.id.tv_actororder3:
			vp_actorlist.setCurrentItem(2);
			break;
		case R.id.tv_actororder4:
			vp_actorlist.setCurrentItem(3);
			break;
		case R.id.tv_title_select:
			// changeAdapter gets the flag value from before the toggle below, so the fragment sees
			// false when entering selection mode and true when leaving it.
			if (currentPage == 1) {
				ProjectGuanliFragment fragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(1);
				fragment.changeAdapter(flag);
			} else if(currentPage == 2){
				ProjectGuanliFragment fragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(2);
				fragment.changeAdapter(flag);
				// On tab 2 the bar is shown here already. When leaving the mode, the else branch
				// below hides it again in the same click, so the net result is hidden.
				delete_ll.setVisibility(View.VISIBLE);
			}
			// Tabs 0 and 3 hide the select button, so in practice only tabs 1 and 2 reach this
			// toggle.
			if (!flag) {
				if (currentPage == 1) {
					cuishen_ll.setVisibility(View.VISIBLE);
				} else if(currentPage == 2){
					delete_ll.setVisibility(View.VISIBLE);
				}
				tv_title_select.setText("确定");
				flag = true;
			} else {
				if (currentPage == 1) {
					cuishen_ll.setVisibility(View.GONE);
				} else if(currentPage == 2){
					delete_ll.setVisibility(View.GONE);
				}
				tv_title_select.setText("选择");
				flag = false;
			}
			break;
		case R.id.cuishen_btn:
			cuishenAll();
			break;
		case R.id.delete_project_btn:
			deleteAll();
			break;
		case R.id.delete_none_pass_project_btn:
			deleteNonePassAll();
			break;
		default:
			break;
		}
	}

	private void cuishenAll() {
		// Does nothing unless selection mode is on. It always acts on the fragment at position 1.
		if (flag) {
			Log.e(">>>>>>>>>", "催审点击触发");
			ProjectGuanliFragment fragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(
					1);
			fragment.cuishenAll();
		}
	}

	private void deleteAll() {
		// Also gated by flag, and it also targets the fragment at position 1.
		if (flag) {
			Log.e(">>>>>>>>>", "删除点击触发");
			ProjectGuanliFragment fragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(
					1);
			fragment.deleteAll();
		}
	}
	
	private void deleteNonePassAll() {
		// Same gate, but it runs deleteAll on the fragment at position 2, the tab whose bar holds
		// this button.
		if (flag) {
			Log.e(">>>>>>>>>", "删除点击触发");
			ProjectGuanliFragment fragment = (ProjectGuanliFragment) getSupportFragmentManager().getFragments().get(
					2);
			fragment.deleteAll();
		}
	}

}
