/*
 * Renders a list of named choices as checkable text rows whose checked and selected states mirror
 * each item's isChoose flag. Callers change the flags on the items and refresh the adapter, and
 * getView reflects them. When a row turns from unchecked to chosen, it takes focus and asks the
 * list to redraw.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.util.DensityUtil;

import java.util.List;

public class TaxonomyListAdapter extends BaseAdapter {
	private Context context;
	private List<Mes_info> mesList;

	public TaxonomyListAdapter(Context context, List<Mes_info> mesList) {
		super();
		this.context = context;
		this.mesList = mesList;
	}

	@Override
	public int getCount() {
		return mesList == null ? 0 : mesList.size();
	}

	@Override
	public Object getItem(int position) {
		return mesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup vg) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_taxonomy_list_item, null);
			holder = new ViewHolder();
			holder.taxonomyItemCtv = (CheckedTextView) convertView
					.findViewById(R.id.taxonomy_item_ctv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A height of 40dp and a 20dp left inset are converted to pixels for the screen density on
		// every bind.
		holder.taxonomyItemCtv.setHeight(DensityUtil.dip2px(context, 40));
		holder.taxonomyItemCtv.setText(mesList.get(position).getName());
		holder.taxonomyItemCtv.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		// Checked and selected follow isChoose() on every bind.
		boolean wasChecked = holder.taxonomyItemCtv.isChecked();
		holder.taxonomyItemCtv.setChecked(mesList.get(position).isChoose());
		holder.taxonomyItemCtv.setSelected(mesList.get(position).isChoose());
		if (mesList.get(position).isChoose() && !wasChecked) {
			holder.taxonomyItemCtv.requestFocus();
			Log.d("setChecked", "mesList.get(position)>>"
					+ mesList.get(position).getName() + "isChecked");
			this.notifyDataSetChanged();
		}
		return convertView;
	}

	public final class ViewHolder {
		public CheckedTextView taxonomyItemCtv;
	}
}
