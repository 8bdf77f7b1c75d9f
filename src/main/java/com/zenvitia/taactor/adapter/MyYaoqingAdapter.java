/*
 * Lists delivery records (DeliveryVo) for the invitations and deliveries lists, using a ViewHolder
 * and recycled rows. Every bind fills the row again from the record at that position. It loads the
 * cover image through the shared ImageLoader, shows the role and project names, and formats the
 * creation time as a date. Three optional tags are shown or hidden, and the numeric status code is
 * mapped to a bracketed label.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.DeliveryVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyYaoqingAdapter extends BaseAdapter {
	/**
	 * 我的邀请、投递列表适配器
	 * */
	private LayoutInflater mInflater;
	/**
	 * The row data, a null list counts as empty in getCount, while getItem and getView assume it
	 * is non-null.
	 */
	private List<DeliveryVo> list;
	private Context mContext;
	private  int status;
	/**
	 * A single formatter is reused for every row and gives year-month-day text.
	 */
	private SimpleDateFormat sdf;
	private int usertype = MyApplication.type;
	public MyYaoqingAdapter(Context context,List<DeliveryVo> list,int status) {
		this.mContext = context ;
		this.list = list;	
		this.status = status;
		mInflater = LayoutInflater.from(mContext);
		sdf = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return list ==null ?  0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			// Inflated with a null parent. The holder is attached as the tag so recycled rows skip
			// the findViewById calls.
			convertView = mInflater.inflate(R.layout.resume_list_item_layout,null);
			mHolder =  new ViewHolder();
			//封面
			mHolder.film_img  = (ImageView) convertView.findViewById(R.id.film_img);
			//角色名称
			mHolder.charactor_name_text_tv = (TextView) convertView.findViewById(R.id.charactor_name_text_tv);
			//项目名称
			mHolder.project_name_text_tv = (TextView) convertView.findViewById(R.id.project_name_text_tv);
			//时代
			mHolder.time_theme_tv = (TextView) convertView.findViewById(R.id.time_theme_tv);
			//项目类型
			mHolder.project_type_tv = (TextView) convertView.findViewById(R.id.project_type_tv);
			//投递时间
			mHolder.resume_delivery_time_tv = (TextView) convertView.findViewById(R.id.resume_delivery_time_tv);
			//种类
			mHolder.category_tv = (TextView) convertView.findViewById(R.id.category_tv);
			//简历状态           1=投递成功  2=投递被查看  3=通知试镜  4=同意试镜   5=下次合作   0=状态未知
			mHolder.resume_status_tv = (TextView) convertView.findViewById(R.id.resume_status_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// The thumbnail value is converted by StringUtil.getimgageurl before loading, with the
		// list-view display options from ImageLoaderUtil.
		ImageLoader.getInstance().displayImage(StringUtil.getimgageurl(list.get(position).getThumb_img()), mHolder.film_img, 
				ImageLoaderUtil.getListViewImageOption());
		Log.e("list.get(position).getThumb_img()","list.get(position).getThumb_img() >>" + list.get(position).getThumb_img());
		//角色名称
		mHolder.charactor_name_text_tv.setText(list.get(position).getRole_name() == null ? "未填写"
						:list.get(position).getRole_name());
		//项目名称
		mHolder.project_name_text_tv.setText(list.get(position).getProject_name() == null ? "未填写" 
						: list.get(position).getProject_name());
		//投递时间
		String time = "";
		try {
			// create_time is text holding seconds, parsed as an Integer. Multiplying by the long
			// 1000l widens the value before it can overflow: "1000" gives 1,000,000 ms. Text that
			// is null, non-numeric or beyond the int range throws, and the catch leaves the time
			// empty.
			time = sdf.format(new Date(Integer.valueOf(list.get(position).getCreate_time()) * 1000l));
			
		} catch (Exception e) {
			// 时间无法解析时显示为空
		}
		// The text is set even when empty, which clears a recycled row's old time.
		mHolder.resume_delivery_time_tv.setText( time);
		//种类
		if (list.get(position).getCategory() == null) {
			// The tag is hidden for a null or empty value. The visible branch sets VISIBLE again,
			// since a recycled row may have hidden the view for an earlier record. Time theme and
			// project type follow the same pattern.
			mHolder.category_tv.setVisibility(View.GONE);
		} else if (StringUtil.isEmpty(list.get(position).getCategory())) {
			mHolder.category_tv.setVisibility(View.GONE);
		} else {
			mHolder.category_tv.setVisibility(View.VISIBLE);
			mHolder.category_tv.setText(list.get(position).getCategory());
		}
		//时代theme
		if (list.get(position).getTime_theme() == null) {
			mHolder.time_theme_tv.setVisibility(View.GONE);
		} else if (StringUtil.isEmpty(list.get(position).getTime_theme())) {
			mHolder.time_theme_tv.setVisibility(View.GONE);
		} else {
			mHolder.time_theme_tv.setVisibility(View.VISIBLE);
			mHolder.time_theme_tv.setText(list.get(position).getTime_theme());
		}
		// 项目类型
		if (list.get(position).getProject_type() == null) {
			mHolder.project_type_tv.setVisibility(View.GONE);
		} else if (StringUtil.isEmpty(list.get(position).getProject_type())) {
			mHolder.project_type_tv.setVisibility(View.GONE);
		} else {
			mHolder.project_type_tv.setVisibility(View.VISIBLE);
			mHolder.project_type_tv.setText(list.get(position).getProject_type());
		}
		//简历状态           1=投递成功  2=投递被查看  3=通知试镜  4=同意试镜   5=下次合作   8=通知试镜 0=状态未知
		String str_status = list.get(position).getStatus() == null ? "0":list.get(position).getStatus();
		// A null status counts as "0", and non-numeric text throws NumberFormatException. Codes 3
		// and 8 show the same label, and any other code leaves the text unchanged.
		switch (Integer.valueOf(str_status)) {
		case 0:
			mHolder.resume_status_tv.setText("【状态未知】");
			break;
		case 1:
			mHolder.resume_status_tv.setText("【投递成功】");
			break;
		case 2:
			mHolder.resume_status_tv.setText("【被查看】");
			break;
		case 3:
			mHolder.resume_status_tv.setText("【通知试镜】");
			break;
		case 4:
			mHolder.resume_status_tv.setText("【同意试镜】");
			break;
		case 5:
			mHolder.resume_status_tv.setText("【下次合作】");
			break;
		case 8:
			mHolder.resume_status_tv.setText("【通知试镜】");
			break;

		default:
			break;
		}
		
		return convertView;
	}
	public final class ViewHolder {
	//封面
	public ImageView film_img;
	//角色名称
	public TextView charactor_name_text_tv;
	//项目名称
	public TextView project_name_text_tv;
	//时代
	public TextView time_theme_tv ;
	//项目类型
	public TextView project_type_tv;
	//投递时间
	public TextView resume_delivery_time_tv ;
	//种类
	public TextView category_tv;
	//简历状态           1=投递成功  2=投递被查看  3=通知试镜  4=同意试镜   5=下次合作
	public TextView resume_status_tv ;
}
	
}
