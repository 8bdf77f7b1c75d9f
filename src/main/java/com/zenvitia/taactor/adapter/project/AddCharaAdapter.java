/*
 * Feeds a list of ProjectCharaVo entries to an Android list view, one row per entry showing its
 * role name and role type. The view asks getCount for the row total, then calls getView for each
 * visible position, handing back rows it has scrolled away so they are refilled rather than
 * inflated again; getItem and getItemId look entries up by that same position.
 */
package com.zenvitia.taactor.adapter.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ProjectCharaVo;

import java.util.List;

public class AddCharaAdapter extends BaseAdapter {
    private static final String TAG = "AddCharaAdapter";

    private Context mContext;

    private LayoutInflater mInflater;

    private List<ProjectCharaVo> mCharaList;

    public AddCharaAdapter(Context context,List<ProjectCharaVo> CharaList ) {
        this.mContext = context;
        this.mCharaList = CharaList;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mCharaList == null ? 0 : mCharaList.size();
    }

    public Object getItem(int position) {
        return mCharaList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row caches its two text views in a ViewHolder stored as the view's tag; a recycled row
     * reads that tag back, which works because every recycled view was created by this method.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_add_chara_list_item, null);
            holder = new ViewHolder();
            holder.project_charactor_name_tv = (TextView) convertView.findViewById(R.id.project_charactor_name_tv);

            holder.project_charactor_position_tv = (TextView) convertView.findViewById(R.id.project_charactor_position_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.project_charactor_name_tv.setText(mCharaList.get(position).getRole_name());
        // A null role type shows the fixed text "未填写" instead, so a recycled row never keeps the
        // previous entry's type.
        if (mCharaList.get(position).getRole_type() != null) {
            holder.project_charactor_position_tv.setText(mCharaList.get(position).getRole_type());
        }else {
            holder.project_charactor_position_tv.setText("未填写");
        }
        return convertView;
    }

    public final class ViewHolder{
        public TextView project_charactor_name_tv;
        public TextView project_charactor_position_tv;

    }

}
