/*
 * Lists an actor's works as rows showing join time and project name, using a holder. Each row is
 * inflated and its two text views are looked up once, the holder is cached in the view's tag, and
 * every call rebinds both texts from the ActorWorkVo at that position.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ActorWorkVo;

import java.util.List;

public class ActorWorkListAdapter extends BaseAdapter {

	private static final String TAG = "ActorWorkListAdapter";
	private LayoutInflater mInflater;
	private List<ActorWorkVo> mActorWorkList;// 作品参与列表
	private Context mContext;
	
	public ActorWorkListAdapter(Context context, List<ActorWorkVo> actorWorkList) {
		this.mContext = context;
		this.mActorWorkList = actorWorkList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mActorWorkList == null ? 0 : mActorWorkList.size();
	}

	@Override
	public Object getItem(int position) {
		return mActorWorkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_actor_work_list_item, null);
			holder = new ViewHolder();
			holder.joinTimeTv = (TextView) convertView.findViewById(R.id.join_time_tv);
			holder.projectNameTv = (TextView) convertView.findViewById(R.id.project_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.joinTimeTv.setText(mActorWorkList.get(position).getJoin_time());
		// Wraps the project name in 《》 title marks; by string concatenation a null name shows as
		// "null" between them.
		holder.projectNameTv.setText("《" +mActorWorkList.get(position).getProject_name()+"》");
		
		return convertView;
	}

	public final class ViewHolder {
		public TextView joinTimeTv;// 年份
		public TextView projectNameTv;// 作品名
	}

}
