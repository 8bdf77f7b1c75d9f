/*
 * Feeds actor photo thumbnails into image cells, one cell per photo. getView reuses a recycled
 * cell's holder when one is present. It then asks the shared ImageLoader to load the photo's
 * thumbnail URL into the cell, using the list image options from ImageLoaderUtil; the image
 * arrives asynchronously.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.widget.sgv.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SinglePictureAdapter extends BaseAdapter {
	
	private static final String TAG = "SinglePictureAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ActorPhotoVo> picList;
	
	
	public SinglePictureAdapter(Context context, List<ActorPhotoVo> picList) {		
		this.mContext = context;
		this.picList = picList;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return picList == null ? 0 : picList.size();
	}

	@Override
	public ActorPhotoVo getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs at error level on every bind, so scrolling writes one entry per cell shown.
		Log.e(TAG, "getView >> " + position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_pic_sgv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_sgv_single = (DynamicHeightImageView)convertView.findViewById(R.id.img_sgv_single);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		String url = picList.get(position).getThumb_img();
		// Each bind starts a fresh load into the reused image view, so a recycled cell gets the
		// current photo's thumbnail rather than the one it last showed.
		ImageLoader.getInstance().displayImage(url, viewHolder.img_sgv_single, ImageLoaderUtil.getListViewImageOption());
		return convertView;
	}
	
	public final class ViewHolder {
		public DynamicHeightImageView img_sgv_single;
	}

}
