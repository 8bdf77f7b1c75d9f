/*
 * Shows the profile of the agent identified by MyApplication.uid and links to the related screens.
 * onCreate wires the click targets once, and onResume calls actorinfoNow each time the activity
 * returns to the foreground, so changes made on screens opened from here are reloaded. The request
 * reports to handler, which either passes an AgentDetailInfoOutVo to dealResult1 or opens
 * ErrorActivity. dealResult1 shows a toast for four validation codes and otherwise fills the views
 * through initwidget1. initwidget1 sets the counts, text, sex and flag icons and the avatar, then
 * loads a filtered background image after one second.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenvitia.taactor.model.agent.AgentDetailInfoOutVo;
import com.zenvitia.taactor.myinterface.AgentDetailInfoGetThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 经纪人自我中心
 * */
public class AgentSelfCenterActivity extends Activity implements
		View.OnClickListener {
	RelativeLayout rela_myactor1;
 	RelativeLayout rela_toudi_agent;
	RelativeLayout rela_yaoqing_agent;
 	RelativeLayout rela_setting;
 	RelativeLayout rela_aboutapp;
	
	TextView tv_renqi;// 人气
	TextView tv_shijing;// 试镜
	TextView tv_agentname;//经纪人名字
	/**
	 * Counts filled from getArtists_total, getInviteNum and getSendNum.
	 */
	TextView tv_yiren;
	TextView tv_yaoqing;
	TextView tv_toudi;
	TextView tv_agentdetail_company;// 公司
	TextView tv_agentdetail_signature;// 个性签名
	
	ImageView img_edit_bt;
	ImageView img_fanhui;
	ImageView img_sex_agent;
	/**
	 * Set to the ta drawable only when getTa_flag returns 1.
	 */
	ImageView agent_ta;
	ImageView img_user;// 用户头像
	LinearLayout lin_agent_self;//背景图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		setContentView(R.layout.agentself_info);
		initwidget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the profile whenever a screen started
		// from here finishes.
		actorinfoNow();
	}

	public void initwidget() {
		rela_myactor1 = (RelativeLayout) findViewById(R.id.rela_myactor1);
		rela_myactor1.setOnClickListener(this);
		
 		rela_toudi_agent = (RelativeLayout) findViewById(R.id.rela_toudi_agent);
		rela_toudi_agent.setOnClickListener(this);
		
 		rela_yaoqing_agent = (RelativeLayout) findViewById(R.id.rela_yaoqing_agent);
		rela_yaoqing_agent.setOnClickListener(this);
 
 		rela_aboutapp = (RelativeLayout) findViewById(R.id.rela_aboutapp);
		rela_aboutapp.setOnClickListener(this);
		
 		rela_setting = (RelativeLayout) findViewById(R.id.rela_setting);
		rela_setting.setOnClickListener(this);
		
 		img_edit_bt = (ImageView) findViewById(R.id.img_edit_bt);
		img_edit_bt.setOnClickListener(this);
		
 		img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
		img_fanhui.setOnClickListener(this);
 	}

	/**
	 * Looks up every view again on each call, so repeated loads from onResume overwrite the same
	 * views.
	 */
	private void initwidget1(AgentDetailInfoOutVo outVo1) {
		tv_renqi = (TextView) findViewById(R.id.tv_renqi); // 人气
		// Appending "" passes text to setText; an int alone would be taken as a string resource
		// id, and a null String getter shows as the text "null".
		tv_renqi.setText(outVo1.getHits() +"");
		
		tv_shijing = (TextView) findViewById(R.id.tv_shijing); // 试镜
		tv_shijing.setText(outVo1.getAudition_num() +"");
		
		tv_agentdetail_company = (TextView) findViewById(R.id.tv_agentdetail_company); // 公司
		tv_agentdetail_company.setText(outVo1.getCompany() +"");
		
		tv_agentdetail_signature = (TextView) findViewById(R.id.tv_agentdetail_signature); // 签名信息
		tv_agentdetail_signature.setText(outVo1.getSignature() +"");
		
		tv_agentname = (TextView) findViewById(R.id.tv_agentname); // 经纪人名字
		tv_agentname.setText(outVo1.getNickname() +"");
		
		tv_yiren = (TextView) findViewById(R.id.tv_yiren); // 艺人数
		tv_yiren.setText(outVo1.getArtists_total() +"");
		
		tv_yaoqing = (TextView) findViewById(R.id.tv_yaoqing); // 邀请数
		tv_yaoqing.setText(outVo1.getInviteNum() +"");
		
		tv_toudi = (TextView) findViewById(R.id.tv_toudi); // 投递数
		tv_toudi.setText(outVo1.getSendNum() +"");

		img_sex_agent = (ImageView) findViewById(R.id.img_sex_agent); // 性别
		// A sex value of 1 picks one badge, and any other value, 0 included, picks the other.
		if (outVo1.getSex() ==1) {
			img_sex_agent.setImageResource(R.drawable.nvxingbaisebiaozhi);
		} else {
			img_sex_agent.setImageResource(R.drawable.nanxingbaisebiao);
		}
		agent_ta = (ImageView) findViewById(R.id.agent_ta); // ta
		// There is no else branch, so when the flag is not 1 the image keeps its previous
		// drawable, including one set by an earlier load.
		if((outVo1.getTa_flag() ==1)){
			agent_ta.setImageResource(R.drawable.ta);
  		}
		
 		img_user = (ImageView) findViewById(R.id.img_user);// 用户头像
		 String url=StringUtil.getimgageurl(outVo1.getThumb_img());
		 ImageLoader.getInstance().displayImage(url, img_user,ImageLoaderUtil.getListViewImageOption());

		 lin_agent_self = (LinearLayout) findViewById(R.id.lin_agent_self);
 		// url1 is captured by the Runnable below, so it must stay effectively final.
 		String url1=StringUtil.getimgageurl(outVo1.getOrigin_img());
 	// 处理背景图片
		new Handler().postDelayed(new Runnable() {
 			@Override
			public void run() {
 				ImageLoaderUtil.loadfilterimg(AgentSelfCenterActivity.this, url1, lin_agent_self);		}
		}, 1000);
	}

	@Override
	public void onClick(View arg0) {
		// Back finishes the activity; the edit icon and each row start their own screen with no
		// extras.
		switch (arg0.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.img_edit_bt:
			Intent i1 = new Intent(this, AgentSelfinfoActivity.class);
			startActivity(i1);
			break;
		case R.id.rela_myactor1:
 			Intent i = new Intent(this, ActorManagerActivity.class);
 			startActivity(i);
			break;
		case R.id.rela_toudi_agent:
 			Intent i4 = new Intent(this, AgentToudiActivity.class);
 			startActivity(i4);
			break;
		case R.id.rela_yaoqing_agent:
 			Intent i5 = new Intent(this, AgentYaoqingActivity.class);
			startActivity(i5);
			break;
		case R.id.rela_setting:
			Intent i2 = new Intent(this, SettingActivity.class);
			startActivity(i2);
			break;
		case R.id.rela_aboutapp:
			Intent i3 = new Intent(this, AboutActivity.class);
			startActivity(i3);
			break;
		}
	}
	
	/**
	 * 异步加载信息
	 */
	  private void actorinfoNow(){
		  // Takes the int uid held in MyApplication and concatenates it into the query, so this
		  // screen needs no intent extras.
		  int uid=MyApplication.uid;
		  String url =  "http://api.talent.example/Broker/base_info?uid="+uid;
 		 AgentDetailInfoGetThread nt = new AgentDetailInfoGetThread(this,handler,url);
		  nt.excute();
	  }
	  
	  private Handler handler = new Handler(){
 			public void handleMessage(android.os.Message msg) {
 				super.handleMessage(msg);
				// 10001 carries the profile result, and 10002 opens ErrorActivity for a failed
				// request.
				switch(msg.what){
 				case 10001:
 					AgentDetailInfoOutVo outVo1 = (AgentDetailInfoOutVo)msg.obj;
					dealResult1(outVo1);
					break;
				case 10002: 
 					Intent i = new Intent();
					i.setClass(AgentSelfCenterActivity.this, ErrorActivity.class);
					startActivity(i);
					break; 
			default:
				break;
			}
		}
	};
	
	/**
	 * 处理基本信息
	 * @param outVo1
	 */
	 private void dealResult1(AgentDetailInfoOutVo outVo1){
 		// Any code other than 7450 to 7453, 0 included, is treated as success and rendered by
 		// initwidget1.
 		switch (outVo1.getError_code()) {
 		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;
 		default:
  			initwidget1(outVo1);
			break;
		}
	}
   
}
