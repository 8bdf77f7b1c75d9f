/*
 * Shows two ProjectListResumeManageFragment pages in a LazyViewPager under two tab labels and a
 * sliding indicator image. The first page gets the argument type "全部" and the second gets "待处理".
 * onCreate sets the layout, then initwidget measures half the screen width into itemwidth and
 * sizes the indicator, then initviewpager builds the pages and attaches Vpchanglister. The
 * listener shares beginPosition, endPosition, currentFragmentIndex and isEnd with the activity:
 * scroll frames move the indicator, page selection snaps it and recolours the labels, and
 * scroll-state changes turn frame tracking off or on.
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
import com.zenvitia.taactor.fragment.project.ProjectListResumeManageFragment;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.LazyViewPager;

import java.util.ArrayList;

/*
 * 项目方简历管理
 */
public class ProjectJianliGuanliActivity extends FragmentActivity implements View.OnClickListener {
	
	 private LinearLayout ll_back;
	 private LinearLayout linear_actororder1;
	 private LinearLayout linear_actororder2;
	 private ImageView img_actoricon;
	 private TextView tv_actororder1;
	private TextView tv_actororder2;
	 private ImageView img_scroll_actor;
	 private LazyViewPager vp_actorlist;
	 private LinearLayout linear_actorfilter;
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
		setContentView(R.layout.jianliguanli);
		// initwidget has to run first, because the page listener attached in initviewpager reads
		// itemwidth and img_scroll_actor.
		initwidget();
		initviewpager();
	}

	public void  initwidget(){
		img_scroll_actor = (ImageView) findViewById(R.id.img_scroll_actor);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// Each tab gets half the screen width, rounded. A 1080-pixel screen gives (int)(540.0 +
		// 0.5) = 540, which is also how far the indicator moves per page.
		itemwidth = (int) (mScreenWidth / 2.0 + 0.5);
		ViewGroup.LayoutParams params = img_scroll_actor.getLayoutParams();
		// The indicator is made narrower than its tab by two dip2px(this, 10) margins.
		params.width = itemwidth - DensityUtil.dip2px(this, 10) * 2;
		tv_actororder1=(TextView)findViewById(R.id.tv_actororder1);
		tv_actororder2=(TextView)findViewById(R.id.tv_actororder2);
		img_actoricon=(ImageView)findViewById(R.id.img_actoricon);
		img_actoricon.setOnClickListener(this);
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
	}
	
	public void initviewpager() {
		vp_actorlist = (LazyViewPager) findViewById(R.id.vp_actorlist);
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < 2; i++) {
			ProjectListResumeManageFragment actorlist = new ProjectListResumeManageFragment();
			Bundle data = new Bundle();
			// Both pages use the same fragment class, and only the "type" argument tells them
			// apart.
			if(i == 0){
				data.putString("type", "全部");
			}else{
				data.putString("type", "待处理");
			}
			actorlist.setArguments(data);
			fragments.add(actorlist);
			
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
			// Offsets are followed only while isEnd is false. After scroll state 2,
			// onPageScrollStateChanged sets the final position instead.
			if(!isEnd){
				// Dragging toward the next page: from page 0 at offset 0.25 with itemwidth 540,
				// endPosition = 0 + (int)(540 × 0.25) = 135.
				if (currentFragmentIndex == arg0) {
				//current=+offsetX+offset*imgageViewWidth
				endPosition = itemwidth * currentFragmentIndex+ (int) (itemwidth * arg1);
				}
				// 抽屉是自固定位置向左滑动
				if (currentFragmentIndex == arg0 + 1) {
					//current=current+offSetX-(1-offset)*imgageViewWidth
					endPosition = itemwidth * currentFragmentIndex-(int) (itemwidth * (1 - arg1));
				}
				
				// Dragging back from page 1, arg0 is 0, so offset 0.75 gives 540 - (int)(540 ×
				// 0.25) = 405. A zero-duration, fill-after translation puts the image there at
				// once. Copying endPosition into beginPosition makes the next frame start where
				// this one ended.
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
			// resets beginPosition and the index so later frames measure from this page.
			Animation animation = new TranslateAnimation(endPosition,
					itemwidth * arg0, 0f, 0f);
			beginPosition = itemwidth * arg0;
			currentFragmentIndex = arg0;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				img_scroll_actor.startAnimation(animation);
			}
			// The selected label turns yellow and the other gray. Index 0 maps to tv_actororder1
			// and any other index to tv_actororder2.
			if(arg0 == 0){
				tv_actororder1.setTextColor(getResources().getColor(R.color.yellow));
				tv_actororder2.setTextColor(getResources().getColor(R.color.gray_font));
				
			}else{
				tv_actororder1.setTextColor(getResources().getColor(R.color.gray_font));
				tv_actororder2.setTextColor(getResources().getColor(R.color.yellow));
				
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 re-enables frame tracking. State 2 disables it and, if the pager's item
			// equals the recorded index, replaces any running animation with a 1 ms move to index
			// × itemwidth. That value is then stored as endPosition for the next selection.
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
		// The back container and the icon both finish the activity, and other ids are ignored.
		switch (arg0.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_actoricon:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	
}
