/*
 * Loads an actor profile for the `uid` passed in the launching intent, shows it in an editable
 * form, and posts the edited profile back. `onCreate` sends a GET whose reply reaches `handler2`,
 * and `initwidget1` then copies it into the widgets, the selection lists and `pic_id`. The
 * user-type and city rows are chosen in `TaxonomyActivity`, and `onActivityResult` writes the
 * returned items into the same lists that `setTags` draws and `actorinfoNow1` serializes. A new
 * head image goes from `PhotoDialog` through capture or gallery and cropping to an upload, whose
 * reply sets `pic_id` for the next save.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.actor.ActorInfoOutVo;
import com.zenvitia.taactor.model.actor.ActorInfoOutVo1;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.ActorInfoGetThread;
import com.zenvitia.taactor.myinterface.ActorInfoPostThread;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.UriUtil;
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
import java.util.List;
import java.util.UUID;

/**
 * One `onClick` dispatches every click listener registered in `initwidget`, switching on the view
 * id.
 */
public class AgentTianjiaActorActivity extends Activity implements View.OnClickListener{

	Spinner agent_tianjia_spin;
	TextView agent_tianjia_date,agent_tianjia_tv7;
	EditText agent_tianjia_name,agent_tianjia_enname,agent_tianjia_signature,agent_tianjia_email;
	ImageView agent_tianjia_img;
	RelativeLayout agent_tianjia_list1;
	/**
	 * `pic_id` is the server id of the head image, sent as `head_img` on save; it comes either
	 * from the loaded profile or from the latest upload reply.
	 */
	String uid,pic_id="";
	/**
	 * Holds the date picker state, starting at today; each pick updates it, so reopening the
	 * picker starts at the last chosen date rather than the loaded birthday.
	 */
	Calendar c= Calendar.getInstance();
	private PhotoDialog myDialog;
	ImageView img_head;
	int head_img1;
	private RelativeLayout user_type_rl, cities_rl;
	private TagFlowLayout select_user_type_tfl, select_cities_tfl;
	/**
	 * `userTypeList` and `citiesList` are both displayed and serialized on save; `tagsList` is
	 * only filled from the loaded profile.
	 */
	private List<Mes_info> userTypeList, citiesList, tagsList;
	private String citiesIds = "";
	private String userTypeIds = "";
	private String tagIds = "";
	/**
	 * Never changed here, so the category rows always open the picker.
	 */
	private boolean isEdit = true;
	/**
	 * Reused by `handler2` to open the error screen.
	 */
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid=getIntent().getStringExtra("uid");
		setContentView(R.layout.agent_tianjia_actor);
		initData();
		// The profile request goes out before `initwidget` binds the views, so `initwidget1`
		// relies on the reply being handled after `onCreate` has returned.
		actorinfoNow2();
		initwidget();
	}
	private void initData(){
		userTypeList=new ArrayList<>();
		citiesList=new ArrayList<>();
		tagsList=new ArrayList<>();
	}
	ActorPhotoVo addTempVo;

	private void initwidget() {
		// The same loading dialog is shown by `actorinfoNow1`, dismissed by `handler1` and
		// `dealResult`, and also handed to the upload request.
		loadDialog= MyLoadDialog.createLoadingDialog(this,"");
		select_user_type_tfl = (TagFlowLayout) findViewById(R.id.select_user_type_tfl);
		select_cities_tfl = (TagFlowLayout) findViewById(R.id.select_cities_tfl);
		user_type_rl = (RelativeLayout) findViewById(R.id.user_type_rl);
		cities_rl = (RelativeLayout) findViewById(R.id.cities_rl);
		user_type_rl.setOnClickListener(this);
		cities_rl.setOnClickListener(this);
		// Draws both rows from the still-empty lists, giving them zero width until data arrives.
		setTags(0);
		agent_tianjia_img=(ImageView) findViewById(R.id.agent_tianjia_img);
		agent_tianjia_img.setOnClickListener(this);
		agent_tianjia_date=(TextView) findViewById(R.id.agent_tianjia_date);
		agent_tianjia_date.setOnClickListener(this);
		agent_tianjia_signature=(EditText) findViewById(R.id.agent_tianjia_signature);
		agent_tianjia_name=(EditText) findViewById(R.id.agent_tianjia_name);
		agent_tianjia_enname=(EditText) findViewById(R.id.agent_tianjia_enname);
		agent_tianjia_email=(EditText) findViewById(R.id.agent_tianjia_email);
		agent_tianjia_signature=(EditText) findViewById(R.id.agent_tianjia_signature);
		agent_tianjia_spin=(Spinner) findViewById(R.id.agent_tianjia_spin);
		agent_tianjia_tv7=(TextView) findViewById(R.id.agent_tianjia_tv7);
		agent_tianjia_tv7.setOnClickListener(this);
		agent_tianjia_list1=(RelativeLayout) findViewById(R.id.agent_tianjia_list1);
		agent_tianjia_list1.setOnClickListener(this);
		img_head=(ImageView) findViewById(R.id.img_head);
		img_head.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_type_rl:
				if(isEdit){
					// Request code 9201 is matched in `onActivityResult` to refill `userTypeList`;
					// at most 3 items may be chosen.
					getTaxonomy("user_type","人才类型", 1,9201,3,userTypeList);
				}
				break;
			case R.id.cities_rl:
				if(isEdit){
					getTaxonomy("cities","长居地", 1,9202,3,citiesList);
				}
				break;
		// This image acts as a back button and closes the screen without saving.
		case R.id.agent_tianjia_img:
			finish();
			break;
		// Saves the form.
		case R.id.agent_tianjia_tv7:
			actorinfoNow1();
			break;
		case R.id.img_head:
			initdialog();
			break;
		case R.id.agent_tianjia_date:
			DatePickerDialog dialog=new DatePickerDialog(AgentTianjiaActorActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
											  int dayOfMonth) {
							// `DatePicker` and `Calendar` both count months from 0, so the values
							// pass straight through; year 1990, monthOfYear 2, day 5 displays as
							// "1990-03-05".
							c.set(year, monthOfYear, dayOfMonth);
							agent_tianjia_date.setText(DateFormat.format("yyyy-MM-dd", c));
						}
					}, 
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), 
					c.get(Calendar.DAY_OF_MONTH)
					);
			dialog.show();
			break;
		}
	}
	Dialog loadDialog;
	/**
	 * Collects every field, shows the loading dialog and posts the profile; the reply arrives in
	 * `handler1`.
	 */
	private void actorinfoNow1() {

		loadDialog.show();
		String nickname = agent_tianjia_name.getText().toString();
		String enname = agent_tianjia_enname.getText().toString();
		// Sex is sent as the spinner index, matching how `initwidget1` turns the loaded sex back
		// into an index.
		String sex = String.valueOf(agent_tianjia_spin.getSelectedItemPosition());
		String birthday = agent_tianjia_date.getText().toString();
		String email = agent_tianjia_email.getText().toString();
		String signature = agent_tianjia_signature.getText().toString();
		String head_img = pic_id;
		// Recomputes both id strings from the current lists, overwriting any ids loaded by
		// `initwidget1`, so the request always matches the tags on screen.
		userTypeIds = getIdListString(userTypeList);
		citiesIds = getIdListString(citiesList);
		Log.e("userTypeIds", "userTypeIds >>"+userTypeIds);
		Log.e("citiesIds", "citiesIds >>"+citiesIds);
		RequestParams params = new RequestParams();
		// The `+""` concatenation turns a null value into the text "null".
		params.addBodyParameter("uid", uid+"");
		params.addBodyParameter("nickname", nickname+"");
		params.addBodyParameter("enname", enname+"");
		params.addBodyParameter("sex", sex+"");
		params.addBodyParameter("birthday", birthday+"");
		params.addBodyParameter("email", email+"");
		params.addBodyParameter("user_type", userTypeIds);
		params.addBodyParameter("cities", citiesIds);
		params.addBodyParameter("signature", signature+"");
		params.addBodyParameter("head_img",head_img+"");
		ActorInfoPostThread et = new ActorInfoPostThread(this, handler1, params,
				"http://api.actorapp.example/Member/profile");
		et.excute();
	}

	/**
	 * What 10001 carries the parsed save reply; what 10002 dismisses the dialog and opens the
	 * error screen.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10001:
					ActorInfoOutVo1 outVo = (ActorInfoOutVo1) msg.obj;
					dealResult(outVo);
					break;
				case 10002:
					loadDialog.dismiss();
					Intent i = new Intent();
					i.setClass(AgentTianjiaActorActivity.this, ErrorActivity.class);
					startActivity(i);
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Dismisses the dialog for every code; only code 0 closes the screen, while the other codes
	 * show a toast and leave the form open for correction.
	 */
	private void dealResult(ActorInfoOutVo1 outVo) {
		loadDialog.dismiss();
		switch (outVo.getError_code()) {
			case 0:
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 7450:
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 7451:
				Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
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
				break;
		}

	}

	/**
	 * Shows the photo chooser as a bottom sheet, stretched to the screen width by `setParams`.
	 */
	public void initdialog() {
		myDialog = new PhotoDialog(this);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		android.view.WindowManager.LayoutParams lay = myDialog.getWindow()
				.getAttributes();
		setParams(lay);
		myDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first switch runs the photo flow by request code; the second switch, on the result
		// code, runs independently for the category pickers.
		switch (requestCode) {
			case 2345:
				switch (resultCode) {
					case Activity.RESULT_OK:
						File temp = null;
						try {
							// The capture is read from this fixed path, which the crop step later
							// overwrites and the upload handler deletes.
							temp = new File(Environment.getExternalStorageDirectory()
									+ "/headimg.jpg");
						} catch (Exception e) {
							Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
						}
						myDialog.startPhotoZoom(Uri.fromFile(temp));
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
						break;
				}
				break;
			case 2346:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// The gallery URI is resolved to a file path so it can be handed to the
						// crop step as a file URI.
						Uri selectedImage = data.getData();
						String picturePath = UriUtil.getFileAbsolutePath(this, selectedImage);
						File mfile = new File(picturePath);
						myDialog.startPhotoZoom(Uri.fromFile(mfile));
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
						break;
				}
				break;
			// The crop result's bitmap in the "data" extra is compressed to JPEG at quality 100
			// and written to `headimg.jpg`. With no extras or a failed write, `file` stays null
			// and only the failure toast is shown.
			case 2347:
				File file = null;
				Bundle extras = data != null ? data.getExtras() : null;
				if (extras != null) {
					RequestParams params = new RequestParams();
					Bitmap bt1 = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bt1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					InputStream is = new ByteArrayInputStream(baos.toByteArray());
					String uuid = UUID.randomUUID().toString();
					// 将Bitmap 转存到sd卡中
					file = new File(Environment.getExternalStorageDirectory()
							+ "/headimg.jpg");
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						int ch;
						// Copies the in-memory JPEG to the file one byte at a time.
						while ((ch = is.read()) != -1) {
							fos.write(ch);
						}
						fos.close();
						// Cleared after a successful close so the finally block does not close the
						// stream again.
						fos = null;
					} catch (Exception e) {
						file = null;
						Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception ignored) {
							}
						}
					}
				}
				if (file != null) {
					uploadimg(file);
				} else {
					Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}
		switch (resultCode) {
			// Result code 1001 comes back from the picker with "choosenList"; the request code
			// picks the list to replace. A null or empty list is ignored, so the earlier selection
			// stays.
			case 1001:
				List<Mes_info> mesList = (List<Mes_info>) data.getSerializableExtra("choosenList");
				switch (requestCode){
					case 9201:
						if(mesList!=null&&mesList.size()!=0){
							userTypeList.clear();
							userTypeList.addAll(mesList);
							setTags(1);
							Log.e("userTypeList", "userTypeList >>"+userTypeList.size());
							for (Mes_info mes :userTypeList) {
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
							for (Mes_info mes :citiesList) {
								Log.e("citiesList", "mes >>"+mes.getTid()+"||"+mes.getName());
							}
						}
						break;
				}
				break;

		}

	}
	/**
	 * Posts the file as the "Picture" multipart field; the reply reaches `handler` with arg1 set
	 * to 10001.
	 */
	public void uploadimg(File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Picture", file);
		String url = "http://api.actorapp.example/Member/uplode_photo";
		// 发送请求线程
		RequestThreadPostNew request = new RequestThreadPostNew(
				AgentTianjiaActorActivity.this, params, handler, url,
				10001, loadDialog);
		request.excute();
	}

	/**
	 * Dispatches on `arg1`, not `what`. It deletes the temporary file, parses the JSON reply, and
	 * stores the new id in `pic_id` for the next save. It also shows the returned thumbnail.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UploadPhotoVo uploadPhotoVo;
			Gson gson;
			File temp;
			switch (msg.arg1) {
				case 10001:
					try {
						temp = new File(Environment.getExternalStorageDirectory()
								+ "/headimg.jpg");
						temp.delete();
					} catch (Exception e) {
					}
					String result = (String) msg.obj;
					gson = new Gson();
					uploadPhotoVo = new UploadPhotoVo();
					uploadPhotoVo = gson.fromJson(result,
							new TypeToken<UploadPhotoVo>() {
							}.getType());
					pic_id=uploadPhotoVo.getId();
					ImageLoader.getInstance().displayImage(uploadPhotoVo.getThumb(), img_head,ImageLoaderUtil.getListViewImageOption());
					break;
							
			}
		}
	};
	/**
	 * 获取基本信息
	 */
	private void actorinfoNow2() {
		// The profile is fetched by `uid` as a query parameter; the reply reaches `handler2`.
		String url = "http://api.actorapp.example/Member/profile" + "?uid=" + this.uid;
		ActorInfoGetThread nt = new ActorInfoGetThread(this, handler2, url);
		nt.excute();
	}

	/**
	 * What 10005 carries the parsed profile; what 10006 opens the error screen through the shared
	 * `intent` field.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10005:
					ActorInfoOutVo outVo = (ActorInfoOutVo) msg.obj;
					dealResult(outVo);
					break;
				case 10006:
					intent.setClass(AgentTianjiaActorActivity.this, ErrorActivity.class);
					startActivity(intent);
					break;
			}
		}

	};
	/**
	 * Overload for the load reply; no dialog is dismissed here because the load never shows
	 * `loadDialog`.
	 */
	private void dealResult(ActorInfoOutVo outVo) {
		switch (outVo.getError_code()) {
			case 0:
				initwidget1(outVo);
				break;
			case 8301:
				Toast.makeText(this, "日期格式错误", Toast.LENGTH_SHORT).show();
				break;
			case 10010:
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this, "获取信息失败,请重试!", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * `s` chooses the rows to rebuild: 0 both, 1 user types, 2 cities. Each chip is 70×25 dp with
	 * 5 px side margins, and the row width is set to 75 dp per item; for 3 cities at density 2
	 * that is 3×150 = 450 px.
	 */
	private void setTags(int s) {
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(this,70),
				DensityUtil.dip2px(this,25));
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 0;
		lp.bottomMargin = 0;
		if (s==0||s==1) {
			// Clearing first makes repeated calls replace the chips rather than append to them.
			select_user_type_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2=select_user_type_tfl.getLayoutParams();
			lp2.width=DensityUtil.dip2px(this,75)*userTypeList.size();
			select_user_type_tfl.setLayoutParams(lp2);
			for (int i = 0; i < userTypeList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(select_user_type_tfl.getContext()).inflate(R.layout.layout_tag_item,
						select_user_type_tfl, false);
				textView.setText(userTypeList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_user_type_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 1>> userTypeList.size()+"+userTypeList.size());
		}
		if (s==0||s==2) {
			select_cities_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2=select_cities_tfl.getLayoutParams();
			lp2.width=DensityUtil.dip2px(this,75)*citiesList.size();
			select_cities_tfl.setLayoutParams(lp2);
			for (int i = 0; i < citiesList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(select_cities_tfl.getContext()).inflate(R.layout.layout_tag_item,
						select_cities_tfl, false);
				textView.setText(citiesList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_cities_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 2>> citiesList.size()+"+citiesList.size());
		}

	}

	private void initwidget1(ActorInfoOutVo outVo) {
		// Each list is replaced only when the server sent it, otherwise the current contents stay.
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
		// These ids are kept only when non-empty; `actorinfoNow1` recomputes the user-type and
		// city ids from the lists anyway.
		if(!StringUtil.isEmpty(outVo.getCities_id())) {
			citiesIds = outVo.getCities_id();
		}

		if(!StringUtil.isEmpty(outVo.getUser_type_id())) {
			userTypeIds = outVo.getUser_type_id();
		}

		if(!StringUtil.isEmpty(outVo.getTags_id())) {
			tagIds = outVo.getTags_id();
		}
		// A non-numeric or missing sex throws in `Integer.valueOf`, and the spinner falls back to
		// index 0.
		try {
			agent_tianjia_spin.setSelection(Integer.valueOf(outVo.getSex()));
		}catch (Exception e){
			agent_tianjia_spin.setSelection(0);
		}

		// Keeping the server's image id lets a save without a new upload resend the current image.
		pic_id=outVo.getHead_img();
		agent_tianjia_name.setText(outVo.getNickname().toString());
		agent_tianjia_enname.setText(outVo.getEnname().toString());
		agent_tianjia_date.setText(outVo.getBirthday());
		agent_tianjia_email.setText(outVo.getEmail().toString());
		agent_tianjia_signature.setText(outVo.getSignature().toString());
		String url=StringUtil.getimgageurl(outVo.getThumb_img());
		ImageLoader.getInstance().displayImage(url, img_head,ImageLoaderUtil.getListViewImageOption());
	}

	/**
	 * Joins the `getTid` values with commas and no trailing comma; tids 3, 7 and 12 give "3,7,12",
	 * and an empty list gives "".
	 */
	private String getIdListString(List<Mes_info> mesList) {

		String ids= "";
		for (int i=0;i<mesList.size();i++) {
			if(i!=mesList.size()-1){
				ids+=mesList.get(i).getTid()+",";
			}else{
				ids+=mesList.get(i).getTid();
			}

		}
		return ids;
	}
	/**
	 *
	 * @param taxonomy 分类属性名
	 * @param taxonomyDesc 分类标题名
	 * @param choosenType 可选类型
	 * @param RequestCode 唯一请求码(使用时需要根据返回码动态判断属于并做相应的动作)
	 * @param MaxChoose 可选最大数目
	 * @param preChooseList 已经选择好的列表 没有为空值
	 */
	private void getTaxonomy(String taxonomy, String taxonomyDesc, int choosenType, int RequestCode, int MaxChoose, List<Mes_info> preChooseList) {
		// The current selection is passed as "preChooseList" so the picker opens with it
		// preselected; the choice returns through `onActivityResult` under `RequestCode`.
		Intent intent = new Intent(AgentTianjiaActorActivity.this, TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", MaxChoose);
		intent.putExtra("preChooseList", (Serializable) preChooseList);
		Log.d("taxonomy", "preChooseList >> "+preChooseList.size());
		startActivityForResult(intent, RequestCode);
	}

	private void setParams(
			android.view.WindowManager.LayoutParams lay) {
		// Sets the dialog width to the full screen width in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}


}
