/*
 * Lets the user enter a position name and a person's name into an ExtendJobVo and hands it back to
 * the caller as an activity result. initData reads the integer extra "type": 9018 takes the object
 * and its list position from the intent, and any other value starts a fresh object. initView fills
 * the fields in the 9018 case and shows the "新增职位" title only for 9017. saveNewPosition checks
 * both fields, then returns the object with result code 9017, or 9018 plus the position for any
 * other type.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.vo.ExtendJobVo;
import com.zenvitia.taactor.util.StringUtil;

/**
 * 新增职位和编辑职位
 */

public class ProjectNewPositionActivity extends Activity implements
		View.OnClickListener {

	private TextView titleCenterTv;
	private ImageButton titleLeftReturnBtn;
	private TextView titlePositionSaveBtn;

	private EditText input_position_et;
	private EditText input_name_et;
	private int position =0;
	private ExtendJobVo extendJobVo;

	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_new_position);
		// initData must run before initView, which reads type and extendJobVo.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// Without this extra, type is 0, so a new empty object is used and position stays 0.
		if (type == 9018) {
			extendJobVo = (ExtendJobVo) intent.getSerializableExtra("extendJobVo");
			position = intent.getIntExtra("position", 0);
		} else {
			extendJobVo = new ExtendJobVo();
		}
	}

	private void initView() {
		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titlePositionSaveBtn = (TextView) findViewById(R.id.right_title_btn);

		input_position_et = (EditText) findViewById(R.id.input_position_et);
		input_name_et = (EditText) findViewById(R.id.input_name_et);
		if (type == 9018) {
			input_position_et.setText(extendJobVo.getJob_name());
			input_name_et.setText(extendJobVo.getJob_value());
		}
		titlePositionSaveBtn.setVisibility(View.VISIBLE);

		// A type of 0 or 9018 gets the edit title, and only 9017 shows the new-position title.
		if(type==9017){
			titleCenterTv.setText("新增职位");
		}else{
			titleCenterTv.setText("编辑职位");
		}
		titlePositionSaveBtn.setText("保存");
		titleLeftReturnBtn.setOnClickListener(this);
		titlePositionSaveBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.right_title_btn:
			saveNewPosition();
			break;
		default:
			break;
		}
	}

	private void saveNewPosition() {

		// Both inputs are trimmed before checking. The object is changed only after both checks
		// pass, so a rejected save leaves it as it was.
		String newPositionStr = input_position_et.getText().toString().trim();
		String newNameStr = input_name_et.getText().toString().trim();
		if (StringUtil.isEmpty(newPositionStr)) {
			Toast.makeText(this, "请输入职位名称!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(StringUtil.isEmpty(newNameStr)){
			Toast.makeText(this, "请输入姓名!", Toast.LENGTH_SHORT).show();
			return;
		}

		// The object read from the intent or created in initData is updated in place. The caller
		// receives it under "extendJobVo" with "success" set to 1.
		extendJobVo.setJob_name(newPositionStr);
		extendJobVo.setJob_value(newNameStr);
		// The result code is 9017 only when type is 9017. Every other type returns 9018 together
		// with the position received at start.
		if(type== 9017){
			Intent data =new Intent();
			data.putExtra("extendJobVo", extendJobVo);
			data.putExtra("success", 1);
			setResult(9017,data);
			ProjectNewPositionActivity.this.finish();
		}else{
			Intent data =new Intent();
			data.putExtra("extendJobVo", extendJobVo);
			data.putExtra("success", 1);
			data.putExtra("position", position);
			setResult(9018,data);
			ProjectNewPositionActivity.this.finish();
		}

	}

}
