/*
 * Binds ActorChooseVo records to rows of layout_choose_actor_list_item using a view holder. A row
 * is inflated and its child views looked up once, with the holder stored as the view's tag. Later
 * recycles rebind only the data from the record at the given position. Logos load through the
 * shared ImageLoader singleton. When a record has no logo, any pending request for that ImageView
 * is cancelled and the image cleared.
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
import com.zenvitia.taactor.model.actor.ActorChooseVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseActorListAdapter extends BaseAdapter {

	/**
	 * Child views of one row, looked up once per inflation so later binds skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView logoIv;
		public ImageView sexIv;
		public TextView nameTv;
		public TextView actorTypeTv;
		public TextView actorHeightTv;
		public TextView actorBodyTypeTv;
		public TextView deliverNumTv;
		public TextView triedNumTv;
		public TextView invitedNumTv;
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private List<ActorChooseVo> mActorList;
	private static final String TAG = "ChooseActorListAdapter";

	public ChooseActorListAdapter(Context context,
			List<ActorChooseVo> actorList) {
		mContext = context;
		mActorList = actorList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows. getItem and getView index the list directly and rely on
		// this count to keep positions in range.
		return mActorList == null ? 0 : mActorList.size();
	}

	@Override
	public Object getItem(int position) {
		return mActorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoder;
		if (convertView == null) {
			// The holder is built here and attached as the tag. The else branch casts every
			// recycled view's tag back to ViewHolder, so the two must stay paired.
			convertView = mInflater.inflate(
					R.layout.layout_choose_actor_list_item, null);
			viewHoder = new ViewHolder();
			viewHoder.logoIv = (ImageView) convertView
					.findViewById(R.id.logo_url_iv);
			viewHoder.sexIv = (ImageView) convertView
					.findViewById(R.id.sex_iv);
			viewHoder.nameTv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewHoder.actorTypeTv = (TextView) convertView
					.findViewById(R.id.actor_type_tv);
			viewHoder.actorHeightTv = (TextView) convertView
					.findViewById(R.id.actor_height_tv);
			viewHoder.actorBodyTypeTv = (TextView) convertView
					.findViewById(R.id.actor_body_type_tv);

			viewHoder.deliverNumTv = (TextView) convertView
					.findViewById(R.id.delivered_tv);
			viewHoder.triedNumTv = (TextView) convertView
					.findViewById(R.id.tried_tv);
			viewHoder.invitedNumTv = (TextView) convertView
					.findViewById(R.id.invited_tv);

			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHolder) convertView.getTag();
		}
		ActorChooseVo actorChooseVo = mActorList.get(position);
		// The logo is only requested for a non-null, non-empty URL. Otherwise the ImageView is
		// cleared.
		if(actorChooseVo.getLogoUrl()!=null&&!actorChooseVo.getLogoUrl().equals("")){
			ImageLoader.getInstance().displayImage(actorChooseVo.getLogoUrl(), viewHoder.logoIv, ImageLoaderUtil.getListViewImageOption());
		}else{
			ImageLoader.getInstance().cancelDisplayTask(viewHoder.logoIv);
			viewHoder.logoIv.setImageDrawable(null);
		}
		// getActorSex must not return null, because equals is called on it. The value 0 selects
		// nanxingtubiao and any other value selects nvxingtubiao.
		if(actorChooseVo.getActorSex().equals("0")){
			viewHoder.sexIv.setImageResource(R.drawable.nanxingtubiao);
		}else{
			viewHoder.sexIv.setImageResource(R.drawable.nvxingtubiao);
		}
		// Name, counts, height and body type are set on every bind, so a recycled row shows only
		// this record's values for them.
		viewHoder.nameTv.setText(actorChooseVo.getActorName());
		viewHoder.deliverNumTv.setText(actorChooseVo.getDeliveredNum());
		viewHoder.invitedNumTv.setText(actorChooseVo.getInvitedNum());
		viewHoder.triedNumTv.setText(actorChooseVo.getTryNum());
		viewHoder.actorHeightTv.setText(actorChooseVo.getActorHeight());
		viewHoder.actorBodyTypeTv.setText(actorChooseVo.getActorBodyType());
		return convertView;
	}
}
