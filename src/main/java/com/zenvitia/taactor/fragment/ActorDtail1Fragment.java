/*
 * Loads a member's resume and fills the profile text fields from it. onCreate reads the uid
 * argument, onCreateView binds the fields and calls getdata, and mhandler passes the 10001 reply
 * to setdata. setdata reads the scalar fields one by one through JsonDealTool and turns the three
 * list fields into strings joined with "、".
 */
package com.zenvitia.taactor.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.JsonDealTool;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ActorDtail1Fragment extends Fragment {
	TextView tv_height;
	TextView tv_figure;
	TextView tv_sanwei;
	TextView tv_minzu;
	TextView tv_fuse;
	TextView tv_fachang;
	TextView tv_yuyan;
	TextView tv_fangyan;
	TextView tv_techang;
	Dialog loadDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.actor_normalinfo, null, false);
		tv_height=(TextView)view.findViewById(R.id.tv_height);
		tv_figure=(TextView)view.findViewById(R.id.tv_figure);
		tv_sanwei=(TextView)view.findViewById(R.id.tv_sanwei);
		tv_minzu=(TextView)view.findViewById(R.id.tv_minzu);
		tv_fuse=(TextView)view.findViewById(R.id.tv_fuse);
		tv_fachang=(TextView)view.findViewById(R.id.tv_fachang);
		tv_yuyan=(TextView)view.findViewById(R.id.tv_yuyan);
		tv_fangyan=(TextView)view.findViewById(R.id.tv_fangyan);

		tv_techang=(TextView)view.findViewById(R.id.tv_techang);
		getdata();
		return view;
	}
	

	
	/**
	 * Set in onCreate from the "uid" argument and sent as the query parameter by getdata.
	 */
	private String uid;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid=getArguments().getString("uid");
	}
	
	public void getdata() {
		//创建请求路径和参数
		 String url="http://api.example/Member/resume?uid="+uid;
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();
	}
	
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);		
			switch (msg.arg1) {
				case 10001:
					String result=(String)msg.obj;
					setdata(result);
					break;
			default:
				break;
			
			}
		}
	};
	
	
	@SuppressWarnings("unchecked")
	public void setdata(String result){
		
		String errorcode = JsonDealTool.getreponstate(result, "error_code");
		JsonObject dataobjJsonObject= JsonDealTool.parsetoobj(result);
		// Fields are filled only when error_code is "0" and data is a JSON object; otherwise the
		// views keep their previous text.
		if (errorcode.equals("0")&&dataobjJsonObject.get("data").isJsonObject()) {
			JsonObject obj = dataobjJsonObject.get("data").getAsJsonObject();
			// A failure in any of these lookups is only printed. The fields after it stay
			// unchanged, but the list fields below are still filled.
			try {
				// Shown as "height/weight". Bust, waist and hip are joined with "/", so
				// 86, 60, 88 gives "86/60/88".
				tv_height.setText(JsonDealTool.getreponstate(obj.toString(), "height")+"/"+JsonDealTool.getreponstate(obj.toString(), "weight"));
				tv_figure.setText(JsonDealTool.getreponstate(obj.toString(), "figure_name"));
				tv_sanwei.setText(JsonDealTool.getreponstate(obj.toString(), "bust")+"/"+JsonDealTool.getreponstate(obj.toString(), "waist")+"/"+JsonDealTool.getreponstate(obj.toString(), "hip"));
				tv_minzu.setText(JsonDealTool.getreponstate(obj.toString(), "national_looks_name"));
				tv_fuse.setText(JsonDealTool.getreponstate(obj.toString(), "complexion_name"));
				tv_fachang.setText(JsonDealTool.getreponstate(obj.toString(), "hairstyle_name"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String language="";
			
			// The data object is read again as a map so the list-valued keys can be taken as
			// lists; a missing key gives null and ends up as empty text.
			Type type=new TypeToken<Map<String, Object>>(){}.getType();
			Map<String, Object> map=JsonDealTool.fromJson(obj.toString(), type);
			List<String> lans=(List<String>)((Object)map.get("language_name"));
			if(lans!=null){
			for (int i = 0; i < lans.size(); i++) {
				// Each entry is followed by "、", so ["A", "B"] becomes "A、B、", and the substring
				// below drops the last character to give "A、B".
				language=language+lans.get(i)+"、";
			}
			}
			// An empty list leaves language empty, which skips the substring that would otherwise
			// get an end index of -1.
			if(!"".equals(language)){
				tv_yuyan.setText(language.substring(0, language.length()-1));
			}else{
				tv_yuyan.setText("");
			}
		        
			String fangyan = "";
			// Dialects and specialities follow the same join-and-trim steps as the languages.
			List<String>fanyans=(List<String>)((Object)map.get("provincialism_name"));
			if(fanyans!=null){
				for (int i = 0; i < fanyans.size(); i++) {
					fangyan=fangyan+fanyans.get(i)+"、";
				}
			}
			if(!"".equals(fangyan)){
				tv_fangyan.setText(fangyan.substring(0, fangyan.length()-1));
			}else{
				tv_fangyan.setText("");
			}
			
			String techang = "";
			List<String>techangs=(List<String>)((Object)map.get("speciality_name"));
			if(techangs!=null){

				for (int i = 0; i < techangs.size(); i++) {
					techang=techang+techangs.get(i)+"、";
				}
				
			}
			if(!"".equals(techang)){
				tv_techang.setText(techang.substring(0, techang.length()-1));
			}else{
				tv_techang.setText("");
			}
		}
	
		
	}
	
}
