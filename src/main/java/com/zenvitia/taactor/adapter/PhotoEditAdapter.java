/*
 * Pages photos for PhotoEditActivity in a ViewPager, inflating one photo_edit_item page per photo
 * in the constructor and storing the pages in viewList in photoList order. Each page loads
 * origin_img through ImageLoader and holds a description EditText with a live "n/50" length
 * counter. Type 9015 makes the description read-only and lets a page tap finish the activity. Type
 * 9016 makes it focusable and collects it into editTextList, which the caller can read back in
 * photo order. Pages are attached and detached by instantiateItem and destroyItem but are never
 * rebuilt.
 */
package com.zenvitia.taactor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.PhotoEditActivity;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditAdapter extends PagerAdapter{
	private LayoutInflater mInflater;
	private PhotoEditActivity mContext;
	private View view;
	private List<ActorPhotoVo> photoList;
	private List<View> viewList;
	private int type;
	private List<EditText> editTextList;
	
	public PhotoEditAdapter(PhotoEditActivity context,List<ActorPhotoVo> photoList,int type){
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
			view=mInflater.inflate(R.layout.photo_edit_item,null);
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
			final TextView tv_input_count = (TextView)view.findViewById(R.id.tv_input_count);
			ImageView aImageView=(ImageView)view.findViewById(R.id.photo_img);
			final EditText editText = (EditText)view.findViewById(R.id.et_input_description);
			// The watcher is registered before the description is set, so the setText below
			// already fires afterTextChanged. The counter therefore starts at the preset length;
			// for example, a 12-character description shows "12/50".
			editText.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Uses String.length() of the whole current text, not the edit delta, so
					// deletions and pastes update the counter the same way as typing does.
					tv_input_count.setText(editText.getText().toString().length()+"/50");
				}
				
			});
			editText.setText(photoList.get(i).getDescription());
			// Any type other than 9015 or 9016 leaves focus as the layout sets it and does not add
			// the EditText to editTextList.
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
	
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager)view).removeView(viewList.get(position));
	}
	
	/**
	 * Fetches the page from viewList by position; the returned view is the key that
	 * isViewFromObject compares by identity.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager)view).addView(viewList.get(position), 0);
		return viewList.get(position);
	}

	public List<ActorPhotoVo> getPhotoList() {
		return photoList;
	}

	/**
	 * Replacing photoList does not rebuild viewList, so the displayed pages and getCount stay as
	 * the constructor built them.
	 */
	public void setPhotoList(List<ActorPhotoVo> photoList) {
		this.photoList = photoList;
	}

	public List<View> getViewList() {
		return viewList;
	}

	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
	}
	
	
	
	
}
