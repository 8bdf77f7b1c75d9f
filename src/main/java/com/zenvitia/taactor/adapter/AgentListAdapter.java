/*
 * Binds a list of AgentFragmentVo records to rows of the agentlist_item layout, one row per
 * record. getView reuses a recycled LinearLayout when it gets one and hides all six actor
 * thumbnails. It then shows only as many thumbnails as the record's artist list holds, up to six,
 * loading each through the shared ImageLoader singleton. The avatar, badge and text fields are set
 * from the same record on every call.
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
import com.zenvitia.taactor.model.agent.AgentFragmentActorVo;
import com.zenvitia.taactor.model.agent.AgentFragmentVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AgentListAdapter extends BaseAdapter {
	List<AgentFragmentVo> listvo;
	private Context context;

	/**
	 * The mList argument is not stored. Only the context, used to inflate rows, and the record
	 * list reference are kept, so later changes to that list show once the adapter is told its
	 * data changed.
	 */
	public AgentListAdapter(Context context, List<String> mList,
			List<AgentFragmentVo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list view asks for no rows.
		return listvo == null ? 0 : listvo.size();
	}

	@Override
	public Object getItem(int position) {

		return listvo == null ? null : listvo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		// Inflating with a null parent gives a fresh row. A recycled convertView is cast straight
		// to LinearLayout, so it must come from this same layout.
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context, R.layout.agentlist_item,
					null);
		} else {
			ll = (LinearLayout) convertView;
		}
		ImageView img_agent_fragment = (ImageView) ll
				.findViewById(R.id.img_agent_fragment);
		ImageView img1_agent_fragment = (ImageView) ll
				.findViewById(R.id.img1_agent_fragment);
		// The six actor slots are collected in an array so the loop below can reach them by index.
		ImageView img[] = new ImageView[6];
		ImageView agent_actor1 = (ImageView) ll.findViewById(R.id.agent_actor1);
		// Every slot starts hidden on each bind, because a recycled row may have shown more
		// thumbnails for its earlier record. Only indexes below the artist count are made visible
		// again.
		agent_actor1.setVisibility(View.GONE);
		ImageView agent_actor2 = (ImageView) ll.findViewById(R.id.agent_actor2);
		agent_actor2.setVisibility(View.GONE);
		ImageView agent_actor3 = (ImageView) ll.findViewById(R.id.agent_actor3);
		agent_actor3.setVisibility(View.GONE);
		ImageView agent_actor4 = (ImageView) ll.findViewById(R.id.agent_actor4);
		agent_actor4.setVisibility(View.GONE);
		ImageView agent_actor5 = (ImageView) ll.findViewById(R.id.agent_actor5);
		agent_actor5.setVisibility(View.GONE);
		ImageView agent_actor6 = (ImageView) ll.findViewById(R.id.agent_actor6);
		agent_actor6.setVisibility(View.GONE);
		TextView tv_agent_fragment_name = (TextView) ll
				.findViewById(R.id.tv_agent_fragment_name);// 经纪人名字
		TextView tv_agent_fragment_company = (TextView) ll
				.findViewById(R.id.tv_agent_fragment_company);// 所属公司
		TextView tv_agent_fragment_num = (TextView) ll
				.findViewById(R.id.tv_agent_fragment_num);// 演员人数
		TextView tv_agent_fragment_renqi = (TextView) ll
				.findViewById(R.id.tv_agent_fragment_renqi);
		TextView tv_agent_fragment_shijing = (TextView) ll
				.findViewById(R.id.tv_agent_fragment_shijing);
		img[0] = agent_actor1;
		img[1] = agent_actor2;
		img[2] = agent_actor3;
		img[3] = agent_actor4;
		img[4] = agent_actor5;
		img[5] = agent_actor6;
		AgentFragmentVo vo = listvo.get(position);

		String url = StringUtil.getimgageurl(vo.getThumb_img());// 用户头像
		ImageLoader.getInstance().displayImage(url, img_agent_fragment,
				ImageLoaderUtil.getListViewImageOption());
		// A ta_flag of 1 sets the badge. Any other value clears the drawable, so a recycled row
		// drops a badge left from its earlier record.
		if (vo.getTa_flag() == 1) {// 判断是否是ta认证经纪人
			img1_agent_fragment.setImageResource(R.drawable.ta);
		} else {
			img1_agent_fragment.setImageDrawable(null);
		}
		List<AgentFragmentActorVo> pics = vo.getArtist();// 获取演员图片列表
		if (pics != null) {
			// Example: with 4 artists, slots 0 to 3 become visible with their images and slots 4
			// and 5 stay hidden. With 9 artists, only the first 6 are shown.
			for (int i = 0; i < 6; i++) {
				if (i < pics.size()) {
					img[i].setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							pics.get(i).getThumb_img(), img[i],
							ImageLoaderUtil.getListViewImageOption());
				}

			}
		}
		tv_agent_fragment_name.setText(vo.getNickname());
		tv_agent_fragment_company.setText(vo.getCompany());
		// The artist total is concatenated with the 人 suffix, giving text such as 12人.
		tv_agent_fragment_num.setText(vo.getArtists_total() + "人");
		tv_agent_fragment_renqi.setText(vo.getHits());

		tv_agent_fragment_shijing.setText(vo.getAudition_num());
		return ll;
	}

}
