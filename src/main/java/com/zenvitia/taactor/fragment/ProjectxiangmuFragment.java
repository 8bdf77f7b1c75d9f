/*
 * Shows five project fields read by key from the JSON string passed in the "result" argument.
 * onCreate stores the string before onCreateView creates the text views and fills them, so setdata
 * may only run once the views exist.
 */
package com.zenvitia.taactor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.JsonDealTool;

public class ProjectxiangmuFragment extends Fragment {
	
	TextView tv_height;
	TextView tv_figure;
	TextView tv_minzu;
	TextView tv_fuse;
	TextView tv_gongsi;
	/**
	 * Empty until onCreate replaces it with the argument.
	 */
	String result = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_xiangmuxinxi, null,
				false);
		tv_height = (TextView) view.findViewById(R.id.tv_height);
		tv_figure = (TextView) view.findViewById(R.id.tv_figure);
		tv_minzu = (TextView) view.findViewById(R.id.tv_minzu);
		tv_fuse = (TextView) view.findViewById(R.id.tv_fuse);
		tv_gongsi = (TextView) view.findViewById(R.id.tv_gongsi);


		setdata(result);
		return view;

	}
	/**
	 * Can be called again with a new string to refresh the views. The keys land in views whose ids
	 * do not match: director in tv_height, assistant_director in tv_figure, producer in tv_minzu,
	 * scenarist in tv_fuse, producer_company in tv_gongsi.
	 */
	public void setdata(String result){
		tv_height.setText(JsonDealTool.getreponstate(result, "director"));
		tv_figure.setText(JsonDealTool.getreponstate(result, "assistant_director"));
		tv_minzu.setText(JsonDealTool.getreponstate(result, "producer"));
		tv_fuse.setText(JsonDealTool.getreponstate(result, "scenarist"));
		tv_gongsi.setText(JsonDealTool.getreponstate(result, "producer_company"));
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		result = bundle.getString("result");
		
	}
}
