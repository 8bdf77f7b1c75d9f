/*
 * Shows three ProjectPingbiFragment pages in a LazyViewPager, each with the argument type
 * "jianli", under three tab labels and a sliding indicator image. onCreate sets the layout,
 * initwidget looks up the labels and measures a third of the screen width into itemwidth, and
 * initviewpager builds the pages and attaches Vpchanglister. The listener and the activity share
 * beginPosition, endPosition, currentFragmentIndex and isEnd. Each scroll frame moves the
 * indicator with a zero-length TranslateAnimation, selecting a page snaps it to that tab and
 * recolours the labels, and scroll-state changes switch frame tracking off or on. The icon is the
 * only registered click target and closes the screen.
 */
package com.zenvitia.taactor.activity.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorListAdapter;
import com.zenvitia.taactor.fragment.ProjectPingbiFragment;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.LazyViewPager;

import java.util.ArrayList;

public class ProjectMyPingbiActivity extends FragmentActivity implements View.OnClickListener {
	
	
	 private LinearLayout linear_actororder1;
	 private LinearLayout linear_actororder2;
	 private LinearLayout linear_actororder3;
	 private ImageView img_actoricon;
	 private TextView tv_actororder1;
	private TextView tv_actororder2;
	 private TextView tv_actororder3;
	 private ImageView img_scroll_actor;
	 private LazyViewPager vp_actorlist;
	 private ArrayList<Fragment> fragments;
	 private int   mScreenWidth;
	 private int   mScreenHeight;
	 private int   itemwidth;
	 private int beginPosition = 0;// 用来保存滑动图片的起始位置
	 private int endPosition;// 保存移动的位置
	 private boolean  isEnd = false;
	 private int  currentFragmentIndex=0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.project_pingbi_info);
		// initwidget has to come first, because the page listener set up in initviewpager reads
		// itemwidth and img_scroll_actor.
		initwidget();
		initviewpager();
	}

	public void  initwidget(){
		img_scroll_actor = (ImageView) findViewById(R.id.img_scroll_actor);
		linear_actororder1=(LinearLayout)findViewById(R.id.linear_actororder1);
		linear_actororder2=(LinearLayout)findViewById(R.id.linear_actororder2);
		linear_actororder3=(LinearLayout)findViewById(R.id.linear_actororder3);
		tv_actororder1=(TextView)findViewById(R.id.tv_actororder1);
		tv_actororder2=(TextView)findViewById(R.id.tv_actororder2);
		tv_actororder3=(TextView)findViewById(R.id.tv_actororder3);
		img_scroll_actor=(ImageView)findViewById(R.id.img_scroll_actor);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// Three equal tabs: a 1080-pixel screen gives (int)(360.0 + 0.5) = 360, the distance the
		// indicator travels per page, so the third tab starts at x = 720.
		itemwidth = (int) (mScreenWidth / 3.0 + 0.5);
		ViewGroup.LayoutParams params = img_scroll_actor.getLayoutParams();
		// The indicator is two dip2px(this, 5) margins narrower than its tab.
		params.width = itemwidth - DensityUtil.dip2px(this, 5) * 2;
		img_actoricon=(ImageView)findViewById(R.id.img_actoricon);
		img_actoricon.setOnClickListener(this);
	}
	
	public void initviewpager() {
		vp_actorlist = (LazyViewPager) findViewById(R.id.vp_actorlist);
		fragments = new ArrayList<Fragment>();
		// All three pages receive the same "type" value, and the loop passes them no index of
		// their own.
		for (int i = 0; i < 3; i++) {
			ProjectPingbiFragment fragment = new ProjectPingbiFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", "jianli");
			fragment.setArguments(bundle);
			fragments.add(fragment);
			
		}
		ActorListAdapter actoradapter = new ActorListAdapter(
				getSupportFragmentManager(), fragments);
		vp_actorlist.setAdapter(actoradapter);
		vp_actorlist.setOnPageChangeListener(new Vpchanglister());
		vp_actorlist.setCurrentItem(0);
	}
	
	public class Vpchanglister implements LazyViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Frames are followed only while isEnd is false. Once scroll state 2 arrives,
			// onPageScrollStateChanged sets the indicator's resting position.
			if(!isEnd){
				// Dragging toward the next page: from page 1 at offset 0.5 with itemwidth 360,
				// endPosition = 360 + (int)(180.0) = 540, halfway between tabs 1 and 2.
				if (currentFragmentIndex == arg0) {
				//current=+offsetX+offset*imgageViewWidth
				endPosition = itemwidth * currentFragmentIndex+ (int) (itemwidth * arg1);
				}
				// 抽屉是自固定位置向左滑动
				if (currentFragmentIndex == arg0 + 1) {
					//current=current+offSetX-(1-offset)*imgageViewWidth
					endPosition = itemwidth * currentFragmentIndex-(int) (itemwidth * (1 - arg1));
				}
				
				// Dragging from page 2 back toward page 1, arg0 is 1. At offset 0.25 the rule
				// above gives 720 - (int)(360 × 0.75) = 450. The zero-duration, fill-after
				// translation places the image there at once, and beginPosition is advanced so the
				// next frame starts from here.
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				img_scroll_actor.startAnimation(mAnimation);
				beginPosition = endPosition;
				
			}
			
		}

		@Override
		public void onPageSelected(int arg0) {

			// Snaps from the last tracked position to the left edge of the chosen tab. It also
			// records the index so later frames and the state handler measure from this page.
			Animation animation = new TranslateAnimation(endPosition,
					itemwidth * arg0, 0f, 0f);
			beginPosition = itemwidth * arg0;
			currentFragmentIndex = arg0;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				img_scroll_actor.startAnimation(animation);
			}
			// The selected label turns yellow and the other two gray. An index outside 0 to 2
			// leaves the colours as they were.
			if(arg0 == 0){
				tv_actororder1.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(R.color.gray_font));
			}else if(1 == arg0){
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder3.setTextColor(getResources().getColor(R.color.gray_font));
				
			}else if(2 == arg0){
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder3.setTextColor(getResources().getColor(R.color.yellow));
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 re-enables frame tracking. State 2 disables it and, once the pager's current
			// item equals the recorded index, replaces any running animation with a 1 ms move to
			// index × itemwidth. It stores that as endPosition so the next selection starts from
			// the exact tab edge.
			if(state == 1){
				isEnd = false;
			}else if(state == 2){
				isEnd = true;
				beginPosition = currentFragmentIndex * itemwidth;
				if (vp_actorlist.getCurrentItem() == currentFragmentIndex) {
					img_scroll_actor.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex*itemwidth, 0, 0);
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(1);
					img_scroll_actor.startAnimation(animation);
					endPosition = currentFragmentIndex*itemwidth;
				}
			}
		}
		
		
	}
	
	@Override
	public void onClick(View arg0) {

		// Only the icon id is handled, and it closes the activity.
		switch (arg0.getId()) {
		case R.id.img_actoricon:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	
}
