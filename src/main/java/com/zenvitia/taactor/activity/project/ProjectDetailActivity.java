/*
 * Shows a publisher's profile and their project list, starting from one project passed in as a
 * JSON string in the result intent extra. initwidget fills the header from that JSON and extracts
 * uid, then onCreate sends two GET requests tagged 10001 (project list) and 10003 (base info)
 * whose replies mhandler routes by msg.arg1. setdata inflates one clickable row per project that
 * opens ProjectNormalActivity. setuserdata refreshes the header counts, loads the avatar, sets the
 * background after a delay and toggles the badge.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.CircularImage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ProjectDetailActivity extends Activity implements View.OnClickListener{
	
	ImageView img_fanhui;
	TextView tv_agentname,tv_shijing,tv_renqi,tv_count;
	String result;
	CircularImage img_user;
	LinearLayout ll_back;
	String uid;
	String rusult_userinfo;
	Dialog loadDialog;
	LinearLayout ll_con;
	TextView tv_agentdetail_company;
	ImageView iv_taflag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_detail_info);
		initwidget();
		getproject();
		getuserinfo();
	}
	
	public  void initwidget(){
		Intent intent=getIntent();
		// uid must be read here because both requests in onCreate put it in their URLs.
		result=intent.getStringExtra("result");
		img_fanhui=(ImageView) findViewById(R.id.img_fanhui);
		img_fanhui.setOnClickListener(this);
		img_user=(CircularImage) findViewById(R.id.img_user);
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		
		JsonParser parser=new JsonParser();
		JsonObject obj=parser.parse(result).getAsJsonObject();
		tv_agentname=(TextView) findViewById(R.id.tv_agentname);
		// Only publisher_name is checked for JSON null; hits, resumes and uid are read as strings
		// directly.
		if(!obj.get("publisher_name").isJsonNull()){
			tv_agentname.setText(obj.get("publisher_name").getAsString());	
		}
		tv_renqi=(TextView) findViewById(R.id.tv_renqi);
		tv_renqi.setText(obj.get("hits").getAsString());
		tv_shijing=(TextView) findViewById(R.id.tv_shijing);
		tv_shijing.setText(obj.get("resumes").getAsString());
		
		img_user=(CircularImage) findViewById(R.id.img_user);
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		
		uid=obj.get("uid").getAsString();
		
		ll_con=(LinearLayout) findViewById(R.id.ll_con);
		tv_count=(TextView) findViewById(R.id.tv_count);
		
		tv_agentdetail_company=(TextView) findViewById(R.id.tv_agentdetail_company);
		iv_taflag=(ImageView) findViewById(R.id.iv_taflag);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		default:
			break;
		}
	}
	
	Handler mhandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				// The project list reply overwrites the result field, which setdata then parses.
				result=(String) msg.obj;
				setdata(result);
				break;
			case 10003:
				rusult_userinfo=(String) msg.obj;
				setuserdata();
				break;
			default:
				break;
			}
		};
	};

	public void getproject(){
		String url="http://api.castingapp.example/"+"Project/list?"+"uid="+encodeParam(uid);
		RequestThreadGet request=new RequestThreadGet(this, mhandler, url, 10001,loadDialog);
		request.excute();
	}

	private static String encodeParam(String value) {
		if (value == null) {
			return "null";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public void setdata(String data){
		String resultcode=JsonDealTool.getreponstate(result, "error_code");
		if("0".equals(resultcode)){
			JsonParser parser=new JsonParser();
			JsonObject obj=parser.parse(result).getAsJsonObject();
			if(obj.get("res").isJsonArray()){
				JsonArray array=obj.get("res").getAsJsonArray();
				int arraysize=array.size();
				// The count is the number of entries in res; a non-array res shows 0.
				tv_count.setText(arraysize+"");
				for(int i=0;i<array.size();i++){	
					JsonObject obje=array.get(i).getAsJsonObject();
					 View pView = getLayoutInflater().inflate(R.layout.project_role_item, null);
					 // The project id is stored as the row's view id and its name as the tag, so
					 // the click listener reads both back from the clicked view and passes them as
					 // the proid and proname extras, with the id as text.
					 pView.setId(obje.get("id").getAsInt());
					 pView.setTag(obje.get("project_name").getAsString());
					 TextView tv_rolename=(TextView) pView.findViewById(R.id.tv_rolename);
					 tv_rolename.setText(obje.get("project_name").getAsString());
					 pView.setOnClickListener(new View.OnClickListener(){
						 @Override
						 public void onClick(View v) {
							int proroleid=v.getId();
							String proname=(String) v.getTag();
						    Intent intent=new Intent(ProjectDetailActivity.this,ProjectNormalActivity.class);
						    intent.putExtra("proid", proroleid+"");
						    intent.putExtra("proname", proname);
							startActivity(intent);
						 }	
					 });
					// Rows are appended to ll_con in array order without clearing earlier ones.
					ll_con.addView(pView);
				}
			}else{
				tv_count.setText(0+"");
			}
			
			
		}
	}
	
	public void getuserinfo(){
		String url="http://api.castingapp.example/"+"Project/base_info?"+"uid="+encodeParam(uid);
		RequestThreadGet request=new RequestThreadGet(this, mhandler, url, 10003,loadDialog);
		request.excute();
	}
	
	public void setuserdata(){
		String resultcode=JsonDealTool.getreponstate(rusult_userinfo, "error_code");
		if("0".equals(resultcode)){
			JsonParser parser=new JsonParser();
			JsonObject obj=parser.parse(rusult_userinfo).getAsJsonObject();
			final JsonObject memberInfo=obj.get("memberInfo").getAsJsonObject();
			
			String company=memberInfo.get("company").getAsString();
			tv_agentdetail_company.setText(company);
			
			// hits and resumes from base_info replace the values shown from the intent.
			String hits=memberInfo.get("hits").getAsString();
			tv_renqi.setText(hits);
			
			String audition_num=memberInfo.get("resumes").getAsString();
			tv_shijing.setText(audition_num);
			
			ImageLoaderUtil.loadheadimg(memberInfo.get("thumb_img").getAsString(), img_user);
			// The ll_back background loads 2000 ms after the avatar through a new Handler;
			// memberInfo is final so the Runnable can read origin_img then.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					ImageLoaderUtil.loadfilterimg(ProjectDetailActivity.this, memberInfo.get("origin_img").getAsString(), ll_back);
				}
			}, 2000);
			
			String ta_flag=memberInfo.get("ta_flag").getAsString();
			// A ta_flag of "0" hides the badge; any other value shows it.
			if("0".equals(ta_flag)){
				iv_taflag.setVisibility(View.GONE);
			}else{
				iv_taflag.setVisibility(View.VISIBLE);
			}
					
		}
	}
}
