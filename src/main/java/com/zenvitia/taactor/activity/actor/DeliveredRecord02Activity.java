/*
 * Shows one audition delivery or invitation record and lets the actor accept or decline it. The
 * Intent supplies the record id, a status code that picks which panels are shown before any data
 * arrives, and whether the screen came from a delivery or an invitation. After the layout is set
 * up, the record is fetched by id and the reply reaches a Handler that fills the project card and
 * a trimmed status log. That reply also fills the role, project, publisher and audition ids, which
 * navigation, the comment screen and the accept and decline requests read later. Accept and
 * decline post to the server, and their replies return on two more Handlers, each of which closes
 * the screen on success.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.CommentInterviewExpActivity;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.MainActivity;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;
import com.zenvitia.taactor.adapter.DeliveryStatusAdapter;
import com.zenvitia.taactor.model.actor.AgreeRejectInviteOutVo;
import com.zenvitia.taactor.model.actor.DelivaryDetailOutVo;
import com.zenvitia.taactor.model.vo.LogVo;
import com.zenvitia.taactor.model.vo.ProjectInfoVo;
import com.zenvitia.taactor.myinterface.AgreeRejectInvitePutThread;
import com.zenvitia.taactor.myinterface.DelivaryDetailGetThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.TimeUtil;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员查询投递记录
 */
public class DeliveredRecord02Activity extends Activity implements
		View.OnClickListener {
	/**
	 * The delivery time is filled from the project's create_time in setView. The result label's
	 * text depends on from.
	 */
	private TextView resume_delivery_time_tv, resume_record_delivered_status_show_tv;// 简历投递时间

	// title
	private TextView titleCenterTv;// 中间标题
	// left_return_img 左返回按钮
	private ImageButton titleLeftReturnBtn;
	// right_title_btn 右侧按钮
	private TextView titleRightBtn;
	// resume_record_top_ll
	private LinearLayout resume_record_top_ll;
	// 投递状态
	private TextView briefDeliveredStatusTv;
	// 投递状态ListView
	private ListView deliveredStatusLv;
	// film_img
	private ImageView film_img;
	// 描述
	private TextView charactor_name_text_tv, project_name_text_tv,
			time_theme_tv, project_type_tv, category_tv;
	// role_name role_type
	private TextView role_name_tv, role_type_tv;
	/**
	 * Only initView3 makes this role row visible; every other status keeps the layout's default.
	 */
	private RelativeLayout role_rl;
	// delivered_status_lv_rl
	private RelativeLayout deliveredStatusLvRl;
	// bottom_interview_ll bottom_invited_ll
	private LinearLayout bottomInterviewLl, bottom_invited_ll;
	/**
	 * Only initView5 (s == 5) shows this "try more" bar; every other initView hides it.
	 */
	private RelativeLayout bottomTryMoroLl;
	// interview_experience_comment_ll
	private LinearLayout interviewExpCommentLl;

	/**
	 * scheduleConflictBtn declines the invitation, interviewOnTimeBtn accepts it, and tryMoreBtn
	 * opens the login or main page.
	 */
	private Button scheduleConflictBtn, interviewOnTimeBtn, tryMoreBtn;

	/**
	 * Holds the last detail reply and stays null until handler receives 200025; toProJectDetial
	 * checks for that.
	 */
	private DelivaryDetailOutVo outVo;
	/**
	 * Status code from the Intent. Values 0–5 and 8 select an initView; any other value, such as
	 * 6, leaves every panel as the layout declares it.
	 */
	private int s = 0;
	/**
	 * The record id is used both in the detail URL and as the "id" body parameter of accept and
	 * decline. The "0" default is replaced by getStringExtra, which gives null when the extra is
	 * missing.
	 */
	private String id = "0";
	/**
	 * Stays "" unless userType is 1 or 2.
	 */
	private String uid = "";

	/**
	 * Rebuilt on each setView call and handed to DeliveryStatusAdapter.
	 */
	private List<LogVo> mlogList;
	private ProjectInfoVo infoVo;
	private AgreeRejectInviteOutVo agreeOutVo;
	private AgreeRejectInviteOutVo rejectOutVo;

	/**
	 * These three ids are filled only when the reply carries project info; until then they remain
	 * "".
	 */
	private String roleId = "";
	private String project_id = "";
	private String publisher_uid = "";

	private DeliveryStatusAdapter deliveryStatusAdapter;
	private String audition_id="";

	/**
	 * Copied once from MyApplication.type. A value of 1 uses the logged-in uid and 2 uses the uid
	 * passed in the Intent.
	 */
	private int userType = 0;
	/**
	 * A value of 1 labels the screen as a delivery record and 2 as an invitation. In initView4, 5
	 * and 8 it also chooses between the comment panel and the invited-role panel.
	 */
	private int from = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivered_record02);
		// initData must run first because initView reads s and from. The fetch runs last because
		// its reply writes into views that initView looks up.
		initData();
		initView();
		getDeliverDetail();
	}

	private void initData() {

		mlogList=new ArrayList<LogVo>();

		Intent intent = getIntent();
		// A missing "s" falls to 0, which shows the "status unknown" panel.
		s = intent.getIntExtra("s", 0);
		from = intent.getIntExtra("from", 1);
		id = intent.getStringExtra("id");
		userType = MyApplication.type;
		if (userType == 1) {
			uid = String.valueOf(MyApplication.uid);
		} else if (userType == 2) {
			uid = intent.getStringExtra("uid");
		}
	}

	private void initView() {
		resume_delivery_time_tv = (TextView) findViewById(R.id.resume_delivery_time_tv);
		resume_record_delivered_status_show_tv = (TextView) findViewById(R.id.resume_record_delivered_status_show_tv);
		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titleRightBtn = (TextView) findViewById(R.id.right_title_btn);
		resume_record_top_ll = (LinearLayout) findViewById(R.id.resume_record_top_ll);
		// Tapping the top card opens the project, but only once the detail reply has arrived.
		resume_record_top_ll.setOnClickListener(this);

		briefDeliveredStatusTv = (TextView) findViewById(R.id.brief_delivered_status_tv);
		deliveredStatusLv = (ListView) findViewById(R.id.delivered_status_lv);
		film_img = (ImageView) findViewById(R.id.film_img);
		charactor_name_text_tv = (TextView) findViewById(R.id.charactor_name_text_tv);
		project_name_text_tv = (TextView) findViewById(R.id.project_name_text_tv);
		time_theme_tv = (TextView) findViewById(R.id.time_theme_tv);
		project_type_tv = (TextView) findViewById(R.id.project_type_tv);
		category_tv = (TextView) findViewById(R.id.category_tv);
		bottom_invited_ll = (LinearLayout) findViewById(R.id.bottom_invited_ll);
		bottom_invited_ll.setOnClickListener(this);

		role_type_tv = (TextView) findViewById(R.id.role_type_tv);
		role_name_tv = (TextView) findViewById(R.id.role_name_tv);
		role_rl = (RelativeLayout) findViewById(R.id.role_rl);
		deliveredStatusLvRl = (RelativeLayout) findViewById(R.id.delivered_status_lv_rl);
		bottomInterviewLl = (LinearLayout) findViewById(R.id.bottom_interview_ll);
		bottomTryMoroLl = (RelativeLayout) findViewById(R.id.bottom_try_more_ll);
		interviewExpCommentLl = (LinearLayout) findViewById(R.id.interview_experience_comment_ll);

		scheduleConflictBtn = (Button) findViewById(R.id.schedule_conflict_btn);
		scheduleConflictBtn.setOnClickListener(this);
		interviewOnTimeBtn = (Button) findViewById(R.id.interview_on_time_btn);
		tryMoreBtn=(Button) findViewById(R.id.bottom_try_more_btn);
		
		titleRightBtn.setVisibility(View.GONE);
		
		
		// Any from value other than 1 or 2 keeps the layout's title and label text.
		switch (from) {
		case 1:
			titleCenterTv.setText("投递纪录");
			resume_record_delivered_status_show_tv.setText("投递结果");
			break;
		case 2:
			titleCenterTv.setText("邀请详情");
			resume_record_delivered_status_show_tv.setText("邀请结果");
			break;
		default:
			break;
		}
		titleLeftReturnBtn.setOnClickListener(this);
		scheduleConflictBtn.setOnClickListener(this);
		interviewOnTimeBtn.setOnClickListener(this);
		tryMoreBtn.setOnClickListener(this);
		interviewExpCommentLl.setOnClickListener(this);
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
		case 4:
			initView4();
			break;
		case 5:
			initView5();
			break;
		case 8:
			initView8();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resume_record_top_ll:
			toProJectDetial();
			break;
		case R.id.interview_experience_comment_ll:
			toInterviewExperienceComment();
			break;
		// The interview bar is hidden right after the decline request starts, so it cannot be
		// tapped again. handler3 and dealReject show it again on failure.
		case R.id.schedule_conflict_btn:
			// 档期冲突
			rejectInvite();
			//滴加点击之后隐藏
			bottomInterviewLl.setVisibility(View.GONE);
			break;
		// Accepting leaves the bar visible; a successful reply closes the screen in dealAgree.
		case R.id.interview_on_time_btn:
			// 按时面试
			agreeInvite();
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;
		case R.id.bottom_try_more_btn:
			//还没登录，再去登录
			if(MyApplication.type==0){
				Intent intent1 = new Intent(this, NormalLoginActivity.class)
						.putExtra("pageindex", 2);
				startActivity(intent1);
				
			}
			else{
				Intent intent1 = new Intent(this, MainActivity.class)
						.putExtra("pageindex", 2);
				startActivity(intent1);
			}
			
			break;


		case R.id.bottom_invited_ll:
			toRoleDetail();
			break;
		case R.id.left_return_img:
			finish();
			break;
		}

	}

	private void toRoleDetail() {
		Intent i = new Intent(this, ProjectRoleActivity.class);
		// roleId must hold a number. It is "" until setView fills it, and nothing opens until
		// then.
		int proRoleId;
		try {
			proRoleId = Integer.valueOf(roleId);
		} catch (NumberFormatException e) {
			return;
		}
		// The role id is sent as an int, while the project and publisher ids are sent as strings.
		i.putExtra("proroleid", proRoleId);
		i.putExtra("proid", project_id);
		i.putExtra("publishid", publisher_uid);
		startActivity(i);
	}

	/**
	 * Does nothing until outVo and its project info exist.
	 */
	private void toProJectDetial() {
		if (outVo == null || outVo.getData() == null
				|| outVo.getData().getProjectInfoVo() == null) {
			return;
		}
		Intent i = new Intent(this, ProjectNormalActivity.class);
		i.putExtra("proname", outVo.getData().getProjectInfoVo()
				.getProject_name());
		i.putExtra("proid", outVo.getData().getProjectInfoVo().getProject_id());
		startActivity(i);
	}

	private void getDeliverDetail() {

		// The id is appended as-is, so a null id becomes the text "null" in the path. The reply
		// arrives on handler.
		String url = "http://api.casting-app.example/Audition/log/id/" + id;
		Log.e("url", "url >> " + url);
		DelivaryDetailGetThread nt = new DelivaryDetailGetThread(this, handler,
				url);
		nt.excute();

	}

	/**
	 * The Handler is created while the activity is constructed on the main thread, so its
	 * callbacks run there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 200025 carries the parsed DelivaryDetailOutVo; 200026 signals failure and opens the
			// error screen.
			case 200025:
				outVo = (DelivaryDetailOutVo) msg.obj;
				dealWithResult(outVo);
				break;
			case 200026:
				toError();
				break;
			default:
				break;
			}
		}
	};
	private void dealWithResult(DelivaryDetailOutVo outVo) {
		// Only code 10010 is treated as an error. Every other code, including unknown ones, goes
		// on to setView.
		switch (outVo.getError_code()) {
		case 10010:
			Toast.makeText(this, "操作错误,请重试!", Toast.LENGTH_SHORT).show();
			break;
		default:
			setView(outVo);
			break;
		}

	}
	private void setView(DelivaryDetailOutVo outVo) {
		// The server log is copied into a local list. The scan below then searches that copy, and
		// mlogList receives only the chosen entries.
		List<LogVo> mListTemp=new ArrayList<LogVo>();
		Log.e(" .>>> ", "outVo.getData().getLog() == null >> " + (outVo.getData().getLog() == null));

		if (outVo.getData().getLog() != null) {
			
			mListTemp.addAll(outVo.getData().getLog());
			Log.e(" .>>> ", "outVo.getData().getProjectInfoVo()  == null >> " + (outVo.getData().getProjectInfoVo() == null));

			if (outVo.getData().getProjectInfoVo() != null) {

				// Each getter is wrapped separately, so a throw while reading one id resets only
				// that field to "" and leaves the others as read.
				try{
					roleId = outVo.getData().getProjectInfoVo().getRole_id();
				}catch( Exception e){
					roleId = "";
				}
				try{
					publisher_uid = outVo.getData().getProjectInfoVo().getPublisher_uid();
				}catch( Exception e){
					publisher_uid = "";
				}

				try{
					project_id = outVo.getData().getProjectInfoVo().getProject_id();
				}catch( Exception e){
					project_id = "";
				}

				infoVo = outVo.getData().getProjectInfoVo();

				// If the time cannot be read or formatted, the exception is swallowed and the text
				// view keeps its layout value.
				try {
					String time = outVo.getData().getProjectInfoVo()
							.getCreate_time();
					resume_delivery_time_tv.setText(TimeUtil
							.getDateStringFromTimePrint(time, "yyyy-MM-dd",
									1000));
				} catch (Exception e) {

				}
				try{
					audition_id = outVo.getData().getProjectInfoVo().getId();
				}catch( Exception e){
					audition_id = "";
				}

				ImageLoader.getInstance().displayImage(StringUtil.getimgageurl(infoVo.getThumb_img()), film_img, ImageLoaderUtil.getListViewImageOption());

				charactor_name_text_tv.setText(infoVo.getRole_name());
				project_name_text_tv.setText(infoVo.getProject_name());

				// Empty optional fields are hidden. Nothing in this class shows them again.
				if (StringUtil.isEmpty(infoVo.getTime_theme())) {
					time_theme_tv.setVisibility(View.GONE);
				} else {
					time_theme_tv.setText(infoVo.getTime_theme());
				}

				if (StringUtil.isEmpty(infoVo.getProject_type())) {
					project_type_tv.setVisibility(View.GONE);
				} else {
					project_type_tv.setText(infoVo.getProject_type());
				}

				if (StringUtil.isEmpty(infoVo.getCategory())) {
					category_tv.setVisibility(View.GONE);
				} else {
					category_tv.setText(infoVo.getCategory());
				}

				role_type_tv.setText(infoVo.getRole_type());
				role_name_tv.setText(infoVo.getRole_name());
				
				Log.e(">>> ", infoVo.getRole_name()==null?"null":infoVo.getRole_name());
				Log.e(">>> ", infoVo.getProject_name()==null?"null":infoVo.getProject_name());
				Log.e(">>> ", infoVo.getTime_theme()==null?"null":infoVo.getTime_theme());
				Log.e(">>> ",infoVo.getProject_type()==null?"null": infoVo.getProject_type());
				Log.e(">>> ", infoVo.getCategory()==null?"null":infoVo.getCategory());

				String action_ids;
				
				mlogList.clear();
			
				final int mListTempSize=mListTemp!=null?mListTemp.size():0;
				int deliverStatus=0;
				
				// Walks the log and collects the latest step plus its earlier steps, newest first
				for (int i = 0; i < mListTemp.size(); i++) {
					Log.d("mListTemp", "mListTemp >"+mListTemp.get(i).getAction_id());
					
					action_ids = mListTemp.get(i).getAction_id();
					// The first entry in list order with a known action id decides the branch, and
					// the outer loop then stops. Each inner loop adds at most one entry, the first
					// match. For example, ids ["22","15","18","12"] give status 9022 and mlogList
					// [15,18,12]. Ids ["13","16","12"] stop at index 0 and give [13,12] with
					// status 0. A log with no known id leaves the list empty and the status at 0.
					if (action_ids.equals("22") || action_ids.equals("17")) {
						deliverStatus=9022;
						for(int k=0;k<mListTemp.size();k++){
							if (mListTemp.get(k).getAction_id().equals("14")
								|| mListTemp.get(k).getAction_id().equals("15")) {
								mlogList.add(mListTemp.get(k));
								break;
							}
						}
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("13")
								|| mListTemp.get(j).getAction_id().equals("18")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("12")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						
						break;
					}else if (action_ids.equals("16")) {
						deliverStatus=9021;
						for(int k=0;k<mListTemp.size();k++){
							if (mListTemp.get(k).getAction_id().equals("14")
								|| mListTemp.get(k).getAction_id().equals("15")) {
								mlogList.add(mListTemp.get(k));
								break;
							}
						}
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("13")
								|| mListTemp.get(j).getAction_id().equals("18")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						for(int j=0;j<mListTemp.size();j++){
								if (mListTemp.get(j).getAction_id().equals("12")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
							
						}
						break;
					}else if (action_ids.equals("14")
							|| action_ids.equals("15")) {
						deliverStatus=9023;
						mlogList.add(mListTemp.get(i));
						
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("13")
								|| mListTemp.get(j).getAction_id().equals("18")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("12")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						
						break;
					}else if (action_ids.equals("13")||
							action_ids.equals("18")) {
						mlogList.add(mListTemp.get(i));
						for(int j=0;j<mListTemp.size();j++){
							if (mListTemp.get(j).getAction_id().equals("12")) {
								mlogList.add(mListTemp.get(j));
								break;
							}
								
						}
						break;
					} else if (action_ids.equals("12")) {
						mlogList.add(mListTemp.get(i));
						break;
					}
				}

				// The adapter receives the trimmed log, the project info and the status code. A
				// null project name is shown as "未知项目".
				deliveryStatusAdapter = new DeliveryStatusAdapter(this, mlogList,
						infoVo,deliverStatus);
				deliveryStatusAdapter
						.setmProjectName(infoVo.getProject_name() == null ? "未知项目"
								: infoVo.getProject_name());
				deliveryStatusAdapter.notifyDataSetChanged();
				deliveredStatusLv.setAdapter(deliveryStatusAdapter);
				deliveredStatusLv.setVisibility(View.VISIBLE);

			} else {
				// project info is null
				deliveredStatusLv.setVisibility(View.GONE);
			}

		} else {
			// log is null
			deliveredStatusLv.setVisibility(View.GONE);
		}

	}

	/**
	 * The error screen is opened on top of this one; this activity is not finished.
	 */
	private void toError() {
		Intent intent = new Intent();
		intent.setClass(this, ErrorActivity.class);
		startActivity(intent);
	}

	/**
	 * 面试感受
	 */
	private void toInterviewExperienceComment() {
		// Passes the ids filled in setView. If the reply has not arrived yet, they are sent as "".
		Intent intent = new Intent(this, CommentInterviewExpActivity.class);
		intent.putExtra("project_id", project_id);
		intent.putExtra("role_id", roleId);
		intent.putExtra("audition_id", audition_id);
		intent.putExtra("actor_uid", uid);
		startActivity(intent);
	}

	/**
	 * Besides the unknown-status text, this is the only status that also hides the status list
	 * container.
	 */
	private void initView0() {
		briefDeliveredStatusTv.setText("【状态未知,请重试】");

		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		deliveredStatusLvRl.setVisibility(View.GONE);
			interviewExpCommentLl.setVisibility(View.GONE);
	}

	private void initView1() {
		briefDeliveredStatusTv.setText("【投递成功】");
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}

	private void initView2() {
		briefDeliveredStatusTv.setText("【被查看】");
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.GONE);
	}

	/**
	 * The only status that shows the role row, the accept/decline bar and the comment panel
	 * together. It leaves bottom_invited_ll at its layout default.
	 */
	private void initView3() {
		briefDeliveredStatusTv.setText("【通知试镜】");
		role_rl.setVisibility(View.VISIBLE);
		bottomInterviewLl.setVisibility(View.VISIBLE);
		bottomTryMoroLl.setVisibility(View.GONE);
		interviewExpCommentLl.setVisibility(View.VISIBLE);
	}

	/**
	 * The same from-based choice appears in initView5 and initView8: from 1 shows the comment
	 * panel and from 2 the invited-role panel.
	 */
	private void initView4() {
		briefDeliveredStatusTv.setText("【同意试镜】");
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.GONE);
		switch (from) {
		case 1:
			interviewExpCommentLl.setVisibility(View.VISIBLE);
			bottom_invited_ll.setVisibility(View.GONE);
			break;
		case 2:
			interviewExpCommentLl.setVisibility(View.GONE);
			bottom_invited_ll.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Unlike the other statuses, this one shows the "try more" bar.
	 */
	private void initView5() {
		briefDeliveredStatusTv.setText("【 下次合作】");
		switch (from) {
		case 1:
			interviewExpCommentLl.setVisibility(View.VISIBLE);
			bottom_invited_ll.setVisibility(View.GONE);
			break;
		case 2:
			interviewExpCommentLl.setVisibility(View.GONE);
			bottom_invited_ll.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		bottomInterviewLl.setVisibility(View.GONE);
		bottomTryMoroLl.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses the same title as status 3, but decides the comment and invited panels by from and does
	 * not touch role_rl.
	 */
	private void initView8() {
		briefDeliveredStatusTv.setText("【通知试镜】");
		bottomInterviewLl.setVisibility(View.VISIBLE);
		bottomTryMoroLl.setVisibility(View.GONE);
		switch (from) {
		case 1:
			interviewExpCommentLl.setVisibility(View.VISIBLE);
			bottom_invited_ll.setVisibility(View.GONE);
			break;
		case 2:
			interviewExpCommentLl.setVisibility(View.GONE);
			bottom_invited_ll.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// 同意试镜
	private void agreeInvite() {
		// Sends the record id, uid and roleId. roleId is still "" if the detail reply has not
		// filled it. The reply comes back on handler2.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id",id);
		params.addBodyParameter("uid",uid);
		params.addBodyParameter("roleId",roleId);
		
		String url = "http://api.casting-app.example/Audition/agree_invite";  
		AgreeRejectInvitePutThread nt = new AgreeRejectInvitePutThread(this,
				handler2, params, url,9013);
		nt.excute();
	}

	/**
	 * 200027 carries the parsed reply and 200028 opens the error screen.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200027:
				agreeOutVo = (AgreeRejectInviteOutVo) msg.obj;
				dealAgree(agreeOutVo);
				break;
			case 200028:
				toError();
				break;
			default:
				break;
			}
		}
	};
	private void dealAgree(AgreeRejectInviteOutVo agreeOutVo) {

		// Code 0 shows a toast and finishes the screen. finish() only schedules the close, so the
		// visibility call after it still runs.
		switch (agreeOutVo.getError_code()) {
		case 0:
			Toast.makeText(this, "您已同意试镜!", Toast.LENGTH_SHORT).show();
			finish();
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;

		case 10010:
			Toast.makeText(this, "操作错误,请重试!", Toast.LENGTH_SHORT).show();
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;
		default:
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;
		}
	}

	
	
	//拒绝邀请发送
	private void rejectInvite() {
		
		// Built like agreeInvite but sent to reject_invite with 9014, and answered on handler3.
		RequestParams params = new RequestParams();
				
		params.addBodyParameter("id",id);
		params.addBodyParameter("uid",uid);
		params.addBodyParameter("roleId",roleId);
		
		String url = "http://api.casting-app.example/Audition/reject_invite";  
		AgreeRejectInvitePutThread nt = new AgreeRejectInvitePutThread(this,
				handler3,params,url,9014);
		nt.excute();
	}

	/**
	 * Unlike handler2, this Handler makes the interview bar visible again on failure or an unknown
	 * message. onClick hid the bar when the decline request was sent.
	 */
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200027:
				rejectOutVo = (AgreeRejectInviteOutVo) msg.obj;
				dealReject(rejectOutVo);
				break;
			case 200028:
				bottomInterviewLl.setVisibility(View.VISIBLE);
				toError();
				break;
			default:
				bottomInterviewLl.setVisibility(View.VISIBLE);
				
				break;
			}
		}
	};
	private void dealReject(AgreeRejectInviteOutVo rejectOutVo) {
		// Only code 0 finishes the screen. Any other code brings the bar back so the user can try
		// again.
		switch (rejectOutVo.getError_code()) {
		case 0:
			Toast.makeText(this, "您已拒绝试镜!", Toast.LENGTH_SHORT).show();
			finish();
			break;

		case 10010:
			Toast.makeText(this, "操作错误,请重试!", Toast.LENGTH_SHORT).show();
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;
		default:
			bottomInterviewLl.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	
	

}
