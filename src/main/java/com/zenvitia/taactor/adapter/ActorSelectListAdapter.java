/*
 * Shows actor maps as rows that either act as a multi-select list or open an actor's detail
 * screen, depending on the type string given at construction. With type "0" the select button is
 * hidden and a tap starts ActorDetailActivity with the uid; with type "1" the button shows the
 * row's state and a tap toggles the uid in a static list shared by every instance. Any other type
 * shows the button, but a tap still opens the detail screen. getView builds each row once, binding
 * name, height and figure, up to three tags, counts, a match-rate image and a head image, and
 * getselect and clearselect expose and reset the shared selection.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.MatchImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActorSelectListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listdata;
	private List<String> list;
	/**
	 * Static, so all instances share it and it keeps its ids until clearselect; ids are ints
	 * parsed from each row's uid string.
	 */
	private static ArrayList<Integer> selectids = new ArrayList<Integer>();
	/**
	 * "0" hides the select button and "1" makes taps toggle selection; any other value shows the
	 * button but taps open the detail screen.
	 */
	private String type;
	private String jsonlist = "[{\"actorname\":\"示例一\",\"actorsex\":\"女\", \"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, {\"actorname\":\"示例二\",\"actorsex\":\"男\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"170-175cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"150\",\"shijing\":\"4000\",\"beiyao\":\"150\"}, {\"actorname\":\"示例三\",\"actorsex\":\"男\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"170-175cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"古灵精怪\",\"guanzhu\":\"120\",\"shijing\":\"3000\",\"beiyao\":\"150\"}, {\"actorname\":\"示例四\",\"actorsex\":\"男\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"180-185cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"活泼\",\"guanzhu\":\"300\",\"shijing\":\"2000\",\"beiyao\":\"150\"}, {\"actorname\":\"示例五\",\"actorsex\":\"男\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"170-175cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"90\",\"shijing\":\"1900\",\"beiyao\":\"150\"}, {\"actorname\":\"示例六\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"150-155cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"160\",\"shijing\":\"1800\",\"beiyao\":\"150\"}, {\"actorname\":\"示例七\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"120\",\"shijing\":\"1700\",\"beiyao\":\"150\"}]";
	private int[] actorimgs = {R.drawable.actor1, R.drawable.actor2, R.drawable.actor3, R.drawable.actor4,
			R.drawable.actor5, R.drawable.actor1, R.drawable.actor2, R.drawable.actor3, R.drawable.actor4,
			R.drawable.actor5};

	public ActorSelectListAdapter(Context context,List<Map<String, Object>> listdata, String type) {
		super();
		this.context = context;
		this.type = type;
		this.listdata = listdata;//获取数据集合列表
	}

	@Override
	public int getCount() {
		int l = listdata.size();
		return l;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is returned unchanged only when its holder was built for this position,
		// so it already shows the right data; otherwise a new row is inflated and fully bound.
		if (convertView != null && ((ViewHolder)convertView.getTag()).flag == position) {
			convertView = (LinearLayout) convertView;
		}else {
			final ViewHolder holder = new ViewHolder();
			convertView = (LinearLayout) View.inflate(context, R.layout.actorselect_item, null);
			holder.flag = position;
			holder.img_actor = (ImageView) convertView.findViewById(R.id.img_actor);
			holder.tv_actorname = (TextView) convertView.findViewById(R.id.tv_actorname);
			holder.img_actor_sex = (ImageView) convertView.findViewById(R.id.img_actor_sex);
			// The sex icon, the ta flag and the job text are always hidden here, although the
			// layout is the same one ActorSelectAdapter fills with them.
			holder.img_actor_sex.setVisibility(View.GONE);
			holder.tv_actorjob = (TextView) convertView.findViewById(R.id.tv_actorjob);
			holder.tv_actorstyle = (TextView) convertView.findViewById(R.id.tv_actorstyle);
			holder.tv_actorpoint1 = (TextView) convertView.findViewById(R.id.tv_actorpoint1);
			holder.tv_actorpoint2 = (TextView) convertView.findViewById(R.id.tv_actorpoint2);
			holder.tv_actorpoint3 = (TextView) convertView.findViewById(R.id.tv_actorpoint3);
			holder.tv_renqi = (TextView) convertView.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) convertView.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) convertView.findViewById(R.id.tv_yaoqing);
			holder.img_select = (ImageButton) convertView.findViewById(R.id.img_select_actor1);
			holder.img_match = (ImageView) convertView.findViewById(R.id.img_match);
			holder.iv_taflag = (ImageView) convertView.findViewById(R.id.iv_taflag);
			holder.iv_taflag.setVisibility(View.GONE);
			if ("0".equals(type)) {
				holder.img_select.setVisibility(View.GONE);
			}else {
				holder.img_select.setVisibility(View.VISIBLE);
			}
			/**
			 * 列表项数据-->绑定
			 */
			Map<String, Object> obj = listdata.get(position);
			holder.tv_actorname.setText((String) obj.get("nickname"));// 演员名称
			holder.tv_actorjob.setVisibility(View.GONE);// 演员类型
			// Height and figure are read as plain strings here. When both are present the text is
			// "height/figure", e.g. "170-175cm" and "匀称" give "170-175cm/匀称"; when only one is
			// present it is shown alone; when neither is present the text is cleared.
			if (obj.get("height") == null || obj.get("figure") == null) {// style区分
				
				if (obj.get("height") != null && obj.get("figure") == null) {
					holder.tv_actorstyle.setText((String) obj.get("height"));
				}
				if (obj.get("height") == null && obj.get("figure") != null) {
					holder.tv_actorstyle.setText((String) obj.get("figure"));
				}
				if (obj.get("height") == null && obj.get("figure") == null) {
					holder.tv_actorstyle.setText("");
				}
			}else {
				holder.tv_actorstyle.setText(obj.get("height") + "/" + obj.get("figure"));// style格式设置
			}
			
			ArrayList<Map<String, String>> lsit = (ArrayList<Map<String, String>>) obj.get("tags");
			if (lsit != null) {//标签设置
				int size = 0;
				// At most three tags are shown, filling tv_actorpoint1 to tv_actorpoint3 in order
				// and making each visible. Tags past the third are dropped, and point views
				// without a tag keep whatever the layout gives them.
				if (lsit.size()>3) {
					size = 3;
				}else {
					size = lsit.size();
				}
				TextView[] points = {holder.tv_actorpoint1,holder.tv_actorpoint2,holder.tv_actorpoint3};
				for (int j = 0; j < size; j++) {//循环设置标签
					Map<String, String> jsonobj = lsit.get(j);
					points[j].setText(jsonobj.get("name"));
					points[j].setVisibility(View.VISIBLE);
				}
			}
			holder.tv_renqi.setText((String) obj.get("hits"));//人气
			holder.tv_shijing.setText((String) obj.get("audition_num"));//试镜
			holder.tv_yaoqing.setText((String) obj.get("invite_num"));//邀请

			// The raw match_rate string is passed to MatchImageUtil.getdrawable, which returns the
			// resource id for the match image.
			String match_percent=(String)obj.get("match_rate");
			holder.img_match.setImageResource(MatchImageUtil.getdrawable(match_percent));

			// A failure while loading the head image is printed and swallowed, so the row is still
			// returned, just without its picture.
			try {// 图片加载
				ImageLoaderUtil.loadheadimg((String) obj.get("head_img"), holder.img_actor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The holder goes under the plain tag for the reuse check, and the uid under
			// R.id.view_index for the click listener.
			convertView.setTag(holder);
			convertView.setTag(R.id.view_index, obj.get("uid"));
			// The initial selected state is restored from the shared list only in selection mode;
			// the uid string must be numeric for Integer.valueOf.
			if ("1".equals(type)) {
				holder.img_select.setSelected(selectids.contains(Integer.valueOf((String) obj.get("uid"))));
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads back the uid stored on this row's view; in the detail branch it is
					// turned back into a String for the "uid" extra.
					int uid = Integer.valueOf((String)v.getTag(R.id.view_index));
					if ("1".equals(type)) {
						// The button's selected state drives the toggle: deselecting removes every
						// copy of the uid, and selecting appends it.
						if (holder.img_select.isSelected()) {
							holder.img_select.setSelected(false);
							remove(selectids, uid);
						} else {
							holder.img_select.setSelected(true);
							selectids.add(uid);
						}
					} else {
						Intent i = new Intent(context,ActorDetailActivity.class);
						i.putExtra("uid",uid+"");
						context.startActivity(i);
					}
					
				}
			});
		}

		return convertView;
	}

	// 获取选中的uids数据
	public ArrayList<Integer> getselect() {
		// Returns the shared static list itself, so changes made by the caller alter the adapter's
		// selection.
		return selectids;
	}

	// 清空集合
	public void clearselect() {
		selectids.clear();
	}

	/**
	 * Deletes every element equal to value, stepping back one index after each removal so the
	 * shifted element is checked too: [7, 7, 2] with value 7 ends as [2].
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

	class ViewHolder {
		ImageView img_actor;// 演员头像
		ImageView img_actor_sex;// 性别
		ImageButton img_select;// 选择
		ImageView img_match;// 匹配率图片
		TextView tv_actorname;// 演员名称
		TextView tv_actorjob;// 演员type
		TextView tv_actorstyle, tv_actorpoint1, tv_actorpoint2,tv_actorpoint3;// 样式
		TextView tv_renqi;// 人气
		TextView tv_shijing;// 试镜
		TextView tv_yaoqing;// 邀请
		ImageView iv_taflag;
		/**
		 * Position the row was bound for, which getView compares before reusing a view.
		 */
		int flag;
	}
	
}
