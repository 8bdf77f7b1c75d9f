/*
 * Shows a bottom-anchored dialog offering camera, gallery or cancel, and starts the chosen
 * activity for a result on the Activity passed in. Camera and gallery results come back to that
 * Activity's onActivityResult with request codes 2345 and 2346. The Activity can then pass the
 * image Uri to startPhotoZoom, whose cropped result returns with code 2347.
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
 * 获取照片
 * 
 */
public class PhotoDialog {
	private Activity context;
	private Dialog dialog;
	private LinearLayout btn_pick_photo;
	private LinearLayout  btn_cancel;
	private LinearLayout btn_take_photo;
	
	public PhotoDialog(Activity con ){
		context = con;
		dialog = new Dialog(context, R.style.dialog_upload_headimg);
		dialog.setContentView(R.layout.photo_dialog);
		dialog.setCanceledOnTouchOutside(true);

		btn_take_photo = (LinearLayout) dialog.findViewById(R.id.ll_take_photo);
		btn_take_photo.setOnClickListener(new clickitem());
		// 拍照监听接口
		
		btn_pick_photo = (LinearLayout) dialog.findViewById(R.id.ll_pick_photo);
		btn_pick_photo.setOnClickListener(new clickitem());
		// 图库选图监听接口

		btn_cancel = (LinearLayout) dialog.findViewById(R.id.ll_btn_cancel);
		btn_cancel.setOnClickListener(new clickitem());
		// 取消监听接口
		
		Window window = dialog.getWindow();
		//获取window对象，设置窗口显示
		
		window.setWindowAnimations(R.style.AnimBottom);
		// 获取和改变窗口动画,设置底出动画
		
		window.setGravity(Gravity.BOTTOM);
		// 改变窗口的位置到底部
		
		//自定义宽度，铺满屏幕
		WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
		
		//获取屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// The measured screen width in pixels becomes the dialog width, and the height comes from
		// DensityUtil.dip2px(context, 200). Both are written to the window's attribute object
		// before the dialog is shown.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//获取屏幕宽度
		lay.width = dm.widthPixels;
		//自定义高度
		lay.height = DensityUtil.dip2px(context,200);
		 
	}
	
	public void show(){
		dialog.show();
	}
	
	public Window getWindow() {
		return dialog.getWindow();
	}

	/**
	 * A fresh instance serves each of the three buttons. onClick picks the action by the clicked
	 * view's id, and every branch dismisses the dialog.
	 */
	class clickitem implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			case R.id.ll_take_photo: // 拍照获取图片
				/**
				 * 提示：指定输出文件才能保存拍摄后的原始全尺寸图片，不然就只有缩略图。
				 */
				File temp = new File(Environment.getExternalStorageDirectory(),
						"headimg.jpg");
				// Deletes an earlier capture at the same path before the camera writes a new one
				// there.
				if (temp.exists()) {
					temp.delete();// 删除已存在的头像图片
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 获取拍照工具的启动对象
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"headimg.jpg")));
				// 拍摄后将图片保存到上述的temp文件中
				context.startActivityForResult(intent,
						2345);
				dialog.dismiss();
				break;
				
			case R.id.ll_pick_photo: // 选择本地图库图片
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// The result, if any, carries the picked image's Uri in its data and reaches the
				// Activity with request code 2346.
				context.startActivityForResult(intent1,
						2346);
				dialog.dismiss();
				break;
			case R.id.ll_btn_cancel:
				dialog.dismiss();
				break;
			}
			
		}
	}
	
	//选择好图片后，进入裁剪页面
	/**
	 * 裁剪图片，结果通过请求码回到Activity
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 下面的intent的参数是设置一些属性
		intent.putExtra("aspectX", 1); // 裁剪框宽高比
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 129);// 输出图片的宽度和高度
		intent.putExtra("outputY", 129);
		intent.putExtra("return-data", true);// 返回Bitmap数据
		
		// The result comes back with request code 2347, which differs from the camera and gallery
		// codes so onActivityResult can tell the three apart. With return-data set, the 129 x 129
		// crop arrives inside the result Intent.
		context.startActivityForResult(intent, 2347);
	}

}
