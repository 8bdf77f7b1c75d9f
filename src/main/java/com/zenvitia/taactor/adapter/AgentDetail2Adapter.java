/*
 * Binds per-year entries to list rows showing the year, the actor name and a content text.
 * removeAllSpace puts each space-separated part of the content on its own line.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.agent.AgentDetail2Vo;

import java.util.List;

public class AgentDetail2Adapter extends BaseAdapter {
	private Context context;
	List<AgentDetail2Vo> listvo;

	public AgentDetail2Adapter(Context context, List<AgentDetail2Vo> listvo) {
		this.context = context;
		this.listvo = listvo;
	}

	@Override
	public int getCount() {
		return (listvo == null ? 0 : listvo.size());
	}

	@Override
	public Object getItem(int position) {
		return (listvo == null ? null : listvo.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 合并连续空格后把空格换成换行
	public String removeAllSpace(String text){
		
		 // Each pass turns every pair of spaces into one, roughly halving each run, so ten passes
		 // collapse runs of up to 1024 spaces. For example, "A   B C" has a 3-space run that
		 // becomes 2, then 1, before "A\nB\nC" is produced.
		 for (int i = 0; i < 10; i++)
	        {
	            if (text.contains("  "))
	            {
	                text = text.replaceAll("  ", " "); 
	            }
	        }
		 
	        String tmpstr = text.replace(" ", "\n");   

		return tmpstr;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;

		if (null == convertView) {

			ll = (LinearLayout) View.inflate(context, R.layout.agent_detail2_item, null);

		} else {

			ll = (LinearLayout) convertView;
		}

		TextView tv_agent_detail2_year = (TextView) ll.findViewById(R.id.tv_agent_detail2_year);
		TextView tv_agent_detail2_file1 = (TextView) ll.findViewById(R.id.tv_agent_detail2_file1);
		TextView tv_agent_detail2_file2 = (TextView) ll.findViewById(R.id.tv_agent_detail2_file2);

		AgentDetail2Vo vo = listvo.get(position);
		tv_agent_detail2_year.setText(vo.getYear());
		tv_agent_detail2_file1.setText(vo.getActor_name());
		// trim removes the newlines left at either end by leading or trailing spaces in the
		// content.
		tv_agent_detail2_file2.setText(removeAllSpace(vo.getContent()).trim());

		return ll;

	}

}
