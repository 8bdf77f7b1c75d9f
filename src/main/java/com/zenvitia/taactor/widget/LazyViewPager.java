package com.zenvitia.taactor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 标签页用的 ViewPager。仍按 ViewPager 预加载相邻页，页面按顺序加入
 * FragmentManager（调用方按 getFragments() 的下标取页）。
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 翻页监听；onPageScrollStateChanged 的 state：0 静止，1 拖动中，2 自动滑动中。
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}
}
