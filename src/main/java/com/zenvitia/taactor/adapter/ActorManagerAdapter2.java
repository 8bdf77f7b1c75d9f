/*
 * Fills actor_manage_select_item rows from a fixed JSON array parsed once in the constructor,
 * pairing each row with a drawable from actorimgs by its position. The row count comes from that
 * array; the list passed in is only stored. Type "1" shows each row's select button, and tapping a
 * row flips that button's selected state, which lives only in the view.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorManagerAdapter2 extends BaseAdapter{
	private Context context;
	private List<String> list;
	private JSONArray actorinfos;
	private String type;
	/**
	 * Each object has the string keys getView reads with getString, and the array length sets
	 * getCount.
	 */
	private String jsonlist = "[{\"actorname\":\"江同\",\"actorsex\":\"女\", \"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, {\"actorname\":\"刘力扬\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"150-155cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"160\",\"shijing\":\"1800\",\"beiyao\":\"150\"}, {\"actorname\":\"郝菲尔\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"120\",\"shijing\":\"1700\",\"beiyao\":\"150\"}]";
	
	/**
	 * Indexed by row position, so it needs at least as many entries as the JSON array has objects.
	 */
	private int[] actorimgs = {R.drawable.actor1,R.drawable.actor2,R.drawable.actor3,R.drawable.actor4,R.drawable.actor5,
			R.drawable.actor1,R.drawable.actor2,R.drawable.actor3,R.drawable.actor4,R.drawable.actor5};


	public ActorManagerAdapter2(Context context, List<String> list,String type) {
		super();
		this.context = context;
		this.list = list;
		try {
			actorinfos = new JSONArray(jsonlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.type = type;
	}

	@Override
	public int getCount() {
		int i = actorinfos.length();
		return i;
	}

	@Override
	public Object getItem(int position) {
		// Starts with an empty object, so a failed lookup returns an empty JSONObject rather than
		// null.
		JSONObject obj = new JSONObject();
		try {
			obj = actorinfos.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			// Inflating with a null root gives a row without parent layout params; a recycled row
			// is used as it is.
			ll = (LinearLayout) View.inflate(context,
					R.layout.actor_manage_select_item, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		
		// No holder is kept, so every bind looks up each child view again.
		final ImageView img_actor = (ImageView) ll.findViewById(R.id.img_actor);
		img_actor.setBackgroundResource(actorimgs[position]);
		TextView tv_actorname = (TextView) ll.findViewById(R.id.tv_actorname);
		final ImageView img_actor_sex = (ImageView) ll.findViewById(R.id.img_actor_sex);
		TextView tv_actorjob = (TextView) ll.findViewById(R.id.tv_actorjob);
		TextView tv_actorstyle = (TextView) ll.findViewById(R.id.tv_actorstyle);
		TextView tv_actorpoint1 = (TextView) ll.findViewById(R.id.tv_actorpoint1);
		TextView tv_actorpoint2 = (TextView) ll.findViewById(R.id.tv_actorpoint2);
		TextView tv_actorpoint3 = (TextView) ll.findViewById(R.id.tv_actorpoint3);
		TextView tv_renqi = (TextView) ll.findViewById(R.id.tv_renqi);
		TextView tv_shijing = (TextView) ll.findViewById(R.id.tv_shijing);
		TextView tv_yaoqing = (TextView) ll.findViewById(R.id.tv_yaoqing);

		final ImageButton img_select = (ImageButton) ll.findViewById(R.id.img_select);
		
		// "1".equals also handles a null type, which hides the button.
		if("1".equals(type)){
			img_select.setVisibility(View.VISIBLE);
		}else{
			img_select.setVisibility(View.GONE);
		}
		
		
		// getString throws when a key is missing, and the catch then leaves the remaining fields
		// with whatever the recycled row showed before.
		try {
			JSONObject obj = actorinfos.getJSONObject(position);
			tv_actorname.setText(obj.getString("actorname"));
			String sex = obj.getString("actorsex");
			
			// Only an exact match of this literal gives nanxingtubiao; any other string gives
			// nvxingtubiao.
			if("男".equals(sex)){
				img_actor_sex.setBackgroundResource(R.drawable.nanxingtubiao);
			}else{
				img_actor_sex.setBackgroundResource(R.drawable.nvxingtubiao);
			}
			tv_actorjob.setText(obj.getString("actortype"));
			tv_actorstyle.setText(obj.getString("actorheight"));
			tv_actorpoint1.setText(obj.getString("actorstyle1"));
			tv_actorpoint2.setText(obj.getString("actorstyle2"));
			tv_actorpoint3.setText(obj.getString("actorstyle3"));
			tv_renqi.setText(obj.getString("guanzhu"));
			tv_shijing.setText(obj.getString("shijing"));
			tv_yaoqing.setText(obj.getString("beiyao"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A new listener is set on each bind. It flips the button's selected state in the view
		// only, so a recycled row keeps that state for the next item.
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(img_select.isSelected()){
					img_select.setSelected(false);
				}else{
					img_select.setSelected(true);
				}
			}
		});
		
		return ll;
	}
}
