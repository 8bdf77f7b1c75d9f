/*
 * Backs a photo grid whose last entry is an add tile rather than a photo. getView binds each cell:
 * photos load their thumbnail through ImageLoader, and the last cell shows a fixed drawable and
 * opens the activity's add menu. The type string picks the mode: in "1" a tap opens PhotoActivity
 * on the photos, and in "2" a tap on the image or its corner button toggles the cell in
 * choosenMap, which the activity reads through getChoosenMap. Each notifyDataSetChanged call
 * empties that map, so selections must be read before the data is refreshed.
 */
package com.zenvitia.taactor.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPhotoActivity;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddImageGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ActorPhotoVo> photoList;
	private ActorPersonalPhotoActivity context;

	/**
	 * Selected photos keyed by grid position as a string, e.g. position 3 is stored under "3".
	 * getView reads this map to restore the button state on recycled cells.
	 */
	private Map<String, ActorPhotoVo> choosenMap = new HashMap<String, ActorPhotoVo>();

	private String type; // 1 --> 显示模式; 2 --> 编辑模式, 可选择

	/**
	 * Sets only the context, so the list stays null and getCount reports 0.
	 */
	public AddImageGridAdapter(ActorPersonalPhotoActivity context) {
		this.context = context;
	}

	public AddImageGridAdapter(ActorPersonalPhotoActivity context, List<ActorPhotoVo> photoList, String type) {
		super();
		this.context = context;
		this.type = type;
		this.photoList = photoList;
		mInflater = LayoutInflater.from(context);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public ActorPhotoVo getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 需要重写此方法
	// 解决item复用问题，ListView进行刷新的时候，我们通过此方法可以监听一下，来强制清空存储checkBox的Map
	// 防止由于item的复用造成item勾选状态错乱的问题
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		try {
			choosenMap.clear();
			Log.e("choosenMap", "choosenMap>> cleared");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.image_add_grid_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_view);
			holder.imgbt = (ImageButton) convertView.findViewById(R.id.ib_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection comes from choosenMap, not from the recycled view, because a reused cell may
		// still show the state of the position it held before.
		holder.imgbt.setSelected(choosenMap.containsKey(String.valueOf(position)));

		if ("1".equals(type)) {
			// type = 1 显示模式
			holder.imgbt.setVisibility(View.GONE);
		} else if (type.equals("2")) {
			// 编辑模式 可选可删除
			if (position != photoList.size() - 1) {
				holder.imgbt.setVisibility(View.VISIBLE);
			}
		}

		holder.imgbt.setFocusable(true);

		// Every position but the last is a photo, since the last entry of photoList is the add
		// tile. Listeners are set on each bind so a recycled cell does not keep the click handler
		// of its old position.
		if (position != photoList.size() - 1) {

			final ViewHolder boundHolder = holder;

			// =============图片点击事件=================
			holder.imageView.setOnClickListener(new OnClickListener() {

				boolean clickable = true;

				@Override
				public void onClick(View v) {
					Log.e("holder.imageView.", "holder.imageView.onClick >> ");

					// type is read at click time, so a setType call after binding changes what a
					// tap on an existing cell does.
					if (type.equals("2")) {// 编辑模式
						if (position != photoList.size() - 1) {
							// 判断是否被选中
							if (boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(false);
								choosenMap.remove(String.valueOf(position));
								Log.e("移除选择",
										"移除选择 " + String.valueOf(position) + " >> " + choosenMap.size());
								clickable = true;

							} else if (!boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(true);
								choosenMap.put(String.valueOf(position), photoList.get(position));
								Log.e("添加选择",
										"添加选择 " + String.valueOf(position) + " >> " + choosenMap.size());
								clickable = true;
							}

						}
					} else if (type.equals("1")) {
						// 全屏查看图片
						List<ActorPhotoVo> editPhotoList = new ArrayList<ActorPhotoVo>();
						editPhotoList.addAll(photoList);
						// The copy drops the trailing add tile before it is handed on. index stays
						// valid because position is below size - 1: with 5 entries, positions 0 to
						// 3 map onto the 4 copied photos.
						editPhotoList.remove(editPhotoList.size() - 1);
						Intent intent = new Intent(context, PhotoActivity.class);
						// 按照规定格式封装
						intent.putExtra("type", 9015);
						intent.putExtra("editList", (Serializable) editPhotoList);
						intent.putExtra("index", position);
						context.startActivity(intent);
					}
				}
			});
		} else {
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count includes the add tile, so the menu opens only while the list, tile
					// included, holds fewer than 10 entries. Otherwise a toast is shown.
					if (photoList.size() < 10) {
						context.initdialog();// 弹出菜单
					} else {
						Toast.makeText(context, "不能添加更多了!", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		if (position != photoList.size() - 1) {
			final ViewHolder boundHolder = holder;

			// ==========imgbt点击监听=========
			holder.imgbt.setOnClickListener(new OnClickListener() {
				boolean clickable = true;

				@Override
				public void onClick(View v) {
					Log.e("holder.imgbt.", "holder.imgbt.onClick >> ");
					if (type.equals("2")) {// 编辑模式
						if (position != photoList.size() - 1) {
							// 判断是否被选中
							if (boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(false);
								choosenMap.remove(String.valueOf(position));
								clickable = true;

							} else if (!boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(true);
								choosenMap.put(String.valueOf(position), photoList.get(position));
								clickable = true;
							}
						}
					}

				}
			});
		}

		// Sets the button's final visibility for this bind. INVISIBLE keeps its space so cells
		// line up, and the add tile never shows a button.
		if (type.equals("2") && position != photoList.size() - 1) {
			holder.imgbt.setVisibility(View.VISIBLE);// 可见
		} else {
			holder.imgbt.setVisibility(View.INVISIBLE);// 占地方但不可见模式
		}

		// Photos load their thumbnail URL asynchronously, while the add tile uses a local
		// drawable.
		if (position != photoList.size() - 1) {
			ImageLoader.getInstance().displayImage(photoList.get(position).getThumb_img(), holder.imageView,
					ImageLoaderUtil.getListViewImageOption());
		} else if (position == photoList.size() - 1) {
			holder.imageView.setImageResource(R.drawable.actor_personal_video);
		}
		return convertView;
	}

	/**
	 * Holds the two child views on the cell's tag so recycled cells skip findViewById.
	 */
	public class ViewHolder {
		public ImageView imageView;
		public ImageButton imgbt;
	}

	public Map<String, ActorPhotoVo> getChoosenMap() {
		return choosenMap;
	}

	/**
	 * Replaces the map reference itself, so later selections and clears act on the map passed in.
	 */
	public void setChoosenMap(Map<String, ActorPhotoVo> choosenMap) {
		this.choosenMap = choosenMap;
	}

}
