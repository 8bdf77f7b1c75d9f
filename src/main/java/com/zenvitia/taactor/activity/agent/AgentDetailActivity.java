/*
 * Shows a broker's profile page for the uid passed in the starting Intent. In onCreate, basic info
 * from Broker/base_info and the broker's actors from Broker/actors are requested together. Each
 * request reports to its own Handler (handler with 10001/10002, handler1 with 10003/10004), and
 * the result methods fill the header views or the horizontal actor strip. Both requests share one
 * loading dialog, so the first reply to arrive dismisses it. The honour and performance rows open
 * sub-screens with the same uid, strip items open an actor's detail, and the edit icon opens a
 * bottom share dialog as wide as the screen.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.adapter.HorizontalListViewAdapter;
import com.zenvitia.taactor.model.agent.ActorManagerOutVo;
import com.zenvitia.taactor.model.agent.ActorManagerVo;
import com.zenvitia.taactor.model.agent.AgentDetailInfoOutVo;
import com.zenvitia.taactor.myinterface.ActorManagerGetThread;
import com.zenvitia.taactor.myinterface.AgentDetailInfoGetThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.HorizontalListView;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailActivity extends Activity implements OnClickListener {
	HorizontalListView hListView;
	
	HorizontalListViewAdapter hListViewAdapter;
	
	ImageView img_fanhui_agent,ta_agent_detail,img_sex_agent_detail,img_user_agent_detail,actor_personal_details_bianji;
	RelativeLayout rela_myactor,rela_myactoryanchu,rela_gerenrongyu;
	LinearLayout agent_detail_info_lin,lv_agent_detail,lin_agent_detail;//背景图片
	TextView tv_name_agent_detail,tv_company_agent_detail,tv_work_agent_detail,tv_actors_agent_detail,tv_juzi_agent_detail,tv_honor_agent_detail,tv_renqi_agent_detail,tv_shijing_agent_detail;
	/**
	 * test is a fixed value sent as the test extra to both sub-screens; uid is the broker shown
	 * here, read once in onCreate and reused by every request and launch.
	 */
	String test="1001",uid;
	private List<ActorManagerVo> agentList;
	private Dialog loadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_detail_info);
		// Must be read before the two fetches below, since both build their URLs from it; if the
		// extra is missing, Java string concatenation puts the text null into the URLs.
		uid=getIntent().getStringExtra("uid");
		initwidget();
		actorinfoNow();
		actorinfoNow1();
	}

	/**
	 * Wires only the static click targets; the data views are looked up later, in initwidget1 and
	 * initwidget2, once the replies arrive.
	 */
	public void initwidget() {
		loadDialog = MyLoadDialog.createLoadingDialog(AgentDetailActivity.this, "");
		rela_myactor=(RelativeLayout) findViewById(R.id.rela_myactor);
		rela_myactor.setOnClickListener(this);
		rela_myactoryanchu=(RelativeLayout) findViewById(R.id.rela_act_exp);
		rela_myactoryanchu.setOnClickListener(this);
		rela_gerenrongyu=(RelativeLayout) findViewById(R.id.rela_gerenrongyu);
		rela_gerenrongyu.setOnClickListener(this);
		img_fanhui_agent=(ImageView) findViewById(R.id.img_fanhui_agent);
		img_fanhui_agent.setOnClickListener(this);
		
		actor_personal_details_bianji=(ImageView) findViewById(R.id.actor_personal_details_bianji);
		actor_personal_details_bianji.setOnClickListener(this);
	}
	private void initwidget1(AgentDetailInfoOutVo outVo1) {
		tv_renqi_agent_detail=(TextView) findViewById(R.id.tv_renqi_agent_detail);
		// Appending an empty string turns each value into text; an int passed straight to setText
		// would be taken as a string resource id.
		tv_renqi_agent_detail.setText(outVo1.getHits()+"");
		tv_shijing_agent_detail=(TextView) findViewById(R.id.tv_shijing_agent_detail);
		tv_shijing_agent_detail.setText(outVo1.getAudition_num()+"");
		img_sex_agent_detail=(ImageView) findViewById(R.id.img_sex_agent_detail);
		// Sex 1 picks one marker; every other value, including 0, picks the other.
		if(outVo1.getSex() == 1){
			img_sex_agent_detail.setImageResource(R.drawable.nvxingbaisebiaozhi);
		}else{
			img_sex_agent_detail.setImageResource(R.drawable.nanxingbaisebiao);
		}
		tv_name_agent_detail=(TextView) findViewById(R.id.tv_name_agent_detail);
		tv_name_agent_detail.setText(outVo1.getNickname()+"");
		ta_agent_detail = (ImageView) findViewById(R.id.ta_agent_detail);
		// Only flag 1 sets an image; otherwise the view keeps whatever the layout gives it.
		if(outVo1.getTa_flag()==1){
			ta_agent_detail.setImageResource(R.drawable.ta);
		}
  
		tv_company_agent_detail=(TextView) findViewById(R.id.tv_company_agent_detail);
		tv_company_agent_detail.setText(outVo1.getCompany()+"");
		
		tv_juzi_agent_detail=(TextView) findViewById(R.id.tv_juzi_agent_detail);
		tv_juzi_agent_detail.setText(outVo1.getSignature()+"");
		
		tv_actors_agent_detail=(TextView) findViewById(R.id.tv_actors_agent_detail);
		tv_actors_agent_detail.setText(outVo1.getArtists_total()+"");
		
		tv_work_agent_detail=(TextView) findViewById(R.id.tv_work_agent_detail);
		tv_work_agent_detail.setText(outVo1.getWorkNum()+"");
		
		tv_honor_agent_detail=(TextView) findViewById(R.id.tv_honor_agent_detail);
		tv_honor_agent_detail.setText(outVo1.getHonourNum()+"");
		
		img_user_agent_detail=(ImageView) findViewById(R.id.img_user_agent_detail);	
		// Image fields are turned into full URLs by StringUtil: the avatar loads now through
		// Universal Image Loader, and the background is loaded by ImageLoaderUtil.
		final String url=StringUtil.getimgageurl(outVo1.getThumb_img());
		ImageLoader.getInstance().displayImage(url, img_user_agent_detail, ImageLoaderUtil.getListViewImageOption());
		lin_agent_detail=(LinearLayout) findViewById(R.id.lin_agent_detail);	
		final String url1=StringUtil.getimgageurl(outVo1.getOrigin_img());
		// Created on the UI thread, this Handler posts to the main looper, so the background image
		// loads on the UI thread 1000 ms later, after the rest of the header is already filled.
		Handler handler = new Handler();  
        handler.postDelayed(new Runnable() {    
            @Override  
            public void run() { 
            	ImageLoaderUtil.loadfilterimg(AgentDetailActivity.this, url1, lin_agent_detail);
            }   
        }, 1000);
	}
	private void initwidget2(ActorManagerOutVo outVo2) {
		hListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		agentList = new ArrayList<ActorManagerVo>();
		// The empty list created above is replaced by the reply's data, so the adapter works over
		// the list object returned by getData.
		agentList=outVo2.getData();
		hListViewAdapter = new HorizontalListViewAdapter(this, agentList);
        hListView.setAdapter(hListViewAdapter);
        hListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping an actor in the strip opens that actor's detail screen, keyed by its
				// uid.
				Intent i = new Intent(AgentDetailActivity.this, ActorDetailActivity.class);
				ActorManagerVo myvo=(ActorManagerVo) parent
						.getItemAtPosition(position);
				String uid=myvo.getUid();
				i.putExtra("uid", uid);
				startActivity(i);
			}

        	
        });
	}

		@Override
		public void onClick(View view) {
			// The honour and performance rows pass the same test and uid extras and differ only in
			// the target screen.
			switch(view.getId()){
			case R.id.rela_gerenrongyu:
				Intent i =new Intent(this,AgentDetailsecondActivity.class);
				i.putExtra("test", test);
				i.putExtra("uid", uid);
				startActivity(i);
				break;
			case R.id.actor_personal_details_bianji://分享dialog弹出
				initdialog();
				break;
				
			case R.id.img_fanhui_agent:
			finish();
				break;
			case R.id.rela_act_exp:
				Intent intent1 =new Intent(this,AgentDetailfirstActivity.class);
				intent1.putExtra("test", test);
				intent1.putExtra("uid", uid);
				startActivity(intent1);
				break;
		}

	}
		private void actorinfoNow() {
			loadDialog.show();
			// Requests the broker's base info; the reply arrives on handler.
			String url="http://api.service.example/Broker/base_info"+"?uid="+uid;
			AgentDetailInfoGetThread nt = new AgentDetailInfoGetThread(AgentDetailActivity.this, handler, url);
			nt.excute();
		}
		private void actorinfoNow1() {
			loadDialog.show();
			// Same endpoint the actor management list uses, but queried with the viewed broker's
			// uid instead of MyApplication.uid.
			String url = "http://api.service.example/Broker/actors"+"?uid="+uid;
			ActorManagerGetThread nt = new ActorManagerGetThread(
					AgentDetailActivity.this, handler1, url);
			nt.excute();
		}
		
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10001:
					AgentDetailInfoOutVo outVo1 = (AgentDetailInfoOutVo) msg.obj;
					dealResult1(outVo1);
					break;
				case 10002:
					// Errors dismiss the shared dialog before opening the error screen, so it does
					// not stay up over it.
					loadDialog.dismiss();
					Intent i = new Intent(AgentDetailActivity.this, ErrorActivity.class);
					startActivity(i);
				}
			}
		};
		
		private Handler handler1 = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10003:
					ActorManagerOutVo outVo2 = (ActorManagerOutVo) msg.obj;
					dealResult(outVo2);
					break;
				case 10004:
					loadDialog.dismiss();
					Intent i = new Intent(AgentDetailActivity.this, ErrorActivity.class);
					startActivity(i);
				}
			}
		};

	
	private void dealResult1(AgentDetailInfoOutVo outVo1) {

		loadDialog.dismiss();
		// Codes 7450 to 7453 show a toast and leave the header unfilled; any other code counts as
		// success.
		switch (outVo1.getError_code()) {

		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;

		default:
			//得到agent的个人信息，调用相关函数
			initwidget1(outVo1);
		}

}

	private void dealResult(ActorManagerOutVo outVo2) {

		loadDialog.dismiss();
		// Same code handling as dealResult1; on success, the actor strip is built from the reply's
		// list.
		switch (outVo2.getError_code()) {

		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;

		   default:
			//得到agent旗下的艺人列表，调用相关函数
			initwidget2(outVo2);
	}

	}
	
	
	//分享dialog
	public void initdialog(){
		// Animation style and bottom gravity are set on the window before show, so the dialog
		// first appears at the bottom edge with that animation.
		ShareDialog myDialog=new ShareDialog(AgentDetailActivity.this);
	  //得到dialog的窗口，下面都是对窗口的属性的设置，比如：窗口背景透明度，窗口显示位置等
		Window window=myDialog.getWindow();	
		//设置dialog窗体弹出动画效果
	  window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);	
	  //窗口显示位置，此位置默认为窗体居中
	  window.setGravity(Gravity.BOTTOM);
		//得到dialog的屏幕参数
		  WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
	  //设置dialog的大小
		  setParams(lay);
	  myDialog.show();
	}
	//根据将dialog的宽度设置为手机屏幕的最大宽度
		private void setParams(WindowManager.LayoutParams lay) {
			/*获取屏幕的分辩率*/
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// Only the width changes, so a screen 1080 pixels wide gives a dialog 1080 pixels
			// wide; the height stays as the window already had it.
			lay.width = dm.widthPixels;
		}
}
