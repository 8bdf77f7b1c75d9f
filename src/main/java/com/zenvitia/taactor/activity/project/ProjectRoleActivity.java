/*
 * Shows one project role's requirements fetched from the server and lets the viewer act on the
 * role depending on MyApplication.type. onCreate binds views in initwidget, which also reads the
 * role, project and publisher ids from the launching Intent, then getnetdata requests the role and
 * setdata fills the screen from the reply. Every request built here hands its reply to mhandler,
 * which switches on msg.arg1, so the codes 10001, 200033 and 10003 passed to the request objects
 * must match its cases. Type 1 users can submit themselves for the role, type 2 users move on to
 * actor selection, and other users opened with Intent type "1" can invite a given actor once a
 * duplicate-audition check has run.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectRoleActivity extends Activity implements View.OnClickListener{
	
	

	LinearLayout ll_back , linear_shijing,linear_jianjie,linear_beizhu,linear_yaoqing;
	TextView  tv_rolename;
	TextView  tv_xifen;
	TextView  tv_sex;
	TextView  tv_age;
	TextView  tv_height;
	TextView  tv_figure;
	TextView  tv_minzu;
	TextView  tv_hair;
	TextView  tv_color;
	TextView  tv_jianjie,tv_shijing;
	TextView  tv_beizhu;
	TextView  linear_shijing_tv,linear_shijing_tv3;
	Dialog loadDialog;
	int roleid;
	/**
	 * roleid, proid and publishid come from the launching Intent in initwidget and are reused as
	 * parameters by every request and by the Intents started from onClick.
	 */
	String proid,publishid;//发布者id
	/**
	 * Fixed pools of label views that setdata fills in order: six slots each for languages,
	 * dialects and specialities, three for tags. The length of each array is the most items of
	 * that list that can ever be shown.
	 */
	TextView[] tv_languages;
	TextView[] tv_fangyans;
	TextView[] tv_techang;
	TextView[] tv_tags;
	/**
	 * Only set on the path where MyApplication.type is neither 1 nor 2 and the Intent type is "1";
	 * onClick parses it as an integer when inviting.
	 */
	String actorid;
	 /**
	  * Starts true and is cleared only by the 200033 reply in mhandler, so an invite tap made
	  * before that reply arrives still goes ahead.
	  */
	 Boolean invite_flag=true;
     private TextView linear_shijing_tv2;
     ImageView img_back_index,imgh2,imgh3;
     TextView project_role_info_tv,project_role_info_tv1,tv_actorpoint1,tv_actorpoint2,tv_actorpoint3;
     TextView project_role_info_tv2,project_role_info_tv3,project_role_info_tv4,project_role_info_tv5,project_role_info_tv6,project_role_info_tv7;
     TextView project_role_info_tv8,project_role_info_tv9,project_role_info_tv10,project_role_info_tv11,project_role_info_tv12,project_role_info_tv13;
     TextView project_role_info_tv14,project_role_info_tv15,project_role_info_tv16,tv_actorpoint4;
     
     RelativeLayout rela_gerenrongyu,rela_rencaipingjia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_role_info);
		initwidget();
		// Must run after initwidget, because the request URL uses roleid, which is read from the
		// Intent there.
		getnetdata();
	}
	
	public  void initwidget(){
		loadDialog=MyLoadDialog.createLoadingDialog(this, "");
		// Falls back to 0 when the caller sent no "proroleid" extra, and that 0 then goes into
		// every request URL and body.
		roleid=getIntent().getIntExtra("proroleid", 0);
		proid=getIntent().getStringExtra("proid");
		publishid=getIntent().getStringExtra("publishid");
		rela_gerenrongyu=(RelativeLayout)findViewById(R.id.rela_gerenrongyu);
		rela_gerenrongyu.setOnClickListener(this);
		rela_rencaipingjia=(RelativeLayout)findViewById(R.id.rela_rencaipingjia);
		rela_rencaipingjia.setOnClickListener(this);
		
		linear_jianjie=(LinearLayout)findViewById(R.id.linear_jianjie);
		linear_beizhu=(LinearLayout)findViewById(R.id.linear_beizhu);
		tv_shijing=(TextView)findViewById(R.id.tv_shijing);
		img_back_index=(ImageView)findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);
		
		imgh2=(ImageView)findViewById(R.id.imgh2);
		imgh2.setOnClickListener(this);
		imgh3=(ImageView)findViewById(R.id.imgh3);
		imgh3.setOnClickListener(this);
		
		
		linear_shijing_tv2=(TextView)findViewById(R.id.linear_shijing_tv2);
		linear_shijing_tv2.setOnClickListener(this);
		tv_rolename=(TextView)findViewById(R.id.tv_rolename);
		tv_xifen=(TextView)findViewById(R.id.tv_xifen);
		tv_sex=(TextView)findViewById(R.id.tv_sex);
		tv_age=(TextView)findViewById(R.id.tv_age);
		tv_height=(TextView)findViewById(R.id.tv_height);
		tv_figure=(TextView)findViewById(R.id.tv_figure);
		tv_minzu=(TextView)findViewById(R.id.tv_minzu);
		tv_hair=(TextView)findViewById(R.id.tv_hair);
		tv_color=(TextView)findViewById(R.id.tv_color);
		
		tv_actorpoint1=(TextView)findViewById(R.id.tv_actorpoint1);
		// Every slot view starts hidden; setdata only makes visible the slots it fills, so a role
		// with two languages leaves the other four language slots GONE.
		tv_actorpoint1.setVisibility(View.GONE);
		tv_actorpoint2=(TextView)findViewById(R.id.tv_actorpoint2);
		tv_actorpoint2.setVisibility(View.GONE);
		tv_actorpoint3=(TextView)findViewById(R.id.tv_actorpoint3);
		tv_actorpoint3.setVisibility(View.GONE);
		
		
		project_role_info_tv=(TextView)findViewById(R.id.project_role_info_tv);
		project_role_info_tv.setVisibility(View.GONE);
		project_role_info_tv1=(TextView)findViewById(R.id.project_role_info_tv1);
		project_role_info_tv1.setVisibility(View.GONE);
		tv_actorpoint4=(TextView)findViewById(R.id.tv_actorpoint4);
		tv_actorpoint4.setVisibility(View.GONE);
		
		tv_languages= new TextView[]{tv_actorpoint1,tv_actorpoint2,tv_actorpoint3,project_role_info_tv,project_role_info_tv1,tv_actorpoint4};
		
		project_role_info_tv2=(TextView)findViewById(R.id.project_role_info_tv2);
		project_role_info_tv2.setVisibility(View.GONE);
		project_role_info_tv3=(TextView)findViewById(R.id.project_role_info_tv3);
		project_role_info_tv3.setVisibility(View.GONE);
		project_role_info_tv4=(TextView)findViewById(R.id.project_role_info_tv4);
		project_role_info_tv4.setVisibility(View.GONE);
		project_role_info_tv5=(TextView)findViewById(R.id.project_role_info_tv5);
		project_role_info_tv5.setVisibility(View.GONE);
		project_role_info_tv6=(TextView)findViewById(R.id.project_role_info_tv6);
		project_role_info_tv6.setVisibility(View.GONE);
		project_role_info_tv7=(TextView)findViewById(R.id.project_role_info_tv7);
		project_role_info_tv7.setVisibility(View.GONE);
		
		tv_fangyans=new TextView[]{project_role_info_tv2,project_role_info_tv3,project_role_info_tv4,project_role_info_tv5,project_role_info_tv6,project_role_info_tv7};

		project_role_info_tv8=(TextView)findViewById(R.id.project_role_info_tv8);
		project_role_info_tv8.setVisibility(View.GONE);
		project_role_info_tv9=(TextView)findViewById(R.id.project_role_info_tv9);
		project_role_info_tv9.setVisibility(View.GONE);
		project_role_info_tv10=(TextView)findViewById(R.id.project_role_info_tv10);
		project_role_info_tv10.setVisibility(View.GONE);
		project_role_info_tv11=(TextView)findViewById(R.id.project_role_info_tv11);
		project_role_info_tv11.setVisibility(View.GONE);
		project_role_info_tv12=(TextView)findViewById(R.id.project_role_info_tv12);
		project_role_info_tv12.setVisibility(View.GONE);
		project_role_info_tv13=(TextView)findViewById(R.id.project_role_info_tv13);
		project_role_info_tv13.setVisibility(View.GONE);
		
		tv_techang=new TextView[]{project_role_info_tv8,project_role_info_tv9,project_role_info_tv10,project_role_info_tv11,project_role_info_tv12,project_role_info_tv13};
		
		
		project_role_info_tv14=(TextView)findViewById(R.id.project_role_info_tv14);
		project_role_info_tv14.setVisibility(View.GONE);
		project_role_info_tv15=(TextView)findViewById(R.id.project_role_info_tv15);
		project_role_info_tv15.setVisibility(View.GONE);
		project_role_info_tv16=(TextView)findViewById(R.id.project_role_info_tv16);
		project_role_info_tv16.setVisibility(View.GONE);
		
		tv_tags=new TextView[]{project_role_info_tv14,project_role_info_tv15,project_role_info_tv16};

		tv_jianjie=(TextView)findViewById(R.id.tv_jianjie);
		tv_beizhu=(TextView)findViewById(R.id.tv_beizhu);
		linear_shijing_tv=(TextView)findViewById(R.id.linear_shijing_tv);
		linear_shijing_tv3=(TextView)findViewById(R.id.linear_shijing_tv3);
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		linear_shijing=(LinearLayout)findViewById(R.id.linear_shijing);
		linear_yaoqing=(LinearLayout)findViewById(R.id.linear_yaoqing);
		linear_yaoqing.setOnClickListener(this);
		
		// Types 1 and 2 show the audition panel. Every other type hides it and can only reach the
		// invite button.
		if(MyApplication.type==1){
			linear_shijing.setVisibility(View.VISIBLE);
		}
		else if(MyApplication.type==2){
			linear_shijing.setVisibility(View.VISIBLE);
		}
		else{
			String type=getIntent().getStringExtra("type");
			linear_shijing.setVisibility(View.GONE);
			// Only an Intent type of "1" enables inviting. It reads the actor uid and starts the
			// duplicate check, whose reply sets invite_flag.
			if("1".equals(type)){
				linear_yaoqing.setVisibility(View.VISIBLE);
				roleid=getIntent().getIntExtra("proroleid", 0);
				proid=getIntent().getStringExtra("proid");
				actorid=getIntent().getStringExtra("uid");
				isvalidate();
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_back_index:
			finish();
			break;
		case R.id.rela_gerenrongyu:
			// Each section header toggles its panel and swaps the arrow image on the matching
			// icon, so the icon always reflects whether the panel is open.
			if(linear_jianjie.getVisibility() == View.GONE){
				linear_jianjie.setVisibility(View.VISIBLE);
				imgh2.setImageDrawable(getResources().getDrawable(R.drawable.duigouxia));
			}else{
				linear_jianjie.setVisibility(View.GONE);
				imgh2.setImageDrawable(getResources().getDrawable(R.drawable.huangyoujiantou));
			}
			break;
		case R.id.rela_rencaipingjia:
			if(linear_beizhu.getVisibility() == View.GONE){
				linear_beizhu.setVisibility(View.VISIBLE);
				imgh3.setImageDrawable(getResources().getDrawable(R.drawable.duigouxia));
			}else{
				linear_beizhu.setVisibility(View.GONE);
				imgh3.setImageDrawable(getResources().getDrawable(R.drawable.huangyoujiantou));
			}
			break;
		case R.id.linear_yaoqing:
			// If the duplicate check reported a non-zero error_code, a toast is shown instead of
			// opening the notification screen.
			if(invite_flag){
				
			
			ArrayList<Integer> ints=new ArrayList<Integer>();
			// The notification screen takes a list of selected ids; here it holds only this actor.
			// Integer.valueOf throws NumberFormatException if actorid is null or not a whole
			// number.
			ints.add(Integer.valueOf(actorid));
			Intent i=new Intent(this,SendTongzhiActivity.class);
			i.putIntegerArrayListExtra("selids", ints);
			i.putExtra("roleid", roleid+"");
			i.putExtra("project_id", proid);
			i.putExtra("type", "0");
			startActivity(i);
			// Closing this screen after starting the notification screen means Back from there
			// skips this role page.
			finish();
			}else{
				ToastUtil.show(ProjectRoleActivity.this, "该用户已有试镜信息");
			}
			break;
		case R.id.linear_shijing_tv2:
			// Type 1 submits the current user's own resume through tuodi. Type 2 opens actor
			// selection with roleid as an int extra, unlike the String extra sent to the
			// notification screen above.
			if(MyApplication.type==1){
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(Integer.valueOf(MyApplication.uid));
				tuodi(MyApplication.uid+"");
			}else if(MyApplication.type==2){
				Intent i = new Intent(this,ProjectAcotrselecActivity.class);
				i.putExtra("roleid", roleid);
				i.putExtra("proid", proid);
				i.putExtra("publishid", publishid);
				startActivity(i);
			}
			break;

		default:
			break;
		}
	}
	
	public void getnetdata(){
		// GET request for the role; the reply comes back to mhandler under code 10001.
		String url = "http://api.castingapp.example/Project/role?role_id="+roleid;
		RequestThreadGet ra = new RequestThreadGet(this, mhandler, url, 10001, loadDialog);
		ra.excute();
	}
	
	
	public void setdata(String result){
		
		String errorcode=JsonDealTool.getreponstate(result, "error_code");
		// Fields are filled only when error_code is "0"; any other code leaves the views as
		// initwidget set them, with no message shown.
		if(errorcode.equals("0")){
			tv_rolename.setText(JsonDealTool.getreponstate(result, "role_name"));
			tv_xifen.setText(JsonDealTool.getreponstate(result, "role_type_name"));
			// A sex value of "0" gets one label and every other value, including a missing one,
			// gets the other.
			if("0".equals(JsonDealTool.getreponstate(result, "sex"))){
				tv_sex.setText("男");
			}else{
				tv_sex.setText("女");
			}
			tv_age.setText(JsonDealTool.getreponstate(result, "ages_name"));
			tv_height.setText(JsonDealTool.getreponstate(result, "height_name"));
			tv_figure.setText(JsonDealTool.getreponstate(result, "figure_name"));
			tv_minzu.setText(JsonDealTool.getreponstate(result, "national_looks_name"));
			tv_hair.setText(JsonDealTool.getreponstate(result, "hairstyle_name"));
			tv_color.setText(JsonDealTool.getreponstate(result, "complexion_name"));
			JsonParser parser = new JsonParser(); //创建JSON解析器  
	        parser.parse(result).getAsJsonObject();
			Type  type = new TypeToken<Map<String, Object>>(){}.getType();
			// Parses the whole reply into a Gson map so that array fields come back as lists. The
			// casts below assume those fields are JSON arrays of strings.
			Map<String, Object> map = JsonDealTool.fromJson(result , type);
			
			List<String> lans = (List<String>) map.get("language_name");
			if(lans!=null){
				int lancount;
				// Each list is capped at its slot count: for example, 8 languages give lancount 6,
				// so only the first six appear and the rest are dropped; 2 languages fill slots 0
				// and 1.
				if(lans.size()>6){
					lancount=6;
				}else{
					lancount=lans.size();
				}
				for(int i=0;i<lancount;i++){
					tv_languages[i].setVisibility(View.VISIBLE);
					tv_languages[i].setText(lans.get(i));
				}
			}
			
			List<String> fangs = (List<String>) map.get("provincialism_name");
			if(fangs!=null){
				int fancount;
				if(fangs.size()>6){
					fancount=6;
				}else{
					fancount=fangs.size();
				}
				for(int i=0;i<fancount;i++){
					tv_fangyans[i].setVisibility(View.VISIBLE);
					tv_fangyans[i].setText(fangs.get(i));
				}
			}
			
			List<String> tes = (List<String>) map.get("speciality_name");
			if(tes!=null){
				int techang;
				if(tes.size()>6){
					techang=6;
				}else{
					techang=tes.size();
				}
				for(int i=0;i<techang;i++){
					tv_techang[i].setVisibility(View.VISIBLE);
					tv_techang[i].setText(tes.get(i));
				}
			}
			
			List<String> tags = (List<String>) map.get("tags_name");
			if(tags!=null){
				int cont;
				// Tags are capped at 3 because tv_tags holds only three views.
				if(tags.size()>3){
					cont=3;
				}else{
					cont=tags.size();
				}
				for(int i=0;i<cont;i++){
					tv_tags[i].setVisibility(View.VISIBLE);
					tv_tags[i].setText(tags.get(i));
				}
			}
			
			// These casts need the fields to arrive as JSON strings. Gson maps a JSON number in an
			// Object map to Double, which the cast would reject with a ClassCastException.
			tv_jianjie.setText((String) map.get("role_story"));
			tv_beizhu.setText((String)map.get("remark"));
			// String concatenation turns a missing remuneration or work_days value into the text
			// "null" inside the label.
			linear_shijing_tv.setText("片酬："+(String)map.get("remuneration")+"/天");
			linear_shijing_tv3.setText("工作天数："+(String)map.get("work_days")+"天");
		}
	}
	
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.arg1 carries the code given to the request object, so each case here pairs with
			// one request in this class.
			switch (msg.arg1) {
			case 10001:
				// Dismissing before setdata keeps the loading dialog from staying up if setdata
				// shows nothing.
				loadDialog.dismiss();
				String result = (String) msg.obj;
				setdata(result);
				break;
			// Reply to isvalidate. This case does not dismiss the loading dialog.
			case 200033:
				String result2 = (String) msg.obj;
				String stat_code = JsonDealTool.getreponstate(result2, "error_code");
				if(!"0".equals(stat_code)){
					//显示有数据
					invite_flag=false;
				}
				break;
			case 10003:
				loadDialog.dismiss();
				String result3 = (String) msg.obj;
				String stat_code1 = JsonDealTool.getreponstate(result3, "error_code");
				// Shared by tuodi and yaoqing: "0" gives a fixed success toast, any other code
				// shows the server's message field.
				if("0".equals(stat_code1)){
					ToastUtil.show(ProjectRoleActivity.this, "投递成功");
				}else{
					String message = JsonDealTool.getreponstate(result3, "message");
					ToastUtil.show(ProjectRoleActivity.this, message);
				}
				break;
			default:
				break;
				}
		}
		
	};
	
	public  void tuodi(String uid){
		// The dialog is shown here and closed by the 10003 case in mhandler once the reply
		// arrives.
		loadDialog.show();
		String url = "http://api.castingapp.example/Audition/send_resume";
		// Form body for submitting a resume: the applicant uid, this role, the publisher taken
		// from the Intent, and the project.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("roleid", roleid+"");
		params.addBodyParameter("publisherUid", publishid);
		params.addBodyParameter("projectId", proid);
		RequestThreadPostNew  ra = new RequestThreadPostNew (this, params, mhandler, url, 10003, loadDialog);
		ra.excute();
	}
	
/**
 * Posts an invite for actorid with the current user as publisher, and reuses code 10003, so its
 * reply is handled by the same success/message toast as tuodi.
 */
public  void yaoqing(){
		String url = "http://api.castingapp.example/Audition/invite";
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid",actorid);
		params.addBodyParameter("project_id", proid);
		params.addBodyParameter("publisher_uid", MyApplication.uid+"");//发布人id
		params.addBodyParameter("projectId", proid);
		RequestThreadPostNew  ra = new RequestThreadPostNew (this, params, mhandler, url, 10003, loadDialog);
		ra.excute();
	}


public void isvalidate(){
	//检查用户的试镜信息，不能重复
    String url = "http://api.castingapp.example/Audition/check_audition?role_id="+roleid+"&uid="+actorid;
	// GET check for an existing audition of actorid on this role; the reply arrives under code
	// 200033 and only a non-zero error_code blocks inviting.
	RequestThreadGet ra = new RequestThreadGet(ProjectRoleActivity.this, mhandler, url, 200033, loadDialog);
	ra.excute();
}
}
