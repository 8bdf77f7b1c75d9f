/*
 * Lists project-history entries from the JSON array literal in jsonlist, which the constructor
 * parses once into actorinfos. The list passed to the constructor is stored, but no row reads it.
 * Each project_item row shows the year, name, film name, description, job and three detail tags,
 * copied directly from the string fields of the matching JSON object. getCount, getItem and
 * getView all index actorinfos by position, so the adapter has five rows, one per object in the
 * literal.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private JSONArray actorinfos;
	private String jsonlist="[{\"year\":\"2015\",\"name\":\"姓名：大白\",\"filmname\":\"《奇妙的旅行》\""
			+ ", \"descript\":\"角色：王宝    导演：王宝\",\"job\":\"饰演男一号\","
			+ "\"detail1\":\"现代\",\"detail2\":\"偶像\",\"detail3\":\"室内情景剧\"}, "
			+ "{\"year\":\"2015\",\"name\":\"姓名：小僵尸\",\"filmname\":\"《将军在上我在下》\","
			+ "\"descript\":\"角色：王宝    导演：王宝\",\"job\":\"饰演男二号\",\"detail1\":\"剧情\","
			+ "\"detail2\":\"古装\",\"detail3\":\"室内情景剧\"}, {\"year\":\"2014\",\"name\":\"姓名：小狐狸\","
			+ "\"filmname\":\"《48小时追爱记》\",\"descript\":\"角色：王宝    导演：冯小刚\",\"job\":\"饰演女一号\","
			+ "\"detail1\":\"都市\",\"detail2\":\"现代\",\"detail3\":\"室内情景剧\"}, {\"year\":\"2014\",\"name\":\"姓名：小和尚\","
			+ "\"filmname\":\"《48小时追爱记》\",\"descript\":\"角色：王宝    导演：王宝\",\"job\":\"饰演女一号\"," 
			+ "\"detail1\":\"古装\",\"detail2\":\"剧情\",\"detail3\":\"室内情景剧\"}, {\"year\":\"2013\"," 
			+ "\"name\":\"姓名：一条狗\",\"filmname\":\"《48小时追爱记》\",\"descript\":\"角色：王宝    导演：李大明\"," 
			+ "\"job\":\"饰演女二号\",\"detail1\":\"言情\",\"detail2\":\"偶像\",\"detail3\":\"室内情景剧\"}]";
	public ProjectDetailAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		try {
			// getCount relies on this parse succeeding, so the literal must remain valid JSON.
			actorinfos = new JSONArray(jsonlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		int size=actorinfos.length();
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Starts from an empty JSONObject, so a position outside the array returns that empty
		// object, not null, after the exception is logged.
		JSONObject obj=new JSONObject();
		try {
			obj=actorinfos.getJSONObject(position);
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
	public View getView(int position, View convertView, ViewGroup root) {
		LinearLayout ll_root;
		// Unlike the adapters that check a position flag, this one reuses a recycled row for any
		// position, because every field below is rebound on each call.
		if (convertView == null) {
			ll_root = (LinearLayout) View.inflate(context, R.layout.project_item, null);
		} else {
			ll_root = (LinearLayout) convertView;
		}
		TextView project_tv_myyear = (TextView) ll_root
				.findViewById(R.id.project_tv_myyear);// 年度
		TextView project_tv_name = (TextView) ll_root
				.findViewById(R.id.project_tv_name); //姓名
		TextView project_tv_filmname = (TextView) ll_root
				.findViewById(R.id.project_tv_filmname);// 剧名标题
		TextView project_tv_file2 = (TextView) ll_root
				.findViewById(R.id.project_tv_file2);  //描述
		TextView project_tv_file3 = (TextView) ll_root
				.findViewById(R.id.project_tv_file3);  //工作
		TextView project_tv_actorpoint1 = (TextView) ll_root
				.findViewById(R.id.project_tv_actorpoint1); //标签1
		TextView project_tv_actorpoint2 = (TextView) ll_root
				.findViewById(R.id.project_tv_actorpoint2); //标签2
		TextView project_tv_actorpoint3 = (TextView) ll_root
				.findViewById(R.id.project_tv_actorpoint3); //标签3
		// A missing key makes getString throw. That skips the remaining setText calls and leaves
		// those views holding whatever text a recycled row already had.
		try {
			JSONObject obj = actorinfos.getJSONObject(position);
			project_tv_myyear.setText(obj.getString("year"));
			project_tv_name.setText(obj.getString("name"));
			project_tv_filmname.setText( obj.getString("filmname"));
			project_tv_file2.setText(obj.getString("descript"));
			project_tv_file3.setText( obj.getString("job"));
			project_tv_actorpoint1.setText( obj.getString("detail1"));
			project_tv_actorpoint2.setText(obj.getString("detail2"));
			project_tv_actorpoint3.setText( obj.getString("detail3"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ll_root;
	}

}
