/*
 * Shows matched actors from a list of maps keyed by field names such as thumb_img, nickname, sex,
 * user_type, figure, height, send_resume, audition_num and invite_num. When the recycled view's
 * ViewHolder records the same position, getView returns it unchanged with no rebinding. Otherwise
 * it inflates a new row, fills every view from the map at that position, and tags the row with a
 * holder recording that position. All binding therefore happens once per inflation, inside the
 * else branch.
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
import com.zenvitia.taactor.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgentMatchActorAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listdata;

	public AgentMatchActorAdapter(Context context,
			List<Map<String, Object>> listdata) {
		this.context = context;
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		// listdata must be non-null, because size() is called on it directly.
		return listdata.size();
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

		LinearLayout ll;
		// a recycled row is only reused when it was built for this same position
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).flag == position) {
			ll = (LinearLayout) convertView;
		} else {
			 ViewHolder holder = new ViewHolder();
			ll = (LinearLayout) View.inflate(context,
					R.layout.agent_match_actor_item, null);
			holder.img_actor = (ImageView) ll.findViewById(R.id.img_actor);
			holder.iv_authortoken = (ImageView) ll.findViewById(R.id.iv_authortoken);
			holder.tv_actorname = (TextView) ll.findViewById(R.id.tv_actorname);
			holder.img_actor_sex = (ImageView) ll.findViewById(R.id.img_actor_sex);
			holder.tv_actorjob = (TextView) ll.findViewById(R.id.tv_actorjob);
			holder.tv_actorstyle = (TextView) ll.findViewById(R.id.tv_actorstyle);
			holder.tv_renqi = (TextView) ll.findViewById(R.id.tv_renqi);
			holder.tv_shijing = (TextView) ll.findViewById(R.id.tv_shijing);
			holder.tv_yaoqing = (TextView) ll.findViewById(R.id.tv_yaoqing);
			
			holder.flag=position;
			Map<String, Object> mapobj = listdata.get(position);
			
			ImageLoaderUtil.loadheadimg((String)mapobj.get("thumb_img"), holder.img_actor);
			// ta_flag and sex are compared with the strings 1 and 0. A numeric value stored under
			// those keys never matches and falls to the else branch.
			if("1".equals(mapobj.get("ta_flag"))){
				holder.iv_authortoken.setVisibility(View.VISIBLE);
			}else{
				holder.iv_authortoken.setVisibility(View.GONE);
			}
			holder.tv_actorname.setText((String)mapobj.get("nickname"));
			if("0".equals(mapobj.get("sex"))){
				holder.img_actor_sex.setBackgroundResource(R.drawable.nanxingtubiao);
			}else{
				holder.img_actor_sex.setBackgroundResource(R.drawable.nvxingtubiao);
			}
			ArrayList<Map<String,String>> usertypelist=(ArrayList<Map<String,String>>)mapobj.get("user_type");
			// User type names are joined with 、 and the trailing separator is removed. For types A
			// and B the text becomes A、B, and a null or empty list gives an empty string.
			String usertype="";
			if(usertypelist!=null){
				for(int i=0;i<usertypelist.size();i++){
					usertype+=usertypelist.get(i).get("name")+"、";
				}
				if(usertype.length()>0){
					usertype=usertype.substring(0, usertype.length()-1);
				}
			}
			holder.tv_actorjob.setText(usertype);
			
			String style="";
			// The height is written first with no separator, then the figure names joined by 、.
			// For example, height 170 with figures X and Y gives 170X、Y.
			style+=mapobj.get("height");
			ArrayList<Map<String,String>> userfigurelist=(ArrayList<Map<String,String>>)mapobj.get("figure");
			if(userfigurelist!=null){
				for(int i=0;i<userfigurelist.size();i++){
					style+=userfigurelist.get(i).get("name")+"、";
				}
				// The last character is trimmed only when at least one figure was appended, so the
				// height text is never cut.
				if(userfigurelist.size()>0){
					style=style.substring(0, style.length()-1);
				}
			}
			holder.tv_actorstyle.setText(style);
			// send_resume is turned into text, parsed as a double and truncated to int, so 3.0
			// displays as 3. A missing value becomes the text null, which makes Double.valueOf
			// throw.
			holder.tv_renqi.setText((int)Double.valueOf(String.valueOf(mapobj.get("send_resume"))).doubleValue()+"");
			holder.tv_shijing.setText(String.valueOf(mapobj.get("audition_num")));
			holder.tv_yaoqing.setText(String.valueOf(mapobj.get("invite_num")));
			
			// The tag is set last. The position check above casts every convertView's tag to
			// ViewHolder, so each row this adapter returns must carry one.
			ll.setTag(holder);
		}
		return ll;
	}
	class ViewHolder{
		/**
		 * The position this row was built for; it is the only key used to decide reuse.
		 */
		int flag;
		ImageView img_actor;
		ImageView iv_authortoken;
		TextView tv_actorname;
		ImageView img_actor_sex;
		TextView tv_actorjob;
		TextView tv_actorstyle;
		TextView tv_renqi;
		TextView tv_shijing;
		TextView tv_yaoqing;
		
	}
}
