/*
 * Lists ActorHonorVo entries, showing each entry's year and content in a row inflated from
 * layout_actor_honor_list_item. A new row stores its two TextViews in a ViewHolder tag, and a
 * recycled row reads them back. Both texts are rewritten on every call, so a recycled row never
 * shows a previous entry.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ActorHonorVo;

import java.util.List;

public class ActorHonorListAdapter extends BaseAdapter {
	
	private static final String TAG = ActorHonorListAdapter.class.getSimpleName();
	private LayoutInflater mInflater;  
	private Context mContext;
	private List<ActorHonorVo> mActorHornorList;	
	
	public ActorHonorListAdapter(Context context, List<ActorHonorVo> actorHornorList) {
		mContext = context;
		mActorHornorList = actorHornorList;		
		mInflater = LayoutInflater.from(context); 
	}
	
	@Override
	public int getCount() {		
		// A null list counts as empty, so the list view asks for no rows.
		return mActorHornorList == null ? 0 : mActorHornorList.size();
	}

	@Override
	public Object getItem(int item) {
		return mActorHornorList.get(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_actor_honor_list_item, null);  
			holder = new ViewHolder();
			holder.timeYearTv = (TextView) convertView.findViewById(R.id.time_year_tv);
			holder.briefRewardTv = (TextView) convertView.findViewById(R.id.brief_reward_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.timeYearTv.setText(mActorHornorList.get(position).getYear());
		holder.briefRewardTv.setText(mActorHornorList.get(position).getContent());
		
		return convertView;
	}

	/**
	 * Caches the row's two views so that binding a recycled row needs no findViewById.
	 */
	public final class ViewHolder {
		public TextView timeYearTv;
		public TextView briefRewardTv;
	}
}
