/*
 * Lets the user edit the captions of a set of photos passed in through the intent, one photo per
 * ViewPager page, and submit them all at once. initData must run before initWidget because the
 * adapter and the title read photoList, type and index. Submitting copies each page's EditText
 * text into the matching ActorPhotoVo and sends one update request per photo. handler5 counts the
 * successful replies in i and reports once every photo has succeeded.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.PhotoEditAdapter;
import com.zenvitia.taactor.model.actor.UpdatePhotoOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.myinterface.photo.UpdatePhotoPutThread;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditActivity extends Activity implements OnClickListener{

	private LinearLayout ll_back;
	private TextView center_title_tv,right_title_btn;
	private ViewPager viewPager;
	private PhotoEditAdapter photoEditAdapter;
	/**
	 * Replaced in initData by the intent's "editList" extra; the empty list created just before is
	 * discarded.
	 */
	private List<ActorPhotoVo> photoList;
	private UpdatePhotoOutVo updatePhotoOutVo;
	private Dialog loaddialog;
	private String uid = "";
	private int type = 9016;
	/**
	 * Count of successful update replies in the current submit.
	 */
	private int i = 0;
	private int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_edit);
		initData();
		initWidget();
	}
	
	private void initData() {
		Intent intent = getIntent();
		// The uid sent with every update comes from the app when MyApplication.type is 1, and from
		// the intent's "uid" extra otherwise.
		if(MyApplication.type==1){//自己
			this.uid = String.valueOf(MyApplication.uid);
		}else{//查看别人
			this.uid = intent.getStringExtra("uid");
		}
		photoList = new ArrayList<ActorPhotoVo>();
		photoList = (List<ActorPhotoVo>)intent.getSerializableExtra("editList");
		// The defaults 9016 and 0 apply when the caller omits these extras.
		this.type = intent.getIntExtra("type", 9016);
		this.index = intent.getIntExtra("index",0);
		Log.e("photoList", "photoList.size() >>>"+photoList.size());
	}

	private void initWidget() {
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		right_title_btn = (TextView) findViewById(R.id.right_title_btn);
		
		center_title_tv.setText("1/"+photoList.size());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		ll_back.setOnClickListener(this);
		right_title_btn.setOnClickListener(this);
		
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		photoEditAdapter = new PhotoEditAdapter(this, photoList,this.type);
		viewPager.setAdapter(photoEditAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The title follows the position reported while scrolling; with 5 photos, on the
				// third page it reads 3/5.
				center_title_tv.setText(""+(arg0+1)+"/"+photoList.size());
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		viewPager.setCurrentItem(index);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back://返回
			finish();
			break;
		case R.id.right_title_btn://提交
			// Resets the success counter so that a second submit counts from zero again.
			i=0;
			goUpdate();
			break;
		}

	}
	private void goUpdate() {
		List<EditText> editTextList = photoEditAdapter.getEditTextList();
		Log.e("editTextList", "editTextList.size() >> "+editTextList.size());
		// The loop index shadows the field i, so the loop leaves the success counter alone.
		// EditTexts and photos are matched by position, so photoList needs at least as many
		// entries as the adapter returns EditTexts.
		for (int i = 0; i < editTextList.size(); i++) {
			EditText edit = editTextList.get(i);
			String description = edit.getText().toString();
			Log.e("description", "description >> "+description);
			photoList.get(i).setDescription(description);
			// Each request starts without waiting for the previous one, so replies can arrive in
			// any order; only their count matters.
			updatePhoto(photoList.get(i));
		}
	}
	/**
	 * 更新信息
	 */
	private void updatePhoto(ActorPhotoVo vo) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pic_id",vo.getPic_id());
		params.addBodyParameter("uid",this.uid);
		params.addBodyParameter("description",vo.getDescription());
		Log.e("==================", "=======updatePhoto========");
		Log.e("pic_id", "pic_id >>"+vo.getPic_id());
		Log.e("uid", "uid >>"+this.uid);
		Log.e("description", "description >>"+vo.getDescription());
		String url = "http://api.actorapp.example/Member/photo";
		UpdatePhotoPutThread request = new UpdatePhotoPutThread(this,params,handler5,url,loaddialog);
		request.excute();
	}
	/**
	 * 更新信息
	 */
	private Handler handler5 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Replies are told apart by msg.what here, not by arg1.
			switch(msg.what){
				case 200037://更新成功
					updatePhotoOutVo = (UpdatePhotoOutVo)msg.obj;
					// Error codes other than 0 and 10010 show nothing and are not counted.
					switch(updatePhotoOutVo.getError_code()){
						case 0:
							i++;
							// With 3 photos, the third success makes i equal 3 and shows the
							// toast. If any reply fails, i stays below 3 and no toast appears.
							if(i==photoList.size()){
								Toast.makeText(PhotoEditActivity.this, "照片信息全部更新成功!", Toast.LENGTH_SHORT).show();
							}
							// Every success sets RESULT_OK, so the caller receives OK if at least
							// one photo was updated, even when others failed.
							setResult(Activity.RESULT_OK);
							break;
						case 10010:
							Toast.makeText(PhotoEditActivity.this, "更新图片信息失败!", Toast.LENGTH_SHORT).show();
							break;
					}
					break;
				case 200038://更新失败
					Toast.makeText(PhotoEditActivity.this, "更新图片信息失败!", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
}
