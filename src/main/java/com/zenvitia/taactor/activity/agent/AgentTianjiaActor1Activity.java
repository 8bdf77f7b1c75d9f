/*
 * Builds a new performer profile from form fields and posts it to the server, together with the id
 * of an avatar picture uploaded beforehand. Taps go through onClick. The avatar path runs from
 * initdialog to a PhotoDialog, then through onActivityResult: codes 2345 and 2346 start cropping,
 * and 2347 writes the cropped bitmap to a file and calls uploadimg. The upload reply reaches
 * handler, which stores pic_id and shows the thumbnail. Talent type and city choices come back
 * from TaxonomyActivity with result code 1001, refill userTypeList or citiesList and redraw the
 * tags through setTags. actorinfoNow1 submits the form, and handler1 passes the reply to
 * dealResult, which returns the new uid to the caller on success.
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

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.agent.AgentTianjiaOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.AgentTianjiaPostThread;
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

public class AgentTianjiaActor1Activity extends Activity implements View.OnClickListener{

	/**
	 * Loading dialog for the profile submission; shown in actorinfoNow1 and dismissed either in
	 * dealResult or when handler1 receives 10002.
	 */
	Dialog mydialog;
	
	ImageView agent_tianjia_img;
	TextView agent_tianjia_date,agent_tianjia_tv7;
	EditText agent_tianjia_signature,agent_tianjia_name,
	agent_tianjia_enname,agent_tianjia_email;
	Spinner agent_tianjia_spin;
	RelativeLayout agent_tianjia_list1;
	ImageView agent_tianjia_head_img;
	int head_img1;
	String uid;
	/**
	 * Stays empty until an avatar upload reply sets it in handler, so a profile saved without an
	 * avatar sends an empty head_img.
	 */
	String pic_id="";
	private File uploadFile;// 正在上传的头像文件
	/**
	 * Holds the chosen birthday and also seeds the picker's starting date, so reopening the picker
	 * shows the last choice.
	 */
	Calendar c = Calendar.getInstance();//日历  
	Intent intent = new Intent();
	private RelativeLayout user_type_rl,cities_rl;
	private List<Mes_info> citiesList,userTypeList,tagsList;
	private TagFlowLayout select_user_type_tfl,select_cities_tfl;
	/**
	 * Rebuilt from the lists on every submit as comma-joined tid strings.
	 */
	private String citiesIds="",userTypeIds="",tagIds="";
	/**
	 * Receives the submission outcome from AgentTianjiaPostThread: what 10001 carries the parsed
	 * reply in obj, and 10002 closes the loading dialog and opens ErrorActivity.
	 */
	private Handler handler1 = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				AgentTianjiaOutVo outVo= (AgentTianjiaOutVo) msg.obj;  
				dealResult(outVo);
				break;
			case 10002:
					mydialog.dismiss();
					Intent i = new Intent(AgentTianjiaActor1Activity.this,ErrorActivity.class);
					startActivity(i);
				break;
			
			default:
				break;
			}
		}
	};
	private ActorPhotoVo addTempVo;
	/**
	 * Given to RequestThreadPostNew for the avatar upload, kept apart from mydialog, which covers
	 * the profile submit.
	 */
	Dialog loaddialog;
	private PhotoDialog myDialog;
	private CircularImage img_head;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_tianjia_actor);
		// initData must come first because setTags(0) inside initwidget reads the list sizes and
		// would throw on null lists.
		initData();
		initwidget();
	}
	private void initData() {
		userTypeList=new ArrayList<Mes_info>();
		citiesList=new ArrayList<Mes_info>();
		tagsList=new ArrayList<Mes_info>();
		
	}
	private void initwidget() {
		mydialog = MyLoadDialog.createLoadingDialog(this, "");
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		select_user_type_tfl=(TagFlowLayout) findViewById(R.id.select_user_type_tfl);
		select_cities_tfl=(TagFlowLayout) findViewById(R.id.select_cities_tfl);
		
		user_type_rl=(RelativeLayout) findViewById(R.id.user_type_rl);
		cities_rl=(RelativeLayout) findViewById(R.id.cities_rl);
		user_type_rl.setOnClickListener(this);
		cities_rl.setOnClickListener(this);
		// With the lists still empty this clears both tag rows and sets their width to zero.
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
		img_head = (CircularImage) findViewById(R.id.img_head);
		img_head.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_type_rl:
			if (isEdit) {
				// Single choice type 1, at most 3 picks, and the current list sent as
				// preselection; the answer comes back in onActivityResult under request code 9201.
				getTaxonomy("user_type", "人才类型", 1, 9201, 3, userTypeList);
			}
			break;
		case R.id.cities_rl:
			if (isEdit) {
				getTaxonomy("cities", "长居地", 1, 9202, 3, citiesList);
			}
			break;
		case R.id.agent_tianjia_img:
			finish();
			  break;
		case R.id.agent_tianjia_tv7:
			 actorinfoNow1();
			  break;
		case R.id.img_head:
			initdialog();
			  break;

		case R.id.agent_tianjia_date:
			DatePickerDialog dialog =new DatePickerDialog(AgentTianjiaActor1Activity.this,
					new DatePickerDialog.OnDateSetListener(){		
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// Month values are zero-based as in Calendar, so month index 2 is formatted as
					// "03" by the pattern below.
					c.set(year, monthOfYear, dayOfMonth);
					agent_tianjia_date.setText(DateFormat.format("yyyy-MM-dd", c));//日期设置		
				}},c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
			);		
		DatePicker datePicker = dialog.getDatePicker();
		// Caps the picker at the current time so a birthday cannot be in the future.
		datePicker.setMaxDate(new Date().getTime());
		dialog.show();
			break;
	
		default:
			break;
		}
		
	}
	private boolean isEdit=true;//有编辑权限

	private void setTags(int s) {//s=1表示只设置user_type，s=2表示只设置cities，s=0表示都设置
		// Every tag is 70 by 25 dp with 5 px side margins, and the rows below make the container
		// 75 dp wide per tag, so three tags give a width of dip2px(75) times 3.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(this, 70), DensityUtil.dip2px(this, 25));
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin=0;
        lp.bottomMargin=0;
        if (s==0||s==1) {
        	// Existing tags are removed first so that a repeated selection replaces the row
        	// instead of appending to it.
        	select_user_type_tfl.removeAllViews();
            ViewGroup.LayoutParams lp2 = select_user_type_tfl.getLayoutParams();
        	lp2.width=DensityUtil.dip2px(this, 75)*userTypeList.size();
        	select_user_type_tfl.setLayoutParams(lp2);
			for (int i = 0; i < userTypeList.size(); i++) {
				TextView tv=(TextView) LayoutInflater.from(select_user_type_tfl.getContext()).inflate(
						R.layout.layout_tag_item, select_user_type_tfl, false);
				tv.setText(userTypeList.get(i).getName());
				tv.setGravity(Gravity.CENTER);
				select_user_type_tfl.addView(tv, lp);
			}
			Log.e("setTags", "setTags 1>> userTypeList.size()+"+userTypeList.size());
		}
		
		if (s==0||s==2) {
			select_cities_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_cities_tfl.getLayoutParams();
        	lp2.width=DensityUtil.dip2px(this, 75)*citiesList.size();
        	select_cities_tfl.setLayoutParams(lp2);
			for (int i = 0; i < citiesList.size(); i++) {
				TextView tv=(TextView) LayoutInflater.from(select_cities_tfl.getContext()).inflate(
						R.layout.layout_tag_item, select_cities_tfl, false);
				tv.setText(citiesList.get(i).getName());
				tv.setGravity(Gravity.CENTER);
				select_cities_tfl.addView(tv, lp);
			}
			Log.e("setTags", "setTags 2>> citiesList.size()+"+citiesList.size());
		}
	    
	}
	private void actorinfoNow1() {
		String nickname=agent_tianjia_name.getText().toString();
		String enname=agent_tianjia_enname.getText().toString();
		// Sex is sent as the spinner position, so the first entry becomes "0" and the second "1".
		String sex=String.valueOf(agent_tianjia_spin.getSelectedItemPosition());
		String birthday=agent_tianjia_date.getText().toString();
		String email=agent_tianjia_email.getText().toString();
		String signature=agent_tianjia_signature.getText().toString();
		String head_img=pic_id;
		
		// Joins the current selections, for example tids 3 and 7 give "3,7"; with nothing selected
		// the parameter is "".
		userTypeIds=getIdListString(userTypeList);
		citiesIds=getIdListString(citiesList);
		Log.e("userTypeIds", "userTypeIds >>"+userTypeIds);
		Log.e("citiesIds", "citiesIds >>"+citiesIds);
		// Only the name is checked here; the other field rules are enforced by the server and
		// shown through the codes in dealResult.
		if(StringUtil.isEmpty(nickname))
		{
			Toast.makeText(this, "请输入艺人姓名!", Toast.LENGTH_SHORT).show();
		}
		else {
			RequestParams params=new RequestParams();
			params.addBodyParameter("broker_uid", MyApplication.uid+"");
			params.addBodyParameter("nickname", nickname+"");
			params.addBodyParameter("enname", enname+"");
			params.addBodyParameter("sex", sex+"");
			params.addBodyParameter("birthday", birthday+"");
			params.addBodyParameter("email", email+"");
			params.addBodyParameter("user_type", userTypeIds);
			params.addBodyParameter("cities", citiesIds);
			params.addBodyParameter("signature", signature+"");
			params.addBodyParameter("head_img", head_img+"");
			
			
			// The dialog is shown before the thread starts, and only handler1's two cases close it
			// again.
			mydialog.show(); 
			AgentTianjiaPostThread et = new AgentTianjiaPostThread(AgentTianjiaActor1Activity.this,
					handler1,
					params,"http://api.app.example/Broker/actor");
			et.excute();
		}
	}
	private void dealResult(AgentTianjiaOutVo outVo) {
		mydialog.dismiss();
		// Server codes 7450 to 7453 and 10010 produce specific toasts; any other nonzero code just
		// closes the dialog and leaves the form open for another try.
		switch (outVo.getError_code()) {
		case 0:
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent();
			intent.putExtra("uid", outVo.getUid()+"");
			Log.e("<<<<<<<<<<<<<<<<<<<", outVo.getUid()+"");
			// -1 equals RESULT_OK; the caller reads the new performer's id from the "uid" string
			// extra.
			setResult(-1, intent);
			finish();
			break;
		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误",Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "参数错误",Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}
	/**
	 * The camera and gallery results handled in onActivityResult are passed back to this myDialog
	 * for cropping, so it has to be created here before those results arrive. It opens at the
	 * bottom of the screen and spans the full width through setParams.
	 */
	public void initdialog() {

		myDialog = new PhotoDialog(AgentTianjiaActor1Activity.this);  
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		setParams(lay);
		myDialog.show();
	}

	/**
	 * 回调函数获取第一步返回的图片信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)// 选择照片
		{
		case 2345:// 拍照
			switch (resultCode) {
			case Activity.RESULT_OK:
				File temp = null;
				try 
				{
					
					// Camera result is read from a fixed headimg.jpg in external storage; handler
					// deletes the same path once the upload succeeds.
					temp = new File(Environment.getExternalStorageDirectory() + "/headimg.jpg");
				} catch (Exception e)
				{
					Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传",Toast.LENGTH_SHORT).show();
				}
				myDialog.startPhotoZoom(Uri.fromFile(temp));
				break;
			case 0:
				Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传",Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		// The picked content URI is resolved to a file path before cropping.
		case 2346:// 选择本地照片
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The gallery result comes back as a content URI; UriUtil turns it into an
				// absolute path so a file URI can be handed to the crop step.
				Uri uri1 = data.getData();
				String picturePath = UriUtil.getFileAbsolutePath(AgentTianjiaActor1Activity.this, uri1);
				File mfile = new File(picturePath);
				Uri uri2 = Uri.fromFile(mfile);
				myDialog.startPhotoZoom(uri2);
				break;
			case 0:
				Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 2347://第一步裁剪
			File head_img = null;
			if (data != null) 
			{
				Bundle mbu = data.getExtras();
				if (mbu != null) 
				{
					RequestParams pm = new RequestParams();
					// The cropped image arrives as a Bitmap in the "data" extra and is re-encoded
					// as JPEG at quality 100 before it is written out.
					Bitmap bt1 = (Bitmap) mbu.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bt1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					InputStream is = new ByteArrayInputStream(baos.toByteArray());
					// A random UUID name gives every crop its own file, so uploads never reuse an
					// earlier name; this file becomes uploadFile and is deleted after the reply.
					String filename = UUID.randomUUID().toString();
					FileOutputStream fos = null;
					try
					{
						head_img = new File(Environment.getExternalStorageDirectory() + "/"+ filename + ".jpg");
						fos = new FileOutputStream(head_img);
						int ch = 0;
						// Copies the encoded bytes one at a time from the in-memory stream into
						// the file.
						while ((ch = is.read()) != -1) 
						{
							fos.write(ch);
						}
						fos.close();
					} catch (Exception e)
					{
						// On a write failure the partial file is removed and head_img is set to
						// null, so the branch below skips the upload and shows the cancel toast.
						if (head_img != null) {
							head_img.delete();
						}
						head_img = null;
						                Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传",Toast.LENGTH_SHORT).show();
					} finally
					{
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
							}
						}
					}
				}
				if (head_img != null) 
				{
					Log.d("uploadimg", "uploadimg >> ");
					uploadimg(head_img);
				} else
				{
					Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传",Toast.LENGTH_SHORT).show();
				}
			}
			 else
			{
				Toast.makeText(AgentTianjiaActor1Activity.this, "取消上传",Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Runs after the first switch for every request code; result 1001 is the taxonomy reply
		// and carries the chosen items under "choosenList".
		switch (resultCode) {
		case 1001:
			List<Mes_info> mesList = (List<Mes_info>) data.getSerializableExtra("choosenList");
			switch (requestCode) {
			case 9201:
				// A null or empty choice keeps the previous selection and leaves the tags
				// unchanged.
				if (mesList!=null&&mesList.size()!=0) {
					userTypeList.clear();
					userTypeList.addAll(mesList);
					setTags(1);
					Log.e("userTypeList", "userTypeList >>"+userTypeList.size());
					for (Mes_info mes : userTypeList) {
						Log.e("userTypeList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;
			case 9202:
				if (mesList!=null&&mesList.size()!=0) {
					citiesList.clear();
					citiesList.addAll(mesList);
					setTags(2);
					Log.e("citiesList", "citiesList >>"+citiesList.size());
					for (Mes_info mes : citiesList) {
						Log.e("citiesList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;

			default:
				break;
			}
			break;
		}
	}

	/**
	 * 处理头像上传结果
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				try {
					File temp = new File(Environment.getExternalStorageDirectory() + "/headimg.jpg");
					temp.delete();// 删除temp文件
					if (uploadFile != null) {
						uploadFile.delete();
					}
				} catch (Exception e) {
				}
				String result = (String) msg.obj;
				Log.d("result", "result >> " + result);
				Gson gson = new Gson();
				UploadPhotoVo uploadPhotoVo = new UploadPhotoVo();
				uploadPhotoVo = gson.fromJson(result,new TypeToken<UploadPhotoVo>() {}.getType());
				pic_id=uploadPhotoVo.getId();
				ImageLoader.getInstance().displayImage(uploadPhotoVo.getThumb(), img_head, ImageLoaderUtil.getListViewImageOption());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Keeps the file in uploadFile so handler can delete it later, and sends it as the multipart
	 * field "Picture" while loaddialog is shown.
	 */
	public void uploadimg(File file) {
		RequestParams params = new RequestParams();
		uploadFile = file;
		params.addBodyParameter("Picture", file);
		String url = "http://api.app.example/Member/uplode_photo";
		RequestThreadPostNew request = new RequestThreadPostNew(this, params,
				handler, url, 10001, loaddialog);
		request.excute();
	}
	
	/**
	 * 将List<Mes_info>列表中的id拼接成使用逗号分隔的一个字符串
	 * @param mesList
	 * @return
	 */
	private String getIdListString(List<Mes_info> mesList){
		// Puts a comma between elements but none after the last, for example tids 4, 9, 12 give
		// "4,9,12"; an empty list gives "".
		String ids="";
		for (int i = 0; i < mesList.size(); i++) {
			if (i!=(mesList.size()-1)) {
				ids=ids+mesList.get(i).getTid()+",";
			}
			else {
				ids=ids+mesList.get(i).getTid();
			}
		}
		return ids;
	}
	
	/**
	 * Starts TaxonomyActivity with the taxonomy key, its label, the choice type, the limit and the
	 * items already chosen; RequestCode tells onActivityResult which list to refill.
	 */
	private void getTaxonomy(String taxonomy,String taxonomyDesc,int choosenType,int RequestCode,int maxChoose,List<Mes_info> preChooseList)
	{
		Intent intent = new Intent(this, TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", maxChoose);
		// The list is declared as List, so the cast selects the Serializable overload of putExtra.
		intent.putExtra("preChooseList", (Serializable)preChooseList);
		Log.d("taxonomy", "preChooseList >> "+preChooseList.size());
        startActivityForResult(intent, RequestCode);
	}
	
	/**
	 * 设置宽
	 * @param lay
	 */
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is set to the screen's pixel width, so the photo dialog opened from initdialog
		// stretches edge to edge.
		lay.width = dm.widthPixels;
	}

}
