/*
 * Shows five pages of records in a LazyViewPager, one MyYaoqingFragment per tab, under a row of
 * five labels and a sliding indicator image. onCreate runs initwidget before initviewpager because
 * the fragment arguments need uid and the page listener needs itemwidth, both set in initwidget.
 * Tapping a label moves the pager, and the inner listener then moves the indicator and recolors
 * the labels. The listener's three callbacks share beginPosition, endPosition,
 * currentFragmentIndex and isEnd to keep the indicator's x offset in step through drag and settle.
 */
package com.zenvitia.taactor.activity.actor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.fragment.MyYaoqingFragment;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.LazyViewPager;

import java.util.ArrayList;

/**
 * 我的投递记录页面
 */
public class SelfCenterMytoudiActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView tv_actororder1, tv_actororder2, tv_actororder3,
			tv_actororder4, tv_actororder5;
	private LazyViewPager vp_actorlist;
	private ArrayList<Fragment> fragments;

	/**
	 * beginPosition is where the next indicator translation starts; currentFragmentIndex is the
	 * page last reported by onPageSelected.
	 */
	private int beginPosition, currentFragmentIndex;// 动画初始位置

	/**
	 * Rewritten on each scroll frame and used by onPageSelected as the start of its jump.
	 */
	private int endPosition;// 动画结束位置

	/**
	 * Set when the pager reports scroll state 2, which stops onPageScrolled from moving the
	 * indicator until state 1 clears it.
	 */
	private boolean isEnd;

	/**
	 * Width of one tab slot in pixels; page i's indicator offset is itemwidth * i.
	 */
	private int itemwidth;

	private ImageView img_scroll_actor;

	private int mScreenWidth;

	private ImageView img_actoricon;

	/**
	 * Empty unless the launching intent carries a "uid" string extra; passed unchanged to every
	 * page fragment.
	 */
	private String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actorself_jianlilayout);

		initwidget();
		initviewpager();
	}

	public void initwidget() {
		if (getIntent().getStringExtra("uid") != null) {
			uid = getIntent().getStringExtra("uid");
		}
		img_scroll_actor = (ImageView) findViewById(R.id.img_scroll_actor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// One fifth of the screen width, rounded: a 1080 px wide screen gives (int)(216 + 0.5) =
		// 216.
		itemwidth = (int) (mScreenWidth / 5d + 0.5);
		// The indicator is made narrower than its slot by twice DensityUtil.dip2px(this, 10).
		img_scroll_actor.getLayoutParams().width = itemwidth
				- DensityUtil.dip2px(this, 10) * 2;
		tv_actororder1 = (TextView) findViewById(R.id.tv_actororder1);
		tv_actororder2 = (TextView) findViewById(R.id.tv_actororder2);
		tv_actororder3 = (TextView) findViewById(R.id.tv_actororder3);
		tv_actororder4 = (TextView) findViewById(R.id.tv_actororder4);
		tv_actororder5 = (TextView) findViewById(R.id.tv_actororder5);
		tv_actororder1.setOnClickListener(this);
		tv_actororder2.setOnClickListener(this);
		tv_actororder3.setOnClickListener(this);
		tv_actororder4.setOnClickListener(this);
		tv_actororder5.setOnClickListener(this);
		img_actoricon = (ImageView) findViewById(R.id.img_actoricon);
		img_actoricon.setOnClickListener(this);
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
	}
	private LinearLayout ll_back;

	public void initviewpager() {
		vp_actorlist = (LazyViewPager) findViewById(R.id.vp_actorlist);
		fragments = new ArrayList<Fragment>();
		// One fragment per tab, each given type "jianli", from 1, the shared uid and s = i + 1, so
		// the tabs show lists 1 to 5 in order.
		for (int i = 0; i < 5; i++) {
			MyYaoqingFragment actorlist = new MyYaoqingFragment();
			Bundle data = new Bundle();
			data.putString("type", "jianli");
			data.putInt("from", 1);
			data.putInt("s", i+1);
			data.putString("uid", uid);
			actorlist.setArguments(data);
			fragments.add(actorlist);
		}
		ActorListAdapter actoradapter = new ActorListAdapter(getSupportFragmentManager(), fragments);
		vp_actorlist.setAdapter(actoradapter);
		vp_actorlist.setOnPageChangeListener(new Vpchanglister());
		vp_actorlist.setCurrentItem(0);
	}

	private Context getActivity() {
		return null;
	}

	@Override
	public void onClick(View arg0) {
		// Both the back layout and the icon close the activity; each order label selects the page
		// at its own position, 0 to 4.
		switch (arg0.getId()) {
			case R.id.ll_back:
				finish();
				break;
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
		case R.id.tv_actororder5:
			vp_actorlist.setCurrentItem(4);
			break;

		default:
			break;
		}
	}

	/**
	 * onPageScrolled tracks the indicator during a drag, onPageSelected jumps it to the chosen
	 * slot, and onPageScrollStateChanged snaps it there once the scroll settles.
	 */
	public class Vpchanglister implements LazyViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Zero-duration move from the last tracked offset to the selected slot; fillAfter
			// holds the image there, since a TranslateAnimation does not change the view's layout
			// position.
			Animation animation = new TranslateAnimation(endPosition, itemwidth
					* arg0, 0, 0);
			beginPosition = itemwidth * arg0;
			currentFragmentIndex = arg0;
			if (animation != null) {
				// 表示动画完毕后停留在结束位置
				animation.setFillAfter(true);
				animation.setDuration(0);
				img_scroll_actor.startAnimation(animation);
			}

			// The selected label turns yellow and the other four gray_font; any index other than 0
			// to 3 falls to the last branch and highlights the fifth label.
			if (arg0 == 0) {
				tv_actororder1.setTextColor(getResources().getColor(
						R.color.yellow));
				tv_actororder2.setTextColor(getResources().getColor(
						R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(
						R.color.gray_font));
				tv_actororder4.setTextColor(getResources().getColor(
						R.color.gray_font));
				tv_actororder5.setTextColor(getResources().getColor(
						R.color.gray_font));
			} else {
				if (1 == arg0) {
					tv_actororder1.setTextColor(getResources().getColor(
							R.color.gray_font));
					tv_actororder2.setTextColor(getResources().getColor(
							R.color.yellow));
					tv_actororder3.setTextColor(getResources().getColor(
							R.color.gray_font));
					tv_actororder4.setTextColor(getResources().getColor(
							R.color.gray_font));
					tv_actororder5.setTextColor(getResources().getColor(
							R.color.gray_font));
				} else {
					if (2 == arg0) {
						tv_actororder1.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder2.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder3.setTextColor(getResources().getColor(
								R.color.yellow));
						tv_actororder4.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder5.setTextColor(getResources().getColor(
								R.color.gray_font));
					} else if (arg0 == 3) {
						tv_actororder1.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder2.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder3.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder4.setTextColor(getResources().getColor(
								R.color.yellow));
						tv_actororder5.setTextColor(getResources().getColor(
								R.color.gray_font));
					} else {
						tv_actororder1.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder2.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder3.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder4.setTextColor(getResources().getColor(
								R.color.gray_font));
						tv_actororder5.setTextColor(getResources().getColor(
								R.color.yellow));
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Frames after state 2 are ignored so they cannot drag the indicator off the selected
			// slot.
			if (!isEnd) {
				// Moving toward the next page: with itemwidth 216, page 1 and arg1 0.25,
				// endPosition = 216 + 54 = 270.
				if (currentFragmentIndex == arg0) {
					endPosition = itemwidth * currentFragmentIndex
							+ (int) (itemwidth * arg1);
				}
				// Moving toward the previous page: page 1, arg0 0, arg1 0.75 gives 216 - (int)(216
				// * 0.25) = 162.
				if (currentFragmentIndex == arg0 + 1) {
					endPosition = itemwidth * currentFragmentIndex
							- (int) (itemwidth * (1 - arg1));
				}
				// If neither case matched, endPosition keeps its last value and the indicator does
				// not move.
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				img_scroll_actor.startAnimation(mAnimation);
				beginPosition = endPosition;// 滚动条开始位置
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 1 re-enables frame tracking; state 2 stops it and fixes the start offset at
			// the current page's slot.
			if (arg0 == 1) {
				isEnd = false;
			} else if (arg0 == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * itemwidth;
				// Only when the pager sits on the last selected page is the indicator snapped to
				// that slot, replacing any held animation, with endPosition reset so the next drag
				// starts from there.
				if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
					img_scroll_actor.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * itemwidth, 0, 0);
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(1);
					img_scroll_actor.startAnimation(animation);
					endPosition = currentFragmentIndex * itemwidth;
				}
			}
		}
	}
}
