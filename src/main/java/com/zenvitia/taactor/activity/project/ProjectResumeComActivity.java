/*
 * Collects an audition review and posts it. initView reads the selected audition ids from the
 * intent and wires the back button, confirm button and rating bar. confirm turns the anonymous
 * checkbox, offer radio, star rating and text into form fields and posts them. handler closes the
 * page only when the reply's error_code is "0".
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 简历评论详情页面
 * 
 * 
 */
public class ProjectResumeComActivity extends Activity implements
		OnClickListener, OnCheckedChangeListener,
		android.widget.RadioGroup.OnCheckedChangeListener {
	private TextView titleCenterTv;
	private ImageButton titleLeftReturnBtn;
	private TextView titleRightBtn;
	private CheckBox anonymousCommentCb;
	private RadioGroup gotOfferRg;
	private RatingBar interviewRatingBar;
	private EditText input_interview_comment_et;
	private Button confirmBtn;
	/**
	 * Shown in confirm and dismissed by handler once the reply arrives.
	 */
	private Dialog loaddialog;
	/**
	 * Audition ids from the "selids" extra; dealarray joins them into the audition_id field.
	 */
	private List<Integer> list;
	// 提交评论信息
	private String pro_id, role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.projectcomment);
		// initData is empty, so all setup happens in initView.
		this.initData();
		this.initView();
	}

	private void initView() {
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		list = getIntent().getIntegerArrayListExtra("selids");
		role = getIntent().getStringExtra("roleid");
		pro_id = getIntent().getStringExtra("pro_id");
		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titleRightBtn = (TextView) findViewById(R.id.right_title_btn);
		anonymousCommentCb = (CheckBox) findViewById(R.id.anonymous_comment_cb);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		gotOfferRg = (RadioGroup) findViewById(R.id.got_offer_or_not_rg);
		interviewRatingBar = (RatingBar) findViewById(R.id.interview_ratingbar_rt);

		titleRightBtn.setVisibility(View.GONE);
		titleCenterTv.setText("评价试镜体验");
		anonymousCommentCb.setOnCheckedChangeListener(this);
		titleLeftReturnBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		interviewRatingBar = (RatingBar) findViewById(R.id.interview_ratingbar_rt);
		interviewRatingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						ratingBar.setRating(rating);
					}
				});
		input_interview_comment_et = (EditText) findViewById(R.id.input_interview_comment_et);
	}

	private void initData() {

	}

	/**
	 * Only the back image and the confirm button are handled; any other id falls through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_return_img:
			this.finish();
			break;

		case R.id.confirm_btn:
			confirm();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
	}

	/**
	 * arg1 code that handler matches against the post reply.
	 */
	private static final int PASS = 10001;

	@SuppressWarnings("deprecation")
	private void confirm() {
		// The dialog stays up until handler receives the reply.
		loaddialog.show();
		String isni, offer;
		if (anonymousCommentCb.isChecked()) {
			isni = "1";
		} else {
			isni = "0";
		}
		// Offer is "1" only when got_offer_rb is checked; no selection also gives "0".
		if (gotOfferRg.getCheckedRadioButtonId() == R.id.got_offer_rb) {
			offer = "1";
		} else {
			offer = "0";
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("audition_id", dealarray(list));
		params.addBodyParameter("broker_uid", "");
		params.addBodyParameter("content", input_interview_comment_et.getText()
				.toString());
		// The cast truncates the rating, so 3.5 stars is sent as "3".
		params.addBodyParameter("star", ((int) interviewRatingBar.getRating())
				+ "");
		params.addBodyParameter("sign_status", offer);
		params.addBodyParameter("is_anonymous", isni);
		params.addBodyParameter("type", "2");
		String url = "http://api.appserver.example/Comments/comments";
		// The reply is delivered to handler with arg1 PASS and the body String in obj.
		RequestThreadPostNew requestnew = new RequestThreadPostNew(this,
				params, handler, url, PASS, loaddialog);
		requestnew.excute();
	}

	/**
	 * Appends each id followed by a comma, then cuts the last character. For example, [3, 8, 15]
	 * becomes "3,8,15". An empty list throws StringIndexOutOfBoundsException from substring(0,
	 * -1).
	 */
	public String dealarray(List<Integer> list) {
		StringBuilder stringb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			stringb.append(String.valueOf(list.get(i)) + ",");
		}
		String params = stringb.toString();
		return params.substring(0, params.length() - 1);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case PASS:
				String error = JsonDealTool.getreponstate((String) msg.obj,
						"error_code");
				// On any other code the page stays open with its inputs intact so the user can
				// retry; the dialog is dismissed in both cases.
				if ("0".equals(error)) {
					ToastUtil.show(ProjectResumeComActivity.this, "评价成功");
					finish();
				}
				loaddialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}
}
