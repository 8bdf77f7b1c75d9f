/*
 * Turns a list of actor maps into rows from actor_list_item. Each row shows the name, sex icon,
 * flag icon, height with the first figure, the joined user types, up to three tags, three counts
 * and a head image loaded through ImageLoaderUtil. Values are read by string key and cast, so the
 * maps hold Strings except figure, user_type and tags, which are lists. A row is filled once when
 * it is built and is tagged with its position.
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

public class ActorInfoListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listdata;

	public ActorInfoListAdapter(Context context, List<String> userdata,
			List<Map<String, Object>> listdata) {
		this.context = context;
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		int i = listdata.size();
		return i;
	}

	@Override
	public Object getItem(int arg0) {
		return listdata.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		// A convertView built for another position is discarded and a new row is inflated, because
		// content is written only when a row is created. A row handed back for its own position is
		// returned unchanged.
		if (convertView == null || ((ViewHolder) convertView.getTag()).flag != position) {
			// 为当前条目创建holder对象
			ViewHolder holder = new ViewHolder();
			// 初始化布局
			ll = (LinearLayout) View.inflate(context,
					R.layout.actor_list_item, null);
			holder.flag = position;
			holder.img_actor = (ImageView) ll
					.findViewById(R.id.img_actor);
			holder.iv_flags = (ImageView) ll.findViewById(R.id.iv_flags);
			holder.tv_actorname = (TextView) ll.findViewById(R.id.tv_actorname);
			holder.img_actor_sex = (ImageView) ll.findViewById(R.id.img_actor_sex);
			holder.tv_actorjob = (TextView) ll.findViewById(R.id.tv_actorjob);
			holder.tv_actorstyle = (TextView) ll.findViewById(R.id.tv_actorstyle);
			holder.tv_actorpoint1 = (TextView) ll.findViewById(R.id.tv_actorpoint1);
			// Tag views start hidden and are shown only for tags that exist, so a row with fewer
			// than three tags keeps the rest hidden.
			holder.tv_actorpoint1.setVisibility(View.GONE);
			holder.tv_actorpoint2 = (TextView) ll.findViewById(R.id.tv_actorpoint2);
			holder.tv_actorpoint2.setVisibility(View.GONE);
			holder.tv_actorpoint3 = (TextView) ll.findViewById(R.id.tv_actorpoint3);
			holder.tv_actorpoint3.setVisibility(View.GONE);
			holder.tv_renqi = (TextView) ll.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) ll.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) ll.findViewById(R.id.tv_yaoqing);
			// 设置布局中的内容,将内容封装到holder中
			Map<String, Object> obj = (Map<String, Object>) listdata.get(position);
			holder.tv_actorname.setText((String) obj.get("nickname"));//用户名
			// A sex value of "0" selects nanxingtubiao and any other value selects nvxingtubiao.
			// Likewise, a ta_flag of "0" hides iv_flags and any other value shows it.
			if (obj.get("sex").equals("0")) {
				holder.img_actor_sex.setBackgroundResource(R.drawable.nanxingtubiao);
			} else {
				holder.img_actor_sex.setBackgroundResource(R.drawable.nvxingtubiao);
			}

			if (obj.get("ta_flag").equals("0")) {
				holder.iv_flags.setVisibility(View.GONE);
			} else {
				holder.iv_flags.setVisibility(View.VISIBLE);
			}
			@SuppressWarnings("unchecked")
			List<String> figures = (List<String>) obj.get("figure");
			// With a figure list, the style reads the height, a slash and the first figure, such
			// as 170/ followed by that entry. Without a figure list, it is the height alone.
			if (figures!=null) {
				holder.tv_actorstyle.setText(obj.get("height") + "/"
						+ figures.get(0));
  			}else {
  				holder.tv_actorstyle.setText((String)obj.get("height"));
  			}
			@SuppressWarnings("unchecked")
			ArrayList<String> list = (ArrayList<String>) obj.get("user_type");
			String user_type = "";
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					user_type += list.get(j) + ",";
				}
				// Drops the trailing comma: ["actor", "model"] builds "actor,model," and becomes
				// "actor,model".
				user_type = user_type.substring(0, user_type.length() - 1);
				holder.tv_actorjob.setText(user_type);
			}
			list = (ArrayList<String>) obj.get("tags");
			if (list != null) {
				int len;
				// Only three tag views exist, so with five tags only the first three are shown.
				if (list.size() > 3)
					len = 3;
				else
					len = list.size();
				TextView[] tvidarray = new TextView[] { holder.tv_actorpoint1,
						holder.tv_actorpoint2, holder.tv_actorpoint3 };
				for (int i = 0; i < len; i++) {
					tvidarray[i].setText(list.get(i));
					tvidarray[i].setVisibility(View.VISIBLE);
				}
			}
			holder.tv_renqi.setText((String) obj.get("hits"));
			holder.tv_shijing.setText((String) obj.get("audition_num"));

			holder.tv_yaoqing.setText((String) obj.get("invite_num"));

			ImageLoaderUtil.loadheadimg((String) obj.get("thumb_img"), holder.img_actor);
			// 将holder对象封装到convertView中
			ll.setTag(holder);
			// Stores the row's uid under the view_index tag id, separate from the holder tag.
			ll.setTag(R.id.view_index, obj.get("uid"));
		} else {
			ll = (LinearLayout)convertView;
		}
		return ll;
	}

	/**
	 * 每一个条目对应布局中所有的控件
	 * 
	 */
	class ViewHolder{
		/**
		 * The position this row was built for. getView compares it with the requested position to
		 * decide whether to reuse the row.
		 */
		int flag;
		ImageView iv_flags;
		ImageView img_actor;
		TextView tv_actorname;
		ImageView img_actor_sex;
		TextView tv_actorjob;
		TextView tv_actorstyle;
		TextView tv_actorpoint1;
		TextView tv_actorpoint2;
		TextView tv_actorpoint3;
		TextView tv_renqi;
		TextView tv_shijing;
		TextView tv_yaoqing;
	}

}
