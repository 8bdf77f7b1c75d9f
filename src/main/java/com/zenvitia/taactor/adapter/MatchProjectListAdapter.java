/*
 * Shows a list of projects, one row per map in the data list that the caller supplies. Each row
 * has the project name, start date, director and up to three tag labels. It also shows three
 * counts and two images: a thumbnail, and a match-rate icon chosen by MatchImageUtil. getView
 * reuses a recycled row only when that row was built for the same position; any other row is
 * inflated and filled again. A row's content is therefore set once, in the else branch, and never
 * rebound.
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
import com.zenvitia.taactor.util.MatchImageUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchProjectListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * One map per row, read by getCount, getItem and getView. getView reads the keys project_name,
	 * start_date, director, time_theme, project_type, category, hits, match_roles_num, resumes,
	 * thumb_img and project_match_rate.
	 */
	private List<Map<String, Object>> datalist;
	private List<String> list;

	private JSONArray actorinfos;
	private String jsonlist = "[{\"project\":\"写命师\",\"starttime\":\"2015.03.06\", "
			+"\"projectinfo\":\"总监制：王小明  \",\"projectpoint1\":\"现代\",\"projectpoint2\":\"偶像\",\"projectpoint3\":\"网络剧\""
			+",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"将军在上我在下\",\"starttime\":\"2015.09.07\",\"projectinfo\":\"导演：李建国\",\"projectpoint1\":\"古装\",\"projectpoint2\":\"伦理\",\"projectpoint3\":\"电视剧\""
			+",\"guanzhu\":\"150\",\"shijing\":\"4000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"逃生\",\"starttime\":\"2015.01.24\",\"projectinfo\":\"导演：张伟华\",\"projectpoint1\":\"年代\",\"projectpoint2\":\"喜剧\",\"projectpoint3\":\"电影\""
			+",\"guanzhu\":\"120\",\"shijing\":\"3000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"林海雪原\",\"starttime\":\"2015.03.01\",\"projectinfo\":\"导演：陈志强\",\"projectpoint1\":\"现代\",\"projectpoint2\":\"爱情\",\"projectpoint3\":\"活泼\""
			+",\"guanzhu\":\"300\",\"shijing\":\"2000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"48小时追爱记\",\"starttime\":\"2015.01.01\",\"projectinfo\":\"导演：林雅琴\",\"projectpoint1\":\"古代\",\"projectpoint2\":\"诙谐\",\"projectpoint3\":\"可爱\""
			+",\"guanzhu\":\"90\",\"shijing\":\"1900\",\"beiyao\":\"150\"}]";

	public MatchProjectListAdapter(Context context, List<String> list,
			List<Map<String, Object>> datalist) {

		this.context = context;
		this.list = list;
		this.datalist = datalist;
		try {
			actorinfos = new JSONArray(jsonlist);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LinearLayout ll = null;
		// The ViewHolder flag holds the position a view was built for. Example: a recycled view
		// built for row 2 is returned unchanged for position 2, but position 3 gets a newly
		// inflated layout. The second test runs only when convertView is non-null, and it needs
		// every convertView to carry a ViewHolder tag.
		if (convertView != null&&  ((ViewHolder) convertView.getTag()).flag == position ){
			ll = (LinearLayout) convertView;
		} else {
			holder = new ViewHolder();
			ll = (LinearLayout) View.inflate(context, R.layout.match_actor_item, null);
			
			holder.tv_projectname = (TextView) ll.findViewById(R.id.tv_projectname);
			holder.tv_starttime = (TextView)  ll.findViewById(R.id.tv_starttime);
			holder.tv_projectinfo = (TextView)  ll.findViewById(R.id.tv_projectinfo);
			holder.tv_projectpoint1 = (TextView)  ll.findViewById(R.id.tv_projectpoint1);
			holder.tv_projectpoint2 = (TextView)  ll.findViewById(R.id.tv_projectpoint2);
			holder.tv_projectpoint3 = (TextView)  ll.findViewById(R.id.tv_projectpoint3);
			holder.tv_renqi = (TextView)  ll.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView)  ll.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView)  ll.findViewById(R.id.tv_yaoqing);
			holder.iv_match= (ImageView) ll.findViewById(R.id.iv_match);
			holder.img_project= (ImageView) ll.findViewById(R.id.img_project);
			//设置数据
			   Map<String, Object>  obj=datalist.get(position);
			  
			   holder.tv_projectname.setText("【"+obj.get("project_name")+"】");
			   // A null start_date hides the row's date line. The view is built only for this
			   // position, so a hidden field never has to be made visible again.
			   if (obj.get("start_date")==null) {
				holder.tv_starttime.setVisibility(View.GONE); 
			} else {
				holder.tv_starttime.setText("开机时间："+obj.get("start_date"));
			}
			   holder.tv_projectinfo.setText("导演："+obj.get("director"));
			   // "".equals(null) is false, so a null value passes the first test and is caught by
			   // the null check. Either case hides the tag view.
			   if (!"".equals(obj.get("time_theme"))&&obj.get("time_theme")!=null) {	
				 holder.tv_projectpoint1.setText((String) obj.get("time_theme"));
			} else {
				holder.tv_projectpoint1.setVisibility(View.GONE);
			}
			   if (!"".equals(obj.get("project_type"))&&obj.get("project_type")!=null) {	
				   holder.tv_projectpoint2.setText((String) obj.get("project_type"));
			} else {
				holder.tv_projectpoint2.setVisibility(View.GONE);
			}
			   if (!"".equals(obj.get("category"))&&obj.get("category")!=null) {	
				   holder.tv_projectpoint3.setText((String) obj.get("category"));
			} else {
				holder.tv_projectpoint3.setVisibility(View.GONE);
			}
			   
			   //人气值
			   double hits_d=Double.valueOf(obj.get("hits").toString());	
			   // The count may arrive as decimal text, so it is parsed as a double and truncated:
			   // "12.0" shows 12 and "3.7" shows 3. A missing key throws on toString, and
			   // non-numeric text throws NumberFormatException. The same rule holds for
			   // match_roles_num and resumes below.
			   int hits = (int)hits_d;
			   holder.tv_renqi.setText(new StringBuilder(String.valueOf(hits)).toString());
			   //适景
			   double match_roles_num_d=Double.valueOf(obj.get("match_roles_num").toString());
			   int  match_roles_num_i  = (int) match_roles_num_d;
			   holder.tv_shijing.setText(new StringBuilder(String.valueOf(match_roles_num_i)).toString());
			   //邀请
			   double resumes_d=Double.valueOf(obj.get("resumes").toString());
			   int  resumes_i  = (int) resumes_d;
			   holder.tv_yaoqing.setText(new StringBuilder(String.valueOf(resumes_i)).toString());
			   //图片
			  ImageLoaderUtil.loadprojectimg(obj.get("thumb_img").toString(), holder.img_project);

			   // The rate is passed as text to MatchImageUtil.getdrawable, which returns the
			   // drawable resource id for the match icon. A missing key throws here.
			   String match_percent = obj.get("project_match_rate").toString();
				//匹配度图片显示
				  holder.iv_match.setImageResource(MatchImageUtil.getdrawable(match_percent));
			   
			   
			// The flag and tag are set last; the reuse test at the top of getView reads both.
			holder.flag = position;
			ll.setTag(holder);

		}
		return ll;
	}

	/**
	 * Caches the row's child views, plus the position the row was filled for.
	 */
	class ViewHolder {
		int flag;
		TextView tv_projectname; //项目名称
		TextView tv_starttime; //开机时间
		TextView tv_projectinfo; //导演
		TextView tv_projectpoint1;
		TextView tv_projectpoint2;
		TextView tv_projectpoint3;
		TextView tv_renqi; 
		TextView tv_shijing;
		TextView tv_yaoqing;
		ImageView iv_match ;
		ImageView img_project;
		
	}
}
