/*
 * Binds a list of actor-field maps to actorselect_item rows and handles taps in two modes chosen
 * by type. In mode "1" a tap toggles the row's select button and adds or removes the audition id
 * and the user id in two static lists. All instances share those lists, and getselect, getuids,
 * clearlist and clearuid expose them. In any other mode a tap posts a check request through
 * RequestThreadPut and opens ActorDetailActivity for the user. A recycled row is reused only when
 * it was built for the same position; otherwise a new row is inflated and filled, so all binding
 * happens in that branch.
 */
package com.zenvitia.taactor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.myinterface.RequestThreadPut;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActorResumeListAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private List<Map<String, Object>> listdata;
	private String type;
	/**
	 * Holds audition ids parsed from each row's audition_id. It is static, so it is shared by all
	 * instances and outlives any one adapter.
	 */
	private static ArrayList<Integer> selectids = new ArrayList<Integer>();
	/**
	 * Filled in step with selectids: each select adds to both lists, and each deselect removes
	 * from both.
	 */
	private static ArrayList<Integer> uids = new ArrayList<Integer>();// 演员的id集合

	Dialog loadDialog;// 加载进度条

	public ActorResumeListAdapter(Context context, List<Map<String, Object>> listdata, String type) {
		super();
		this.context = context;
		this.type = type;
		this.listdata = listdata;

		// One dialog is created per adapter and passed to every request getnedata sends.
		loadDialog = MyLoadDialog.createLoadingDialog(context, "");

	}

	@Override
	public int getCount() {
		int i = listdata.size();

		return i;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		final ViewHolder holder;
		// Reuse needs the ViewHolder default tag to have the same flag. For example, a row built
		// for position 4 and offered for position 7 is dropped and a new one is inflated, so data
		// is never re-bound onto an old row.
		if (convertView != null && ((ViewHolder) convertView.getTag()).flag == position) {
			ll = (LinearLayout) convertView;
		} else {
			holder = new ViewHolder();// 简单优化listview
			ll = (LinearLayout) View.inflate(context, R.layout.actorselect_item, null);
			holder.flag = position;
			holder.img_actor = (ImageView) ll.findViewById(R.id.img_actor);
			holder.tv_actorname = (TextView) ll.findViewById(R.id.tv_actorname);
			holder.img_actor_sex = (ImageView) ll.findViewById(R.id.img_actor_sex);
			holder.iv_taflag = (ImageView) ll.findViewById(R.id.iv_taflag);
			holder.tv_actorjob = (TextView) ll.findViewById(R.id.tv_actorjob);
			holder.tv_actorstyle = (TextView) ll.findViewById(R.id.tv_actorstyle);
			holder.tv_actorpoint1 = (TextView) ll.findViewById(R.id.tv_actorpoint1);
			holder.tv_actorpoint2 = (TextView) ll.findViewById(R.id.tv_actorpoint2);
			holder.tv_actorpoint3 = (TextView) ll.findViewById(R.id.tv_actorpoint3);
			holder.tv_renqi = (TextView) ll.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) ll.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) ll.findViewById(R.id.tv_yaoqing);
			holder.img_select = (ImageButton) ll.findViewById(R.id.img_select_actor1);
			holder.img_match = (ImageView) ll.findViewById(R.id.img_match);
			// The match icon is hidden on every row.
			holder.img_match.setVisibility(View.GONE);
			// Only type "0" hides the button; any other value, null included, shows it.
			if ("0".equals(type)) {
				holder.img_select.setVisibility(View.GONE);
			} else {
				holder.img_select.setVisibility(View.VISIBLE);
			}

			Map<String, Object> obj = listdata.get(position);

			holder.tv_actorname.setText((String) obj.get("nickname"));
			String sex = (String) obj.get("sex");

			// Sex "0" gives nanxingtubiao; any other value, null included, gives nvxingtubiao.
			if ("0".equals(sex)) {
				holder.img_actor_sex.setBackgroundResource(R.drawable.nanxingtubiao);
			} else {
				holder.img_actor_sex.setBackgroundResource(R.drawable.nvxingtubiao);
			}

			String ta = (String) obj.get("ta");
			// Only ta "0" hides the flag; a missing ta shows it.
			if ("0".equals(ta)) {
				holder.iv_taflag.setVisibility(View.GONE);
			} else {
				holder.iv_taflag.setVisibility(View.VISIBLE);
			}

			// Joins whichever parts are present: height "170" and figure "slim" give "170/slim",
			// height alone gives "170", and neither gives an empty text.
			if (obj.get("height") != null && obj.get("figure") != null) {
				holder.tv_actorstyle.setText(obj.get("height") + "/" + obj.get("figure"));
			} else if (obj.get("height") != null && obj.get("figure") == null) {
				holder.tv_actorstyle.setText((String) obj.get("height"));
			} else if (obj.get("height") == null && obj.get("figure") != null) {
				holder.tv_actorstyle.setText((String) obj.get("figure"));
			} else {
				holder.tv_actorstyle.setText("");
			}

			// Up to three tags are written. Slots past count keep their state from the fresh
			// inflation, because this row is never re-bound.
			List<String> list = (ArrayList<String>) obj.get("tags");
			if (list != null) {
				int count = 0;
				if (list.size() > 3) {
					count = 3;
				} else {
					count = list.size();
				}

				TextView[] points = { holder.tv_actorpoint1, holder.tv_actorpoint2, holder.tv_actorpoint3 };

				for (int i = 0; i < count; i++) {
					String jsonobj = list.get(i);
					points[i].setText(jsonobj);
					points[i].setVisibility(View.VISIBLE);
				}

			}

			holder.tv_renqi.setText((String) obj.get("hits"));
			holder.tv_shijing.setText((String) obj.get("audition_num"));
			holder.tv_yaoqing.setText((String) obj.get("invite_num"));

			ImageLoaderUtil.loadheadimg((String) obj.get("head_img"), holder.img_actor );

			// The holder stays the default tag for the reuse check above. The keyed tags carry the
			// ids the click handler reads, on the row and again on the button.
			ll.setTag(holder);
			ll.setTag(R.id.view_index, obj.get("audition_id"));
			ll.setTag(R.id.uid, obj.get("uid"));
			ll.setTag(R.id.roleid, obj.get("role_id"));
			holder.img_select.setTag(R.id.view_index, obj.get("audition_id"));
			holder.img_select.setTag(R.id.uid, obj.get("uid"));
			holder.img_select.setTag(R.id.roleid, obj.get("role_id"));
			// In select mode the button's state comes from the static selectids, so a newly
			// inflated row keeps an earlier selection.
			if ("1".equals(type)) {
				holder.img_select.setSelected(isSelectedId(obj.get("audition_id")));
			}

			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						// userid comes from the uid tag, and uid from the view_index tag, which
						// holds audition_id. A null or non-numeric tag throws here, and the catch
						// below ignores the tap.
						int userid = Integer.valueOf((String) view.getTag(R.id.uid));
						int uid = Integer.valueOf((String) view.getTag(R.id.view_index));
						String role_id = (String) view.getTag(R.id.roleid);

						if ("1".equals(type)) {
							if (holder.img_select.isSelected()) {
								holder.img_select.setSelected(false);
								// Deselecting removes every matching entry from both static lists.
								remove(selectids, uid);
								remove(uids, userid);
							} else {
								holder.img_select.setSelected(true);
								selectids.add(uid);
								uids.add(userid);
							}
						} else {

							// Outside select mode the request is sent first, and then the detail
							// screen opens with the user id as a string extra.
							getnedata(role_id, uid + "");

							Intent i = new Intent(context, ActorDetailActivity.class);
							i.putExtra("uid", userid + "");
							context.startActivity(i);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}

		return ll;
	}

	public ArrayList<Integer> getselect() {
		return selectids;
	}

	public ArrayList<Integer> getuids() {
		return uids;
	}

	/**
	 * Clears only selectids; uids needs clearuid. Neither call redraws the rows.
	 */
	public void clearlist() {
		selectids.clear();
	}

	public void clearuid() {
		uids.clear();
	}

	/**
	 * The i-- re-checks the index after a removal, so adjacent equal values are all removed: [5,
	 * 5, 3] with value 5 becomes [3].
	 */
	public void remove(List<Integer> list, int value) {
		for (int i = 0; i < list.size(); i++) {
			if (value == list.get(i)) {
				list.remove(i);
				i--;
			}
		}
	}

	/**
	 * Parses the id as a String. A null, non-String or non-numeric id counts as not selected
	 * instead of throwing.
	 */
	private boolean isSelectedId(Object id) {
		try {
			return selectids.contains(Integer.valueOf((String) id));
		} catch (Exception e) {
			return false;
		}
	}

	class ViewHolder {
		TextView tv_actorname;
		ImageView img_actor;
		ImageView img_actor_sex;
		ImageView img_match;
		ImageButton img_select;
		ImageView iv_taflag;
		TextView tv_actorjob;
		TextView tv_actorstyle;
		TextView tv_actorpoint1;
		TextView tv_actorpoint2;
		TextView tv_actorpoint3;
		TextView tv_renqi;
		TextView tv_shijing;
		TextView tv_yaoqing;
		int flag;

	}

	/**
	 * Posts role_id, id and a fixed status "2" as body parameters to the URL below, with request
	 * code 10001 and the shared loading dialog.
	 */
	public void getnedata(String roleid, String id) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("role_id", roleid);
		params.addBodyParameter("id", id);
		params.addBodyParameter("status", "2");

		String url = "http://api.actorapp.example/Audition/check_audition";
		// new Handler() binds to the calling thread's Looper, which here is the thread that ran
		// the click listener.
		RequestThreadPut request = new RequestThreadPut(context, params, new Handler(), url, 10001, loadDialog);
		request.excute();
	}
}
