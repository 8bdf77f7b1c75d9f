/*
 * Fills a row of an actor's past works from ActorWorksVo: join year, title in 《》, role name,
 * director and role type, plus up to three category labels. getView reuses a recycled LinearLayout
 * when given one, but it looks up every text view on each call instead of caching them, then
 * rebinds all fields from the item at that position. A null list counts as empty, and getItem
 * returns null for it.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.actor.ActorWorksVo;
import com.zenvitia.taactor.util.StringUtil;

import java.util.List;

public class ActorWorksAdapter extends BaseAdapter {
	private Context context;
	List<ActorWorksVo> listvo;

	public ActorWorksAdapter(Context context, List<ActorWorksVo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		return listvo == null ? 0 : listvo.size();
	}

	@Override
	public Object getItem(int position) {
		return listvo == null ? null : listvo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to LinearLayout, so it must come from this adapter's
		// agent_detail_item layout.
		LinearLayout view = null;
		if (convertView == null) {
			view = (LinearLayout) View.inflate(context,R.layout.agent_detail_item, null);// 获取布局文件

		} else {
			view = (LinearLayout) convertView;
		}
		TextView tv_agent_detail1_year = (TextView) view.findViewById(R.id.tv_agent_detail1_year);
		TextView tv_agent_detail1_filename = (TextView) view.findViewById(R.id.tv_agent_detail1_filename);
		TextView tv_agent_detail1_name = (TextView) view.findViewById(R.id.tv_agent_detail1_name);
		TextView tv_agent_detail1_file1 = (TextView) view.findViewById(R.id.tv_agent_detail1_file1);
		TextView tv_agent_detail1_file2 = (TextView) view.findViewById(R.id.tv_agent_detail1_file2);
		TextView tv_agent_detail1_file3 = (TextView) view.findViewById(R.id.tv_agent_detail1_file3);
		TextView tv_agent_detail1_biaoqian1 = (TextView) view.findViewById(R.id.tv_agent_detail1_biaoqian1);
		TextView tv_agent_detail1_biaoqian2 = (TextView) view.findViewById(R.id.tv_agent_detail1_biaoqian2);
		TextView tv_agent_detail1_biaoqian3 = (TextView) view.findViewById(R.id.tv_agent_detail1_biaoqian3);

			ActorWorksVo actorworkvo = listvo.get(position);
			
			String role_name;
			// A missing role name or director is shown as two spaces; the role type name below
			// gets no such replacement.
			if (actorworkvo.getRole_name() == null) {
				role_name="  ";
			} else {
				role_name=actorworkvo.getRole_name();
			}
			String director;
			if (actorworkvo.getDirector() == null) {
				director="  ";
			} else {
				director=actorworkvo.getDirector();
			}
			tv_agent_detail1_year.setText(actorworkvo.getJoin_time());
			tv_agent_detail1_filename.setText("《"+actorworkvo.getProject_name()+"》");
			tv_agent_detail1_file1.setText(role_name);
			tv_agent_detail1_file2.setText(director);
			tv_agent_detail1_file3.setText(actorworkvo.getRole_type_name());
			Log.d("getRole_name",role_name);
			Log.d("getDirector",director);
			// Each label's visibility is set in both branches because a recycled row may still be
			// hidden from an earlier item. A label is hidden when StringUtil.isEmpty reports its
			// name empty, and is otherwise shown with the text.
			if(StringUtil.isEmpty(actorworkvo.getTime_theme_type_name())){
				tv_agent_detail1_biaoqian1.setVisibility(View.GONE);
			}else{
				tv_agent_detail1_biaoqian1.setVisibility(View.VISIBLE);
				tv_agent_detail1_biaoqian1.setText(actorworkvo.getTime_theme_type_name());
			}
			if(StringUtil.isEmpty(actorworkvo.getProject_type_name())){
				tv_agent_detail1_biaoqian2.setVisibility(View.GONE);
			}else{
				tv_agent_detail1_biaoqian2.setVisibility(View.VISIBLE);
				tv_agent_detail1_biaoqian2.setText(actorworkvo.getProject_type_name());
			}	
			if(StringUtil.isEmpty(actorworkvo.getProject_category_name())){
				tv_agent_detail1_biaoqian3.setVisibility(View.GONE);
			}else{
				tv_agent_detail1_biaoqian3.setVisibility(View.VISIBLE);
				tv_agent_detail1_biaoqian3.setText(actorworkvo.getProject_category_name());
			}	

			return view;
	}
}
