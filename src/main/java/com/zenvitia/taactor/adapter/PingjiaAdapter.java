/*
 * Shows evaluation rows from maps in a list, using the pingjiahuifu layout: head image, name or an
 * anonymous label, star rating, role, time, content and any existing reply. The user flag selects
 * the reply shape. A value of 1 reads a nested "reply_cont" map, and any other value reads flat
 * "reply" and "reply_time" keys. When ismine is "1" and a row has no reply yet, the row shows an
 * editor and a button that posts the reply through RequestThreadPostNew. The handler receives the
 * 10001 result, shows a toast on error_code "0" and asks the hosting PingjiaActivity to reload.
 */
package com.zenvitia.taactor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PingjiaActivity;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.TimeUtil;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

public class PingjiaAdapter extends BaseAdapter {
	private Context context;
	private int type;
	private List<Map<String, Object>> listdata;
	private String ismine;
	private int user;
	Dialog loadDialog;
	public PingjiaAdapter(Context context, int type,
			List<Map<String, Object>> listdata, String ismine,int user) {
		this.type = type;
		this.context = context;
		this.listdata = listdata;
		this.ismine = ismine;
		this.user=user;
		// One loading dialog is created here and passed to every reply request, so all rows share
		// it.
		loadDialog= MyLoadDialog.createLoadingDialog(context, "");
	}

	@Override
	public int getCount() {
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

	class ViewHolder {
		int flag;
		ImageView img_headcon;
		TextView tv_name,tv_actorrole,tv_time,tv_comminfo,tv_reply;
		EditText ed_comm;
		RatingBar app_ratingbar;
	}
	class ViewHolder1 {
		int flag;
		ImageView img_headcon;
		TextView tv_name,tv_actorrole,tv_time,tv_comminfo,tv_commtoinfo,error_tv6;
		TextView tv_reply;
		EditText ed_comm;
		RatingBar app_ratingbar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		View ll_root;
		// A recycled row is reused only when its ViewHolder1 flag matches this position. Otherwise
		// a new row is inflated and fully bound.
		if (convertView == null
				|| position != ((ViewHolder1) convertView.getTag()).flag) {
			final ViewHolder1 holder = new ViewHolder1();
			ll_root = View.inflate(context,
					R.layout.pingjiahuifu, null);
			holder.img_headcon = (ImageView) ll_root
					.findViewById(R.id.img_headcon);
			holder.tv_name = (TextView) ll_root.findViewById(R.id.tv_name);
			holder.app_ratingbar = (RatingBar) ll_root
					.findViewById(R.id.app_ratingbar);
			holder.tv_actorrole = (TextView) ll_root
					.findViewById(R.id.tv_actorrole);
			holder.tv_comminfo = (TextView) ll_root
					.findViewById(R.id.tv_comminfo);
			holder.tv_time = (TextView) ll_root.findViewById(R.id.tv_time);
			holder.tv_commtoinfo = (TextView) ll_root
					.findViewById(R.id.tv_commtoinfo);
			holder.error_tv6= (TextView) ll_root
					.findViewById(R.id.error_tv6);
			holder.tv_reply=(TextView) ll_root
					.findViewById(R.id.tv_reply);
			holder.ed_comm=(EditText) ll_root
					.findViewById(R.id.ed_comm);
			ll_root.setTag(holder);
			holder.flag = position;
			Map<String, Object> obj = listdata.get(position);
			// The comment id is stored on the reply button, so the click handler reads it from the
			// view instead of from the position. The cast in onClick requires "id" to hold a
			// String.
			holder.tv_reply.setTag(obj.get("id"));
			holder.tv_reply.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				    	String id = (String)v.getTag();
						 RequestParams params = new RequestParams();
						 // Reads the editor text at click time, so an empty string is sent when
						 // nothing was typed.
						 String con=holder.ed_comm.getText().toString();
						 params.addBodyParameter("cid", id);
						 params.addBodyParameter("reply", con);
						 params.addBodyParameter("uid", MyApplication.uid+""); 
						 String url="http://api.app.example/Comments/reply";
						 // Passes 10001 as the request code, which is the same value handleMessage
						 // switches on.
						 RequestThreadPostNew request= new  RequestThreadPostNew(context, params, handler, url, 10001, loadDialog); 
							request.excute();
				}
				
			});
			// Reply controls appear only for the owner (ismine "1") when no reply exists yet. The
			// key checked follows the same user split as the reply display below.
			if(user==1){
				if(ismine.equals("1") && obj.get("reply_cont") == null){
					holder.tv_reply.setVisibility(View.VISIBLE);
					holder.ed_comm.setVisibility(View.VISIBLE);
				}else{
					holder.tv_reply.setVisibility(View.GONE);
					holder.ed_comm.setVisibility(View.GONE);
				}
			}else{
				if(ismine.equals("1") && obj.get("reply") == null){
					holder.tv_reply.setVisibility(View.VISIBLE);
					holder.ed_comm.setVisibility(View.VISIBLE);
				}else{
					holder.tv_reply.setVisibility(View.GONE);
					holder.ed_comm.setVisibility(View.GONE);
				}
			}
			ImageLoaderUtil.loadheadimg((String)obj.get("head_img"),
					holder.img_headcon);
			// is_anonymous must be a numeric string. A value of 0 shows nick_name, and any other
			// number shows the anonymous label.
			if(Integer.valueOf((String)obj.get("is_anonymous"))==0){
				(holder.tv_name).setText((String)obj.get("nick_name"));
			}else{
				(holder.tv_name).setText("匿名");
			}
			String starstr=(String)obj.get("star");
			int star = Integer.valueOf(starstr);
			holder.app_ratingbar.setRating(star);
			((TextView)holder.tv_actorrole).setText("试镜角色："+obj.get("role_name"));
			// A create_time containing ':' is shown unchanged. A value without ':', such as a
			// plain digit string, is formatted by TimeUtil with the dotted pattern and factor
			// 1000.
			if(((String)obj.get("create_time")).contains(":")){
				(holder.tv_time).setText((String)obj.get("create_time"));
			}else{
				String time=TimeUtil.getDateStringFromTimePrint((String)obj.get("create_time"), "yyyy.MM.dd HH:mm:ss",1000);
				(holder.tv_time).setText(time);
			}
			((TextView)holder.tv_comminfo).setText((String)obj.get("content"));
			if(user==1){
				if(obj.get("reply_cont") == null){
					holder.tv_commtoinfo.setVisibility(View.GONE);
					holder.error_tv6.setVisibility(View.GONE);
				}else{
					 // For user 1 the reply time is shown raw from the nested map. The try block
					 // keeps a map entry of the wrong type from aborting the rest of the row.
					 try {
						@SuppressWarnings("unchecked")
						Map<String, Object> rep_obj = (Map<String, Object>)obj.get("reply_cont");
						(holder.tv_commtoinfo).setText("【回复】"+(String)rep_obj.get("reply"));
						(holder.error_tv6).setText((String)rep_obj.get("reply_time"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				if(obj.get("reply") == null){
					holder.tv_commtoinfo.setVisibility(View.GONE);
					holder.error_tv6.setVisibility(View.GONE);
				}else{
					 try {
						(holder.tv_commtoinfo).setText("【回复】"+(String)obj.get("reply"));
						// For other users, reply_time is formatted the same way as the numeric
						// branch of create_time.
						String time=TimeUtil.getDateStringFromTimePrint((String)obj.get("reply_time"), "yyyy.MM.dd HH:mm:ss",1000);
						(holder.error_tv6).setText(time);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ll_root = (LinearLayout) convertView;
		}
		return ll_root;
	
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on msg.arg1, not msg.what.
			switch (msg.arg1) {
			case 10001:// 回复提交结果
				String errorcode = JsonDealTool.getreponstate((String) msg.obj,"error_code");
				if("0".equals(errorcode)){ 
					ToastUtil.show(context, "回复成功");
				}
				// The reload runs whether or not error_code is "0". The cast requires the
				// adapter's context to be a PingjiaActivity.
				if(user==1){
					((PingjiaActivity) context).getdata();
				}else{
					((PingjiaActivity) context).getactordata();
				}
				
				break;
			}
		}
	};
}
