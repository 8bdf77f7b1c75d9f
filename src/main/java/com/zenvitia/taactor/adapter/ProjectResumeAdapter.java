/*
 * Binds a list of project records, each a map from string keys to values, into list rows showing a
 * thumbnail, name, start date, director, up to three tag labels and three counts. Row count and
 * items come only from the map list. getView either inflates a row and caches its child views in a
 * holder, or reuses a recycled row whose holder records the same position. It then fills every
 * view from the map at that position.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

public class ProjectResumeAdapter extends BaseAdapter{
	private Context context;
	private List<String> list;
	/**
	 * Source of every row: getCount, getItem and getView all index into it, so it must not be
	 * null.
	 */
	private List<Map<String,Object>> listmap;

	public ProjectResumeAdapter(Context context,List<String> list,List<Map<String,Object>> listmap) {
		super();
		this.context = context;
		this.list= list;
		this.listmap=listmap;
	}

	@Override
	public int getCount() {
		int i = listmap.size();
		return i;
	}

	@Override
	public Object getItem(int position) {
		return listmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View line;
		// a recycled row is only reused when it was built for the same position
		if (convertView == null || ((ViewHolder)convertView.getTag()).flag!=position) {
			holder = new ViewHolder();
			line=View.inflate(context,R.layout.project_list_item, null);
			holder.img_project=(ImageView)line.findViewById(R.id.img_project);
			holder.tv_projectname=(TextView)line.findViewById(R.id.tv_projectname);
			holder.tv_starttime=(TextView)line.findViewById(R.id.tv_starttime);
			holder.tv_projectinfo=(TextView)line.findViewById(R.id.tv_projectinfo);
			holder.tv_projectpoint1=(TextView)line.findViewById(R.id.tv_projectpoint1);
			holder.tv_projectpoint2=(TextView)line.findViewById(R.id.tv_projectpoint2);
			holder.tv_projectpoint3=(TextView)line.findViewById(R.id.tv_projectpoint3);
			holder.tv_renqi=(TextView)line.findViewById(R.id.tv_renqi);
			holder.tv_shijing=(TextView)line.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing=(TextView)line.findViewById(R.id.tv_yaoqing);
			line.setTag(holder);
		}else{
			line=(LinearLayout)convertView;
			holder=(ViewHolder)line.getTag();
		}
		
		Map<String, Object> obj =listmap.get(position);
		
		holder.tv_projectname.setText("【"+obj.get("project_name")+"】");//设置名字
		holder.tv_starttime.setText("开机时间："+obj.get("start_date"));
		holder.tv_projectinfo.setText("导演："+obj.get("director"));
		
		// Only an exact empty string hides a tag; any other value, including a missing key, is
		// passed to setText. A hidden tag stays hidden, since a row for a different position is
		// inflated afresh rather than rebound.
		if("".equals((String)obj.get("time_theme_name"))){
			holder.tv_projectpoint1.setVisibility(View.GONE);
		}else{
			holder.tv_projectpoint1.setText((String)obj.get("time_theme_name"));
		}
		if("".equals((String)obj.get("project_type_name"))){
			holder.tv_projectpoint2.setVisibility(View.GONE);
		}else{
			holder.tv_projectpoint2.setText((String)obj.get("project_type_name"));
		}
		if("".equals((String)obj.get("category_name"))){
			holder.tv_projectpoint3.setVisibility(View.GONE);
		}else{
			holder.tv_projectpoint3.setText((String)obj.get("category_name"));
		}
		// Counts may arrive as numbers or numeric strings. Each is turned to text, parsed as a
		// double and truncated to an int, so "12.0" shows 12 and 3.7 shows 3. A missing key throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		String str = obj.get("hits").toString();
		double hits_d=Double.valueOf(str);
		ImageLoaderUtil.loadprojectimg((String)obj.get("pic_id"), holder.img_project);
		int hits = (int)hits_d; 	
		holder.tv_renqi.setText(String.valueOf(hits)+"");
		String resumes = obj.get("resumes").toString();
		double resumes_d=Double.valueOf(resumes);
		int res = (int)resumes_d; 	
		holder.tv_yaoqing.setText(String.valueOf(res)+"");
		
		// Same parsing for the role count, which goes to tv_shijing while the resume count goes to
		// tv_yaoqing.
		String  roles= obj.get("role_num").toString();
		double roles_d=Double.valueOf(roles);
		int ro = (int)roles_d; 	
		holder.tv_shijing.setText(String.valueOf(ro)+"");
		
		// Stores the bound position so the reuse check at the top of getView accepts this row
		// again only for this position.
		holder.flag = position;
		return line;
	}
	/**
	 * Caches the row's child views so findViewById runs once per inflated row; flag holds the
	 * position the row was last bound to.
	 */
	class ViewHolder{
		ImageView img_project;
		TextView tv_projectname;
		TextView tv_starttime;
		TextView tv_projectinfo;
		TextView tv_projectpoint1;
		TextView tv_projectpoint2;
		TextView tv_projectpoint3;
		TextView tv_renqi;
		TextView tv_shijing;
		TextView tv_yaoqing;
		int flag;
	}
}
