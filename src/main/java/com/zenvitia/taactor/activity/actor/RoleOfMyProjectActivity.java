/*
 * Shows the roles of one project as tappable rows and opens a role's detail screen. onCreate reads
 * "pro_id" and "uid" from the intent, shows the loading dialog and requests the project's roles.
 * mhandler hands the reply to setroledata, which inflates one row per role into linear_rolelist.
 * Each row carries its role id as its view id, and the row's click listener reads that id back to
 * start ProjectRoleActivity.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RoleOfMyProjectActivity extends Activity implements OnClickListener{
	private String projectid = "";
	Dialog loadDialog;
	ImageView img_back_index;
	LinearLayout linear_rolelist;
	private String uid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_role_layout);
		initwidget();
		getprorole();
	}
	
	public void initwidget()
	{
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		projectid =  getIntent().getStringExtra("pro_id");
		uid = getIntent().getStringExtra("uid");
		linear_rolelist = (LinearLayout) findViewById(R.id.linear_rolelist);
		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);
	}

	public void getprorole()
	{
		loadDialog.show();
		String url = "http://api.actorapp.example/Project/roles?project_id="+projectid;
		
		// 10003 is the arg1 value mhandler matches; any other reply is ignored.
		RequestThreadGet request = new RequestThreadGet(RoleOfMyProjectActivity.this,mhandler,url,10003,loadDialog);
		request.excute();
	}
	Handler mhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10003:
				String rep = (String) msg.obj;
				setroledata(rep);
				break;
			default:
				break;
			}
		}
	};
	
	public void setroledata(String rep)
	{
		// Dismissed first, so the dialog closes even when the reply carries an error or no role
		// array.
		loadDialog.dismiss();
		// Looks up the same container again as a local. Rows are only appended, never removed, so
		// each call adds to any rows already present.
		final LinearLayout linear_rolelist = (LinearLayout) findViewById(R.id.linear_rolelist);
		String error = JsonDealTool.getreponstate(rep, "error_code");
		if ("0".equals(error))
		{
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(rep).getAsJsonObject();
			if (obj.get("data").isJsonArray())
			{
				JsonArray rolearray = obj.get("data").getAsJsonArray();
				for(int i=0; i<rolearray.size(); i++)
				{
					JsonObject jsonobj = rolearray.get(i).getAsJsonObject();
					View view = RoleOfMyProjectActivity.this.getLayoutInflater().inflate(R.layout.project_role_item, null);
					// Storing the role id as the view id lets the click listener find the role
					// from the clicked view alone. "id" must be a value Gson can read as an int.
					view.setId(jsonobj.get("id").getAsInt());
					TextView tv_rolename = (TextView) view.findViewById(R.id.tv_rolename);
					// The label joins role_name and role_type with a slash: a role_name of A and a
					// role_type of B reads "A/B".
					tv_rolename.setText(jsonobj.get("role_name").getAsString() + "/"+jsonobj.get("role_type").getAsString());
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							int proroleid = view.getId();
							Intent i = new Intent(RoleOfMyProjectActivity.this,ProjectRoleActivity.class);
							i.putExtra("proroleid", proroleid);
							i.putExtra("proid", projectid);
							i.putExtra("uid", uid);
							// "type" is sent as the String "1" and "proroleid" as an int, so the
							// receiving screen must read them with the matching getters.
							i.putExtra("type", "1");
							startActivity(i);
						}
					});
					linear_rolelist.addView(view);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_index:
			finish();
			break;

		default:
			break;
		}
	}
}
