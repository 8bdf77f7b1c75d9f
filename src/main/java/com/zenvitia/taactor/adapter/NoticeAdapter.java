/*
 * Binds notice maps to rows of the notify_item layout in a list view, showing "title", "content"
 * and "create_time". The time is formatted by TimeUtil with the pattern "yyyy-MM-dd HH:mm:ss" and
 * factor 1000. Row data is bound only when a row is freshly inflated, so reuse depends on the
 * position flag kept in each row's ViewHolder.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.TimeUtil;

import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String,Object>> listdata;
	private String type;
	public NoticeAdapter(Context context, List<Map<String,Object>> listdata) {
		this.context = context;
		this.listdata=listdata;
	}

	@Override
	public int getCount() {
		int size =listdata.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
		LinearLayout ll_root;
		// A recycled row is kept only if its holder's flag equals this position. In every other
		// case a new row is inflated and bound, because the else branch returns convertView
		// without rebinding it.
		if(convertView==null||position != ((ViewHolder) convertView.getTag()).flag ){
			ViewHolder holder=new ViewHolder();
			ll_root=(LinearLayout) View.inflate(context, R.layout.notify_item, null);
			holder.tv_notifytitle=(TextView) ll_root.findViewById(R.id.tv_notifytitle);
			holder.tv_con=(TextView) ll_root.findViewById(R.id.tv_con);
			holder.tv_time=(TextView) ll_root.findViewById(R.id.tv_time);
			holder.tv_detail=(TextView) ll_root.findViewById(R.id.tv_detail);
			ll_root.setTag(holder);
			// Records the position this row was bound for, which the flag check above compares on
			// later calls.
			holder.flag = position;
			Map<String, Object> mapobj=listdata.get(position);
			holder.tv_notifytitle.setText((String)mapobj.get("title"));
			holder.tv_con.setText((String)mapobj.get("content"));
			String time=TimeUtil.getDateStringFromTimePrint((String)mapobj.get("create_time"), "yyyy-MM-dd HH:mm:ss",1000);
			holder.tv_time.setText(time);
		}else {
			ll_root=(LinearLayout) convertView;
		}
		return ll_root;
	}
	class ViewHolder {
		TextView tv_notifytitle,tv_con,tv_time,tv_detail;
		int flag;
	}
}
