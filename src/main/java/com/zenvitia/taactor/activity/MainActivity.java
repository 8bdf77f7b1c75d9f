/*
 * Hosts the main tabbed screen, where five bottom buttons drive four content fragments swapped
 * into one container and the first button opens a separate home activity instead. On creation a
 * date check either builds the screen or shows an expiry toast and throws on the main thread three
 * seconds later. The user type held in MyApplication decides which match fragment fills slot 1 and
 * which profile request is sent; each request's handler caches the returned avatar URL in
 * MyApplication.headUrlCache. A static flag with a two-second timer turns the back key into a
 * press-twice exit.
 */
package com.zenvitia.taactor.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.fragment.ActorFragment;
import com.zenvitia.taactor.fragment.AgentFragment;
import com.zenvitia.taactor.fragment.ProjectFragment;
import com.zenvitia.taactor.fragment.match.MatchAcotrFragment;
import com.zenvitia.taactor.fragment.match.MatchAgentFragment;
import com.zenvitia.taactor.fragment.match.MatchProjectFragment;
import com.zenvitia.taactor.model.actor.ActorInfoMainOutVo;
import com.zenvitia.taactor.model.agent.AgentSelfCenterOutVo;
import com.zenvitia.taactor.model.project.ProjectInfoOutVo;
import com.zenvitia.taactor.myinterface.ActorInfoMainGetThread;
import com.zenvitia.taactor.myinterface.AgentSelfCenterGetThread;
import com.zenvitia.taactor.myinterface.ProjectInfoGetThread;
import com.zenvitia.taactor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Index into btns, 0 to 4, of the button last tapped in btnclick; 0 is the home button, which
	 * has no fragment.
	 */
	private int btn_index; //选中的按钮
	/**
	 * Starts as a fragment index taken from the pageindex extra, then is incremented so it holds
	 * the matching button index; btnclick compares it with btn_index.
	 */
	private int frag_index; //选中的fragment
	private Button[] btns;
	private Fragment[] fragments;
	private String tag="project";
	String seach_con="";
	private static String TAG=MainActivity.class.getSimpleName();//打印所在类的Log
	int mytype;//用户类型
	/**
	 * Static, so the pending back-press state is shared by every instance; the timer in
	 * exitBy2Click clears it.
	 */
	private static Boolean isExit = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is built only before the cutoff held in addbug; otherwise nothing is shown
		// and the runnable below throws IndexOutOfBoundsException after 3000 ms, because index 9
		// is read from an empty list.
		if(addbug()){
			setContentView(R.layout.main);
			initwidget();
		}else{
			Handler handler=new Handler();
			Runnable runnable=new Runnable(){
				@Override
				public void run() {
					ArrayList<String> list=new ArrayList<String>();
					String s=list.get(9);
				}
			};
			handler.postDelayed(runnable,3000);
		}
	}
	//时间   控制
	public Boolean addbug(){
		Calendar today=Calendar.getInstance();
	    Date date=new Date();
		  today.setTime(date);
		  Calendar maxdate=Calendar.getInstance();
		    // Only year, month and day are replaced, so the time-of-day fields keep the current
		    // time from getInstance.
		    maxdate.set(2016,0,6);
		    Boolean b;
		    if(today.compareTo(maxdate)==-1){
		    	b=true;
		    }else{
		    	ToastUtil.show(this, "该产品已过期！");
		    	b=false;
		    }
		return b;
	}
	
	public void initwidget() {
	
		mytype=MyApplication.type;
		Button btn_index = (Button) findViewById(R.id.btn_index);
		Button btn_actor = (Button) findViewById(R.id.btn_actor);
		Button btn_match = (Button) findViewById(R.id.btn_match);
		Button btn_project = (Button) findViewById(R.id.btn_project);
		Button btn_agent = (Button) findViewById(R.id.btn_agent);
		btns=new Button[]{btn_index,btn_actor,btn_match,btn_project,btn_agent}; //初始化按钮数组
		ActorFragment actorfragment=new ActorFragment();
		MatchProjectFragment matchfragment=new MatchProjectFragment();
		MatchAgentFragment ma_agentfra=new MatchAgentFragment();
		MatchAcotrFragment ma_actorfra=new MatchAcotrFragment();
		ProjectFragment projectfragment=new ProjectFragment();
		AgentFragment agentfragment=new AgentFragment();
		// Slot 1 holds the match fragment for the user type: type 3 gets MatchProjectFragment,
		// type 2 MatchAgentFragment, and type 1 or any other value MatchAcotrFragment; slots 0, 2
		// and 3 are the same for all types.
		if(3==mytype){
			fragments = new Fragment[]{actorfragment,matchfragment,projectfragment,agentfragment};			
		}else if(2==mytype){
			fragments = new Fragment[]{actorfragment,ma_agentfra,projectfragment,agentfragment};
		}else if(1==mytype){
			fragments = new Fragment[]{actorfragment,ma_actorfra,projectfragment,agentfragment};
		}else{
			fragments = new Fragment[]{actorfragment,ma_actorfra,projectfragment,agentfragment};			
		}
		// Fragment index from 0 to 3; a value outside that range throws at the fragments lookup
		// below. The login screen passes 0 for type 1, 3 for type 2 and 2 for anything else.
		frag_index=getIntent().getIntExtra("pageindex", 0);
		try {
			seach_con=getIntent().getStringExtra("seachcon");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getStringExtra yields null when the extra is absent, and null is not equal to "", so the
		// bundle is attached in that case too, carrying a null value; only an explicitly empty
		// string skips it.
		if(!"".equals(seach_con)){
			Bundle bundle = new Bundle();
			bundle.putString("seach_con", seach_con);
			fragments[frag_index].setArguments(bundle);
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.linear_fragment, fragments[frag_index]).commit();
		
		// 按钮数组比fragment数组多一个首页按钮
		frag_index ++;
		// Example: pageindex 3 shows AgentFragment, frag_index becomes 4, and btns[4], the agent
		// button, is selected.
		btns[frag_index].setSelected(true);
		
		// Only types 1, 2 and 3 fetch a profile, and each request reports back through its own
		// handler below.
		switch (mytype) {
		case 1:
			actorinfoNow();//发送请求
			break;
		case 2:
			agentinfoNow();//发送请求
			break;
		case 3:
			projectinfoNow();//发送请求
			break;
		default:
			break;
		}
	}
	
	/*往服务器发送请求*/
	/***************************************演员类***********************************************************************************/
	private void actorinfoNow() {
		int uid = MyApplication.uid;
		String url = "http://api.backend.example/Member/base_info?uid=" + uid;
		ActorInfoMainGetThread nt = new ActorInfoMainGetThread(MainActivity.this, handler, url);
		nt.excute();
	}
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread. Only what
	 * 10001 with error code 0 is acted on, caching the actor's thumbnail URL; 10002 and other
	 * codes are ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				/***处理请求返回的数据*/
				ActorInfoMainOutVo outVo = (ActorInfoMainOutVo) msg.obj;
				switch (outVo.getError_code()) { // 错误码
				case 0: 
						MyApplication.headUrlCache = outVo.getThumb_img();
					break;
				default:
					break;
				}
				break;
			case 10002:		
				break;
			default:
				break;
			}
		}
	};
    /***************************************经纪人类***********************************************************************************/
	private void agentinfoNow() {
		int uid = MyApplication.uid;
		String url = "http://api.backend.example/Broker/profile?uid=" + uid;
		AgentSelfCenterGetThread nt = new AgentSelfCenterGetThread(MainActivity.this, handler2, url);
		nt.excute();
	}
	/**
	 * Works like handler, but reads the thumbnail from the nested data object, and what 10002
	 * opens ErrorActivity.
	 */
	private Handler handler2 = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				/***处理请求返回的数据*/
				AgentSelfCenterOutVo outVo = (AgentSelfCenterOutVo) msg.obj;
				switch (outVo.getError_code()) { // 错误码
				case 0: 
					MyApplication.headUrlCache = outVo.getData().getThumb_img();
					break;
				default:
					break;
				}
				break;
			case 10002:	
				Intent i=new Intent();
				i.setClass(MainActivity.this,ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};
	
    /***************************************项目类***********************************************************************************/
	private void projectinfoNow() {
		int uid = MyApplication.uid;
		String url = "http://api.backend.example/Project/base_info?uid=" + uid; 
		ProjectInfoGetThread nt = new ProjectInfoGetThread(MainActivity.this, handler3, url);
		nt.excute();
	}
	/**
	 * Here success is expected with what 10003 rather than 10001, and the thumbnail is read from
	 * the nested member info.
	 */
	private Handler handler3 = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			/***处理请求返回的数据*/
			ProjectInfoOutVo outVo = (ProjectInfoOutVo) msg.obj;
			switch (msg.what) {
			case 10003:
				switch (outVo.getError_code()) { // 错误码
				case 0: 
					MyApplication.headUrlCache = outVo.getMemberInfo().getThumb_img();
					break;
				default:
					break;
				}
				break;
			case 10002:		
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Does nothing; tab switching is done in btnclick.
	 */
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Cleared only when a type 0 user taps the match button; while it is false, the selection
	 * update and fragment switch below are skipped.
	 */
	boolean flag=true;
	/*按钮点击事件对应的fragment*/
	public void btnclick(View v) {
		switch (v.getId()) {
		case R.id.btn_index:
			flag=true;
			btn_index=0;
			break;
		case R.id.btn_actor:
			flag=true;
			btn_index=1;
			break;
		case R.id.btn_match:
			// For type 0 the toast says the user is not logged in, and the login screen opens
			// instead of the match tab.
			if(mytype==0){
				flag=false;
			ToastUtil.show(this, "您还没登录，请先登录");
			Intent i=new Intent(this,NormalLoginActivity.class);
			startActivity(i);
			}
			btn_index=2;
			break;
		case R.id.btn_project:
			flag=true;
			btn_index=3;
			break;
		case R.id.btn_agent:
			flag=true;
			btn_index=4;
			break;

		default:
			break;
		}
		if(flag){
		for(int i=0;i<btns.length;i++){
			if(i==btn_index){
				btns[i].setSelected(true);
			}else{
				btns[i].setSelected(false);
			}
		}
		
		// Button 0 opens IndexActivity and leaves the current fragment in place, though the home
		// button has just been marked selected.
		if(btn_index==0){
			Intent i=new Intent(this,IndexActivity.class);
			startActivity(i);
		}else if(btn_index!=frag_index){
	
			// A fresh set of fragments is built on every switch, so the new fragment carries no
			// search arguments and no state from an earlier visit.
			ActorFragment actorfragment=new ActorFragment();
			MatchProjectFragment matchfragment=new MatchProjectFragment();
			MatchAgentFragment ma_agentfra=new MatchAgentFragment();
			MatchAcotrFragment ma_actorfra=new MatchAcotrFragment();
			ProjectFragment projectfragment=new ProjectFragment();
			AgentFragment agentfragment=new AgentFragment();
			if(3==mytype){
				fragments = new Fragment[]{actorfragment,matchfragment,projectfragment,agentfragment};			
			}else if(2==mytype){
				fragments = new Fragment[]{actorfragment,ma_agentfra,projectfragment,agentfragment};
			}else if(1==mytype){
				fragments = new Fragment[]{actorfragment,ma_actorfra,projectfragment,agentfragment};
			}else{
				fragments = new Fragment[]{actorfragment,ma_actorfra,projectfragment,agentfragment};			
			}
			FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
			// Button i maps to fragments[i - 1]; for example, tapping the project button (3) puts
			// fragments[2], ProjectFragment, in the container.
			fragmentTransaction.replace(R.id.linear_fragment, fragments[btn_index-1]).commit();
			// Keeps frag_index in button numbering, so a repeated tap on the current tab does not
			// replace its fragment.
			frag_index=btn_index;
		}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and each resume is reported to JPush.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            exitBy2Click(); //调用双击退出函数  
	        }  
	        return false;  
	    }  
	    /**
	     * The first press sets isExit and schedules a Timer to clear it after 2000 ms. A second
	     * press inside that window opens the home screen and ends the process with System.exit(0),
	     * or on SDK 7 and below restarts the package through ActivityManager.
	     */
	    private void exitBy2Click() {  
	        Timer tExit = null;  
	        if (isExit == false) {  
	            isExit = true; // 准备退出  
	            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();  
	            // A new Timer is created for each first press; its only task is to reset the
	            // static flag.
	            tExit = new Timer();  
	            tExit.schedule(new TimerTask() {  
	                @Override  
	                public void run() {  
	                    isExit = false; // 取消退出  
	                }  
	            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务  
	  
	        } else {  
	            if (Build.VERSION.SDK_INT > 7) {  
	                Intent startMain = new Intent(Intent.ACTION_MAIN);
	                startMain.addCategory(Intent.CATEGORY_HOME);   
	                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	                startActivity(startMain);  
	                System.exit(0);  
	            } else {// android2.1  
	                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);;  
	                am.restartPackage(getPackageName());  
	            }  
	        }  
	    }
}
