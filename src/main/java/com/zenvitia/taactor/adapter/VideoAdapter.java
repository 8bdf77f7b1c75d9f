/*
 * Pages through a list of videos, one page each with a thumbnail, a name field and a position
 * label. All pages are inflated once in the constructor and kept in viewList; the pager methods
 * only attach and detach these prebuilt views, using each view itself as its page key. With type
 * 9015 names are read-only and tapping a page finishes the activity. With type 9016 names are
 * editable and their fields are collected for the caller to read.
 */
package com.zenvitia.taactor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.VideoActivity;
import com.zenvitia.taactor.model.vo.VideoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends PagerAdapter {
	private VideoActivity mContext;
	private LayoutInflater mInflater;
	private List<VideoVo> videoList;
	private List<View> viewList;
	private View view;
	private int type ;
	private List<EditText> editTextList;
	
	public VideoAdapter(VideoActivity context, List<VideoVo> videoList,int type) {
		this.mContext = context;
		this.videoList = videoList;
		this.type = type;
		mInflater = LayoutInflater.from(mContext);
		initViews();
	}

	private void initViews() {
		viewList = new ArrayList<View>();
		editTextList = new ArrayList<EditText>();
		// Needs a non-null video list; its size at construction fixes the page count.
		for (int j = 0; j < videoList.size(); j++) {
			view = mInflater.inflate(R.layout.photo_item, null);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type == 9015) {						
						mContext.finish();
					}
				}
			});
			ImageView aImageView = (ImageView) view
					.findViewById(R.id.photo_img);
			EditText editText = (EditText) view.findViewById(R.id.photo_tv1);
			editText.setText(videoList.get(j).getName());
			// Any type other than 9015 or 9016 leaves the field with its layout's focus settings
			// and keeps it out of editTextList.
			if (type == 9015) {
				editText.setFocusableInTouchMode(false);
				editText.setFocusable(false);
			} else if(type == 9016) {
				editText.setFocusableInTouchMode(true);
				editText.setFocusable(true);
				editText.requestFocus();
				editTextList.add(editText);
			}
			ImageLoader.getInstance().displayImage(videoList.get(j).getThumb_img(), aImageView, ImageLoaderUtil.getListViewImageOption());
			TextView atv = (TextView) view.findViewById(R.id.photo_tv);
			// The label is one-based; for example, three videos give 1/3, 2/3 and 3/3.
			atv.setText((j + 1) + "/" + videoList.size());
			viewList.add(view);
		}
	}
	
	
	public List<EditText> getEditTextList() {
		return editTextList;
	}

	public void setEditTextList(List<EditText> editTextList) {
		this.editTextList = editTextList;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == obj;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(viewList.get(position));
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(viewList.get(position), 0);
		return viewList.get(position);
	}

	public List<VideoVo> getVideoList() {
		return videoList;
	}

	/**
	 * Replacing the list does not rebuild viewList, so the pages and the count stay as built in
	 * the constructor.
	 */
	public void setVideoList(List<VideoVo> videoList) {
		this.videoList = videoList;
	}

	public List<View> getViewList() {
		return viewList;
	}

	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
	}
	
	

}
