/*
 * Binds a list of ActorHonorVo entries to an Android list view, one row per honor. getCount sizes
 * the list from the stored field, and getView inflates the item layout only for new rows, caches
 * its two text views in a ViewHolder tag and, on every call, writes the honor's year and content
 * into them, so recycled rows always show their current entry.
 */
package com.zenvitia.taactor.adapter.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ActorHonorVo;

import java.util.List;

/**
 * 项目添加演员Adapter
 */
public class ProjectAddActorAdapter extends BaseAdapter {
    private static final String TAG = "ProjectAddActorAdapter";

    private Context mContext;

    private LayoutInflater mInflater;

    private List<ActorHonorVo> mActorHornorList;

    public ProjectAddActorAdapter(Context context,List<ActorHonorVo> actorHornorList ) {
        this.mContext = context;
        this.mActorHornorList = actorHornorList;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mActorHornorList == null ? 0 : mActorHornorList.size();
    }

    public Object getItem(int position) {
        return mActorHornorList.get(position);
    }

    /**
     * Ids are simply positions, so they are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectAddActorAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_project_add_actor_item, null);
            holder = new ProjectAddActorAdapter.ViewHolder();

            holder.actorName = (TextView) convertView.findViewById(R.id.project_charactor_name_tv);
            holder.actorTitle = (TextView) convertView.findViewById(R.id.project_charactor_title_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view under id project_charactor_name_tv receives the year, and the one under
        // project_charactor_title_tv receives the content.
        holder.actorName.setText(mActorHornorList.get(position).getYear());
        holder.actorTitle.setText(mActorHornorList.get(position).getContent());

        return convertView;
    }

    public final class ViewHolder{
        public TextView actorName;
        public TextView actorTitle;
    }
}
