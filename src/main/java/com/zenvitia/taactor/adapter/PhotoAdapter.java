/*
 * Pages a list of ActorPhotoVo in a ViewPager, building every page view once in the constructor
 * into viewList, in photoList order. Each page loads origin_img through the shared ImageLoader,
 * shows the description in an EditText and shows a position counter. The type value sets the mode:
 * 9015 makes descriptions read-only and lets a page tap finish the PhotoActivity. 9016 makes them
 * focusable and collects each EditText into editTextList, so the caller can read the edited
 * descriptions back in photo order.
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
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends PagerAdapter{
	private LayoutInflater mInflater;
	private PhotoActivity mContext;
	private View view;
	private List<ActorPhotoVo> photoList;
	private List<View> viewList;
	private int type;
	private List<EditText> editTextList;
	
	public PhotoAdapter(PhotoActivity context,List<ActorPhotoVo> photoList,int type){
		this.mContext=context;
		this.photoList=photoList;
		this.type=type;
		mInflater=LayoutInflater.from(mContext);
		initViews();
	}
	
	private void initViews() {
		viewList=new ArrayList<View>();
		editTextList=new ArrayList<EditText>();
		for(int i=0;i<photoList.size();i++){
			view=mInflater.inflate(R.layout.photo_item,null);
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{ 
					// 9015: view mode, tapping the photo closes the page
					if(type==9015){
						mContext.finish();
					}
				}
			});
			ImageView aImageView=(ImageView)view.findViewById(R.id.photo_img);
			EditText editText = (EditText)view.findViewById(R.id.photo_tv1);
			editText.setText(photoList.get(i).getDescription());
			// Any type other than 9015 or 9016 leaves the EditText in its layout's focus state and
			// keeps it out of editTextList.
			if(type==9015){
				editText.setFocusableInTouchMode(false);
				editText.setFocusable(false);
			}else if(type ==9016){
				editText.setFocusableInTouchMode(true);
				editText.setFocusable(true);
				editText.requestFocus();
				editTextList.add(editText);
			}
			ImageLoader.getInstance().displayImage(photoList.get(i).getOrigin_img(), aImageView,
					ImageLoaderUtil.getListViewImageOption());
			TextView atv=(TextView)view.findViewById(R.id.photo_tv);
			// The counter is one-based, so the third of five photos shows "3/5".
			atv.setText((i+1)+"/"+photoList.size());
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
		return view == obj;
	}
	
	/**
	 * Only detaches the page from the pager; the view stays in viewList and instantiateItem
	 * re-adds the same object later.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager)view).removeView(viewList.get(position));
	}
	
	/**
	 * Adds the prebuilt page at child index 0 and returns that same view as the page key, which
	 * isViewFromObject matches by identity.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager)view).addView(viewList.get(position), 0);
		return viewList.get(position);
	}

	public List<ActorPhotoVo> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<ActorPhotoVo> photoList) {
		// Replacing the list here does not rebuild viewList, so the pages and getCount stay as the
		// constructor built them.
		this.photoList = photoList;
	}

	public List<View> getViewList() {
		return viewList;
	}

	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
	}
	
	
	
	
}
