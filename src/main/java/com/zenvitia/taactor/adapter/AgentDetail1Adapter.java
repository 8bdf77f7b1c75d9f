/*
 * Binds agent project records to list rows, one record per row. Each row shows the join time, the
 * project name wrapped in 《》, the actor, role type, director and role name, plus up to three tag
 * labels. A tag label appears only when StringUtil.isEmpty reports its text as non-empty.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.agent.AgentDetail1Vo;
import com.zenvitia.taactor.util.StringUtil;

import java.util.List;

public class AgentDetail1Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so changes to the caller's list show up after the adapter is notified.
	 */
	List<AgentDetail1Vo> listvo;

	public AgentDetail1Adapter(Context context, List<AgentDetail1Vo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		return (listvo == null ? 0 : listvo.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list was given. With a list present, an out-of-range position still
		// throws from List.get.
		return (listvo == null ? null : listvo.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;

		// A recycled row is reused as is. Every text field is overwritten below, so nothing from
		// the old record stays visible.
		if (null == convertView) {

			ll = (LinearLayout) View.inflate(context, R.layout.agent_detail1_item, null);

		} else {

			ll = (LinearLayout) convertView;
		}

		TextView tv_agent_detail1_year = (TextView) ll.findViewById(R.id.tv_agent_detail1_year);
		TextView tv_agent_detail1_filename = (TextView) ll.findViewById(R.id.tv_agent_detail1_filename);
		TextView tv_agent_detail1_name = (TextView) ll.findViewById(R.id.tv_agent_detail1_name);
		TextView tv_agent_detail1_file1 = (TextView) ll.findViewById(R.id.tv_agent_detail1_file1);
		TextView tv_agent_detail1_file2 = (TextView) ll.findViewById(R.id.tv_agent_detail1_file2);
		TextView tv_agent_detail1_file3 = (TextView) ll.findViewById(R.id.tv_agent_detail1_file3);
		TextView tv_agent_detail1_biaoqian1 = (TextView) ll.findViewById(R.id.tv_agent_detail1_biaoqian1);
		TextView tv_agent_detail1_biaoqian2 = (TextView) ll.findViewById(R.id.tv_agent_detail1_biaoqian2);
		TextView tv_agent_detail1_biaoqian3 = (TextView) ll.findViewById(R.id.tv_agent_detail1_biaoqian3);

		AgentDetail1Vo vo = listvo.get(position);

		tv_agent_detail1_year.setText(vo.getJoin_time());
		tv_agent_detail1_filename.setText("《" + vo.getProject_name() + "》");
		tv_agent_detail1_name.setText(vo.getActor_name());
		tv_agent_detail1_file1.setText(vo.getRole_type_name());
		tv_agent_detail1_file2.setText(vo.getDirector());
		tv_agent_detail1_file3.setText(vo.getRole_name());
		// 标签可能会为空
		if (StringUtil.isEmpty(vo.getTime_theme_type_name())) {
			tv_agent_detail1_biaoqian1.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian1.setText(vo.getTime_theme_type_name());
			tv_agent_detail1_biaoqian1.setVisibility(View.VISIBLE);

		}

		if (StringUtil.isEmpty(vo.getProject_type_name())) {
			tv_agent_detail1_biaoqian2.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian2.setText(vo.getProject_type_name());
			tv_agent_detail1_biaoqian2.setVisibility(View.VISIBLE);

		}

		if (StringUtil.isEmpty(vo.getProject_category_name())) {
			tv_agent_detail1_biaoqian3.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian3.setText(vo.getProject_category_name());
			tv_agent_detail1_biaoqian3.setVisibility(View.VISIBLE);
		}

		return ll;

	}

}
