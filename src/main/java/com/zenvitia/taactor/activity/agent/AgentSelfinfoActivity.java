/*
 * Shows and edits the signed-in agent's own profile. On creation, actorinfoNow fetches the
 * profile. handler2 hands the reply to dealResult1, which fills the fields through initwidget1.
 * The checkbox switches edit mode through the shared flag falg, and leaving edit mode posts every
 * field through actorinfoNow1, with the reply going to handler1 and dealResult. In edit mode the
 * avatar opens a PhotoDialog, and onActivityResult turns the picked image into a JPEG file that
 * uploadimg posts. The upload handler then stores the returned id in pic_id, which the next save
 * sends as head_img.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.model.agent.AgentSelfCenterOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.AgentSelfCenterGetThread;
import com.zenvitia.taactor.myinterface.AgentSelfCenterPutThread;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.UriUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.PhotoDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class AgentSelfinfoActivity extends Activity implements
		View.OnClickListener {
	CircularImage img_agent_self;
	ImageView img_back_index;
	Spinner spin_agent_self;
	CheckBox cb_agent_self;
	TextView tv_agent_birthday;
	/**
	 * Starts at the current time and backs both the date picker's initial date and the formatted
	 * birthday text, so reopening the picker starts at the last chosen date.
	 */
	Calendar c = Calendar.getInstance();
	EditText tv_agent_name, tv_agent_company, tv_agent_email,
			tv_agent_qianming;
	int head_img1;
	/**
	 * Holds the four editable text fields so the edit toggle can switch them all in one loop.
	 */
	EditText[] et = new EditText[4];
	/**
	 * mydialog covers the profile fetch and save; loaddialog is handed to the upload request.
	 */
	Dialog mydialog, loaddialog;
	/**
	 * True while in edit mode; the avatar and birthday clicks do nothing unless it is set.
	 */
	boolean falg = false;
	private PhotoDialog myDialog;
	private ActorPhotoVo addTempVo;// 上传回调的
	/**
	 * Sent as head_img on every save; seeded from the fetched profile and replaced by the id of
	 * each finished upload.
	 */
	private String pic_id = "";// 上传图片回调的id
	/**
	 * Remembered so the upload handler can delete the local file once the result arrives.
	 */
	private File uploadFile;// 正在上传的头像文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_edit_selfinfo);
		initwidget();
		// The profile loads once per creation; onResume does not reload it.
		actorinfoNow();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initwidget() {
		mydialog = MyLoadDialog.createLoadingDialog(AgentSelfinfoActivity.this,
				"");
		loaddialog = MyLoadDialog.createLoadingDialog(
				AgentSelfinfoActivity.this, "");
		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);

		tv_agent_birthday = (TextView) findViewById(R.id.tv_agent_birthday);
		tv_agent_birthday.setOnClickListener(this);

		tv_agent_name = (EditText) findViewById(R.id.tv_agent_name);
		tv_agent_company = (EditText) findViewById(R.id.tv_agent_company);
		tv_agent_email = (EditText) findViewById(R.id.tv_agent_email);
		tv_agent_qianming = (EditText) findViewById(R.id.tv_agent_qianming);
		et[0] = tv_agent_name;
		et[1] = tv_agent_company;
		et[2] = tv_agent_email;
		et[3] = tv_agent_qianming;

		img_agent_self = (CircularImage) findViewById(R.id.img_agent_self);
		img_agent_self.setOnClickListener(this);

		spin_agent_self = (Spinner) findViewById(R.id.spin_agent_self);
		// The gender spinner starts locked and is unlocked only while editing.
		spin_agent_self.setClickable(false);
		spin_agent_self.setEnabled(false);
		spin_agent_self.setFocusable(false);

		cb_agent_self = (CheckBox) findViewById(R.id.cb_agent_self);
		cb_agent_self
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView, boolean isChecked) {
						// The listener ignores isChecked and flips on falg, so each change
						// alternates between entering edit mode and saving.
						if (!falg) {
							cb_agent_self.setText("保存");
							for (int i = 0; i < et.length; i++) {
								et[i].setFocusableInTouchMode(true);
								et[i].setFocusable(true);
								// Each requestFocus moves focus, so after the loop focus rests on
								// the last field in et.
								et[i].requestFocus();
							}
							spin_agent_self.setClickable(true);
							spin_agent_self.setEnabled(true);
							spin_agent_self.setFocusable(true);
							falg = true;
						} else {
							cb_agent_self.setText("编辑");
							for (int i = 0; i < et.length; i++) {
								et[i].setFocusableInTouchMode(false);
								et[i].setFocusable(false);
							}
							spin_agent_self.setClickable(false);
							spin_agent_self.setEnabled(false);
							spin_agent_self.setFocusable(false);
							falg = false;
							// Leaving edit mode always posts the profile, even when nothing was
							// changed.
							actorinfoNow1();
						}
					}
				});

	}

	private void initwidget1(AgentSelfCenterOutVo outVo1) {
		if (outVo1 != null && outVo1.getData() != null) {
			tv_agent_name.setText(outVo1.getData().getNickname() + "");
			tv_agent_birthday
					.setText(outVo1.getData().getBirthday().toString());
			tv_agent_company.setText(outVo1.getData().getCompany() + "");
			tv_agent_email.setText(outVo1.getData().getEmail() + "");
			tv_agent_qianming.setText(outVo1.getData().getSignature() + "");
			head_img1 = outVo1.getData().getHead_img();
			// The server's sex value is used directly as the spinner position, and actorinfoNow1
			// sends the position back, so both sides share the same index order.
			spin_agent_self.setSelection(outVo1.getData().getSex());
			Log.d("spin_agent_self", "获取 性别:" + outVo1.getData().getSex());
			// SET图头像
			pic_id = outVo1.getData().getHead_img() + "";
			String url = StringUtil.getimgageurl(outVo1.getData()
					.getThumb_img());
			ImageLoader.getInstance().displayImage(url, img_agent_self,
					ImageLoaderUtil.getListViewImageOption());
		} else {
			Toast.makeText(AgentSelfinfoActivity.this, "获取信息失败,请稍候再试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_back_index:// 退出
			AgentSelfinfoActivity.this.finish();
			break;
		case R.id.img_agent_self:// 头像
			if (falg) {
				initdialog();
			}
			break;

		case R.id.tv_agent_birthday:// 生日
			if (falg) {
				DatePickerDialog dialog = new DatePickerDialog(
						AgentSelfinfoActivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear is zero-based and Calendar uses the same base, so
								// picking year 1990, month 2, day 5 stores March 5 and shows
								// 1990-03-05.
								c.set(year, monthOfYear, dayOfMonth);
								tv_agent_birthday.setText(DateFormat.format(
										"yyyy-MM-dd", c));
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				DatePicker datePicker = dialog.getDatePicker();
				// Capping the picker at now keeps future dates from being chosen.
				datePicker.setMaxDate(new Date().getTime());// 设置时间的上限
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 数据处理,获取用户主页信息
	 */
	private void actorinfoNow() {
		mydialog.show();
		// The uid comes from application-wide state and is passed as a query parameter.
		int uid = MyApplication.uid;
		String url = "http://api.actorapp.example/Broker/profile?uid="
				+ uid;
		AgentSelfCenterGetThread nt = new AgentSelfCenterGetThread(
				AgentSelfinfoActivity.this, handler2, url);
		// The reply reaches handler2 with what 10001 for a parsed result or 10002 for a failure.
		nt.excute();
	}

	/**
	 * 获取用户主页信息回调处理
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Both branches dismiss the loading dialog shown in actorinfoNow; a failure opens
			// ErrorActivity instead.
			case 10001:
				AgentSelfCenterOutVo outVo1 = (AgentSelfCenterOutVo) msg.obj;
				dealResult1(outVo1);
				if (outVo1.getData() != null) {
					Log.v("birthday===", outVo1.getData().getBirthday());
				}
				mydialog.dismiss();
				break;
			case 10002:
				mydialog.dismiss();
				Intent i = new Intent(AgentSelfinfoActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 修改个人信息
	 */
	private void actorinfoNow1() {
		mydialog.show();
		String nickname = tv_agent_name.getText().toString();
		String company = tv_agent_company.getText().toString();
		// Gender is sent as the spinner position, matching how initwidget1 applied it.
		String sex = spin_agent_self.getSelectedItemPosition() + "";
		Log.d("spin_agent_self", "更新 性别:" + spin_agent_self.getSelectedItem().toString());

		String birthday = tv_agent_birthday.getText().toString();
		String email = tv_agent_email.getText().toString();
		String signature = tv_agent_qianming.getText().toString();

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApplication.uid + "");
		params.addBodyParameter("nickname", nickname + "");
		params.addBodyParameter("company", company + "");
		params.addBodyParameter("sex", sex + "");
		params.addBodyParameter("birthday", birthday + "");
		params.addBodyParameter("email", email + "");
		params.addBodyParameter("signature", signature + "");
		// Carries either the profile's own head image id or the id from the last upload.
		params.addBodyParameter("head_img", pic_id + "");
		String url = "http://api.actorapp.example/Broker/profile";
		AgentSelfCenterPutThread et = new AgentSelfCenterPutThread(
				AgentSelfinfoActivity.this, handler1, params, url);
		// The reply reaches handler1 as 10003 with a parsed result or 10004 on failure.
		et.excute();
	}

	/**
	 * 获取用户主页信息回调处理
	 */
	private void dealResult1(AgentSelfCenterOutVo outVo1) {
		// Only code 0 fills the fields; the listed validation codes show a toast, and any other
		// code does nothing.
		switch (outVo1.getError_code()) {
		case 0:// 成功获取信息
			initwidget1(outVo1);
			break;
		case 7450:// 用户名不能为空
			Toast.makeText(AgentSelfinfoActivity.this, "用户名不能为空",
					Toast.LENGTH_SHORT).show();
			break;
		case 7451:// 用户名字符在2到10个字符之间
			Toast.makeText(AgentSelfinfoActivity.this, "用户名字符在2到10个字符之间",
					Toast.LENGTH_SHORT).show();
			break;
		case 7452:// 修改个人 ()生日格式错误
			Toast.makeText(AgentSelfinfoActivity.this, "生日格式错误",
					Toast.LENGTH_SHORT).show();
			break;
		case 7453:// 修改个人 ()邮箱格式错误
			Toast.makeText(AgentSelfinfoActivity.this, "邮箱格式不正确",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改数据处理 修改个人 ()
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				AgentSelfCenterOutVo outVo = (AgentSelfCenterOutVo) msg.obj;
				dealResult(outVo);
				break;
			case 10004:
				mydialog.dismiss();
				Intent i = new Intent(AgentSelfinfoActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 修改个人 () 回调处理
	 */
	private void dealResult(AgentSelfCenterOutVo outVo) {
		// Dismissing first closes the dialog on every result code, including ones not listed
		// below.
		mydialog.dismiss();
		switch (outVo.getError_code()) {
		case 0:// 更新成功
			Toast.makeText(AgentSelfinfoActivity.this, "更新成功个人信息成功!",
					Toast.LENGTH_SHORT).show();
			mydialog.dismiss();
			// RESULT_OK tells the caller the profile changed; the activity stays open.
			setResult(Activity.RESULT_OK);
			break;
		case 7450:// 用户名不能为空
			Toast.makeText(AgentSelfinfoActivity.this, "用户名不能为空",
					Toast.LENGTH_SHORT).show();
			break;
		case 7451:// 用户名字符在2到10个字符之间
			Toast.makeText(AgentSelfinfoActivity.this, "用户名字符在2到10个字符之间",
					Toast.LENGTH_SHORT).show();
			break;
		case 7452:// 修改个人 ()生日格式错误
			Toast.makeText(AgentSelfinfoActivity.this, "生日格式错误",
					Toast.LENGTH_SHORT).show();
			break;
		case 7453:// 修改个人 ()邮箱格式错误
			Toast.makeText(AgentSelfinfoActivity.this, "邮箱格式不正确",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 选择头像
	public void initdialog() {
		// A new PhotoDialog is built on each avatar click.
		myDialog = new PhotoDialog(AgentSelfinfoActivity.this);
		// 得到Window对象
		Window window = myDialog.getWindow();
		// 设置窗口的动画效果
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		// 设置对话框在窗口中的位置在底部
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		// Stretches the bottom-anchored dialog to the screen width.
		setParams(lay);
		myDialog.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 2345 reads the fixed headimg.jpg from the external storage root and passes it to
		// the dialog's crop step.
		case 2345:
			switch (resultCode) {
			case Activity.RESULT_OK:
				File temp = null;
				try {
					// 获取到头像文件
					temp = new File(Environment.getExternalStorageDirectory()
							+ "/headimg.jpg");
				} catch (Exception e) {
					Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				}
				// 调用系统裁剪功能
				myDialog.startPhotoZoom(Uri.fromFile(temp));
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
		case 2346:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Request 2346 resolves the content Uri in the result to a file path through
				// UriUtil before handing it to the crop step.
				Uri selectedImage = data.getData();
				String picturePath = UriUtil.getFileAbsolutePath(this, selectedImage);
				File mfile = new File(picturePath);
				// 调用系统裁剪功能
				myDialog.startPhotoZoom(Uri.fromFile(mfile));
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
		// Request 2347 takes a Bitmap from the data extra, writes it as a JPEG to a randomly named
		// file in external storage, and uploads that file. A missing Intent, missing extras or a
		// write failure shows a toast instead.
		case 2347:
			File file = null;
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					RequestParams params = new RequestParams();
					Bitmap bt1 = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality 100 is the highest JPEG quality setting.
					bt1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					// 把字节数组转换成输入流
					InputStream is = new ByteArrayInputStream(
							baos.toByteArray());
					// 以随机名字保存到外部存储根目录
					String filename = UUID.randomUUID().toString();
					try {
						file = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ filename
								+ ".jpg");
						FileOutputStream fos = new FileOutputStream(file);
						try {
							// 从流中每次读一个字节
							int ch = 0;
							// 循环读入并写出实现复制
							while ((ch = is.read()) != -1) {
								fos.write(ch);
							}
						} finally {
							// The finally closes the stream before the catch below deletes a
							// partly written file.
							fos.close();
						}
					} catch (Exception e) {
						if (file != null) {
							file.delete();
						}
						// Clearing file here sends the flow to the toast branch instead of
						// uploading.
						file = null;
						Toast.makeText(AgentSelfinfoActivity.this, "取消上传",
								Toast.LENGTH_SHORT).show();
					}
				}
				if (file != null) {
					uploadimg(file);
				} else {
					Toast.makeText(AgentSelfinfoActivity.this, "取消上传",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(AgentSelfinfoActivity.this, "取消上传",
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	public void uploadimg(final File file) {
		RequestParams params = new RequestParams();
		// Stored so the result handler can delete the local copy.
		uploadFile = file;
		params.addBodyParameter("Picture", file);
		String url = "http://api.actorapp.example/Member/uplode_photo";
		RequestThreadPostNew request = new RequestThreadPostNew(
				AgentSelfinfoActivity.this, params,
				handler, url, 10001, loaddialog);
		request.excute();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This handler switches on arg1, not what, matching how uploadimg tagged the request.
			switch (msg.arg1) {
			case 10001:
				try {
					// Both the fixed headimg.jpg and the uploaded file are deleted when the result
					// arrives; deletion errors are ignored.
					File temp = new File(
							Environment.getExternalStorageDirectory()
									+ "/headimg.jpg");
					temp.delete();
					if (uploadFile != null) {
						uploadFile.delete();
					}

				} catch (Exception e) {
				}
				String result = (String) msg.obj;
				Log.e("result", "result >> " + result);
				Gson gson = new Gson();
				UploadPhotoVo uploadPhotoVo = new UploadPhotoVo();
				// Parses the raw JSON reply into an UploadPhotoVo with the new photo's id, thumb
				// and path.
				uploadPhotoVo = gson.fromJson(result,
						new TypeToken<UploadPhotoVo>() {
						}.getType());
				addTempVo = new ActorPhotoVo();
				addTempVo.setPic_id(uploadPhotoVo.getId());
				addTempVo.setDescription("暂无描述");
				// The thumb and origin paths from the reply are prefixed with the server host.
				addTempVo.setThumb_img("http://api.actorapp.example"
						+ uploadPhotoVo.getThumb());
				addTempVo.setOrigin_img("http://api.actorapp.example"
						+ uploadPhotoVo.getPath());
				// The new id is sent only by the next save, when edit mode is left.
				pic_id = uploadPhotoVo.getId();
				// Keeps the new thumb path in application-wide state.
				MyApplication.headUrlCache=uploadPhotoVo.getThumb();
				Log.e("result", "pic_id >> " + pic_id);
				Log.e("result", "uploadPhotoVo.getThumb() >> "
						+ uploadPhotoVo.getThumb());
				// Shows the new avatar right away, before the profile is saved.
				ImageLoader.getInstance().displayImage(uploadPhotoVo.getThumb(),
						img_agent_self,
						ImageLoaderUtil.getListViewImageOption());
				break;
			default:
				break;
			}
		}

	};

	@SuppressWarnings("deprecation")
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only the width is changed, to the full screen width in pixels; the height stays as the
		// dialog sets it.
		lay.width = dm.widthPixels;
	}
}
