/*
 * Plays a video from the "url" extra in a FullVideoView with a MediaController, falling back to
 * the default url when the extra is empty, and closes on the return image.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.FullVideoView;

public class VideoPlayActivity extends Activity {

	ImageView img_fanhui;
	/**
	 * Used only when the "url" extra is missing or empty.
	 */
	String url = "http://api.backend.example/Uploads/Video/2015-12-14/566ecd7b89e8d.mp4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		// initData must run before loadVideo so that the chosen url, not the default, is passed
		// in.
		initData();
		initWidget();
		loadVideo(url);
	}

	private void initData() {
		String urltemp = getIntent().getStringExtra("url");
		if (!StringUtil.isEmpty(urltemp)) {
			url = urltemp;
		}
	}

	/**
	 * 返回
	 */
	private void initWidget() {
		img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoPlayActivity.this.finish();
			}
		});
	}

	/**
	 * 加载视频
	 * 
	 * @param url
	 */
	private void loadVideo(String url) {
		FullVideoView vv_usermedia = (FullVideoView) findViewById(R.id.vv_usermedia);
		Uri uri = Uri.parse(url);
		// 设置视频控制器
		vv_usermedia.setMediaController(new MediaController(this));
		// 设置视频路径
		vv_usermedia.setVideoURI(uri);
		// 开始播放视频
		vv_usermedia.start();
		vv_usermedia.requestFocus();
	}
}
