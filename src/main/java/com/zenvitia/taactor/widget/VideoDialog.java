/*
 * Bottom-sheet dialog that lets the user record a new video or pick an existing one, then starts
 * the matching activity for a result on the owning Activity. Request code 2345 marks a recording
 * written to upload.mp4 in external storage, and 2346 marks a picked video. The Activity's
 * onActivityResult must tell the two apart by these codes. Each choice, and cancel, dismisses the
 * dialog.
 */
package com.zenvitia.taactor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.DensityUtil;

import java.io.File;

/**
 * 选择上传视频方式的dialog
 */
public class VideoDialog {

	private Dialog dialog;
	private Activity context;
	private LinearLayout btn_take_photo, btn_pick_photo, btn_cancel;

	public VideoDialog(Activity con) {
		this.context = con;

		dialog = new Dialog(context, R.style.dialog_upload_headimg);
		dialog.setContentView(R.layout.video_dialog);
		dialog.setCanceledOnTouchOutside(true);
		btn_take_photo = (LinearLayout) dialog.findViewById(R.id.ll_takevideo);
		/*进行视频录制*/
		btn_take_photo.setOnClickListener(new clickitem());
		btn_pick_photo = (LinearLayout) dialog.findViewById(R.id.ll_pick_video);
		btn_pick_photo.setOnClickListener(new clickitem());
		btn_cancel = (LinearLayout) dialog.findViewById(R.id.ll_btn_cancel);
		btn_cancel.setOnClickListener(new clickitem());
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimBottom);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();

		// 获取屏幕尺寸,设置dialog大小
		DisplayMetrics dm = new DisplayMetrics();
		con.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is set to the full screen width in pixels, and the height to the value
		// DensityUtil.dip2px returns for 200.
		lay.width = dm.widthPixels;
		lay.height = DensityUtil.dip2px(context, 200);

	}

	public void show() {
		
		dialog.show();
	}

	/* 监听点击事件 */
	class clickitem implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ll_btn_cancel:// 点了“取消”
				dialog.dismiss();
				break;
			case R.id.ll_takevideo:
				// 请求系统录像程序
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				//指定录像产生的文件名和存储路径
				File file = new File(Environment.getExternalStorageDirectory(),
						"upload.mp4");
				//使用file确保每次录像只会产生一个临时文件
				//保证每次录像结果不会混乱
				if (file.exists()) {
					file.delete();
				}
				//从file中获取Uri
				Uri uri = Uri.fromFile(file);
				//设置系统录像机的录像结果的目的存储空间
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				//设置多媒体文件的质量
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
				//启动系统录像机的录像程序,并同时开启视频结果监听
				context.startActivityForResult(intent, 2345);
				// The dialog closes right after the recorder starts, so only the Activity receives
				// the result.
				dialog.dismiss();
				break;
			case R.id.ll_pick_video:
				Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                String s="video/*";
                innerIntent.setType(s); // 查看类型
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent wrapperIntent = Intent.createChooser(innerIntent,
                        null);
                context.startActivityForResult(wrapperIntent,2346);
				dialog.dismiss();
				break;
			default:
				break;
			}
			

		}

	}

	public Window getWindow() {
		return dialog.getWindow();
	}

}
