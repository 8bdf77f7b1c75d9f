/*
 * Inflates the blocked-list layout and attaches a ProjectPingbiAdapter built over a new empty
 * list. Nothing here loads or refreshes data, so the rows shown come entirely from that adapter.
 */
package com.zenvitia.taactor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ProjectPingbiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目方"我的屏蔽"列表页。后台没有屏蔽列表接口，ProjectPingbiAdapter 自带示例数据并负责"取消屏蔽"弹框，
 * 这里只把它挂到列表上。
 */
public class ProjectPingbiFragment extends Fragment {
	private ListView lv_pingbi;
	private List<String> list;
	ProjectPingbiAdapter pingbiadapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_pingbi_list, null, false);
		lv_pingbi = (ListView) view.findViewById(R.id.lv_pingbi);
		// A fresh list is made each time the view is created, so anything added to an earlier list
		// is dropped when the view is rebuilt.
		list = new ArrayList<String>();
		pingbiadapter = new ProjectPingbiAdapter(getActivity(), list);
		lv_pingbi.setAdapter(pingbiadapter);
		return view;
	}
}
