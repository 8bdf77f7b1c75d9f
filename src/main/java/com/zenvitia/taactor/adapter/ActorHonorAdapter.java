/*
 * Shows ActorHonorVo entries as rows with a year and a content text. Runs of spaces in the content
 * are collapsed, and each remaining space starts a new line.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ActorHonorVo;

import java.util.List;

public class ActorHonorAdapter extends BaseAdapter {
	private Context context;
	List<ActorHonorVo> listvo;

	public ActorHonorAdapter(Context context, List<ActorHonorVo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		return listvo == null?0:listvo.size();
	}

	@Override
	public Object getItem(int position) {
		return listvo ==null?null:listvo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each replaceAll pass turns every pair of spaces into one, roughly halving a run, so ten
	 * passes reduce a run of up to 1024 spaces to one. For example, "Best  Actor" becomes "Best
	 * Actor", then "Best\nActor".
	 */
	public String removeAllSpace(String text){
		// 最多10次合并连续空格，再把空格换成换行
		for (int i = 0; i < 10; i++) {
			if (text.contains("  ")){
				text = text.replaceAll("  ", " ");
			}
		}
		String tmpstr = text.replace(" ", "\n");
		return tmpstr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll = null;
		// A recycled row is reused as it is, and its two text views are looked up again on every
		// call.
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context,
					R.layout.agent_detail3_item, null);
		} else {
			ll = (LinearLayout) convertView;
		}

		TextView tv_agent_detail2_year = (TextView) ll
				.findViewById(R.id.tv_agent_detail2_year);
		TextView tv_agent_detail2_file2 = (TextView) ll
				.findViewById(R.id.tv_agent_detail2_file2);

		ActorHonorVo vo = listvo.get(position);

		tv_agent_detail2_year.setText(vo.getYear());
		tv_agent_detail2_file2.setText(removeAllSpace(vo.getContent()).trim());
		return ll;
	}

}
