/*
 * Renders a vertical timeline of LogVo entries for one project, one row per entry. Each row has
 * connector lines above and below a status icon. getView recycles rows through a ViewHolder, sets
 * the connectors by the row's place in the list, and gives row 0 a different title colour. It then
 * picks the icon and detail panels by the entry's action id. The status passed to the constructor
 * decides, for action ids 14 and 15, which of the contact details, the badge and the alternate
 * panel appear. The project name must be set through setmProjectName before rows bind, or the
 * title shows null inside the brackets.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.LogVo;
import com.zenvitia.taactor.model.vo.ProjectInfoVo;
import com.zenvitia.taactor.util.TimeUtil;

import java.util.List;

public class DeliveryStatusAdapter extends BaseAdapter {

  public final class ViewHolder {
    public ImageView upLineIv;
    public ImageView downLineIv;
    public ImageView middleIv;
    public TextView statusTitleTv;
    public LinearLayout contactDetailLl;
    public LinearLayout contactFailedLl;
    public TextView contactTv;
    public TextView tryTimeTv;
    public TextView contactPhoneTv;
    public TextView tryLocationTv;
    public TextView updateTimeTv;
    public ImageView agreeStatusIv;
  }

  private Context mContext;
  private LayoutInflater mInflater;
  /**
   * The log list and project info are fixed at construction and cannot be replaced afterwards.
   */
  private final List<LogVo> mLogList;
  private final ProjectInfoVo mInfoVo;
  private static final String TAG = "OrderListAdapter";
  private String mProjectName;
  /**
   * Caller-supplied status code. Only 9021 and 9022 change what rows with action id 14 or 15 show;
   * any other value takes the default branch.
   */
  private int status=0;
  public String getmProjectName() {
    return mProjectName;
  }

  /**
   * The name is read at bind time, so a change shows only after the rows are rebound.
   */
  public void setmProjectName(String mProjectName) {
    this.mProjectName = mProjectName;
  }

  public DeliveryStatusAdapter(Context context, List<LogVo> logList,
                               ProjectInfoVo infoVo,int status) {
    mLogList = logList;
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mInfoVo = infoVo;
    this.status=status;
  }

  @Override
  public int getCount() {

    // A null list yields no rows. The other methods index mLogList directly and rely on this
    // count.
    return mLogList == null ? 0 : mLogList.size();
  }

  @Override
  public Object getItem(int position) {

    return mLogList.get(position);
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHoder;
    if (convertView == null) {
      // Child views are looked up once per inflation and kept in the tag for recycled rows.
      convertView = mInflater.inflate(
          R.layout.delivered_status_lv_item, null);
      viewHoder = new ViewHolder();

      viewHoder.upLineIv = (ImageView) convertView
          .findViewById(R.id.vertical_gray_line_01);
      viewHoder.downLineIv = (ImageView) convertView
          .findViewById(R.id.vertical_gray_line_02);
      viewHoder.middleIv = (ImageView) convertView
          .findViewById(R.id.delivered_status_iv);
      viewHoder.statusTitleTv = (TextView) convertView
          .findViewById(R.id.delivered_status_title_tv);
      viewHoder.contactDetailLl = (LinearLayout) convertView
          .findViewById(R.id.contact_detail_ll);
      viewHoder.contactFailedLl = (LinearLayout) convertView
              .findViewById(R.id.contact_detail_failed_ll);
      viewHoder.contactTv = (TextView) convertView
          .findViewById(R.id.contact_tv);
      viewHoder.tryTimeTv = (TextView) convertView
          .findViewById(R.id.try_time_tv);
      viewHoder.contactPhoneTv = (TextView) convertView
          .findViewById(R.id.contact_phone_tv);
      viewHoder.tryLocationTv = (TextView) convertView
          .findViewById(R.id.try_location_tv);

      viewHoder.updateTimeTv = (TextView) convertView
          .findViewById(R.id.status_update_time_tv);
      viewHoder.agreeStatusIv = (ImageView)convertView.findViewById(R.id.agree_status_iv);
      convertView.setTag(viewHoder);
    } else {
      viewHoder = (ViewHolder) convertView.getTag();
    }
    // determine the first and last items' display
    if (mLogList.size() == 1) {
      // A single entry hides both connectors. Otherwise the first row hides only the upper line
      // and the last row only the lower, so the lines join the icons into one column. Example:
      // with 3 entries, row 0 shows the lower line only, row 1 both and row 2 the upper only.
      viewHoder.upLineIv.setVisibility(View.INVISIBLE);
      viewHoder.downLineIv.setVisibility(View.INVISIBLE);
    } else if (mLogList.size() > 1 && position == 0) {
      viewHoder.upLineIv.setVisibility(View.INVISIBLE);
      viewHoder.downLineIv.setVisibility(View.VISIBLE);
    } else if (mLogList.size() > 1 && position == mLogList.size() - 1) {
      viewHoder.upLineIv.setVisibility(View.VISIBLE);
      viewHoder.downLineIv.setVisibility(View.INVISIBLE);
    } else {
      viewHoder.upLineIv.setVisibility(View.VISIBLE);
      viewHoder.downLineIv.setVisibility(View.VISIBLE);
    }
    // set for each item's title content;
    if (position == 0) {
      // Both branches set a colour, because a recycled row still carries the colour of its
      // previous position.
      viewHoder.statusTitleTv.setTextColor(mContext.getResources().getColor(
          R.color.yellow));
    } else {
      viewHoder.statusTitleTv.setTextColor(mContext.getResources().getColor(
          R.color.gray_font));
    }

    String remark;
    // A null remark becomes a single space, so the title never ends with the text null.
    if (mLogList.get(position).getRemark() == null) {
      remark = " ";
    } else {
      remark = mLogList.get(position).getRemark();
    }
    Log.e("mProjectName","mProjectName >>"+mProjectName);
    // With project name P and remark R, the title reads 《P》 R.
    viewHoder.statusTitleTv.setText("《" + mProjectName + "》 " + remark);
    // set for update time;
    try{
      Log.e("updateTime", "updateTime >>" + mLogList.get(position).getCreate_time());
      // create_time is formatted as yyyy-MM-dd through TimeUtil with the argument 1000. Any
      // exception is swallowed, and the time view then keeps the text it already had.
      String updateTime = TimeUtil.getDateStringFromTimePrint(mLogList.get(position).getCreate_time(), "yyyy-MM-dd", 1000);
      viewHoder.updateTimeTv.setText(updateTime);
    }catch (Exception e){
    }
    // The action id arrives as a string and must parse as an integer, because Integer.valueOf
    // throws on null or non-numeric text. Ids other than 12, 13, 14, 15 and 18 leave the icon and
    // panels as the row last had them.
    String actionid=mLogList.get(position).getAction_id();
    Log.e("getAction_id", "getAction_id >>> " + mLogList.get(position).getAction_id());
    switch (Integer.valueOf(actionid)) {
      case 12:
        viewHoder.agreeStatusIv.setVisibility(View.GONE);
        viewHoder.contactDetailLl.setVisibility(View.GONE);
        viewHoder.contactFailedLl.setVisibility(View.GONE);
        // Id 12 uses the orange icon only when it is the sole entry, and the gray icon for rows
        // after the first. Row 0 of a longer list gets neither here.
        if (mLogList.size() == 1 && position == 0) {
          viewHoder.middleIv.setImageResource(R.drawable.yes_orange_circle);
        } else if (mLogList.size() > 1 && position != 0) {
          viewHoder.middleIv.setImageResource(R.drawable.yes_gray_circle);
        }
        break;
      case 13:
        viewHoder.agreeStatusIv.setVisibility(View.GONE);
        viewHoder.contactDetailLl.setVisibility(View.GONE);
        viewHoder.contactFailedLl.setVisibility(View.GONE);
        // The checked icon is used only for row 0 of a multi-row list. Every other case, including
        // a sole entry, gets the gray checked icon.
        if (mLogList.size() > 1 && position == 0) {
          viewHoder.middleIv.setImageResource(R.drawable.resume_checked);
        } else {
          viewHoder.middleIv.setImageResource(R.drawable.resume_checked_gray);
        }
        break;
      case 14:
        // For id 14, 9021 shows the contact details with the agreed badge. 9022 hides the details
        // and shows the failed panel with the see-you-later badge. Any other status shows the
        // details with no badge.
        if(status==9021){
          viewHoder.contactDetailLl.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_agreed));
          viewHoder.contactFailedLl.setVisibility(View.GONE);
        }else if(status==9022){
          viewHoder.contactDetailLl.setVisibility(View.GONE);
          viewHoder.agreeStatusIv.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_see_you_later));
          viewHoder.contactFailedLl.setVisibility(View.VISIBLE);
        }else{
          viewHoder.agreeStatusIv.setVisibility(View.GONE);
          viewHoder.contactDetailLl.setVisibility(View.VISIBLE);
          viewHoder.contactFailedLl.setVisibility(View.GONE);
        }

        // Detail fields are filled only when the entry carries info, and each null field becomes a
        // single space. With status 9022, the title set above is replaced by fixed text.
        if(mLogList.get(position).getInfo() != null)
        {
          if(status==9022){
                viewHoder.statusTitleTv.setText("下次合作");
          }
          viewHoder.contactTv.setText(mLogList.get(position).getInfo().getContacts()==null?" ":mLogList.get(
              position).getInfo().getContacts());
          String getAudition_time=" ";
          // The audition time defaults to a space and stays that way if formatting throws.
          try{
            getAudition_time = TimeUtil.getDateStringFromTimePrint(mLogList.get(position)
                .getInfo().getAudition_time(), "yyyy-MM-dd", 1000);
            Log.e("getAudition_time", "getAudition_time >>" + mLogList.get(position)
                .getCreate_time() + "/" + getAudition_time);
          }catch (Exception e){
          }
          viewHoder.tryTimeTv.setText(getAudition_time);

          viewHoder.contactPhoneTv.setText(mLogList.get(position).getInfo().getPhone()==null?" ":mLogList.get(
              position).getInfo().getPhone());
          viewHoder.tryLocationTv.setText(mLogList.get(position).getInfo().getAddress()==null?" ":mLogList.get(
              position).getInfo().getAddress());
        }
        // Both contact ids use the mail icon whatever the row's position.
        viewHoder.middleIv.setImageResource(R.drawable.mail_contact);
        break;
      case 15:
        // Id 15 follows the same panel, badge and detail rules as id 14. Only the order of the
        // title override and the date formatting differs, which changes nothing shown.
        if(status==9021){
          viewHoder.contactDetailLl.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_agreed));
          viewHoder.contactFailedLl.setVisibility(View.GONE);
        }else if(status==9022){
          viewHoder.contactDetailLl.setVisibility(View.GONE);
          viewHoder.agreeStatusIv.setVisibility(View.VISIBLE);
          viewHoder.agreeStatusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_see_you_later));
          viewHoder.contactFailedLl.setVisibility(View.VISIBLE);
        }else{
          viewHoder.agreeStatusIv.setVisibility(View.GONE);
          viewHoder.contactDetailLl.setVisibility(View.VISIBLE);
          viewHoder.contactFailedLl.setVisibility(View.GONE);
        }

        if(mLogList.get(position).getInfo() != null)
        {
          viewHoder.contactTv.setText(mLogList.get(position).getInfo().getContacts()==null?" ":mLogList.get(
              position).getInfo().getContacts());
          String getAudition_time=" ";
          try{
            getAudition_time = TimeUtil.getDateStringFromTimePrint(mLogList.get(position)
                .getInfo().getAudition_time(), "yyyy-MM-dd", 1000);
            Log.e("getAudition_time", "getAudition_time >>" + mLogList.get(position)
                .getCreate_time() + "/" + getAudition_time);
          }catch (Exception e){
          }
          if(status==9022){
                viewHoder.statusTitleTv.setText("下次合作");
          }
          viewHoder.tryTimeTv.setText(getAudition_time);

          viewHoder.contactPhoneTv.setText(mLogList.get(position).getInfo().getPhone()==null?" ":mLogList.get(
              position).getInfo().getPhone());
          viewHoder.tryLocationTv.setText(mLogList.get(position).getInfo().getAddress()==null?" ":mLogList.get(
              position).getInfo().getAddress());
        }
        viewHoder.middleIv.setImageResource(R.drawable.mail_contact);
        break;
      case 18:
        viewHoder.agreeStatusIv.setVisibility(View.GONE);
        viewHoder.contactDetailLl.setVisibility(View.GONE);
        viewHoder.contactFailedLl.setVisibility(View.GONE);
        // Id 18 hides all panels and picks the icon exactly as id 13 does.
        if (mLogList.size() > 1 && position == 0) {
          viewHoder.middleIv.setImageResource(R.drawable.resume_checked);
        } else {
          viewHoder.middleIv.setImageResource(R.drawable.resume_checked_gray);
        }
        break;
      default:
        break;
    }
    return convertView;
  }
}
