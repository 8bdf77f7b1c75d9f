/*
 * Shows project rows from a list of maps, each map holding one project's raw fields under keys
 * such as project_name, start_date, director, producer, hits, resumes and role_num. getView binds
 * data only when it inflates a new row. A passed-in row is returned untouched only if the position
 * saved in its ViewHolder flag equals the requested position, so a row is reused only for the very
 * item it already shows. The JSON string is parsed once in the constructor; a parse failure is
 * printed and leaves actorinfos null.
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

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectListAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private List<String> list;
	private List<Map<String, Object>> listmap;
	private String jsonlist = "[{\"project\":\"写命师\",\"starttime\":\"2015.03.06\", \"projectinfo\":\"总监制：王明   \",\"projectpoint1\":\"现代\",\"projectpoint2\":\"偶像\",\"projectpoint3\":\"网络剧\",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, "
			+ "{\"project\":\"将军在上我在下\",\"starttime\":\"2015.09.07\",\"projectinfo\":\"导演：赵华\",\"projectpoint1\":\"古装\",\"projectpoint2\":\"伦理\",\"projectpoint3\":\"电视剧\",\"guanzhu\":\"150\",\"shijing\":\"4000\",\"beiyao\":\"150\"}, "
			+ "{\"project\":\"逃生\",\"starttime\":\"2015.01.24\",\"projectinfo\":\"导演：孙强  \",\"projectpoint1\":\"年代\",\"projectpoint2\":\"喜剧\",\"projectpoint3\":\"电影\",\"guanzhu\":\"120\",\"shijing\":\"3000\",\"beiyao\":\"150\"}, "
			+ "{\"project\":\"林海雪原\",\"starttime\":\"2015.03.01\",\"projectinfo\":\"导演：周伟  \",\"projectpoint1\":\"现代\",\"projectpoint2\":\"爱情\",\"projectpoint3\":\"活泼\",\"guanzhu\":\"300\",\"shijing\":\"2000\",\"beiyao\":\"150\"}, "
			+ "{\"project\":\"48小时追爱记\",\"starttime\":\"2015.01.01\",\"projectinfo\":\"导演：吴丽   \",\"projectpoint1\":\"古代\",\"projectpoint2\":\"诙谐\",\"projectpoint3\":\"可爱\",\"guanzhu\":\"90\",\"shijing\":\"1900\",\"beiyao\":\"150\"}]";
	private JSONArray actorinfos;

	/**
	 * The lists are stored by reference; only listmap decides the row count and the row contents.
	 */
	public ProjectListAdapter(Context context, List<String> list, List<Map<String, Object>> listmap) {
		this.context = context;
		this.list = list;
		this.listmap=listmap;
		try {
			actorinfos = new JSONArray(jsonlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		// Row count is the size of listmap.
		return listmap.size();
	}

	@Override
	public Object getItem(int arg0) {

		return listmap.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position, so it follows the list order rather than the item.
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		View view = null;
		ViewHolder holder;
		// A passed-in view is kept only when its holder's flag matches this position; any other
		// view is dropped and a fresh row is inflated. Because every bind starts from a newly
		// inflated row, the code below never needs to restore hidden views. The cast expects every
		// passed-in view to carry this adapter's ViewHolder tag.
		if (arg1!=null&&((ViewHolder)arg1.getTag()).flag==position) {
			view = (LinearLayout) arg1;
		} else {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.project_list_item, null);
			
			holder.img_project=(ImageView) view.findViewById(R.id.img_project);
			holder.tv_projectname = (TextView) view.findViewById(R.id.tv_projectname);
			holder.tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
			holder.tv_projectinfo = (TextView) view.findViewById(R.id.tv_projectinfo);
			holder.tv_projectpoint1 = (TextView) view.findViewById(R.id.tv_projectpoint1);
			holder.tv_projectpoint2 = (TextView) view.findViewById(R.id.tv_projectpoint2);
			holder.tv_projectpoint3 = (TextView) view.findViewById(R.id.tv_projectpoint3);
			holder.tv_renqi = (TextView) view.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) view.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) view.findViewById(R.id.tv_yaoqing);
			// Looks up the map for this position once and reuses it for all fields of the row.
			Map<String,Object> obj = listmap.get(position);	
			holder.tv_projectname.setText("【"+obj.get("project_name")+"】");
			holder.tv_starttime.setText("开机时间："+obj.get("start_date"));
			// Only an exact empty string counts as absent. For example, director "X" with producer
			// "" shows only the director label, and when both are empty the line is blank.
			if(!"".equals(obj.get("director"))&&!"".equals(obj.get("producer")))
				holder.tv_projectinfo.setText("导演："+obj.get("director")+" 制片人："+obj.get("producer"));
			else if (!"".equals(obj.get("director"))&&"".equals(obj.get("producer")))
				holder.tv_projectinfo.setText("导演："+obj.get("director"));
			else if("".equals(obj.get("director"))&&!"".equals(obj.get("producer")))
				holder.tv_projectinfo.setText("制片人："+obj.get("producer"));
			else holder.tv_projectinfo.setText("");
			// "0" means no value and hides the tag. The mapping is time_theme to point1,
			// project_type to point2 and category to point3.
			if("0".equals((String) obj.get("time_theme")))
				holder.tv_projectpoint1.setVisibility(View.GONE);
			else holder.tv_projectpoint1.setText((String) obj.get("time_theme"));
			if("0".equals((String) obj.get("project_type")))
				holder.tv_projectpoint2.setVisibility(View.GONE);
			else holder.tv_projectpoint2.setText((String) obj.get("project_type"));
			if("0".equals((String) obj.get("category")))
				holder.tv_projectpoint3.setVisibility(View.GONE);
			else holder.tv_projectpoint3.setText((String) obj.get("category"));
			// Going through toString and Double.valueOf accepts "150", "150.0" or a numeric object
			// alike. The int cast truncates, so 150.0 shows "150" and 12.9 shows "12". A
			// non-numeric value throws NumberFormatException.
			double hits_d=Double.valueOf(obj.get("hits").toString());
			 ImageLoaderUtil.loadprojectimg((String) obj.get("thumb_img"),holder.img_project);
			int hits=(int) hits_d;
			holder.tv_renqi.setText(String.valueOf(hits) + "");
			double resumes_d=Double.valueOf(obj.get("resumes").toString());
			int resumes=(int) resumes_d;
			holder.tv_yaoqing.setText(String.valueOf(resumes) + "");
			double ro_d=Double.valueOf(obj.get("role_num").toString());
			int ro=(int) ro_d;
			holder.tv_shijing.setText(String.valueOf(ro) + "");
			// Saving the position lets a later call for the same position return this view as it
			// is.
			holder.flag = position;
			view.setTag(holder);
		}

		
		return view;
	}
	class ViewHolder {
		/**
		 * The position this row was bound to, compared in getView to decide reuse.
		 */
		int flag;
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

	}

}
