/*
 * Fetches a member's videos and adds one thumbnail per video to a linear layout; tapping a
 * thumbnail opens either a player or a web page. onCreate reads the uid argument, onCreateView
 * finds the container and calls getdata, and mhandler passes the 10001 reply to setdata.
 */
package com.zenvitia.taactor.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.VideoPlayActivity;
import com.zenvitia.taactor.activity.WebViewActivity;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ActorDetail3Fragment extends Fragment{
	LinearLayout ll_videos;
	Dialog loadDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.actor_detail_shipin, null, false);
		ll_videos=(LinearLayout)view.findViewById(R.id.ll_videos);
		getdata();
		return view;
	}
	/**UID */
	private String uid;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid=getArguments().getString("uid");
	}
	
	/**
	 *  /Member/videoes请求获取视频数据
	 */
	public void getdata() {
		//创建请求路径和参数
		 String url="http://api.example/Member/videoes?uid="+uid;
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();
	}
	
	/**
	 * Replies with arg1 10001, the code getdata passes, carry the response text in msg.obj.
	 */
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
	
	public void setdata(String result){
		String errorcode = JsonDealTool.getreponstate(result, "error_code");
		// The string comparison treats a missing error_code like any non-zero code, so nothing is
		// added.
		if ("0".equals(errorcode)) {
			JsonArray videoarray=JsonDealTool.parsetoarray(result, "data");
			if(videoarray!=null){
				for (int i = 0; i <videoarray.size(); i++) {
					JsonObject obj=videoarray.get(i).getAsJsonObject();
					
					// Views are appended without clearing ll_videos, so each successful reply adds
					// to what is already shown.
					View view=getActivity().getLayoutInflater().inflate(R.layout.horizen_video_item, null);
					ImageView img_video=(ImageView)view.findViewById(R.id.img_video);
					ImageLoaderUtil.loadheadimg(obj.get("thumb_img").getAsString(), img_video);
					// The URL is stored in the view's tag so the shared click logic can read it
					// back.
					view.setTag(obj.get("url").getAsJsonPrimitive().getAsString());
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String url=(String)v.getTag();
							// mp4 is tested first, so a URL containing both strings opens the
							// player; a URL with neither does nothing on tap.
							if(url.contains("mp4")){
								Intent i=new Intent(getActivity(),VideoPlayActivity.class);
								i.putExtra("url", url);
								startActivity(i);
							}else if(url.contains("html")){
								Intent i=new Intent(getActivity(),WebViewActivity.class);
								i.putExtra("url", url);
								startActivity(i);
							}
						}
					});
					ll_videos.addView(view);
				}
			}
		
		}
	}
}
