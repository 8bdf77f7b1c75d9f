/*
 * Shows the signed-in user's profile page and links to the project, resume, block list, settings
 * and about screens. onCreate starts an asynchronous fetch for MyApplication.uid through
 * ProjectInfoGetThread, then finds the views and wires their clicks. The thread reports back
 * through the handler, which routes a ProjectInfoOutVo to dealResult1; only error code 0 fills the
 * views, through initwidget1. The edit button is the one entry started for a result, and a
 * RESULT_OK return fetches the profile again so edits show up.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.AboutActivity;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.SettingActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfinfoActivity;
import com.zenvitia.taactor.model.project.ProjectInfoOutVo;
import com.zenvitia.taactor.myinterface.ProjectInfoGetThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProjectSelfCenterInfo extends Activity implements View.OnClickListener {

	/**
	 * One Intent object is shared by both error paths; setClass points it at ErrorActivity again
	 * before each launch.
	 */
	Intent intent = new Intent();
	RelativeLayout rela_myactor;
	RelativeLayout project_manage_rl;
	RelativeLayout rela_pingbi;
	RelativeLayout rela_setting;
	RelativeLayout rela_aboutapp;
	RelativeLayout mNewProjectRl;
	ImageView img_fanhui;
	ImageView img_edit_bt;
	ImageView img_sex_agent;
	TextView tv_agentname;
	TextView tv_agent_renqi;
	TextView tv_agent_shijing;
	ImageView ta_agent;
	TextView tv_agentdetail_company;
	TextView tv_agentdetail_juzi;
	TextView jianlishu;
	TextView xiangmushu;
	TextView xinzengshu;
	ImageView img_agent_user;
	FrameLayout lin_agent_beijing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.projectselfinfo);
		actorinfoNow();
		initwidget();
	}

	public void initwidget() {
		img_edit_bt = (ImageView) findViewById(R.id.img_edit_bt);
		img_edit_bt.setOnClickListener(this);

		rela_myactor = (RelativeLayout) findViewById(R.id.rela_myactor);
		rela_myactor.setOnClickListener(this);

		project_manage_rl = (RelativeLayout) findViewById(R.id.project_manage_rl);
		project_manage_rl.setOnClickListener(this);

		mNewProjectRl = (RelativeLayout) findViewById(R.id.rela_new_project);
		mNewProjectRl.setOnClickListener(this);

		rela_pingbi = (RelativeLayout) findViewById(R.id.rela_pingbi);
		rela_pingbi.setOnClickListener(this);

		img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
		img_fanhui.setOnClickListener(this);

		rela_setting = (RelativeLayout) findViewById(R.id.rela_setting);
		rela_setting.setOnClickListener(this);

		rela_aboutapp = (RelativeLayout) findViewById(R.id.rela_aboutapp);
		rela_aboutapp.setOnClickListener(this);

		img_sex_agent = (ImageView) findViewById(R.id.img_sex_agent);
		tv_agentname = (TextView) findViewById(R.id.tv_agentname);
		tv_agent_renqi = (TextView) findViewById(R.id.tv_agent_renqi);
		tv_agent_shijing = (TextView) findViewById(R.id.tv_agent_shijing);
		ta_agent = (ImageView) findViewById(R.id.ta_agent);
		tv_agentdetail_company = (TextView) findViewById(R.id.tv_agentdetail_company);
		tv_agentdetail_juzi = (TextView) findViewById(R.id.tv_agentdetail_juzi);
		jianlishu = (TextView) findViewById(R.id.jianlishu);
		xiangmushu = (TextView) findViewById(R.id.xiangmushu);
		img_agent_user = (ImageView) findViewById(R.id.img_agent_user);
		lin_agent_beijing = (FrameLayout) findViewById(R.id.lin_agent_beijing);
	}

	/**
	 * Copies the member info and counters from a successful response into the views found by
	 * initwidget. Sex 1 picks one badge and every other value picks the other. The ta_agent image
	 * is set only when ta_flag is 1, so any other value leaves the layout's default in place. The
	 * thumbnail goes into the avatar with the list image options, and the original image is passed
	 * to ImageLoaderUtil.loadfilterimg for the header FrameLayout.
	 */
	private void initwidget1(ProjectInfoOutVo outVo1) {
		if (outVo1.getMemberInfo().getSex() == 1) {
			img_sex_agent.setImageResource(R.drawable.nvxingbaisebiaozhi);
		} else {
			img_sex_agent.setImageResource(R.drawable.nanxingbaisebiao);
		}
		tv_agentname.setText(outVo1.getMemberInfo().getNickname());
		tv_agent_renqi.setText(outVo1.getMemberInfo().getHits());
		tv_agent_shijing.setText(outVo1.getMemberInfo().getResumes());
		if (outVo1.getMemberInfo().getTa_flag() == 1) {
			ta_agent.setImageResource(R.drawable.ta);
		}
		tv_agentdetail_company.setText(outVo1.getMemberInfo().getCompany());
		tv_agentdetail_juzi.setText(outVo1.getMemberInfo().getSignature());
		jianlishu.setText(outVo1.getResumesNum());
		xiangmushu.setText(outVo1.getProjectNum());
		String url = StringUtil.getimgageurl(outVo1.getMemberInfo()
				.getThumb_img());
		
		ImageLoader.getInstance().displayImage(url, img_agent_user,
				ImageLoaderUtil.getListViewImageOption());
		String url1 = StringUtil.getimgageurl(outVo1.getMemberInfo()
				.getOrigin_img());

		ImageLoaderUtil.loadfilterimg(ProjectSelfCenterInfo.this, url1,
				lin_agent_beijing);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_fanhui:
			this.finish();
			break;
		case R.id.rela_myactor:
			Intent i2 = new Intent(this, ProjectJianliGuanliActivity.class);
			startActivity(i2);
			break;
		case R.id.img_edit_bt:
			Intent i1 = new Intent(this, AgentSelfinfoActivity.class);
			// Request code 1 is the only for-result launch here; onActivityResult uses the
			// returned result to refresh the profile.
			startActivityForResult(i1, 1);
			break;
		case R.id.rela_setting:
			Intent intent1 = new Intent(this, SettingActivity.class);
			startActivity(intent1);
			break;
		case R.id.rela_aboutapp:
			Intent intent2 = new Intent(this, AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.rela_new_project:
			Intent intent=new Intent(this,ProjectNewProjectActivity.class);
			startActivity(intent);
			
			break;
		case R.id.project_manage_rl:
			Intent i3 = new Intent(this, ProjectXiangmuGActivity.class);
			startActivity(i3);
			break;
		case R.id.rela_pingbi:
			startActivity(new Intent(this, ProjectMyPingbiActivity.class));
			break;
		default:
			break;
		}
	}

	/*
	 * 个人中心
	 */
	private void actorinfoNow() {
		// Rebuilds the request from the current MyApplication.uid and starts a new
		// ProjectInfoGetThread on each call, both from onCreate and after a successful edit. The
		// reply arrives as a message on handler.
		int uid = MyApplication.uid;
		String url = "http://api.castingapp.example/Project/base_info?uid=" + uid;
		ProjectInfoGetThread nt = new ProjectInfoGetThread(this, handler, url);
		nt.excute();
	}

	/**
	 * The anonymous Handler is created on the activity's thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProjectInfoOutVo outVo1 = null;
			switch (msg.what) {

			// A 10003 message carries the parsed response in obj. Its error code is then checked
			// in dealResult1.
			case 10003:
				outVo1 = (ProjectInfoOutVo) msg.obj;
				dealResult1(outVo1);

				break;
			// A 10004 message opens ErrorActivity without reading obj. Any other what value is
			// ignored.
			case 10004:

				intent.setClass(ProjectSelfCenterInfo.this, ErrorActivity.class);
				startActivity(intent);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Error code 0 fills the views. 10010 only shows a short toast, so the views keep their layout
	 * defaults. Every other code opens ErrorActivity.
	 */
	private void dealResult1(ProjectInfoOutVo outVo1) {
		switch (outVo1.getError_code()) {
		case 0:
			initwidget1(outVo1);
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			intent.setClass(ProjectSelfCenterInfo.this, ErrorActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so a RESULT_OK from any child started for a result triggers
		// a reload.
		switch (resultCode) {
		// 返回码判断
		case RESULT_OK:
			Log.d("RESULT_OK", "\t\tactorinfoNow");
			actorinfoNow();
			break;

		default:
			break;
		}
	}

}
