/*
 * Full-screen pager over a serialized list of photos, shown either view-only or in an edit mode
 * where each page has a description box. In edit mode the save button copies every description
 * into its photo object and sends one update request per photo. handler5 counts the successful
 * replies and shows a completion toast once the count reaches the list size. The uid sent with
 * each request comes from MyApplication.uid when MyApplication.type is 1, and from the intent
 * otherwise.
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
import com.zenvitia.taactor.adapter.PhotoAdapter;
import com.zenvitia.taactor.model.actor.UpdatePhotoOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.myinterface.photo.UpdatePhotoPutThread;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity implements View.OnClickListener {
	private List<View> viewLists;
	private ViewPager vp;
	private Dialog loaddialog;

	private PhotoAdapter photoAdapter;

	private ImageButton left_return_img;
	private TextView center_title_tv, right_title_btn;
	private ImageView photo_img;

	private View view;
	private int currentItem;// 当前页卡编号

	private int offSet;// 偏移量
	private int bmWidth;// 移动条宽度
	private Bitmap cursor;// 移动横条图片
	private Matrix matrix = new Matrix();
	private Animation animation;
	private String uid = "";
	/**
	 * initData replaces this with the intent's type extra, which defaults to 9015 there.
	 */
	private int type = 9016;
	private List<ActorPhotoVo> photoList;
	private UpdatePhotoOutVo updatePhotoOutVo;
	/**
	 * Success counter for one save round. onClick resets it to 0 and handler5 increments it for
	 * each reply with error code 0.
	 */
	private int i = 0;
	/**
	 * Page to open first. It is applied only after the adapter is set, so the pager has items to
	 * select.
	 */
	private int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		initData();
		initwidget();
	}

	private void initData() {
		Intent intent = getIntent();
		if (MyApplication.type == 1) {
			uid = MyApplication.uid + "";
		} else {
			uid = intent.getStringExtra("uid");
		}
		photoList = new ArrayList<ActorPhotoVo>();
		// This list comes from the intent's editList extra. The adapter and the save loop both
		// index into this same list.
		photoList = (List<ActorPhotoVo>) intent
				.getSerializableExtra("editList");
		type = intent.getIntExtra("type", 9015);
		index = intent.getIntExtra("index", 0);
		Log.e("photoList", "photoList.size() >>>" + photoList.size());
	}

	public void initwidget() {
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		right_title_btn = (TextView) findViewById(R.id.right_title_btn);
		// 9015 shows the photos only and hides the save button, while 9016 adds a save button. Any
		// other value leaves the layout's title and button as they are.
		switch (type) {
		case 9015:
			center_title_tv.setText("照片美图");
			right_title_btn.setVisibility(View.INVISIBLE);
			break;
		case 9016:
			center_title_tv.setText("编辑照片");
			right_title_btn.setText("保存");
			right_title_btn.setOnClickListener(this);
			break;
		}
		left_return_img.setOnClickListener(this);

		vp = (ViewPager) findViewById(R.id.viewPager);
		photoAdapter = new PhotoAdapter(PhotoActivity.this, photoList, type);
		vp.setAdapter(photoAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		vp.setCurrentItem(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.right_title_btn:
			// Resetting here makes the counter compare against photoList.size() for this save
			// alone. Without it, a second save would keep counting from the first.
			i = 0;
			goUpdate();
			break;
		default:
			break;
		}
	}

	private void goUpdate() {
		List<EditText> editTextList = photoAdapter.getEditTextList();
		Log.e("editTextList", "editTextList.size() >> " + editTextList.size());
		String description = null;
		EditText edit = null;
		// Assumes edit box i belongs to photo i. The loop's own i is local and does not touch the
		// counter field. Example: three boxes send three separate requests, and the completion
		// toast appears only after the third success.
		for (int i = 0; i < editTextList.size(); i++) {
			edit = editTextList.get(i);
			description = edit.getText().toString();
			Log.e("description", "description >> " + description);
			photoList.get(i).setDescription(description);
			updatePhoto(photoList.get(i));
		}
	}

	private void updatePhoto(ActorPhotoVo vo) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pic_id", vo.getPic_id());
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("description", vo.getDescription());
		Log.e("==================", "==================");
		Log.e("pic_id", "pic_id >>" + vo.getPic_id());
		Log.e("uid", "uid >>" + uid);
		Log.e("description", "description >>" + vo.getDescription());
		String url = "http://api.actorapp.example/Member/photo";
		UpdatePhotoPutThread request = new UpdatePhotoPutThread(this, params,
				handler5, url, loaddialog);
		request.excute();
	}

	// 更新照片描述的回调方法
	private Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 向服务器修改照片描述 */
			case 200037:
				updatePhotoOutVo = (UpdatePhotoOutVo) msg.obj;
				switch (updatePhotoOutVo.getError_code()) {
				// setResult runs on every success, so the caller receives RESULT_OK as soon as any
				// one photo is saved.
				case 0:
					i++;
					if (i == photoList.size()) {
						Toast.makeText(PhotoActivity.this, "照片信息全部更新成功!",
								Toast.LENGTH_SHORT).show();
					}
					setResult(RESULT_OK);
					break;
				// Each failing photo shows its own toast and does not advance the counter, so that
				// round never reaches the completion toast.
				case 10010:
					Toast.makeText(PhotoActivity.this, "更新图片信息失败!",
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;

			// This code carries no result object and shows the same failure toast.
			case 200038:
				Toast.makeText(PhotoActivity.this, "更新图片信息失败!",Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

}
