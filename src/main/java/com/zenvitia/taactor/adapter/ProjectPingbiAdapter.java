/*
 * Lists actor entries from a JSON array literal parsed once in the constructor, pairing each entry
 * with a drawable in actorimgs at the same position. getView reuses a passed-in row or inflates
 * the pingbi item layout, then looks up its child views on every call. It fills them from the JSON
 * object at that position and attaches a click handler that opens a MyPingbiDialog with Btnclick
 * as its callback.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.widget.MyPingbiDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectPingbiAdapter extends BaseAdapter{
	private Context context;  // 运行上下文
	private List<String> list;
	private String jsonlist="[{\"actorname\":\"陈静\",\"actorsex\":\"女\", \"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, "
			+ "{\"actorname\":\"林悦\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"150-155cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"160\",\"shijing\":\"1800\",\"beiyao\":\"150\"}, "
			+ "{\"actorname\":\"何婷\",\"actorsex\":\"女\",\"actortype\":\"演员、歌手、舞者\",\"actorheight\":\"160-165cm/身材匀称\",\"actorstyle1\":\"幽默\",\"actorstyle2\":\"诙谐\",\"actorstyle3\":\"可爱\",\"guanzhu\":\"120\",\"shijing\":\"1700\",\"beiyao\":\"150\"}]";
	private JSONArray actorinfos;
	/**
	 * Indexed by list position. Positions run below getCount, the JSON array length, so only that
	 * many leading ids are read.
	 */
	private int[] actorimgs={R.drawable.actor1,R.drawable.actor2,R.drawable.actor3,R.drawable.actor4,R.drawable.actor5,
			R.drawable.actor1,R.drawable.actor2,R.drawable.actor3,R.drawable.actor4,R.drawable.actor5};
	public ProjectPingbiAdapter(Context context, List<String> list){
		this.context=context;
		this.list=list;
		try {
			// Parsed once; on JSONException the trace is printed and actorinfos stays null.
			actorinfos=new JSONArray(jsonlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		// The row count is the number of entries in the parsed JSON array.
		return actorinfos.length();
	}

	@Override
	public Object getItem(int arg0) {
		// Starts with an empty object, so a failed lookup still returns a non-null JSONObject.
		JSONObject obj=new JSONObject();
		try {
			obj=actorinfos.getJSONObject(arg0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView( int position, View arg1, ViewGroup arg2) {
		LinearLayout ll=null;
		// Inflates only when there is no view to recycle; otherwise the given row is reused and
		// overwritten.
		if(arg1==null){
			
			ll=(LinearLayout)View.inflate(context, R.layout.actor_pingbi_list_item, null);
		}else{
			ll=(LinearLayout)arg1;
		}
		// There is no holder here, so every bind repeats the findViewById lookups.
		ImageView img_actor=(ImageView) ll.findViewById(R.id.img_actor);
		img_actor.setBackgroundResource(actorimgs[position]);
		TextView tv_actorname=(TextView) ll.findViewById(R.id.tv_actorname);
		ImageView img_actor_sex=(ImageView) ll.findViewById(R.id.img_actor_sex);
		TextView tv_actorjob=(TextView) ll.findViewById(R.id.tv_actorjob);
		TextView tv_actorstyle=(TextView) ll.findViewById(R.id.tv_actorstyle);
		TextView tv_actorpoint1=(TextView) ll.findViewById(R.id.tv_actorpoint1);
		TextView tv_actorpoint2=(TextView) ll.findViewById(R.id.tv_actorpoint2);
		TextView tv_actorpoint3=(TextView) ll.findViewById(R.id.tv_actorpoint3);
		TextView tv_renqi=(TextView) ll.findViewById(R.id.tv_renqi);
		TextView tv_shijing=(TextView) ll.findViewById(R.id.tv_shijing);
		TextView tv_yaoqing=(TextView) ll.findViewById(R.id.tv_yaoqing);
		LinearLayout linear_cancelpingbi=(LinearLayout) ll.findViewById(R.id.linear_cancelpingbi);
		// A new listener is set on each bind, replacing the one left from the row's earlier use;
		// it does not depend on position.
		linear_cancelpingbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click builds a new dialog from the adapter's context and registers a fresh
				// callback before showing it.
				MyPingbiDialog dialog=new MyPingbiDialog(context);
				dialog.setcallback(new Btnclick());
				dialog.show();
			}
		});
		// getString throws on a missing key. The catch prints the trace, and the views not yet
		// reached keep whatever text they had from an earlier bind.
		try {
			JSONObject obj=actorinfos.getJSONObject(position);
			tv_actorname.setText(obj.getString("actorname"));
			String sex=obj.getString("actorsex");
			// Only an exact match with the compared value picks the first icon; any other value
			// gets the second icon.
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
		
		return ll;
	}
	/**
	 * Called by the dialog; it only writes a verbose log entry and changes no list data.
	 */
	class Btnclick implements MyPingbiDialog.PingbiDialogCallback{

		@Override
		public void pingbibtclick() {
			Log.v("ProjectPingbiAdapter", "取消屏蔽了。。。");
		}
		
	}

}
