/*
 * Shows a project's production fields (type, category, theme, place, start date, period in days)
 * read by key from the JSON string passed in the "result" argument. onCreate stores the string,
 * and onCreateView creates the views and fills them. Once the host activity is created, a
 * ProjectNormalActivity host has its getProductions called.
 */
package com.zenvitia.taactor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.util.JsonDealTool;
import com.lidroid.xutils.util.LogUtils;

public class ProjectzhibuoFragment extends Fragment {

	TextView tv_height;
	TextView tv_figure;
	TextView tv_minzu;
	TextView tv_fuse;
	TextView tv_yuyan;
	TextView tv_fangyan;
	View view;
	/**
	 * Empty until onCreate replaces it with the argument.
	 */
	String result = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.project_zhizuoxinxi, null, false);
		tv_height = (TextView) view.findViewById(R.id.tv_height);
		tv_figure = (TextView) view.findViewById(R.id.tv_figure);
		tv_minzu = (TextView) view.findViewById(R.id.tv_minzu);
		tv_fuse = (TextView) view.findViewById(R.id.tv_fuse);
		tv_yuyan = (TextView) view.findViewById(R.id.tv_yuyan);
		tv_fangyan = (TextView) view.findViewById(R.id.tv_fangyan);

		// Must run after the findViewById calls above, because getdata writes straight into these
		// views.
		getdata(result);

		return view;
	}

	/**
	 * Runs after the host activity's own onCreate has finished, so the host is ready when
	 * getProductions is called.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		// Any other host skips the call.
		if (activity instanceof ProjectNormalActivity) {
			((ProjectNormalActivity) activity).getProductions();
		}
	};

	public void getdata(String result) {
		LogUtils.i(result);
		tv_height.setText(JsonDealTool.getreponstate(result, "project_type_name"));
		tv_figure.setText(JsonDealTool.getreponstate(result, "category_name"));
		tv_minzu.setText(JsonDealTool.getreponstate(result, "time_theme_name"));
		tv_fuse.setText(JsonDealTool.getreponstate(result, "work_place"));

		tv_yuyan.setText(JsonDealTool.getreponstate(result, "start_date"));

		// Appends the day suffix, e.g. a period of "30" shows as "30天".
		tv_fangyan.setText(JsonDealTool.getreponstate(result, "period") + "天");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Read here so the string is ready before onCreateView fills the views.
		result = bundle.getString("result");

	}
}
