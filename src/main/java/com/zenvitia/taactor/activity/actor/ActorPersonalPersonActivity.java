/*
 * Android screen for viewing and editing the signed-in member's profile: nickname, English name,
 * sex, birthday, email, signature, head image, talent types and home cities. onCreate starts an
 * asynchronous profile fetch whose reply reaches handler2, then dealResult and initwidget1, which
 * fill the views. A check box toggles edit mode, and turning it off posts the form through
 * actorinfoNow to handler1. The head image goes through PhotoDialog and a crop step in
 * onActivityResult, then uploadimg, whose reply in handler updates pic_id. Picked talent types and
 * cities come back from TaxonomyActivity and replace the shared lists that setTags draws and
 * actorinfoNow submits.
 */
package com.zenvitia.taactor.activity.actor;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.actor.ActorInfoOutVo;
import com.zenvitia.taactor.model.actor.ActorInfoOutVo1;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.ActorInfoGetThread;
import com.zenvitia.taactor.myinterface.ActorInfoPostThread;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.UriUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.PhotoDialog;
import com.zenvitia.taactor.widget.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ActorPersonalPersonActivity extends Activity implements View.OnClickListener {
	Spinner actor_personal_person_spin; // 性别
	TextView actor_personal_person_date; // 生日
	CircularImage actor_personal_person_head_img; // 头像
	EditText actor_personal_person_name,actor_personal_person_enname, actor_personal_person_mail,
			actor_personal_person_signature; // 昵称、英文名、电子邮箱、签名
	ImageView actor_personal_person_img; // 返回
	CheckBox actor_personal_person_tv7; // 编辑/保存
	Dialog loadDialog;
	EditText et[] = new EditText[4];
	/**
	 * True only while in edit mode; the check box listener flips it, and it gates the head-image
	 * and birthday clicks.
	 */
	boolean flag = false;
	/**
	 * Id of the head image sent as head_img on save; filled from the loaded profile and replaced
	 * after each successful upload.
	 */
	String pic_id="";
	/**
	 * Backs the birthday picker: the dialog opens on this date and each pick is written back here.
	 * It starts at the current time, not at the loaded birthday.
	 */
	Calendar c = Calendar.getInstance(); 
	private PhotoDialog myDialog;
	
	private List<Mes_info> citiesList;
	private List<Mes_info> userTypeList;
	private List<Mes_info> tagsList;
	private TagFlowLayout select_user_type_tfl,select_cities_tfl;
	private RelativeLayout user_type_rl,cities_rl;
	
	private String citiesIds = "";
	private String userTypeIds = "";
	private String tagIds = "";
	
	/**
	 * Mirrors flag but gates only the talent-type and city pickers; both are set and cleared
	 * together in the check box listener.
	 */
	private boolean isEdit = false;
	/**
	 * Reused only by handler2 to open the network error screen.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_person);
		initData();
		// The reply is handled by initwidget1, which uses the views found in initwidget, so this
		// fetch relies on the reply being handled after onCreate returns.
		actorinfoNow1();
		initwidget();
	}

	private void initData() {
		userTypeList = new ArrayList<Mes_info>();
		citiesList = new ArrayList<Mes_info>();
		tagsList = new ArrayList<Mes_info>();
		
	}
//进入页面初始化界面ui
	private void initwidget() {
		loadDialog=MyLoadDialog.createLoadingDialog(this, "");  
		
		select_user_type_tfl = (TagFlowLayout) findViewById(R.id.select_user_type_tfl);
		select_cities_tfl = (TagFlowLayout) findViewById(R.id.select_cities_tfl);
		user_type_rl = (RelativeLayout) findViewById(R.id.user_type_rl);
		cities_rl = (RelativeLayout) findViewById(R.id.cities_rl);
		
		user_type_rl.setOnClickListener(this);
		cities_rl.setOnClickListener(this);

		actor_personal_person_img = (ImageView) findViewById(R.id.actor_personal_person_img);
		actor_personal_person_img.setOnClickListener(this);

		actor_personal_person_date = (TextView) findViewById(R.id.actor_personal_person_date);
		actor_personal_person_date.setOnClickListener(this);
		actor_personal_person_head_img = (CircularImage) findViewById(R.id.actor_personal_person_head_img);
		actor_personal_person_head_img.setOnClickListener(this);
		actor_personal_person_name = (EditText) findViewById(R.id.actor_personal_person_name);
		actor_personal_person_enname = (EditText) findViewById(R.id.actor_personal_person_enname);
		actor_personal_person_mail = (EditText) findViewById(R.id.actor_personal_person_mail);
		actor_personal_person_signature = (EditText) findViewById(R.id.actor_personal_person_signature);
		et[0] = actor_personal_person_name;
		et[1] = actor_personal_person_enname;
		et[2] = actor_personal_person_mail;
		et[3] = actor_personal_person_signature;
		// 下拉框
		actor_personal_person_spin = (Spinner) findViewById(R.id.actor_personal_person_spin);
		actor_personal_person_tv7 = (CheckBox) findViewById(R.id.actor_personal_person_tv7);
		actor_personal_person_spin.setClickable(false);
		actor_personal_person_spin.setFocusable(false);
		actor_personal_person_spin.setEnabled(false);
		actor_personal_person_tv7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Branches on flag rather than isChecked, so each change toggles the mode. The
				// first change enters edit mode, and the next one leaves it and submits.
				if (!flag) {

					actor_personal_person_tv7.setText("保存");
					// requestFocus runs on each field in turn, so focus ends on the last one, the
					// signature field.
					for (int i = 0; i < et.length; i++) {
						et[i].setFocusableInTouchMode(true);
						et[i].setFocusable(true);
						et[i].requestFocus();
					}
					actor_personal_person_spin.setClickable(true);
					actor_personal_person_spin.setFocusable(true);
					actor_personal_person_spin.setEnabled(true);
					isEdit = true;
					flag = true;
				} else {
					actor_personal_person_tv7.setText("编辑");
					for (int i = 0; i < et.length; i++) {
						et[i].setFocusableInTouchMode(false);
						et[i].setFocusable(false);
					}
					actor_personal_person_spin.setClickable(false);
					actor_personal_person_spin.setFocusable(false);
					actor_personal_person_spin.setEnabled(false);
					flag = false;
					isEdit = false;

					// Leaving edit mode is the save action: the form is posted at once, and the
					// screen closes only when the server accepts it.
					actorinfoNow();
				}

			}
		});
	}

	// 界面点击响应，按控件id分发
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.actor_personal_person_img:
			finish();
			break;
		case R.id.actor_personal_person_head_img:
			if (flag) {
				initdialog();
			}

			break;
		case R.id.actor_personal_person_date:
			if (flag) {
				// monthOfYear is zero-based, as Calendar.set expects, and the "yyyy-MM-dd" text
				// shown here is sent unchanged as the birthday on save. For example, picking year
				// 1995, month index 2, day 8 shows 1995-03-08.
				DatePickerDialog dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					  @Override
					  public void onDateSet(DatePicker view, int year,
					    int monthOfYear, int dayOfMonth) {
						  c.set(year, monthOfYear, dayOfMonth);
						  actor_personal_person_date.setText(DateFormat.format("yyyy-MM-dd", c));
					  }
					 }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						 .get(Calendar.DAY_OF_MONTH));
				DatePicker datepicer = dialog.getDatePicker();
				Date date = new Date();
				// Caps the picker at the current moment, so no future birthday can be chosen.
				datepicer.setMaxDate(date.getTime());
				dialog.show();
			}

			break;
		case R.id.user_type_rl:
			if(isEdit)
			getTaxonomy("user_type", "人才类型", 1, 9201, 3, userTypeList);
			break;
		case R.id.cities_rl:
			if(isEdit)
			getTaxonomy("cities", "长居地", 1, 9202, 3, citiesList);
			break;

		}
	}
	
	private void getTaxonomy(String taxonomy,String taxonomyDesc,int choosenType,int requestCode,int maxChoose,List<Mes_info> preChooseList){
		Intent intent = new Intent(this, TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", maxChoose);
		// The cast holds because every list passed in here is an ArrayList created in initData.
		intent.putExtra("preChooseList", (Serializable) preChooseList);
		Log.d("taxonomy", "preChooseList >> "+preChooseList.size());
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Joins each entry's tid with commas and leaves no trailing comma. For example, tids 4 and 12
	 * give "4,12", and an empty list gives an empty string.
	 */
	private String getIdListString(List<Mes_info> mesList){
		String ids = "";
		for(int i=0;i<mesList.size();i++){
			if(i!=mesList.size()-1){
				ids += mesList.get(i).getTid()+",";
			}else{
				ids += mesList.get(i).getTid();
			}
		}
		return ids;
	}

	/**
	 * type 0 redraws both tag rows, 1 only talent types, and 2 only cities. Each row is cleared
	 * first, so calling it again does not add duplicate tags.
	 */
	private void setTags(int type) {

		// Each tag is 70 by 25 dp with 5-pixel side margins; the margins are raw pixels and are
		// not converted from dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(this, 70),
				DensityUtil.dip2px(this, 25));
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 0;
		lp.bottomMargin = 0;
		
		if(type == 0||type==1){
			select_user_type_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_user_type_tfl.getLayoutParams();
			// Sizes the row at 75 dp per tag, so three tags make it 225 dp wide, converted to
			// pixels.
			lp2.width = DensityUtil.dip2px(this, (70+5))*userTypeList.size();
			select_user_type_tfl.setLayoutParams(lp2);
			for (int i = 0; i < userTypeList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(
						select_user_type_tfl.getContext()).inflate(
						R.layout.layout_tag_item, select_user_type_tfl, false);
				textView.setText(userTypeList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_user_type_tfl.addView(textView, lp);
			}
			
			Log.e("setTags", "setTags 1>> userTypeList.size()+"+userTypeList.size());
		}
		
		if(type==0||type==2){
			select_cities_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_cities_tfl.getLayoutParams();
			lp2.width = DensityUtil.dip2px(this, (70+5))*citiesList.size();
			select_cities_tfl.setLayoutParams(lp2);
			for (int i = 0; i < citiesList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(
						select_cities_tfl.getContext()).inflate(
						R.layout.layout_tag_item, select_cities_tfl, false);
				textView.setText(citiesList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_cities_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 2>> citiesList.size()+"+citiesList.size());
		}
	}

	// 获取演员信息
	private void actorinfoNow1() {
		int uid = MyApplication.uid;
		String url = "http://api.app.example/Member/profile?uid="+uid;
		ActorInfoGetThread nt = new ActorInfoGetThread(this,handler2,url);
		nt.excute();
	}
	
	private Handler handler2=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 10005 carries the parsed profile and 10006 signals a request failure.
			switch(msg.what){
			case 10005:
				ActorInfoOutVo outVo=(ActorInfoOutVo) msg.obj;
				dealResult(outVo);
				break;
			case 10006:
				intent.setClass(ActorPersonalPersonActivity.this, ErrorActivity.class);
				startActivity(intent);
				// 跳转到网络连接错误界面
				break;
			}
		};
	};
	
	private void dealResult(ActorInfoOutVo outVo){
		// Only code 0 fills the form. 8301 and 10010 show a toast, and any other code is ignored,
		// leaving the form empty.
		switch(outVo.getError_code()){
			case 0:
				initwidget1(outVo);
				break;
			case 8301:
	            // 生日日期格式错误
	        	Toast.makeText(this, "日期格式错误", Toast.LENGTH_SHORT).show();
	        	break;
			case 10010:
	            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				break;
		}
	}
	private void initwidget1(ActorInfoOutVo outVo){
		
		pic_id = outVo.getHead_img();
		Log.e("pic_id", "pic_id get >>"+pic_id);
		// Each list is replaced only when the server sends one, so a null field keeps the current
		// entries.
		if(outVo.getUser_type()!=null){
			userTypeList.clear();
			userTypeList.addAll(outVo.getUser_type());
			setTags(1);
		}
		if(outVo.getCities()!=null){
			citiesList.clear();
			citiesList.addAll(outVo.getCities());
			setTags(2);
		}
		if(outVo.getTags()!=null){
			tagsList.clear();
			tagsList.addAll(outVo.getTags());
		}
		if(!StringUtil.isEmpty(outVo.getCities_id()))
			citiesIds = outVo.getCities_id();
		if(!StringUtil.isEmpty(outVo.getUser_type_id()))
			userTypeIds = outVo.getUser_type_id();
		if(!StringUtil.isEmpty(outVo.getTags_id()))
			tagIds = outVo.getTags_id();
		
		try{
		// sex is a spinner index in text form. A null or non-numeric value throws, and the catch
		// then selects index 0.
		actor_personal_person_spin.setSelection(Integer.valueOf(outVo
				.getSex()));
		}catch(Exception e){
			actor_personal_person_spin.setSelection(0);
		}
		
		
		if(StringUtil.isEmpty(outVo.getNickname())){

			actor_personal_person_name.setText("");
		}else{

			actor_personal_person_name.setText(outVo.getNickname() + "");
		}
		if(StringUtil.isEmpty(outVo.getEnname())){

			actor_personal_person_enname.setText("");
		}else{

			actor_personal_person_enname.setText(outVo.getEnname() + "");
		}
		// String concatenation turns a null email or signature into the literal text "null",
		// unlike the nickname and English name, which are checked first.
		actor_personal_person_mail.setText(outVo.getEmail() + "");
		actor_personal_person_signature.setText(outVo.getSignature() + "");
		actor_personal_person_date
				.setText(outVo.getBirthday());
		// Shows the thumbnail URL, while pic_id keeps the head_img id that is posted back on save.
		ImageLoader.getInstance().displayImage(
				outVo.getThumb_img(),
				actor_personal_person_head_img,
				ImageLoaderUtil.getListViewImageOption());
		
	}

	// 更新信息
	private void actorinfoNow() {
		// Shown here and dismissed by dealResult(ActorInfoOutVo1) or by the 10002 failure branch
		// of handler1.
		loadDialog.show();  
		String nickname = actor_personal_person_name.getText().toString();
		String enname = actor_personal_person_enname.getText().toString();
		// Posts the spinner position, the same index initwidget1 read back from the sex field.
		String sex = String.valueOf(actor_personal_person_spin
				.getSelectedItemPosition());
		String birthday = actor_personal_person_date
				.getText().toString();
		String email = actor_personal_person_mail.getText().toString();
		String signature = actor_personal_person_signature.getText()
				.toString();
		String head_img = pic_id;
		// Recomputed from the lists just before sending, so choices made in TaxonomyActivity
		// override the ids loaded with the profile.
		userTypeIds = getIdListString(userTypeList);
		citiesIds = getIdListString(citiesList);
		
		Log.e("userTypeIds", "userTypeIds >>"+userTypeIds);
		Log.e("citiesIds", "citiesIds >>"+citiesIds);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApplication.uid + "");
		params.addBodyParameter("nickname", nickname + "");
		params.addBodyParameter("enname", enname + "");
		params.addBodyParameter("sex", sex + "");
		params.addBodyParameter("birthday", birthday + "");
		params.addBodyParameter("email", email + "");
		params.addBodyParameter("user_type", userTypeIds);
		params.addBodyParameter("cities", citiesIds);
		params.addBodyParameter("signature", signature + "");
		params.addBodyParameter("head_img", head_img);
		ActorInfoPostThread thread = new ActorInfoPostThread(this, handler1,
				params, "http://api.app.example/Member/profile");
		thread.excute();
	}

	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 10001 carries the save reply and 10002 a request failure, which also closes the
			// loading dialog before opening the error screen.
			switch (msg.what) {
			case 10001:
				// 提交返回结果
				ActorInfoOutVo1 outVo = (ActorInfoOutVo1) msg.obj;
				dealResult(outVo);
				break;
			case 10002:
				loadDialog.dismiss(); 
				Intent i = new Intent();
				i.setClass(ActorPersonalPersonActivity.this,
						ErrorActivity.class);
				startActivity(i);
				break;
			}
		}
	};

	/**
	 * Closes the loading dialog on every reply code. Only code 0 reports success, returns
	 * RESULT_OK to the caller and closes this screen. The other codes keep it open in view mode,
	 * with edits still in the fields.
	 */
	private void dealResult(ActorInfoOutVo1 outVo){
		loadDialog.dismiss();  
		switch(outVo.getError_code())
		{
		case 0:
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
			break;

		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;

		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT)
					.show();
			break;

		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;

		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;

		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows the photo choice dialog anchored to the bottom of the screen with its own animation,
	 * stretched to full screen width by setParams.
	 */
	public void initdialog() {

		myDialog = new PhotoDialog(this);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		setParams(lay);
		myDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// This branch reads the image from the fixed headimg.jpg path on external storage and
		// sends it to cropping. Cancel only shows a toast.
		case 2345:
			switch (resultCode) {
			case RESULT_OK:
				File temp = null;
				try {
					temp = new File(
							Environment.getExternalStorageDirectory()
									+ "/headimg.jpg/");
				} catch (Exception e) {
					Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				}
				myDialog.startPhotoZoom(Uri.fromFile(temp));
				break;
			case RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			break;

		case 2346:
			switch (resultCode) {
			case RESULT_OK:
				// This branch takes the picture Uri returned in the result, resolves it to a file
				// path through UriUtil and sends that file to cropping.
				Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
				String picturePath = UriUtil.getFileAbsolutePath(this, selectedImage);
				File mfile = new File(picturePath);
				myDialog.startPhotoZoom(Uri.fromFile(mfile));
				break;
			case RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}

			break;
		// The cropped bitmap arrives in the "data" extra. With no result intent nothing happens,
		// and with no extras a cancel toast is shown.
		case 2347:
			InputStream is = null;
			File file = null;
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					RequestParams params = new RequestParams();
					Bitmap bt1 = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Re-encodes at full JPEG quality and copies the bytes into headimg.jpg one at
					// a time; the file is then uploaded as the new head image.
					bt1.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩成JPEG格式，压缩质量为100%
					is = new ByteArrayInputStream(baos.toByteArray());
					String saveFileName = UUID.randomUUID().toString();
					try {
						file = new File(Environment
								.getExternalStorageDirectory()
								+ "/headimg.jpg");
						FileOutputStream fos = new FileOutputStream(
								file);
						try {
							int ch;
							while ((ch = is.read()) != -1) {
								fos.write(ch);
							}
							fos.flush();
						} finally {
							fos.close();
						}
					} catch (Exception e) {
						// Any failure while writing clears file, so the upload below is skipped
						// and a cancel toast is shown.
						file = null;
						Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
					}
				}
				if (file != null) {
					uploadimg(file);
				} else {
					Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		
		// Checked after the first switch for every request code. Result code 1001 is the picker's
		// reply and must come with a result intent holding "choosenList".
		switch(resultCode){
			case 1001:
				List<Mes_info> mesList = (List<Mes_info>) data.getSerializableExtra("choosenList");
				switch(requestCode){
					case 9201:
						// An empty or missing selection keeps the previous list, so the picker
						// cannot clear all entries.
						if(mesList!=null&&mesList.size()!=0){
							userTypeList.clear();
							userTypeList.addAll(mesList);
							setTags(1);
							Log.e("userTypeList", "userTypeList >>"+userTypeList.size());
							for(Mes_info mes:userTypeList){
								Log.e("userTypeList", "mes >>"+mes.getTid()+"||"+mes.getName());
							}
						}
						break;
					case 9202:
						if(mesList!=null&&mesList.size()!=0){
							citiesList.clear();
							citiesList.addAll(mesList);
							setTags(2);
							Log.e("citiesList", "citiesList >>"+citiesList.size());
							for(Mes_info mes:citiesList){
								Log.e("citiesList", "mes >>"+mes.getTid()+"||"+mes.getName());
							}
						}
						break;
					default:break;
				}
				break;
		}

	}

	/**
	 * Handles the upload reply posted by RequestThreadPostNew. It switches on arg1, which carries
	 * the 10001 passed in uploadimg, not on what.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {

			case 10001:
				try {
					File temp = new File(
							Environment.getExternalStorageDirectory()
									+ "/headimg.jpg/");
					// Deletes the local headimg.jpg copy before the reply is parsed.
					temp.delete();
				} catch (Exception e) {
				}
				String result = (String) msg.obj;
				Log.d("result", "result >> "+result);
				com.google.gson.Gson gson = new com.google.gson.Gson();
				UploadPhotoVo uploadPhotoVo = new UploadPhotoVo();
				uploadPhotoVo = gson.fromJson(result, new TypeToken<UploadPhotoVo>() {
				}.getType());
				// Storing the new id here means the next save sends this upload as head_img. The
				// thumbnail is also cached app-wide and shown at once.
				pic_id = uploadPhotoVo.getId();
				MyApplication.headUrlCache = uploadPhotoVo.getThumb();
				ImageLoader.getInstance().displayImage(
						uploadPhotoVo.getThumb(),
						actor_personal_person_head_img,
						ImageLoaderUtil
								.getListViewImageOption());
				break;
			}
		};
	};

	public void uploadimg(File file) {
		RequestParams params = new RequestParams();
		// The image is sent as the multipart field "Picture". The loading dialog is passed to the
		// request along with handler and code 10001.
		params.addBodyParameter("Picture", file);

		String url = "http://api.app.example/Member/uplode_photo";
		RequestThreadPostNew request = new RequestThreadPostNew(this, params,
				handler, url, 10001,loadDialog);
		request.excute();
	}

	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sets the width in the dialog's window attributes to the full screen width in pixels;
		// height is left unchanged.
		lay.width = (int) (dm.widthPixels);
	}
}
