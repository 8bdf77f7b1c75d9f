/*
 * Builds one centred text page per entry of guides, shows them in a pager, and reveals the enter
 * button only on the last page. Either that button or a tap on the last page runs onClick, which
 * writes the guide-done flag, opens the home activity and finishes this one so Back does not come
 * here again. The adapter and the page listener both read viewlist, so initwidget must fill it
 * before the adapter is set.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.Preference;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页：滑完几页后点"进入"（或点最后一页），记下 Preference "tag"="1"，回到首页。
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	private ViewPager vp_guide;
	private Button btn_guide_enter;
	private List<View> viewlist;
	/**
	 * The page count follows this array's length. It needs at least one entry, since the last page
	 * is fetched at length minus one.
	 */
	private String[] guides = { "演员：完善资料，投递心仪角色", "经纪人：管理旗下艺人，推荐试镜",
			"项目方：发布项目，筛选演员简历" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initwidget();
	}

	public void initwidget() {
		viewlist = new ArrayList<View>();
		for (int i = 0; i < guides.length; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(20);
			page.setText(guides[i]);
			viewlist.add(page);
		}
		// 最后一页点击也可进入
		viewlist.get(guides.length - 1).setOnClickListener(this);

		btn_guide_enter = (Button) findViewById(R.id.btn_guide_enter);
		btn_guide_enter.setOnClickListener(this);
		// Hidden at start because the pager opens on the first page. onPageSelected shows it once
		// the last index is selected.
		btn_guide_enter.setVisibility(View.GONE);

		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		vp_guide.setAdapter(new GuideAdapter());
		vp_guide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// "进入"按钮只在最后一页显示
				btn_guide_enter.setVisibility(position == viewlist.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 引导只出现一次
		Preference.SetPreference(this, "tag", "1");
		Intent i = new Intent(GuideActivity.this, IndexActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * 引导页适配器（有限页）
	 */
	class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built once and reused, so the same View object is added to the container
			// here and also serves as the key that isViewFromObject compares.
			container.addView(viewlist.get(position));
			return viewlist.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
