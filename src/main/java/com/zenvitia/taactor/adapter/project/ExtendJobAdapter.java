/*
 * Shows a list of ExtendJobVo entries in an Android list view, each row pairing a job name with
 * its value. getCount sizes the list, and getView fills each visible position, reusing recycled
 * rows through a ViewHolder cached in the row's tag.
 */
package com.zenvitia.taactor.adapter.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ExtendJobVo;

import java.util.List;

public class ExtendJobAdapter extends BaseAdapter {

    private static final String TAG = "ExtendJobAdapter";

    private Context mContext;

    private LayoutInflater mInflater;

    private List<ExtendJobVo> mJobList;

    public ExtendJobAdapter(Context context, List<ExtendJobVo> JobList) {
        this.mContext = context;
        this.mJobList = JobList;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * A null list counts as empty, so the list view never asks getView or getItem for a row.
     */
    public int getCount() {
        return mJobList == null ? 0 : mJobList.size();
    }

    public Object getItem(int position) {
        return mJobList.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order and change when entries are
     * inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_extend_job_list_item, null);
            holder = new ViewHolder();

            holder.job_name_tv = (TextView) convertView.findViewById(R.id.job_name_tv);
            holder.job_value_tv = (TextView) convertView.findViewById(R.id.job_value_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.job_name_tv.setText(mJobList.get(position).getJob_name());
        // Both texts are set on every call, so a recycled row always shows the current entry, not
        // the one it held before.
        holder.job_value_tv.setText(mJobList.get(position).getJob_value());

        return convertView;
    }


    public final class ViewHolder{
        public TextView job_name_tv;
        public TextView job_value_tv;
    }

}
