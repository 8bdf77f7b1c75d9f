/*
 * Hands out pages straight from the caller's list by position, and the page count is that list's
 * size. The list is held by reference, not copied.
 */
package com.zenvitia.taactor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 各列表页（演员、项目、经纪人、简历、邀请、屏蔽、大赛）的分页适配器。页面由调用方建好后传入，
 * 调用方保留同一列表并直接调用其中的 Fragment。
 */
public class ActorListAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public ActorListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
