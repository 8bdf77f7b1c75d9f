/*
 * Binds a list of ProjectListVo records to rows of the project_list_item layout. getView inflates
 * a row only when no recycled view is passed in, caches its child views in a ViewHolder stored as
 * the view's tag, and then rewrites every field for the current position, so a recycled row never
 * keeps text or visibility from its previous item. Optional text falls back to a placeholder or
 * "0", and tag-like fields are hidden when empty or "0".
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ProjectListVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;

import java.util.List;

public class ProjectGuanliAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up after
	 * notifyDataSetChanged.
	 */
	private List<ProjectListVo> projectList;
	private LayoutInflater mInflater;
	@SuppressWarnings("unused")
	private Context mContext;
	private static final String TAG="ProjectGuanliAdapter";
	
	public ProjectGuanliAdapter(Context context, List<ProjectListVo> projectList) {
		this.mContext = context;
		this.projectList = projectList;
		// Created once from the context and reused for every new row inflation.
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		
		// A null list is reported as zero rows, so the AdapterView draws nothing instead of
		// calling getView.
		return projectList==null?0:projectList.size();
	}

	@Override
	public ProjectListVo getItem(int position) {
		
		// Positions come from the AdapterView and lie in 0..getCount()-1.
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the position itself, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row hands back
		// the same holder through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.project_list_item, null);
			holder = new ViewHolder();			
			holder.img_project = (ImageView) convertView.findViewById(R.id.img_project);
			holder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);
			holder.tv_starttime = (TextView) convertView.findViewById(R.id.tv_starttime);
			holder.tv_projectinfo = (TextView) convertView.findViewById(R.id.tv_projectinfo);
			holder.tv_projectpoint1 = (TextView) convertView.findViewById(R.id.tv_projectpoint1);
			holder.tv_projectpoint2 = (TextView) convertView.findViewById(R.id.tv_projectpoint2);
			holder.tv_projectpoint3 = (TextView) convertView.findViewById(R.id.tv_projectpoint3);			
			holder.tv_renqi = (TextView) convertView.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) convertView.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) convertView.findViewById(R.id.tv_yaoqing);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The project name is wrapped in bracket characters, e.g. a name "A" shows as 【A】.
		holder.tv_projectname.setText("【"+projectList.get(position).getProject_name()+"】");
		ImageLoaderUtil.loadprojectimg(projectList.get(position).getThumb_img(),holder.img_project);
		// The start date is hidden when empty or the all-zero date "0000-00-00"; a value like
		// "2015-03-06" is shown after a label prefix.
		if(StringUtil.isEmpty(projectList.get(position).getStart_date())||projectList.get(position).getStart_date().equals("0000-00-00"))
			holder.tv_starttime.setVisibility(View.GONE);
		else {
			// recycled rows may have been hidden before
			holder.tv_starttime.setVisibility(View.VISIBLE);
			holder.tv_starttime.setText("开机时间："+projectList.get(position).getStart_date());
		}
		String getDirector,getProducer;
		// An empty director or producer is replaced with a placeholder, so the info line always
		// keeps both labels.
		if(StringUtil.isEmpty(projectList.get(position).getDirector()))
			getDirector="未知";
		else getDirector=projectList.get(position).getDirector();
		if(StringUtil.isEmpty(projectList.get(position).getProducer()))
			getProducer="未知";
		else getProducer=projectList.get(position).getProducer();
		holder.tv_projectinfo.setText("导演:"+getDirector+" 制片人: "+getProducer);
		// "0" or an empty value hides the tag; otherwise it is made visible again, because a
		// recycled row may have hidden it for an earlier item.
		if(projectList.get(position).getCategory().equals("0")||StringUtil.isEmpty(projectList.get(position).getCategory()))
			holder.tv_projectpoint1.setVisibility(View.GONE);
		else {
			holder.tv_projectpoint1.setVisibility(View.VISIBLE);
			holder.tv_projectpoint1.setText(projectList.get(position).getCategory());
		}
		if(projectList.get(position).getTime_theme().equals("0")||StringUtil.isEmpty(projectList.get(position).getTime_theme()))
			holder.tv_projectpoint2.setVisibility(View.GONE);
		else {
			holder.tv_projectpoint2.setVisibility(View.VISIBLE);
			holder.tv_projectpoint2.setText(projectList.get(position).getTime_theme());
		}
		if(projectList.get(position).getProject_type().equals("0")||StringUtil.isEmpty(projectList.get(position).getProject_type()))
			holder.tv_projectpoint3.setVisibility(View.GONE);
		else {
			holder.tv_projectpoint3.setVisibility(View.VISIBLE);
			holder.tv_projectpoint3.setText(projectList.get(position).getProject_type());
		}
		// Each count shows "0" when empty; appending "" turns the getter's value into the
		// displayed string.
		if(StringUtil.isEmpty(projectList.get(position).getHits()))
			holder.tv_renqi.setText("0");
		else holder.tv_renqi.setText(projectList.get(position).getHits() + "" );
		if(StringUtil.isEmpty(projectList.get(position).getRole_num()))
			holder.tv_shijing.setText("0");
		else holder.tv_shijing.setText(projectList.get(position).getRole_num()+"");
		if(StringUtil.isEmpty(projectList.get(position).getResumes()))
			holder.tv_yaoqing.setText("0");
		else holder.tv_yaoqing.setText(projectList.get(position).getResumes()+"");
		return convertView;
	}
	/**
	 * Caches one row's child views so rebinding a recycled row skips the view lookups.
	 */
	public final class ViewHolder {
		public ImageView img_project;
		public TextView tv_projectname;
		public TextView tv_starttime;
		public TextView tv_projectinfo;
		public TextView tv_projectpoint1;
		public TextView tv_projectpoint2;
		public TextView tv_projectpoint3;
		
		public TextView tv_renqi;
		public TextView tv_shijing;
		public TextView tv_yaoqing;
	}

}
