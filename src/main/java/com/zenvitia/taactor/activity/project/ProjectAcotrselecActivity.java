/*
 * Loads the current user's actor list with a GET and shows it through ActorSelectAdapter, then on
 * confirm posts a resume submission for each actor uid the adapter reports as selected. Both
 * requests answer through mhandler: code 10001 builds the list from the response JSON, code 10003
 * shows one toast per submission, either success or the server's message. The confirm button works
 * only after setdata has created the adapter; before that it sees an empty selection. Role,
 * publisher and project ids come from the launching intent and go unchanged into each submission.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ActorSelectAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*选择需要推荐的艺人，点击确定后对每个艺人请求推荐接口
必传参数：
uid    被推荐艺人的uid
roleid  角色id
publisherUid
projectId*/

public class ProjectAcotrselecActivity extends Activity implements
View.OnClickListener {
	private LinearLayout linear_queding;
	private ImageView img_back_index;
	Dialog loadDialog;
	private String proid;
	private String publishid;
	private int roleid;
	private static final String TAG = "ProjectAcotrselecActivity";
	ListView lv_agent_default;
	ActorSelectAdapter agentmatchadpater;
	List<Map<String, Object>> urldata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actorselectlayout);
		initView();
		getnetdata();
	}

	private void initView() {
		// Read as an int with default 0 and sent as text in the roleid field.
		roleid=getIntent().getIntExtra("roleid", 0);
		publishid=getIntent().getStringExtra("publishid");
		proid=getIntent().getStringExtra("proid");
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		linear_queding = (LinearLayout) findViewById(R.id.linear_queding);
		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		linear_queding.setOnClickListener(this);
		img_back_index.setOnClickListener(this);
		lv_agent_default = (ListView) findViewById(R.id.lv_agent_default);

	}

	public void getnetdata() {

		loadDialog.show();
		// The list belongs to the logged-in user, identified by MyApplication.uid in the query
		// string.
		String url = "http://api.talent-app.example/Broker/actors?uid="+MyApplication.uid;

		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				10001, loadDialog);
		request.excute();

	}

	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {

			case 10001:
				loadDialog.dismiss();
				String result = (String) msg.obj;

				setdata(result);

				break;
			// Each tuodi call replies here separately, so selecting three actors yields three
			// toasts.
			case 10003:

				String result1 = (String) msg.obj;

				// A non-zero error_code shows the server's message text instead of the success
				// toast.
				String error = JsonDealTool.getreponstate(result1, "error_code");
				if ("0".equals(error)) {
					ToastUtil.show(ProjectAcotrselecActivity.this, "投递成功");
				}else{
					String desc = JsonDealTool.getreponstate(result1, "message");
					ToastUtil.show(ProjectAcotrselecActivity.this, desc);
				}
				break;
			default:
				break;
			}
		}

	};

	public void setdata(String result) {

		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);

		// Reset on every call so urldata is an empty list, not null, when the response reports an
		// error.
		urldata = new ArrayList<>();

		if ("0".equals(resultcode)) {

			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			// Only an array under "data" builds the adapter; any other shape leaves the list view
			// without one.
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				// The TypeToken makes JsonDealTool produce a list of string-keyed maps, one per
				// actor, for the adapter.
				java.lang.reflect.Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);

				agentmatchadpater = new ActorSelectAdapter(this, urldata);
				agentmatchadpater.clearlist();
				lv_agent_default.setAdapter(agentmatchadpater);

			}

		}
		loadDialog.dismiss();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_queding:
			// the adapter only exists once the actor list has loaded
			ArrayList<Integer> listint = agentmatchadpater == null ? new ArrayList<Integer>()
					: agentmatchadpater.getuids();
			// An empty selection, including the case with no adapter yet, shows a toast and sends
			// nothing.
			if (listint.size() != 0) {

				for (int i = 0; i < listint.size(); i++) {
					tuodi(listint.get(i) + "");
				}
				agentmatchadpater.clearlist();

			}else{
				ToastUtil.TextToast(this, "您还没有选择艺人", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.img_back_index:
			finish();
			break;

		default:
			break;
		}

	}

	/* 投递 */
	public void tuodi(String uid) {
		String url = "http://api.talent-app.example/Audition/send_resume";
		RequestParams params = new RequestParams();
		// This endpoint takes camelCase names for publisher and project ids, unlike the other
		// fields.
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("roleid", roleid + "");
		params.addBodyParameter("publisherUid", publishid);
		params.addBodyParameter("projectId", proid);
		// Replies carry code 10003 so mhandler treats them as submission results, not list data.
		RequestThreadPostNew request = new RequestThreadPostNew(this, params,
				mhandler, url, 10003, loadDialog);
		request.excute();
	}

}
