/*
 * Presents a short list of views as a near-endless pager by reporting Integer.MAX_VALUE pages and
 * mapping each page to a view by remainder. Views are shared between pages, so they are moved
 * between parents when a page is created and are never removed when one is destroyed.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页顶部轮播图适配器：无限循环，第 position 页显示 views.get(position % size)。
 * IndexActivity 从 size*100 开始并不断递增页码。
 */
public class IndeximageVpAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public IndeximageVpAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		// 没有图片时为 0，避免 % 0
		return views.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 views page 300 shows views.get(0) and page 301 shows views.get(1).
		View view = views.get(position % views.size());
		// 图片少时同一个 View 会被相邻页复用，先从原父容器移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不移除：该 View 可能正被另一页显示，instantiateItem 会重新挂载
	}
}
