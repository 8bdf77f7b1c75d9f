/*
 * A list adapter whose row count and items come from a fixed JSON array literal. The constructor
 * parses that literal once into actorinfos. Each row is a resume_list_item_layout inflated once
 * and reused, and getView binds no data to it.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenvitia.taactor.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyToudiAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	private JSONArray actorinfos;
	/**
	 * Five project objects with string fields; getCount and getItem read them only through
	 * actorinfos.
	 */
	private String jsonlist = "[{\"project\":\"写命师\",\"starttime\":\"2015.03.06\", "
			+"\"projectinfo\":\"总监制：王小明  \",\"projectpoint1\":\"现代\",\"projectpoint2\":\"偶像\",\"projectpoint3\":\"网络剧\""
			+",\"guanzhu\":\"100\",\"shijing\":\"5000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"将军在上我在下\",\"starttime\":\"2015.09.07\",\"projectinfo\":\"导演：李建国\",\"projectpoint1\":\"古装\",\"projectpoint2\":\"伦理\",\"projectpoint3\":\"电视剧\""
			+",\"guanzhu\":\"150\",\"shijing\":\"4000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"逃生\",\"starttime\":\"2015.01.24\",\"projectinfo\":\"导演：张伟华\",\"projectpoint1\":\"年代\",\"projectpoint2\":\"喜剧\",\"projectpoint3\":\"电影\""
			+",\"guanzhu\":\"120\",\"shijing\":\"3000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"林海雪原\",\"starttime\":\"2015.03.01\",\"projectinfo\":\"导演：陈志强\",\"projectpoint1\":\"现代\",\"projectpoint2\":\"爱情\",\"projectpoint3\":\"活泼\""
			+",\"guanzhu\":\"300\",\"shijing\":\"2000\",\"beiyao\":\"150\"}, "
			+"{\"project\":\"48小时追爱记\",\"starttime\":\"2015.01.01\",\"projectinfo\":\"导演：林雅琴\",\"projectpoint1\":\"古代\",\"projectpoint2\":\"诙谐\",\"projectpoint3\":\"可爱\""
			+",\"guanzhu\":\"90\",\"shijing\":\"1900\",\"beiyao\":\"150\"}]";

	public MyToudiAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		try {
			// If parsing fails, the exception is printed and actorinfos stays null, and getCount
			// then throws.
			actorinfos = new JSONArray(jsonlist);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// With the literal above this is 5.
		return actorinfos.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject obj = new JSONObject();
		try {
			// If getJSONObject throws, for example when position is out of range, the empty
			// JSONObject created above is returned instead.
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
		LinearLayout ll = null;
		// The row is returned as it is, so its content is whatever the layout defines.
		if (convertView != null) {
			ll = (LinearLayout) convertView;
		} else {
			ll = (LinearLayout) View.inflate(context,
					R.layout.resume_list_item_layout, null);
		}
		return ll;
	}
}
