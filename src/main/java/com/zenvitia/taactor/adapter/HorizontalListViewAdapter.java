/*
 * Binds a list of broker's actors to rows; each row shows the actor's thumbnail, loaded through
 * the shared ImageLoader with the list image options, and the actor's nickname. getView inflates a
 * row only when no recycled view is given, and it keeps the row's two child views in a ViewHolder
 * tag so reused rows skip the lookups.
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
import com.zenvitia.taactor.model.agent.ActorManagerVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 经纪人详情页横向列表：旗下艺人头像和昵称。getItem 返回 ActorManagerVo，点击时取其 uid。
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context context;
	private List<ActorManagerVo> listvo;

	public HorizontalListViewAdapter(Context context, List<ActorManagerVo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		// 接口没有 data 时 listvo 为 null
		return listvo == null ? 0 : listvo.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list. It relies on being asked only
		// for positions below getCount, which is 0 when listvo is null.
		return listvo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, parent, false);
			holder = new ViewHolder();
			holder.img_actor = (ImageView) convertView.findViewById(R.id.img_actor);
			holder.tv_actorname = (TextView) convertView.findViewById(R.id.tv_actorname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActorManagerVo vo = listvo.get(position);
		// Both the image and the name are set on every call, recycled or not, so a reused row
		// never keeps the previous actor's picture or name.
		ImageLoader.getInstance().displayImage(StringUtil.getimgageurl(vo.getThumb_img()),
				holder.img_actor, ImageLoaderUtil.getListViewImageOption());
		holder.tv_actorname.setText(vo.getNickname());
		return convertView;
	}

	class ViewHolder {
		ImageView img_actor;
		TextView tv_actorname;
	}
}
