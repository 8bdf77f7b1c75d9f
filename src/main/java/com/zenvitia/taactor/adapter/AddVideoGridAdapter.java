/*
 * Backs a video grid laid out like the photo grid: the last entry of videoList is an add tile with
 * a fixed drawable, and the others show thumbnails. In type "1" a tap plays that video through
 * toVideoPlay. In type "2" a tap on the thumbnail or its corner button toggles the entry in
 * choosenMap, which the activity reads via getChoosenMap. notifyDataSetChanged empties that map,
 * so a selection must be read before the data is refreshed. The add tile opens the activity's menu
 * only while fewer than 4 entries, tile included, are present.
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
import com.zenvitia.taactor.activity.VideoPlayActivity;
import com.zenvitia.taactor.activity.WebViewActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalVideoActivity;
import com.zenvitia.taactor.model.vo.VideoVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddVideoGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<VideoVo> videoList;
	private ActorPersonalVideoActivity context;

	/**
	 * Selected videos keyed by grid position as a string, e.g. position 2 under "2". Entries only
	 * stay valid until the next notifyDataSetChanged.
	 */
	private Map<String, VideoVo> choosenMap = new HashMap<String, VideoVo>();

	private String type; // 1 --> 显示模式; 2 --> 编辑模式, 可选择

	/**
	 * Sets only the context, so the list stays null and getCount reports 0.
	 */
	public AddVideoGridAdapter(ActorPersonalVideoActivity context) {
		this.context = context;
	}

	public AddVideoGridAdapter(ActorPersonalVideoActivity context, List<VideoVo> videoList, String type) {
		super();
		this.context = context;
		this.type = type;
		this.videoList = videoList;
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
		return videoList == null ? 0 : videoList.size();
	}

	@Override
	public VideoVo getItem(int position) {
		return videoList.get(position);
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
			convertView = mInflater.inflate(R.layout.video_add_grid_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_view);
			holder.imgbt = (ImageButton) convertView.findViewById(R.id.ib_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection is restored from the map, because a recycled cell may still carry the selected
		// state of the position it showed before.
		holder.imgbt.setSelected(choosenMap.containsKey(String.valueOf(position)));

		if ("1".equals(type)) {
			// type = 1 显示模式
			holder.imgbt.setVisibility(View.GONE);
		} else if (type.equals("2")) {
			// 编辑模式 可选可删除
			if (position != videoList.size() - 1) {
				holder.imgbt.setVisibility(View.VISIBLE);
			}
		}
		holder.imgbt.setFocusable(true);
		// All positions below size - 1 are videos, and the last is the add tile. Handlers are
		// reattached on each bind so a reused cell acts for its current position.
		if (position != videoList.size() - 1) {

			final ViewHolder boundHolder = holder;

			// =============图片点击事件=================
			holder.imageView.setOnClickListener(new OnClickListener() {

				boolean clickable = true;

				@Override
				public void onClick(View v) {
					Log.e("holder.imageView.", "holder.imageView.onClick >> ");

					// type is checked when the tap happens, so switching mode with setType changes
					// the behaviour of cells already on screen.
					if (type.equals("2")) {// 编辑模式
						if (position != videoList.size() - 1) {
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
								choosenMap.put(String.valueOf(position), videoList.get(position));
								Log.e("添加选择",
										"添加选择 " + String.valueOf(position) + " >> " + choosenMap.size());
								clickable = true;
							}

						}
					} else if (type.equals("1")) {
						// 播放视频
						List<VideoVo> editVideoList = new ArrayList<VideoVo>();
						editVideoList.addAll(videoList);
						// The add tile is dropped from the copy. Since position is below size - 1,
						// get(position) yields the same entry as videoList.get(position).
						editVideoList.remove(editVideoList.size() - 1);
						toVideoPlay(editVideoList.get(position));
					}
				}
			});

		} else {
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoList.size() < 4) {
						context.initdialog();// 弹出菜单
					} else {
						Toast.makeText(context, "不能添加更多了!", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		// The corner button repeats the thumbnail's toggle, so tapping either view flips the same
		// map entry and button state.
		if (position != videoList.size() - 1) {
			final ViewHolder boundHolder = holder;

			// =========imgbt点击监听=========
			holder.imgbt.setOnClickListener(new OnClickListener() {
				boolean clickable = true;

				@Override
				public void onClick(View v) {
					Log.e("holder.imgbt.", "holder.imgbt.onClick >> ");
					if (type.equals("2")) {// 编辑模式
						if (position != videoList.size() - 1) {
							// 判断是否被选中
							if (boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(false);
								choosenMap.remove(String.valueOf(position));
								clickable = true;

							} else if (!boundHolder.imgbt.isSelected() && clickable) {
								clickable = false;
								boundHolder.imgbt.setSelected(true);
								choosenMap.put(String.valueOf(position), videoList.get(position));
								clickable = true;
							}
						}
					}

				}
			});
		}

		// Sets the button's final visibility for this bind. INVISIBLE keeps the cell layout fixed,
		// and the add tile never shows a button.
		if (type.equals("2") && position != videoList.size() - 1) {
			holder.imgbt.setVisibility(View.VISIBLE);// 可见
		} else {
			holder.imgbt.setVisibility(View.INVISIBLE);// 占地方但不可见模式
		}

		// Videos show their thumbnail image loaded by ImageLoader, while the add tile uses a local
		// drawable.
		if (position != videoList.size() - 1) {
			ImageLoader.getInstance().displayImage(videoList.get(position).getThumb_img(), holder.imageView,
					ImageLoaderUtil.getListViewImageOption());
		} else if (position == videoList.size() - 1) {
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

	public Map<String, VideoVo> getChoosenMap() {
		return choosenMap;
	}

	/**
	 * Swaps in the given map object, so later toggles and clears act on it.
	 */
	public void setChoosenMap(Map<String, VideoVo> choosenMap) {
		this.choosenMap = choosenMap;
	}

	/**
	 * Chooses a player from the URL suffix. A null URL gives a toast, a URL ending in .mp4, .3gp,
	 * .avi, .rm or .rmvb goes to VideoPlayActivity, and any other goes to WebViewActivity. The
	 * check is case-sensitive, so "clip.MP4" takes the web route.
	 */
	public void toVideoPlay(VideoVo vo) {

		String url = vo.getUrl();
		if (url == null) {
			Toast.makeText(context, "视频不存在", Toast.LENGTH_SHORT).show();
		} else if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi") || url.endsWith(".rm")
				|| url.endsWith(".rmvb")) {
			Intent i = new Intent(context, VideoPlayActivity.class);
			i.putExtra("url", vo.getUrl());
			context.startActivity(i);
		} else {
			// 使用WebView播放
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", vo.getUrl());
			context.startActivity(intent);
		}

	}

}
