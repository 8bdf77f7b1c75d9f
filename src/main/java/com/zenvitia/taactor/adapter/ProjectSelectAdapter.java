/*
 * Shows a list of project objects as selectable rows and records which rows the user has picked.
 * Each bind fills the row from the project at that position and hides the start date and the three
 * tag labels when their values are empty or a placeholder. It then sets the selection icon from
 * choosenMap. A click on the row toggles the icon and adds or removes that project in choosenMap
 * under its position as a string, so callers read the picks through getChoosenMap.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ProjectListVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectSelectAdapter extends BaseAdapter {

	private static final String TAG = "ProjectSelectAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ProjectListVo> projectList;
	/**
	 * Picks are keyed by String.valueOf(position); for example, the third row is "2". Because keys
	 * are list indexes, after the project list changes the icons follow the index, not the project
	 * stored as the value.
	 */
	public Map<String, ProjectListVo> choosenMap;
	public Map<String, ProjectListVo> getChoosenMap() {
		return choosenMap;
	}

	/**
	 * getView tolerates null here and then shows every icon unselected. Clicks still toggle the
	 * icon, but the map update throws and is caught by the empty catch blocks.
	 */
	public void setChoosenMap(Map<String, ProjectListVo> choosenMap) {
		this.choosenMap = choosenMap;
	}

	public ProjectSelectAdapter(Context context, List<ProjectListVo> projectList) {
		this.mContext = context;
		this.projectList = projectList;
		this.mInflater = LayoutInflater.from(mContext);
		choosenMap = new HashMap<String, ProjectListVo>();
	}

	@Override
	public int getCount() {
		return projectList == null ? 0 : projectList.size();
	}

	@Override
	public ProjectListVo getItem(int position) {
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is none to recycle; otherwise every view is
		// rebound below. That is why each optional label is set back to VISIBLE in its else
		// branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.project_select_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_project = (ImageView)convertView.findViewById(R.id.img_project);
			viewHolder.tv_projectname = (TextView)convertView.findViewById(R.id.tv_projectname);
			viewHolder.tv_starttime = (TextView)convertView.findViewById(R.id.tv_starttime);
			viewHolder.tv_projectinfo = (TextView)convertView.findViewById(R.id.tv_projectinfo);
			viewHolder.tv_projectpoint1 = (TextView)convertView.findViewById(R.id.tv_projectpoint1);
			viewHolder.tv_projectpoint2 = (TextView)convertView.findViewById(R.id.tv_projectpoint2);
			viewHolder.tv_projectpoint3 = (TextView)convertView.findViewById(R.id.tv_projectpoint3);
			viewHolder.tv_renqi = (TextView)convertView.findViewById(R.id.tv_renqi);
			viewHolder.tv_shijing = (TextView)convertView.findViewById(R.id.tv_shijing);
			viewHolder.tv_yaoqing = (TextView)convertView.findViewById(R.id.tv_yaoqing);
			viewHolder.img_select = (ImageButton)convertView.findViewById(R.id.img_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tv_projectname.setText("【"+projectList.get(position).getProject_name()+"】");//设置名字
		ImageLoaderUtil.loadprojectimg(projectList.get(position).getThumb_img(), viewHolder.img_project);
		// A null or empty date and the all-zero date string both hide the start date line.
		if (StringUtil.isEmpty(projectList.get(position).getStart_date())
				|| projectList.get(position).getStart_date().equals("0000-00-00")) {
			viewHolder.tv_starttime.setVisibility(View.GONE);
		} else {
			viewHolder.tv_starttime.setVisibility(View.VISIBLE);
			viewHolder.tv_starttime.setText("开机时间："+projectList.get(position).getStart_date());
		}
		// A missing director or producer falls back to a fixed placeholder text, so the line
		// always has both parts.
		String getDirector = StringUtil.isEmpty(projectList.get(position).getDirector()) ? "未知" : projectList.get(position).getDirector();
		String getProducer = StringUtil.isEmpty(projectList.get(position).getProducer()) ? "未知" : projectList.get(position).getProducer();
		viewHolder.tv_projectinfo.setText("导演:" + getDirector + " 制片人: " + getProducer);
		// Category, time theme and project type are each hidden when empty or "0". Category fills
		// tv_projectpoint1 and time theme fills tv_projectpoint2.
		if (StringUtil.isEmpty(projectList.get(position).getCategory())
				|| projectList.get(position).getCategory().equals("0")) {
			viewHolder.tv_projectpoint1.setVisibility(View.GONE);
		} else {
			viewHolder.tv_projectpoint1.setVisibility(View.VISIBLE);
			viewHolder.tv_projectpoint1.setText(projectList.get(position)
					.getCategory());
		}
		if (StringUtil.isEmpty(projectList.get(position).getTime_theme())
				|| projectList.get(position).getTime_theme().equals("0")) {
			viewHolder.tv_projectpoint2.setVisibility(View.GONE);
		} else {
			viewHolder.tv_projectpoint2.setVisibility(View.VISIBLE);
			viewHolder.tv_projectpoint2.setText(projectList.get(position)
					.getTime_theme());
		}
		if (StringUtil.isEmpty(projectList.get(position).getProject_type())
				|| projectList.get(position).getProject_type().equals("0")) {
			viewHolder.tv_projectpoint3.setVisibility(View.GONE);
		} else {
			viewHolder.tv_projectpoint3.setVisibility(View.VISIBLE);
			viewHolder.tv_projectpoint3.setText(projectList.get(position)
					.getProject_type());
		}
		// tv_shijing shows the role count and tv_yaoqing the resume count.
		viewHolder.tv_renqi.setText(projectList.get(position).getHits() + "");
		viewHolder.tv_shijing.setText(projectList.get(position).getRole_num()
				+ "");
		viewHolder.tv_yaoqing.setText(projectList.get(position).getResumes()
				+ "");
			// Final copy so the anonymous click listener can reach this row's holder.
			final ViewHolder holder1 = viewHolder;
		// The icon is restored from the map on each bind, because a recycled view still shows the
		// state of the row it last displayed.
		viewHolder.img_select.setSelected(choosenMap != null
				&& choosenMap.containsKey(String.valueOf(position)));
		// A new listener replaces the old one on every bind, so the click acts on the current
		// position and not the one the recycled view was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (holder1.img_select.isSelected()) {
					holder1.img_select.setSelected(false);
					try {
						choosenMap.remove(String.valueOf(position));
					} catch (Exception e) {
					}
				} else {
					holder1.img_select.setSelected(true);
					try {
						choosenMap.put(String.valueOf(position), projectList.get(position));
					} catch (Exception e) {
					}
				}
			}
		});
		return convertView;
	}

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
		public ImageButton img_select;
	}

}
