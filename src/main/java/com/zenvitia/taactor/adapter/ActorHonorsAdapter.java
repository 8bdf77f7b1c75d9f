/*
 * Shows ActorWorksVo entries as rows from agent_detail2_item. Join time, project name, role name,
 * director and role type name are shown as plain text. Three label views show the theme type,
 * project type and category, each only when StringUtil.isEmpty reports text. Recycled rows are
 * reused directly, and their views are looked up again on each call.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.actor.ActorWorksVo;
import com.zenvitia.taactor.util.StringUtil;

import java.util.List;

public class ActorHonorsAdapter extends BaseAdapter {
	private Context context;
	List<ActorWorksVo> listvo;

	public ActorHonorsAdapter(Context context, List<ActorWorksVo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked to read it.
		return listvo == null?0:listvo.size();
	}

	@Override
	public Object getItem(int position) {
		return listvo ==null?null:listvo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll = null;
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context,
					R.layout.agent_detail2_item, null);
		} else {
			ll = (LinearLayout) convertView;
		}

		TextView tv_agent_detail1_year = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_year);
		TextView tv_agent_detail1_filename = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_filename);
		TextView tv_agent_detail1_file1 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_file1);
		TextView tv_agent_detail1_file2 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_file2);
		TextView tv_agent_detail1_file3 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_file3);
		TextView tv_agent_detail1_biaoqian1 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_biaoqian1);
		TextView tv_agent_detail1_biaoqian2 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_biaoqian2);
		TextView tv_agent_detail1_biaoqian3 = (TextView) ll
				.findViewById(R.id.tv_agent_detail1_biaoqian3);

		ActorWorksVo vo = listvo.get(position);

		tv_agent_detail1_year.setText(vo.getJoin_time());
		tv_agent_detail1_filename.setText(vo.getProject_name());

		// These three fields are set unconditionally, so an empty value leaves a blank text
		// instead of hiding the view.
		tv_agent_detail1_file1.setText(vo.getRole_name());
		tv_agent_detail1_file2.setText(vo.getDirector());
		tv_agent_detail1_file3.setText(vo.getRole_type_name());

		// 作品主题
		if (StringUtil.isEmpty(vo.getTime_theme_type_name())) {
			// Visibility is set in both branches because a recycled row may carry a label hidden
			// or shown for a different item. Without the VISIBLE branch, a label hidden once would
			// stay hidden.
			tv_agent_detail1_biaoqian1.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian1.setVisibility(View.VISIBLE);
			tv_agent_detail1_biaoqian1.setText(vo.getTime_theme_type_name());
		}

		// 作品类型
		if (StringUtil.isEmpty(vo.getProject_type_name())) {
			tv_agent_detail1_biaoqian2.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian2.setVisibility(View.VISIBLE);
			tv_agent_detail1_biaoqian2.setText(vo.getProject_type_name());
		}
		// 标签
		if (StringUtil.isEmpty(vo.getProject_category_name())) {
			tv_agent_detail1_biaoqian3.setVisibility(View.GONE);
		} else {
			tv_agent_detail1_biaoqian3.setVisibility(View.VISIBLE);
			tv_agent_detail1_biaoqian3.setText(vo.getProject_category_name());
		}

		return ll;
	}

}
