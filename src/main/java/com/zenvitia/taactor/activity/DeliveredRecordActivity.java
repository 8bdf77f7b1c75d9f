/*
 * Shows the state of one submitted application. initData reads the integer extra "s" from the
 * launching Intent, defaulting to 0. initView binds the widgets and then calls one of the
 * initViewN methods, which sets the status text and decides which bottom panels and which comment
 * entry are visible. Tapping the comment entry opens CommentInterviewExpActivity, and the return
 * image closes the screen.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;

/**
 * 界面名称：投递记录界面
 * 调用下一页：CommentInterviewExpActivity
 */
public class DeliveredRecordActivity extends Activity implements
		View.OnClickListener {
	
	//声明控件
	private	TextView titleCenterTv; //中间标题控件
	private ImageButton titleLeftReturnBtn ;//左边返回按钮控件
	private TextView titleRightBtn; //右边自定义按钮控件
	private TextView briefDeliveredStatusTv;
	private RelativeLayout statusLayout05;  
	private LinearLayout interviewExpCommentLl; //面试体验评论 入口
	private LinearLayout bottomInterviewLl;
	private RelativeLayout bottomTryMoroLl;
	private Button scheduleConflictBtn;
	private Button interviewOnTimeBtn;
	private Button tryMoreBtn;
	
	//投递状态的提示
	private int deliveredStatus=0;
	//用于判断使用哪一个界面
	private int s = 0;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivered_record);
		// initData must run first because the switch at the end of initView reads s.
		initData();
		initView();
	}
	
	private void initView(){
		titleCenterTv =(TextView)findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton)findViewById(R.id.left_return_img);
		titleRightBtn = (TextView)findViewById(R.id.right_title_btn);
		briefDeliveredStatusTv = (TextView)findViewById(R.id.brief_delivered_status_tv);
		// Hidden in every initViewN variant below.
		statusLayout05 = (RelativeLayout)findViewById(R.id.delivered_status_detail_see_you_ll);  
		bottomInterviewLl = (LinearLayout)findViewById(R.id.bottom_interview_ll);
		bottomTryMoroLl = (RelativeLayout)findViewById(R.id.bottom_try_more_ll);
		interviewExpCommentLl = (LinearLayout)findViewById(R.id.interview_experience_comment_ll);
		scheduleConflictBtn = (Button)findViewById(R.id.schedule_conflict_btn);
		interviewOnTimeBtn = (Button)findViewById(R.id.interview_on_time_btn);
		tryMoreBtn = (Button)findViewById(R.id.bottom_try_more_btn);
		
		titleRightBtn.setVisibility(View.GONE);//不可见
		titleCenterTv.setText("投递记录"); 
		
		//监听
		titleLeftReturnBtn.setOnClickListener(this);
		scheduleConflictBtn.setOnClickListener(this);
		interviewOnTimeBtn.setOnClickListener(this);
		tryMoreBtn.setOnClickListener(this);
		interviewExpCommentLl.setOnClickListener(this);
		
		// Values with no case, such as 6 or 7, call no variant, so the status text and panel
		// visibility stay as the layout declares them.
		switch (s) {
		case 0:
			initView0();
			break;
		case 1:
			initView1();
			break;
		case 2:
			initView2();
			break;
		case 3:
			initView3();
			break;
		// For 8, initView5 runs and then initView4 overwrites all five of the same settings, so
		// the result is the 【同意试镜】 text with the comment entry shown and the try-more panel
		// hidden.
		case 8:
			initView5();
			//没有break，继续执行initView4
		case 4:
			initView4();
			break;
		case 5:
			initView5();
			break;
		}	
	}
	//获取上个页面传递过来的值
	private void initData() {
		Intent intent = getIntent();
		// A missing extra gives 0, which leads to the unknown-status view.
		deliveredStatus = intent.getIntExtra("s",0); //投递状态 
		s = intent.getIntExtra("s", 0);
	}

	//监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.interview_experience_comment_ll:
			// The comment entry is visible only when s is 3, 4 or 8, so only those states can
			// reach this branch.
			toInterviewExperienceComment();
			break;
		default:
			break;
		}		
	}
	//跳转到CommentInterviewExpActivity
	private void toInterviewExperienceComment() {
		Intent intent = new Intent(this,CommentInterviewExpActivity.class);
		startActivity(intent);
	}
	
	/** 初始化投递状态 
	 * 根据s确定投递状态
	 * 然后做出相应的界面操作**/
	private void initView0() { 
		// Used for s 0, which is also what a missing extra yields; every panel and the comment
		// entry are hidden.
		briefDeliveredStatusTv.setText("【状态未知,请重试】");
		statusLayout05.setVisibility(View.GONE);
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}
	private void initView1() { 
		briefDeliveredStatusTv.setText("【投递成功】");
		statusLayout05.setVisibility(View.GONE);
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}
	private void initView2() { 
		briefDeliveredStatusTv.setText("【被查看】");
		statusLayout05.setVisibility(View.GONE);
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}
	private void initView3() { 
		briefDeliveredStatusTv.setText("【通知试镜】");
		statusLayout05.setVisibility(View.GONE);
		// Status 3 is the only state that shows the bottom interview buttons, and it also shows
		// the comment entry.
		bottomInterviewLl.setVisibility(View.VISIBLE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.VISIBLE);
	}
	//同意试镜：显示面试经验评论入口
	private void initView4() { 
		briefDeliveredStatusTv.setText("【同意试镜】");
		statusLayout05.setVisibility(View.GONE);
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.VISIBLE);
	}
	private void initView5() { 
		briefDeliveredStatusTv.setText("【 下次合作】");
		statusLayout05.setVisibility(View.GONE);
		bottomInterviewLl.setVisibility(View.GONE);
		// Used for s 5, where only the try-more panel is visible; for s 8 these settings are
		// overwritten by initView4.
		bottomTryMoroLl.setVisibility(View.VISIBLE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}
}
