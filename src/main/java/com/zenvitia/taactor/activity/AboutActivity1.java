/*
 * Collects user feedback and posts it to the server. The form holds a feedback type from two radio
 * buttons, a contact field, a problem description and an optional picture. The picture is chosen
 * through PhotoDialog and recorded in onActivityResult. Tapping confirm builds a multipart request
 * and hands it to FeedbackPostThread, whose reply arrives on handler1. A failure opens
 * ErrorActivity; a reply is mapped by its error code to a toast, and any code other than 9100 to
 * 9103 is treated as success that closes the screen.
 */
package com.zenvitia.taactor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.FeedbackOutVo;
import com.zenvitia.taactor.myinterface.FeedbackPostThread;
import com.zenvitia.taactor.util.UriUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.PhotoDialog;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class AboutActivity1 extends FragmentActivity implements View.OnClickListener {

	ImageView about1_img;
	ImageView about1_photo;

	// 文本框
	private EditText editText3;
	private EditText editText1; // 获取联系方式

	private RadioGroup typeRg;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private LinearLayout linear_queding;

	Dialog loaddialog;
	// 反馈图片（可不选）
	File pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about1);
		initwidget();
	}

	private void initwidget() {

		loaddialog = MyLoadDialog.createLoadingDialog(this, "");

		about1_img = (ImageView) findViewById(R.id.about1_img);
		about1_img.setOnClickListener(this);

		about1_photo = (ImageView) findViewById(R.id.about1_photo);
		about1_photo.setOnClickListener(this);

		// 反馈类型
		typeRg = (RadioGroup) findViewById(R.id.type_rg);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);

		editText3 = (EditText) findViewById(R.id.editText3); // 问题描述
		editText1 = (EditText) findViewById(R.id.editText1); // 获取联系方式
		linear_queding = (LinearLayout) findViewById(R.id.linear_queding);
		linear_queding.setOnClickListener(this);

		// With the first option preselected, actorinfoNow1 normally sends type 1 or 2 rather than
		// 0.
		radioButton1.setChecked(true); // 默认选中第一项

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about1_img:
			finish();
			break;
		case R.id.about1_photo:
			initdialog();
			break;
		case R.id.linear_queding:

			actorinfoNow1();
			break;

		default:
			break;
		}

	}
	/**
	 * The loading dialog shown here is dismissed by dealResult or by the failure branch of
	 * handler1.
	 */
	private void actorinfoNow1() {
		loaddialog.show();
		int type = 0;
		// Type mapping: first button checked gives 1, second gives 2, neither leaves 0.
		if (radioButton1.isChecked()||radioButton2.isChecked()) {
			if (radioButton1.isChecked()) {
				type = 1;
			} else{
				type = 2;
			}
		}

		String link =editText1.getText().toString();
		String problem  = editText3.getText().toString();

		RequestParams params = new RequestParams();
		
		params.addBodyParameter("type",type+"");
		// Concatenating with an empty string keeps each field a String; empty inputs are still
		// sent, and the required-field codes handled in dealResult cover them.
		params.addBodyParameter("link",link+"");
		params.addBodyParameter("problem",problem+"");
		if (pic != null) {
			params.addBodyParameter("pic", pic);
		}

		String url = "http://api.service.example/Feedback/feedback";
		FeedbackPostThread et = new FeedbackPostThread(AboutActivity1.this,
				handler1, params, url);
		et.excute();

	}

	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what distinguishes the outcome: 10001 carries a FeedbackOutVo in msg.obj, 10002
			// means the request failed.
			switch (msg.what) {
			case 10001: // 请求成功
				FeedbackOutVo outVo = (FeedbackOutVo) msg.obj;
				dealResult(outVo);
				break;

			case 10002: // 请求失败
				Intent i = new Intent();
				loaddialog.dismiss();
				Intent id = new Intent(AboutActivity1.this,
						ErrorActivity.class);
				startActivity(id);
				break;
			}
		}
	};

	/**
	 * Codes 9100 to 9103 keep the form open for correction; every other code, including 0, counts
	 * as success.
	 */
	private void dealResult(FeedbackOutVo outVo) {
		switch (outVo.getError_code()) {
		case 9100:
			Toast.makeText(AboutActivity1.this, "未知错误", Toast.LENGTH_SHORT)
					.show();
			loaddialog.dismiss();
			break;
		case 9101:
			Toast.makeText(AboutActivity1.this, "反馈类型必填",
					Toast.LENGTH_SHORT).show();
			loaddialog.dismiss();
			break;

		case 9102:
			Toast.makeText(AboutActivity1.this, "联系方式必填",
					Toast.LENGTH_SHORT).show();
			loaddialog.dismiss();
			break;

		case 9103:
			Toast.makeText(AboutActivity1.this, "反馈问题必填",
					Toast.LENGTH_SHORT).show();
			loaddialog.dismiss();
			break;

		default:
			Toast.makeText(AboutActivity1.this, "提交成功", Toast.LENGTH_SHORT)
					.show();
			// finish only schedules destruction, so the dismiss on the next line still runs.
			finish();
			loaddialog.dismiss();
			break;
		}
	}

	/**
	 * Shows the picture chooser anchored to the bottom with the menu animation style, stretched to
	 * full screen width by setParams.
	 */
	public void initdialog() {

		PhotoDialog myDialog = new PhotoDialog(AboutActivity1.this);

		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		setParams(lay);
		myDialog.show();
	}

	/** 拍照(2345)或相册(2346)选好的图片，提交时一并上传 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2345 && resultCode == RESULT_OK) {
			// The camera result is read from a fixed file named headimg.jpg at the root of
			// external storage, so this relies on the capture having been saved to that path.
			pic = new File(Environment.getExternalStorageDirectory(), "headimg.jpg");
		} else if (requestCode == 2346 && resultCode == RESULT_OK) {
			// The gallery result carries a content URI that UriUtil turns into a file path.
			pic = new File(UriUtil.getFileAbsolutePath(this, data.getData()));
		}
	}

	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}

}
