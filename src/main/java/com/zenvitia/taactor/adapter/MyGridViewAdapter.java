/*
 * Backs a calendar GridView in which each ChildItem is one day cell, drawn as a CheckedTextView.
 * Days that cannot be selected are drawn gray and never checked. Selectable days are black, or
 * white when checked. The selection lives in checkedMap, keyed by cell position as a string.
 * Preselected days are seeded into that map on their first bind. While editable is true, clicks
 * toggle a day in and out of the map. Callers read the result through getCheckedMap.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.ChildItem;
import com.zenvitia.taactor.util.DensityUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日历中GridView的适配器
 */
public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ChildItem> dates;
	private GridView gridView; // 日历
	/**
	 * Keys are positions in decimal text: the cell at position 5 is stored under "5". Because the
	 * keys are positions, they are valid only while the dates list keeps its order.
	 */
	private Map<String, ChildItem> checkedMap;// 存储选中item
	private boolean editable;
	/** Preselected days already added to checkedMap once. */
	private final Set<ChildItem> seededDays = Collections
			.newSetFromMap(new IdentityHashMap<ChildItem, Boolean>());

	/**
	 * @return the checkedMap
	 */
	public Map<String, ChildItem> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * @param checkedMap
	 *            the checkedMap to set
	 */
	public void setCheckedMap(Map<String, ChildItem> checkedMap) {
		// Later binds and clicks read and write the new map. Days already in seededDays are not
		// added to it again.
		this.checkedMap = checkedMap;
	}

	public MyGridViewAdapter(Context context, List<ChildItem> dates,
			GridView gridView) {
		this.context = context;
		this.dates = dates;
		this.gridView = gridView;
		// A LinkedHashMap keeps entries in the order days were selected.
		checkedMap = new LinkedHashMap<String, ChildItem>();
	}

	@Override
	public int getCount() {
		return (dates == null ? 0 : dates.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {

		final ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.dateCtv = (CheckedTextView) convertView
					.findViewById(R.id.item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each cell is sized by DensityUtil.dip2px(context, 40) on both sides, set again on every
		// bind.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DensityUtil.dip2px(
				context, 40), DensityUtil.dip2px(context, 40));
		holder.dateCtv.setLayoutParams(layoutParams);
		holder.dateCtv.setGravity(Gravity.CENTER);

		holder.dateCtv.setText(dates.get(position).getTitle());
		if (!dates.get(position).isSelectable) {
			// 不可编辑日期
			holder.dateCtv.setTextColor(context.getResources().getColor(
					R.color.gray_font));
			holder.dateCtv.setChecked(false);
		} else if (dates.get(position).isSelectable) {
			// 可编辑日期
			holder.dateCtv.setTextColor(context.getResources().getColor(
					R.color.black));
			// The checked state is cleared first, because a recycled view may still show the
			// previous cell's state. It is set again below only if checkedMap holds this position.
			holder.dateCtv.setChecked(false);

			// Preselected days are added to checkedMap only on their first bind, so a later
			// deselection is kept. The shown state then follows checkedMap.
			if (dates.get(position).isSelectDay
					&& seededDays.add(dates.get(position))) {
				// seededDays compares items by identity, so add returns true only the first time
				// this exact ChildItem object is bound. If the user deselects a preselected day,
				// later scrolling does not re-add it.
				checkedMap.put(position + "", dates.get(position));
			}
			if (checkedMap.containsKey(position + "")) {
				holder.dateCtv.setChecked(true);
				holder.dateCtv.setTextColor(context.getResources().getColor(
						R.color.white));
				// Marks the position as checked in the GridView's own state as well as on the text
				// view.
				gridView.setItemChecked(position, true);
			}
		}
		// Today's cell shows the fixed label instead of its title; its colour and checked state
		// are unchanged.
		if (dates.get(position).getIstoday()) {
			// 今天
			holder.dateCtv.setText("今天");
		}

		// A new listener is set on every bind, so a recycled view's listener always holds the
		// position it currently shows.
		holder.dateCtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("setOnClickListener",
						"holder.dateCtv.isChecked()>> "
								+ holder.dateCtv.isChecked());
				// Clicking a day that cannot be selected forces it unchecked. When editable is
				// false, clicks on selectable days change nothing.
				if (!dates.get(position).isSelectable) {
					// 不能选中
					holder.dateCtv.setChecked(false);
					Log.e("holder.dateCtv", "setChecked >> fasle");
				} else if (dates.get(position).isSelectable && editable) {
					// 可编辑时切换选中状态
					Log.e("setOnClickListener", "select >> in ");
					// The toggle direction comes from the view's current checked state, and
					// checkedMap is updated to match.
					if (holder.dateCtv.isChecked()) {
						holder.dateCtv.setChecked(false);
						holder.dateCtv.setTextColor(context.getResources()
								.getColor(R.color.black));
						// 取消选中
						checkedMap.remove(position + "");
						Log.e("checkedMap",
								"checkedMap remove.size() >>  "
										+ checkedMap.size());

					} else if (!holder.dateCtv.isChecked()) {
						// 选中
						holder.dateCtv.setChecked(true);
						holder.dateCtv.setTextColor(context.getResources()
								.getColor(R.color.white));
						checkedMap.put(position + "", dates.get(position));
						Log.e("checkedMap",
								"checkedMap add.size() >>  "
										+ checkedMap.size());
					}

				}
			}
		});

		return convertView;

	}

	/**
	 * @return the editable
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * @param editable
	 *            the editable to set
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final class ViewHolder {
		public CheckedTextView dateCtv;
	}

}
