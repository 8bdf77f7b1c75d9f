/*
 * Binds each map of actor fields into a selectable actor row and keeps the chosen user ids in a
 * static list shared by every instance of the adapter. getView inflates and fills a row, restores
 * its icon state through isSelectedUid, and installs a click listener that toggles the icon and
 * adds or removes the uid via uids and remove. Callers read the selection with getuids and reset
 * it with clearlist, and since the list is static a selection outlives any one adapter until
 * cleared.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActorSelectAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String,Object>> listdata;
	/**
	 * Static, so all instances share it and it keeps its ids until clearlist; entries are ints
	 * parsed from each row's uid string.
	 */
	private static ArrayList<Integer> uids= new ArrayList<Integer>();
	public ActorSelectAdapter(Context context,List<Map<String, Object>>listdata){
		this.context=context;
		this.listdata=listdata;
	}
	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view is returned as is only when it was built for this same position (flag),
		// so it already shows this row's data; any other view is dropped and a fresh row is
		// inflated and fully bound.
		if (convertView == null || ((ViewHolder)convertView.getTag()).flag != position) {
			holder = new ViewHolder();
			convertView = (LinearLayout) View.inflate(context, R.layout.actorselect_item,
					null); 
			holder.img_actor=(ImageView)convertView.findViewById(R.id.img_actor);
			holder.img_select_actor1=(ImageView)convertView.findViewById(R.id.img_select_actor1);
			holder.iv_authortoken = (ImageView) convertView.findViewById(R.id.iv_taflag);
			holder.tv_actorname=(TextView)convertView.findViewById(R.id.tv_actorname);
			holder.img_actor_sex=(ImageView)convertView.findViewById(R.id.img_actor_sex);
			holder.tv_actorjob=(TextView)convertView.findViewById(R.id.tv_actorjob);
			holder.tv_actorstyle=(TextView)convertView.findViewById(R.id.tv_actorstyle);
			holder.tv_renqi=(TextView)convertView.findViewById(R.id.tv_renqi);
			holder.tv_shijing=(TextView)convertView.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing=(TextView)convertView.findViewById(R.id.tv_yaoqing);
			holder.flag = position;
			Map<String, Object> mapobj = listdata.get(position);
			//图片加载
			convertView.setTag(R.id.uid, mapobj.get("uid"));
			// Restores the icon from the shared list, so a row rebuilt after scrolling still shows
			// whether its uid was picked.
			holder.img_select_actor1.setSelected(isSelectedUid(mapobj.get("uid")));
			ImageLoaderUtil.loadheadimg((String)mapobj.get("thumb_img"), holder.img_actor);	
			if ("1".equals(mapobj.get("ta_flag"))) {
				holder.iv_authortoken.setVisibility(View.VISIBLE);
			}else {
				holder.iv_authortoken.setVisibility(View.GONE);
			}
			holder.tv_actorname.setText((String) mapobj.get("nickname"));//演员名称
			// Any sex value other than "0", including a missing one, gets the female icon.
			if ("0".equals(mapobj.get("sex"))) {//男
				holder.img_actor_sex.setBackgroundResource(R.drawable.nanxingtubiao);
			}else {//女
				holder.img_actor_sex.setBackgroundResource(R.drawable.nvxingtubiao);
			}
			//type
			ArrayList<Map<String, String>> usertypelist = (ArrayList<Map<String, String>>) mapobj.get("user_type");
			// Names are joined with "、" and the trailing separator trimmed: 演员 and 歌手 give
			// "演员、歌手、", then "演员、歌手"; a null or empty list leaves an empty string.
			String usertype = "";
			if (usertypelist != null) {
				for (int j = 0; j < usertypelist.size(); j++) {
					 usertype+=usertypelist.get(j).get("name")+"、";
				}
				if (usertype.length() > 0) {
					usertype = usertype.substring(0, usertype.length()-1);//去除最后面的尾号
				}
			}
			holder.tv_actorjob.setText(usertype);//type标签
			
			//style
			String style= mapobj.get("height") != null && !"".equals(mapobj.get("height")) ? mapobj.get("height")+"cm/" : "";
			 ArrayList<Map<String, String>> userfigurelist = (ArrayList<Map<String, String>>) mapobj.get("figure");
			if (userfigurelist != null) {
				for (int j = 0; j < userfigurelist.size(); j++) {
					style+=userfigurelist.get(j).get("name")+"、";
				}
				if (style.length() > 0) {
					style = style.substring(0, style.length()-1);//去除最后面的尾号
				}
			}
			holder.tv_actorstyle.setText(style);
			holder.tv_renqi.setText((String)mapobj.get("hits"));
			holder.tv_shijing.setText((String)mapobj.get("audition_num"));
			holder.tv_yaoqing.setText((String)mapobj.get("invite_num"));
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The uid tag must be a numeric String, or Integer.valueOf throws
					// NumberFormatException.
					int userid = Integer.valueOf((String) v.getTag(R.id.uid));
					// The icon's selected state drives the toggle: a selected row is cleared and
					// every copy of its uid removed; otherwise the row is marked and the uid
					// appended.
					if (holder.img_select_actor1.isSelected()) {
						holder.img_select_actor1.setSelected(false);
						remove(uids,userid);
					}else {
						holder.img_select_actor1.setSelected(true);
						uids.add(userid);
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	//获取选中的uids数据
	public ArrayList<Integer> getuids(){
		// Returns the shared list itself, so changes made by the caller change the adapter's
		// selection too.
		return uids;
	}
	//清空集合
	public void clearlist(){
		uids.clear();
	}
	/**
	 * Removes every element equal to value, stepping i back after each removal so the element that
	 * shifts into slot i is checked as well: [5, 3, 5] with value 5 ends as [3].
	 */
	public void remove(List<Integer> list, int value) {
		// 移除列表中等于value的元素
		for (int i = 0; i < list.size(); i++) {
			if (value == list.get(i)) {
				list.remove(i);
				i--;
			}
		}

	}
	private boolean isSelectedUid(Object uid) {
		for (Integer id : uids) {
			// Matches only when uid is a String with the same digits, e.g. id 42 matches "42"; a
			// null or non-String uid never matches.
			if (String.valueOf(id).equals(uid)) {
				return true;
			}
		}
		return false;
	}
	class ViewHolder {
		ImageView img_actor;//演员头像
		ImageView img_select_actor1;//选择状态
		ImageView iv_authortoken;
		TextView tv_actorname;//演员名称
		ImageView img_actor_sex;//演员性别
		TextView tv_actorjob;//演员type
		TextView tv_actorstyle;//样式
		TextView tv_renqi;//人气
		TextView tv_shijing;//试镜
		TextView tv_yaoqing;//邀请
		/**
		 * Position this row was built for, which getView compares before reusing a view.
		 */
		int flag;
	}

}
