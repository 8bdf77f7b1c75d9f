/*
 * Shows the signed-in actor's profile summary and acts as a menu into the actor's sub-screens.
 * Each time the activity resumes, actorinfoNow starts an ActorInfoMainGetThread with the shared
 * handler and shows the loading dialog. The handler dismisses that dialog and either passes the
 * returned ActorInfoMainOutVo to dealResult1, which fills the views through initwidget1, or opens
 * ErrorActivity. initwidget must run in onCreate before any result arrives, because initwidget1
 * writes into views and the txts array that it sets up. Every navigation reuses the single intent
 * field.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.AboutActivity;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.SettingActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.actor.ActorInfoMainOutVo;
import com.zenvitia.taactor.myinterface.ActorInfoMainGetThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人信息主界面
 */
public class ActorPersonalDetailsActivity extends Activity implements View.OnClickListener{
	/**
	 * Ten tappable menu rows; initwidget registers each with this activity's onClick, which routes
	 * by view id.
	 */
	RelativeLayout actor_personal_details_rela1,actor_personal_details_rela2,actor_personal_details_rela3,
	actor_personal_details_rela4,actor_personal_details_rela5,actor_personal_details_rela6,
	actor_personal_details_rela7,actor_personal_details_rela8,actor_personal_details_rela9,
	actor_personal_details_rela10;//条目
	TextView actor_personal_details_name;//名字
	ImageView actor_personal_details_bianji;//编辑
	ImageView actor_personal_details_renzheng;//认证
	TextView actor_personal_details_toudi;
	TextView actor_personal_details_yaoqing;
	TextView actor_personal_details_meitu;
	TextView actor_personal_details_work;
	TextView actor_personal_details_video;
	TextView actor_personal_details_hornor;
	TextView actor_personal_details_renqi;
	TextView actor_personal_details_shijing;
	TextView actor_personal_details_juzi;//句子
	/**
	 * Holds the three tag views in display order, so tag i from the response is written into
	 * txts[i].
	 */
	TextView[] txts;
	ImageView img_fanhui1;
	ImageView img_user;  //用户头像	
	private Dialog loaddialog;
	private LinearLayout image_bg_ll;
	/**
	 * Shared by every navigation in this class: each launch calls setClass on this same object
	 * before startActivity.
	 */
	Intent intent = new Intent();
	ImageView img_sex_agent;//演员性别
	TextView tv_actorpoint1;//标签一
	TextView tv_actorpoint2;//标签二
	TextView tv_actorpoint3;//标签三
	TextView tv_agentdetail_juzi;//句子信息
	TextView tv_msgcount;//信息数量
	/**
	 * Receives the result of the request started in actorinfoNow: 10001 carries an
	 * ActorInfoMainOutVo in obj, and 10002 leads to ErrorActivity; any other code only closes the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// The dialog is closed for every message code, and any exception from dismiss is
				// swallowed so a result arriving late cannot crash the handler.
				loaddialog.dismiss();} catch (Exception e) {}
			switch (msg.what) {
			case 10001: {
				ActorInfoMainOutVo outVo = (ActorInfoMainOutVo) msg.obj;
				dealResult1(outVo);
				break;
			}
			case 10002:
				intent.setClass(ActorPersonalDetailsActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_details);
		initwidget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile is requested on every resume, not only in onCreate, so counts and images are
		// refreshed when the user comes back from any sub-screen.
		actorinfoNow();
	}

	private void initwidget() {
		
		
		// Created once here and reused by every request; actorinfoNow shows it and the handler
		// dismisses it.
		loaddialog = MyLoadDialog.createLoadingDialog(this, null);
		image_bg_ll=(LinearLayout) findViewById(R.id.image_bg_ll);
		img_fanhui1 = (ImageView) findViewById(R.id.img_fanhui1);
		img_fanhui1.setOnClickListener(this);
		
		actor_personal_details_bianji=(ImageView) findViewById(R.id.actor_personal_details_bianji);
		actor_personal_details_rela1=(RelativeLayout) findViewById(R.id.actor_personal_details_rela1);
		actor_personal_details_rela2=(RelativeLayout) findViewById(R.id.actor_personal_details_rela2);
		actor_personal_details_rela3=(RelativeLayout) findViewById(R.id.actor_personal_details_rela3);
		actor_personal_details_rela4=(RelativeLayout) findViewById(R.id.actor_personal_details_rela4);
		actor_personal_details_rela5=(RelativeLayout) findViewById(R.id.actor_personal_details_rela5);
		actor_personal_details_rela6=(RelativeLayout) findViewById(R.id.actor_personal_details_rela6);
		actor_personal_details_rela7=(RelativeLayout) findViewById(R.id.actor_personal_details_rela7);
		actor_personal_details_rela8=(RelativeLayout) findViewById(R.id.actor_personal_details_rela8);
		actor_personal_details_rela9=(RelativeLayout) findViewById(R.id.actor_personal_details_rela9);
		actor_personal_details_rela10=(RelativeLayout) findViewById(R.id.actor_personal_details_rela10);
		actor_personal_details_name=(TextView) findViewById(R.id.actor_personal_details_name);
		actor_personal_details_bianji.setOnClickListener(this);
		actor_personal_details_rela1.setOnClickListener(this);
		actor_personal_details_rela2.setOnClickListener(this);
		actor_personal_details_rela3.setOnClickListener(this);
		actor_personal_details_rela4.setOnClickListener(this);
		actor_personal_details_rela5.setOnClickListener(this);
		actor_personal_details_rela6.setOnClickListener(this);
		actor_personal_details_rela7.setOnClickListener(this);
		actor_personal_details_rela8.setOnClickListener(this);
		actor_personal_details_rela9.setOnClickListener(this);
		actor_personal_details_rela10.setOnClickListener(this);
		tv_msgcount=(TextView) findViewById(R.id.tv_msgcount);
		tv_msgcount.setOnClickListener(this);
		
		actor_personal_details_juzi=(TextView) findViewById(R.id.actor_personal_details_juzi);
		tv_actorpoint1 = (TextView) findViewById(R.id.tv_actorpoint1);
		// The tag views start hidden; initwidget1 reveals only as many as the response has tags.
		tv_actorpoint1.setVisibility(View.GONE);
		tv_actorpoint2 = (TextView) findViewById(R.id.tv_actorpoint2);
		tv_actorpoint2.setVisibility(View.GONE);
		tv_actorpoint3 = (TextView) findViewById(R.id.tv_actorpoint3);
		tv_actorpoint3.setVisibility(View.GONE);
		
		
		// Built only after the three findViewById calls above; built earlier, it would hold null
		// references.
		txts=new TextView[] {tv_actorpoint1,tv_actorpoint2,tv_actorpoint3};

	}

	/**
	 * Called only from dealResult1 on error code 0, so it runs again on each successful reload and
	 * overwrites the previous values.
	 */
	private void initwidget1(ActorInfoMainOutVo outVo) {
		img_sex_agent = (ImageView) findViewById(R.id.img_sex_agent);
		// Only a value of 1 selects the first drawable; every other value, including 0, falls
		// through to the second.
		if(outVo.getSex()==1){//女
			img_sex_agent.setImageResource(R.drawable.nvxingbaisebiaozhi);
		}else{
			img_sex_agent.setImageResource(R.drawable.nanxingbaisebiao);
		}
		actor_personal_details_renqi=(TextView) findViewById(R.id.actor_personal_details_renqi);
		actor_personal_details_renqi.setText(outVo.getHits()+"");
		actor_personal_details_shijing=(TextView) findViewById(R.id.actor_personal_details_shijing);
		actor_personal_details_shijing.setText(outVo.getAudition_num()+"");
		actor_personal_details_renzheng=(ImageView) findViewById(R.id.actor_personal_details_renzheng);
		//判断用户是否为认证用户
		if(outVo.getTa_flag()==1){
			// Only a flag of 1 changes the image; otherwise the view keeps whatever image the
			// layout or an earlier load gave it.
			actor_personal_details_renzheng.setImageResource(R.drawable.ta);
		}
		actor_personal_details_toudi=(TextView) findViewById(R.id.actor_personal_details_toudi);
		actor_personal_details_toudi.setText(outVo.getSendcount()+"");
		actor_personal_details_yaoqing=(TextView) findViewById(R.id.actor_personal_details_yaoqing);
		actor_personal_details_yaoqing.setText(outVo.getInvitecount()+"");
		actor_personal_details_meitu=(TextView) findViewById(R.id.actor_personal_details_meitu);
		actor_personal_details_meitu.setText(outVo.getPhotocount()+"");
		actor_personal_details_work=(TextView) findViewById(R.id.actor_personal_details_work);
		actor_personal_details_work.setText(outVo.getWorkcount()+"");
		actor_personal_details_video=(TextView) findViewById(R.id.actor_personal_details_video);
		actor_personal_details_video.setText(outVo.getVideocount()+"");
		actor_personal_details_hornor=(TextView) findViewById(R.id.actor_personal_details_hornor);
		actor_personal_details_hornor.setText(outVo.getHonourcount()+"");
		img_user = (ImageView) findViewById(R.id.img_user);
		//加载用户头像
		String url = StringUtil.getimgageurl(outVo.getThumb_img());
		ImageLoader.getInstance().displayImage(url, img_user,ImageLoaderUtil.getListViewImageOption());
		//加载大图渐变图片
		String originUrl = StringUtil.getimgageurl(outVo.getOrigin_img());
		ImageLoaderUtil.loadfilterimg(this, originUrl, image_bg_ll);
		int msgcount=outVo.getNewsCount();
		// A zero count hides the badge; for example a count of 4 makes it visible with the text
		// "4".
		if(msgcount==0){
			tv_msgcount.setVisibility(View.GONE);
		}else{
			tv_msgcount.setVisibility(View.VISIBLE);
			tv_msgcount.setText(msgcount + "");
		}
		// Joins the names with "、" and then cuts the last character: names A and B give "A、B、" and
		// then "A、B". A null or empty list leaves an empty string, and the trim is skipped.
		String userType = "";
		List<Mes_info> mesinfos=outVo.getUser_type();
		if(mesinfos!=null){
			for (int i = 0; i < mesinfos.size(); i++) {
				userType = userType + mesinfos.get(i).getName() + "、";
			}
			//去掉末尾的分隔符
			if (userType.length() > 0) {
				userType = userType.substring(0, userType.length() - 1);
			}
		}
		actor_personal_details_name.setText(userType);//标签前面的名字
		
		//加载演员的标签，最多展示3条
		List<Mes_info> tags=outVo.getTags();
		// All three tag views are hidden again first, so a reload with fewer tags does not leave
		// stale ones showing.
		for (TextView txt : txts) {
			txt.setVisibility(View.GONE);
		}
		if(tags!=null){
			// count is the smaller of the tag total and 3: five tags show three, and two tags show
			// the first two while the third stays hidden.
			int count=3;
			if(tags.size()<=3){
				count=tags.size();
			}
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					txts[i].setVisibility(View.VISIBLE);
					txts[i].setText(tags.get(i).getName());
				} else {
					txts[i].setVisibility(View.VISIBLE);
					txts[i].setText(tags.get(i).getName());
				}	
			}
		}
		// The signature is written on every successful load, whatever the tag count.
		actor_personal_details_juzi.setText(outVo.getSignature());
	}
	@Override
	public void onClick(View v) {
		// Each row id leads to one screen; the back arrow finishes this activity instead.
		switch(v.getId()){
		case R.id.tv_msgcount:
			//通知消息
			intent.setClass(ActorPersonalDetailsActivity.this, Noticefy_Mes_Activity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela1://我的投递
			intent.setClass(ActorPersonalDetailsActivity.this, SelfCenterMytoudiActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela2://我的邀请
			intent.setClass(ActorPersonalDetailsActivity.this, SelfCenterMyyaoqingActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela3://演员简历
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalResumeActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela4://演员写真
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalPhotoActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela5://演员作品
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalWork.class);
			// Passes 9193, the same type value that ActorPersonalHonorActivity treats as edit
			// mode.
			intent.putExtra("type", 9193);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela6://获得荣誉
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalHonorActivity.class);
			// In ActorPersonalHonorActivity, 9193 makes the add row visible and, when
			// MyApplication.type is 1, takes the uid from MyApplication instead of from the
			// intent.
			intent.putExtra("type", 9193);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela7://演员视频
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalVideoActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela8://当期档期
			intent.setClass(ActorPersonalDetailsActivity.this, DangqiActivity.class);
			intent.putExtra("type", 9193);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela9://通用设置
			intent.setClass(ActorPersonalDetailsActivity.this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.actor_personal_details_rela10://关于
			intent.setClass(ActorPersonalDetailsActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.img_fanhui1:
			finish();
			break;
		case R.id.actor_personal_details_bianji:
			intent.setClass(ActorPersonalDetailsActivity.this, ActorPersonalPersonActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The request uses the uid held in MyApplication. The dialog is shown only after the thread is
	 * started, and any exception from show is ignored.
	 */
	private void actorinfoNow() {//请求个人基本资料
		int uid=MyApplication.uid;
		String url = "http://api.actorapp.example/Member/base_info?uid="+uid;
		ActorInfoMainGetThread nt = new ActorInfoMainGetThread(this,handler, url);
		nt.excute();
		try {
			loaddialog.show();
		} catch (Exception e) {
		}
	}
	// 查看演员详情处理的结果和跳转
		private void dealResult1(ActorInfoMainOutVo outVo) {
			// Code 0 fills the screen, 10010 only shows a short toast and leaves the previous
			// values, and any other code opens ErrorActivity.
			switch (outVo.getError_code()) {
			case 0:
				initwidget1(outVo);
				break;
			case 10010:
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				intent.setClass(ActorPersonalDetailsActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
			
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch(resultCode){
			case RESULT_OK:
				
				actorinfoNow();
				break;
			}
		}
		
}
