/*
 * Shows a list of VideoVo items from the "editList" extra in a ViewPager through VideoAdapter,
 * either read-only (type 9015, the default) or editable (type 9016) with a save button. On save,
 * goUpdate copies each adapter EditText's text into the matching item's name and sends one update
 * request per item. handler5 receives each reply, counts successes in the field i, sets RESULT_OK,
 * and shows a single toast once every item has succeeded.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.VideoAdapter;
import com.zenvitia.taactor.model.actor.UpdateVideoOutVo;
import com.zenvitia.taactor.model.vo.VideoVo;
import com.zenvitia.taactor.myinterface.video.UpdateVideoThread;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑介绍 展示视频 VideoActivity.java
 * 
 */
public class VideoActivity extends Activity implements View.OnClickListener {

	private ImageButton left_return_img;
	private TextView center_title_tv, right_title_btn;

	private ViewPager vp;
	private List<View> viewLists;
	private VideoAdapter videoAdapter;
	private View view;
	private ImageView photo_img;

	private Matrix matrix = new Matrix();
	private Animation animation;
	private int offSet;
	private int currentItem;
	private Bitmap cursor;

	private int bmWidth;

	private String uid = "";
	private int type;
	private List<VideoVo> photoList;
	private UpdateVideoOutVo updateVideoOutVo;
	/**
	 * Counts successful update replies for the current save; onClick resets it to 0 before each
	 * save so the all-done check starts fresh.
	 */
	private int i = 0;
	private int index = 0;

	private Dialog loaddialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_edit);
		initData();
		initwidget();
	}

	private void initData() {
		Intent intent = getIntent();
		// Users of type 1 edit their own videos via MyApplication.uid; any other type uses the
		// "uid" extra.
		if (MyApplication.type == 1) {
			this.uid = String.valueOf(MyApplication.uid);
		} else {
			uid = intent.getStringExtra("uid");
		}
		this.photoList = new ArrayList<VideoVo>();
		// The new list is replaced at once by the extra, so the "editList" extra is required; the
		// size log below dereferences it.
		this.photoList = (List<VideoVo>) intent.getSerializableExtra("editList");
		this.type = intent.getIntExtra("type", 9015);
		// index picks the page shown first, defaulting to 0.
		this.index = intent.getIntExtra("index", 0);
		Log.e("photoList", "photoList.size() >>>" + photoList.size());
	}

	public void initwidget() {
		// 加载dialog
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		right_title_btn = (TextView) findViewById(R.id.right_title_btn);

		// Any type other than 9015 or 9016 leaves both title views as the layout defines them and
		// attaches no save listener.
		switch (type) {
		case 9015:// 展示
			center_title_tv.setVisibility(View.INVISIBLE);
			right_title_btn.setVisibility(View.INVISIBLE);
			break;

		case 9016:// 编辑
			center_title_tv.setText("编辑视频");
			right_title_btn.setText("保存");
			right_title_btn.setOnClickListener(this);
			break;
		}

		left_return_img.setOnClickListener(this);

		vp = (ViewPager) findViewById(R.id.viewPager);

		videoAdapter = new VideoAdapter(this, photoList, type);

		vp.setAdapter(videoAdapter);

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {// 滑动状态改变时调用
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		vp.setCurrentItem(index);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_return_img:// 退出
			finish();
			break;

		case R.id.right_title_btn:// 更新
			i = 0;
			goUpdate();
			break;

		default:
			break;
		}

	}

	private void goUpdate() {
		List<EditText> editTextList = videoAdapter.getEditTextList();
		Log.e("editTextList", "editTextList.size() >> " + editTextList.size());
		// This loop's i shadows the counter field, so the counter is untouched here; EditText i is
		// paired with photoList item i, which assumes the adapter lists its fields in the same
		// order as the items.
		for (int i = 0; i < editTextList.size(); i++) {
			EditText edit = editTextList.get(i);
			String description = edit.getText().toString();
			Log.e("description", "description >> " + description);
			photoList.get(i).setName(description);
			// One request goes out per item, and each reply arrives separately through handler5.
			updatePhoto(photoList.get(i));
		}
	}

	/**
	 * uid comes from initData; the other fields come from the item, with desc carrying the text
	 * just edited.
	 */
	private void updatePhoto(VideoVo vo) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pic_id", vo.getPic_id());
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("id", vo.getId());
		params.addBodyParameter("desc", vo.getName());
		params.addBodyParameter("video", vo.getUrl());
		params.addBodyParameter("Picture", vo.getPath());

		String url = "http://api.backend.example/Member/video";

		UpdateVideoThread request = new UpdateVideoThread(this, params, handler5, url, loaddialog);

		request.excute();
	}

	private Handler handler5 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 200049 carries a parsed reply and 200050 signals a failed request; other codes are
			// ignored.
			case 200049:
				updateVideoOutVo = (UpdateVideoOutVo) msg.obj;

				switch (updateVideoOutVo.getError_code()) {
				case 0:
					// 更新成功
					++i;
					// Set on every success, so the caller gets RESULT_OK if at least one item
					// updated.
					setResult(Activity.RESULT_OK);

					if (i == (photoList.size())) {
						Toast.makeText(VideoActivity.this, "视频信息全部更新成功!", Toast.LENGTH_SHORT).show();
					}

					break;

				// Error codes other than 0 and 10010 are silently ignored.
				case 10010:
					Toast.makeText(VideoActivity.this, "更新视频信息失败!", Toast.LENGTH_SHORT).show();

					break;
				}

				break;

			case 200050:
				Toast.makeText(VideoActivity.this, "更新视频信息失败!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		};

	};

}
