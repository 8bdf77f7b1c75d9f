/*
 * Lets the signed-in user rate and review an interview. initData takes the project, role and
 * audition ids from the launching Intent and derives the actor and publisher ids from the app-wide
 * user type, and initView binds and wires the widgets. confirm packs the inputs into a form body
 * that CreateCommentThread posts. The thread's reply arrives in handler2, which either passes the
 * result to dealWithCreateResult or opens the error screen. The confirm button stays disabled
 * while a request is in flight.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.actor.CreateCommentOutVo;
import com.zenvitia.taactor.myinterface.actor.CreateCommentThread;
import com.lidroid.xutils.http.RequestParams;

/**
 * 界面名称：评论 --面试体验
 */
public class CommentInterviewExpActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	
	//控件
	private TextView titleCenterTv; //中间标题控件
	private ImageButton titleLeftReturnBtn ;//左边返回按钮控件
	private TextView titleRightBtn; //右边自定义按钮控件
	private CheckBox anonymousCommentCb; //匿名评论CheckBox按钮控件
	private Button confirmBtn; //底部确认按钮控件
	private RadioButton got_offer_rb; //拿到offer
	private RadioButton no_offer_rb; //没拿到offer
	private EditText input_interview_comment_et;//输入面试体验评价
	private RatingBar interviewRatingBar; //评分控件 星级评价
	private RadioGroup gotOfferRg; //问题“是否拿到offer”内容Rg控件
	
	//变量
	private CreateCommentOutVo outVo2; //创建评论对象
	/**
	 * For a broker user this holds the signed-in uid and is copied into publisher_uid; it is never
	 * added to the request itself.
	 */
	private String broker_uid=""; //经纪人id
	private String actor_uid =""; //演员id
	private String publisher_uid =""; //发布者id 
	private String project_id = ""; //项目id
	private String role_id  = "";//角色id
	private String audition_id = ""; //面试记录id
	private String content = ""; //评论内容
	private String star = ""; //评分
	/**
	 * Set in confirm to "1" when the got-offer option is checked and to "0" otherwise.
	 */
	private String sign_status = "";//是否拿到offer
	private String is_anonymous = ""; //是否匿名 0为实名 1为匿名
	private String type = ""; //评论类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData reads only the Intent and MyApplication, so it can run before any view is
		// bound; initView must finish before clicks can reach onClick.
		setContentView(R.layout.activity_comment_interview_experience);
		initData();
		initView();
	}
	private void initView(){
		//通过findviewbyid查找找到activity中的控件
		titleCenterTv =(TextView)findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton)findViewById(R.id.left_return_img);
		titleRightBtn = (TextView)findViewById(R.id.right_title_btn);
		anonymousCommentCb = (CheckBox)findViewById(R.id.anonymous_comment_cb);
		confirmBtn = (Button)findViewById(R.id.confirm_btn);
		gotOfferRg = (RadioGroup)findViewById(R.id.got_offer_or_not_rg);//问题“是否拿到offer”内容Rg控件
		interviewRatingBar =(RatingBar)findViewById(R.id.interview_ratingbar_rt);
		
		titleRightBtn.setVisibility(View.GONE);
		titleCenterTv.setText("评价面试体验");
		
		//匿名评论checkbox的监听
		anonymousCommentCb.setOnCheckedChangeListener(this);
		//左上角返回按键的监听
		titleLeftReturnBtn.setOnClickListener(this);
		//确认按钮的监听
		confirmBtn.setOnClickListener(this);
		
		//演员对面试经历的评分
		interviewRatingBar = (RatingBar)findViewById(R.id.interview_ratingbar_rt);
		interviewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratebar, float rating, boolean fromUser) {
				ratebar.setRating(rating);
			}
		});
		got_offer_rb =(RadioButton)findViewById(R.id.got_offer_rb);//拿到offer
		no_offer_rb =(RadioButton)findViewById(R.id.no_offer_rb);
		input_interview_comment_et = (EditText)findViewById(R.id.input_interview_comment_et);
		// Checking the box after its listener is registered still fires onCheckedChanged, which
		// does nothing; with this default, is_anonymous is sent as "1" unless the user unchecks
		// it.
		anonymousCommentCb.setChecked(true); //设置为默认：匿名评论
	}
	
	//获得从上一个界面得到的数据
	private void initData() {
		Intent intent = getIntent();
		//界面初始化应该使用的数据：
		project_id = intent.getStringExtra("project_id");
		role_id  = intent.getStringExtra("role_id");
		audition_id = intent.getStringExtra("audition_id");
		//判断用户类型，对uid进行赋值
		switch (MyApplication.type) {
		case 1: //演员
			actor_uid = String.valueOf(MyApplication.uid);
			// An actor publishes for themself, so both ids hold the same uid, e.g. uid 42 gives
			// "42" for each.
			publisher_uid = actor_uid;
			break;
		case 2://经纪人
			broker_uid = String.valueOf(MyApplication.uid);
			// A broker comments on behalf of an actor, so the actor id must come from the caller
			// while the broker's own uid becomes the publisher.
			actor_uid = intent.getStringExtra("actor_uid");
			publisher_uid = broker_uid;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img://点击了返回键
			finish();
			break;
		case R.id.confirm_btn://点击了确定键
			confirm();
			break;
		}
	}
	//"匿名评论"checkbox改变时的执行事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
	private void getComment() {
	}
	
	//点击确定按钮触发的事件
	private void confirm() {
		content = input_interview_comment_et.getText().toString().trim();//评论内容
		// The int cast drops the fraction, so a 3.5-star rating is sent as "3".
		star =String.valueOf( (int) interviewRatingBar.getRating()); 
		// Any state other than got-offer being checked, including neither option chosen, is sent
		// as "0".
		if (got_offer_rb.isChecked()) { //拿到offer
			sign_status = "1";
		} else { //没有拿到offer
			sign_status = "0";
		}
		if (anonymousCommentCb.isChecked()) {
			is_anonymous = "1"; //匿名
		}else {
			is_anonymous = "0";//实名
		}
		type = "1"; //对面试体验进行评论标志为1
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("audition_id", audition_id);
		params.addBodyParameter("actor_uid", actor_uid);
		params.addBodyParameter("publisher_uid", publisher_uid);
		params.addBodyParameter("project_id", project_id);
		params.addBodyParameter("role_id", role_id);
		params.addBodyParameter("content", content);
		params.addBodyParameter("star", star);
		params.addBodyParameter("sign_status", sign_status);
		params.addBodyParameter("is_anonymous", is_anonymous);
		params.addBodyParameter("type", type);
		
		String url = "http://api.castingapp.example/Comments/create";
		CreateCommentThread nt = new CreateCommentThread(CommentInterviewExpActivity.this, handler2,params,url);
		// The button is disabled before the request starts so repeated taps cannot send duplicate
		// comments; handler2 re-enables it on a request error or on a non-zero error_code.
		confirmBtn.setEnabled(false);
		nt.excute();
	}
	/**
	 * Created during activity construction, so it is bound to that thread's looper and
	 * handleMessage can touch the views; it also schedules the delayed finish after a successful
	 * save.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast runs before the what check, so any message sent here must carry a
			// CreateCommentOutVo or null in obj.
			outVo2 = (CreateCommentOutVo) msg.obj;
			switch (msg.what) {
			case 200075: //创建评论请求成功
				dealWithCreateResult(outVo2);
				break;
			case 200076: //创建评论请求出错
				// The button is re-enabled before the error screen opens so the user can retry
				// after coming back.
				confirmBtn.setEnabled(true);
				toError();
				break;
			}
		}
	};
	//创建评论请求成功与否的处理结果
	private void dealWithCreateResult(CreateCommentOutVo outVo) {
		// Only error_code 0 counts as success; every other code shows the failure toast and allows
		// another attempt.
		switch (outVo.getError_code()) {
		case 0://返回的code为0，说明面试体验评论创建成功！
			// On this path the button stays disabled, and the one-second delay lets the toast be
			// seen before finish closes the screen.
			Toast.makeText(this, "保存评论成功!", Toast.LENGTH_SHORT).show();
			//延迟1秒后关闭界面
			handler2.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		default://面试体验评论创建失败
			Toast.makeText(this, "评论失败,", Toast.LENGTH_SHORT).show();
			confirmBtn.setEnabled(true);
			break;
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	
	private void toError(){
		// Starts the error screen on top of this one without calling finish on this activity.
		Intent intent = new Intent(CommentInterviewExpActivity.this,ErrorActivity.class);
		startActivity(intent);
	}
}
