/*
 * Collects an audition time, contact name, phone and place, then either posts one invite per
 * selected user id (type "0") or sends a single PUT notice carrying all ids as a comma-joined
 * list. Contact, phone and place are prefilled from preferences, and the falg toggle decides
 * whether submitted values are saved back or cleared. Both request kinds report to the shared
 * handler under code 10001. In invite mode the handler counts successful replies and closes the
 * screen once every id has answered. Only the notice path runs isvalidate before sending.
 */
package com.zenvitia.taactor.activity.match;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.myinterface.RequestThreadPut;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.Preference;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.TimeControl;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SendTongzhiActivity extends Activity implements View.OnClickListener {

	EditText ed_shijingshijian, ed_lianxiren, ed_dianhua, ed_didian;
	Dialog loadDialog;
	ImageView img_back_index, img_select_sendtongzhi;
	LinearLayout linear_queding, linear_select_tz;

	String ed_datetxt, ed_lianxirentxt, ed_dianhuatxt, ed_didiantxt;
	/**
	 * False means "remember contact details" and shows the checked drawable; it starts true and
	 * flips on each tap of linear_select_tz.
	 */
	Boolean falg = true;
	private String role = "", project_id = "";

	Calendar c = Calendar.getInstance();
	String roleid;
	/**
	 * Last picked date as yyyy-MM-dd, so reopening the picker starts on that day; empty until the
	 * first pick.
	 */
	String date = "";
	/**
	 * Number of successful invite replies so far, compared against ids.size() in the handler.
	 */
	int count;
	private ArrayList<Integer> ids;
	/**
	 * "0" selects per-id invites; any other value sends one notice for all ids.
	 */
	String type = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shijingxinxi_layout);
		initwidget();
	}

	
	public void initwidget() {
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		ids = getIntent().getIntegerArrayListExtra("selids");
		role = getIntent().getStringExtra("roleid");
		project_id = getIntent().getStringExtra("project_id");
		type = getIntent().getStringExtra("type");

		linear_select_tz = (LinearLayout) findViewById(R.id.linear_select_tz);
		linear_queding = (LinearLayout) findViewById(R.id.linear_queding);
		linear_queding.setOnClickListener(this);
		linear_select_tz.setOnClickListener(this);
		img_select_sendtongzhi = (ImageView) findViewById(R.id.img_select_sendtongzhi);

		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);

		ed_shijingshijian = (EditText) findViewById(R.id.ed_shijingshijian);
		ed_shijingshijian.setOnClickListener(this);
		// TYPE_NULL keeps the soft keyboard closed, so the date can only be set through the picker
		// opened by the click listener.
		ed_shijingshijian.setInputType(InputType.TYPE_NULL);

		String ed = Preference.GetPreference(this, "contact");
		String phone = Preference.GetPreference(this, "phone");
		String address = Preference.GetPreference(this,
				"address");

		ed_lianxiren = (EditText) findViewById(R.id.ed_lianxiren);
		ed_dianhua = (EditText) findViewById(R.id.ed_dianhua);
		ed_didian = (EditText) findViewById(R.id.ed_didian);
		// A stored contact means details were saved last time, so the toggle starts checked and
		// falg false, keeping saving on by default.
		if (!"".equals(ed)) {

			ed_lianxiren.setText(ed);

			img_select_sendtongzhi.setImageDrawable(getResources().getDrawable(
					R.drawable.yuanquanduigouqian));
			falg = false;
		}
		if (!"".equals(phone)) {
			ed_dianhua.setText(phone);
		}
		if (!"".equals(address)) {
			ed_didian.setText(address);
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_queding:
			if ("0".equals(type)) {
				// One request per id; each reply arrives separately in the handler and bumps
				// count.
				for (int i = 0; i < ids.size(); i++) {
					getyaoqing(ids.get(i) + "");
				}

			} else {
				sendtongzhi();
			}

			break;
		case R.id.img_back_index:
			finish();
			break;
		case R.id.ed_shijingshijian:
			try {
				dateclick();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.linear_select_tz:

			if (falg) {
				img_select_sendtongzhi.setImageDrawable(getResources()
						.getDrawable(R.drawable.yuanquanduigouqian));
				falg = false;
			} else {
				img_select_sendtongzhi.setImageDrawable(getResources()
						.getDrawable(R.drawable.huisemiaobiaoyuan));
				falg = true;
			}
			break;

		default:
			break;
		}
	}

	private void dateclick() throws ParseException {
		// Without a previous pick, c keeps the time it got when the activity was created.
		if (!("".equals(date))) {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		}

		Dialog d;
		{

			d = new TimeControl.YmDatepicker(this, listener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), "0");
			d.show();
			// Runs after show() because the dialog builds its view tree then, and findDatePicker
			// searches that tree for the DatePicker.
			TimeControl.setTime(
					TimeControl.findDatePicker((ViewGroup) d
							.getWindow().getDecorView()), "0");

		}
	}

	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Reads the values from the picker view, adds 1 to the zero-based month and pads
			// single digits: month index 2, day 5 give "-03-05".
			date = view.getYear()
					+ "-"
					+ ((view.getMonth() + 1) > 9 ? (view.getMonth() + 1)
							: "0" + (view.getMonth() + 1)) + "-"
					+ (view.getDayOfMonth() > 9 ? view.getDayOfMonth() : "0"
							+ view.getDayOfMonth());
			ed_shijingshijian.setText(date);
		}
	};

	public void sendtongzhi() {
		if (isvalidate()) {
			getnedata(role);
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the request code given to the request thread, 10001 for both invite and
			// notice.
			switch (msg.arg1) {
			case 10001:

				loadDialog.dismiss();

				String resultcode = JsonDealTool.getreponstate((String) msg.obj,
						"error_code");

				// An error_code of "0" counts as success; any other code closes the screen without
				// a toast.
				if ("0".equals(resultcode)) {
					if ("0".equals(type)) {
						count++;
						// With three ids the success toast and finish come only on the third
						// successful reply.
						if (count == ids.size()) {
							ToastUtil.TextToast(SendTongzhiActivity.this,
									"通知发送成功", Toast.LENGTH_SHORT);
							finish();
						}
					} else {

						ToastUtil.TextToast(SendTongzhiActivity.this,
								"通知发送成功", Toast.LENGTH_SHORT);
						finish();

					}

				} else {
					finish();
				}

				break;
			default:
				break;

			}
		}
	};

	/*
	 * 邀请面试
	 */

	public void getyaoqing(String uid) {
		loadDialog.show();

		ed_datetxt = ed_shijingshijian.getText().toString();
		ed_lianxirentxt = ed_lianxiren.getText().toString();
		ed_dianhuatxt = ed_dianhua.getText().toString();
		ed_didiantxt = ed_didian.getText().toString();
		// Checked toggle saves the typed contact, phone and place for the next visit; unchecked
		// blanks the stored values so nothing is prefilled.
		if (!falg) {
			Preference.SetPreference(this, "contact",
					ed_lianxirentxt);
			Preference.SetPreference(this, "phone",
					ed_dianhuatxt);
			Preference.SetPreference(this, "address",
					ed_didiantxt);
		} else {

			Preference
					.SetPreference(this, "contact", "");
			Preference.SetPreference(this, "phone", "");
			Preference
					.SetPreference(this, "address", "");
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("role_id", role);
		params.addBodyParameter("project_id", project_id);
		params.addBodyParameter("publisher_uid", MyApplication.uid + "");
		params.addBodyParameter("audition_time", ed_datetxt);
		params.addBodyParameter("contacts", ed_lianxirentxt);
		params.addBodyParameter("phone", ed_dianhuatxt);
		params.addBodyParameter("address", ed_didiantxt);
		String url = "http://api.talent-app.example/Audition/invite";

		// The request thread gets the handler, code 10001 and the loading dialog, so its reply
		// lands in handleMessage above.
		RequestThreadPostNew request = new RequestThreadPostNew(this, params,
				handler, url, 10001, loadDialog);
		request.excute();

	}

	/*
	 * 发送通知
	 */

	public void getnedata(String roleid) {
		loadDialog.show();

		ed_datetxt = ed_shijingshijian.getText().toString();
		ed_lianxirentxt = ed_lianxiren.getText().toString();
		ed_dianhuatxt = ed_dianhua.getText().toString();
		ed_didiantxt = ed_didian.getText().toString();
		if (!falg) {
			Preference.SetPreference(this, "contact",
					ed_lianxirentxt);
			Preference.SetPreference(this, "phone",
					ed_dianhuatxt);
			Preference.SetPreference(this, "address",
					ed_didiantxt);
		} else {

			Preference
					.SetPreference(this, "contact", "");
			Preference.SetPreference(this, "phone", "");
			Preference
					.SetPreference(this, "address", "");
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("audition_time", ed_datetxt);
		params.addBodyParameter("contacts", ed_lianxirentxt);
		params.addBodyParameter("phone", ed_dianhuatxt);
		params.addBodyParameter("address", ed_didiantxt);
		// All selected ids go in one field, built by dealarray.
		params.addBodyParameter("audition_id", dealarray());
		String url = "http://api.talent-app.example/Audition/inform";

		RequestThreadPut request = new RequestThreadPut(this, params, handler,
				url, 10001, loadDialog);
		request.excute();

	}

	
	public String dealarray() {
		StringBuilder stringb = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {

			stringb.append(ids.get(i) + ",");
		}

		String params = stringb.toString();
		// Drops the trailing comma: ids 4, 7, 9 become "4,7,9".
		return params.substring(0, params.length() - 1);

	}

	/**
	 * Checks date, contact, phone and place in that order; the first empty one gets a toast and
	 * stops the send.
	 */
	public Boolean isvalidate() {
		ed_datetxt = ed_shijingshijian.getText().toString();
		ed_lianxirentxt = ed_lianxiren.getText().toString();
		ed_dianhuatxt = ed_dianhua.getText().toString();
		ed_didiantxt = ed_didian.getText().toString();

		if ("".equals(ed_datetxt)) {
			ToastUtil.TextToast(this, "日期不能为空", Toast.LENGTH_SHORT);
			return false;
		}
		if ("".equals(ed_lianxirentxt)) {
			ToastUtil.TextToast(this, "联系人不能为空", Toast.LENGTH_SHORT);
			return false;
		}
		if ("".equals(ed_dianhuatxt)) {
			ToastUtil.TextToast(this, "电话不能为空", Toast.LENGTH_SHORT);
			return false;
		}
		if ("".equals(ed_didiantxt)) {
			ToastUtil.TextToast(this, "地点不能为空", Toast.LENGTH_SHORT);
			return false;
		}

		return true;

	}
}
