/*
 * Loads a list of delivery records for one user id and filter value from a remote endpoint and
 * shows them in a list, where tapping a row opens a detail screen. onCreate reads the arguments,
 * then onCreateView runs initData, initwidget and getDelivaryData in that order.
 * DelivaryListGetThread reports back through handler, and a successful result replaces the
 * contents of the list the adapter already holds. Returning from the detail screen triggers a
 * fresh request.
 */
package com.zenvitia.taactor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.actor.DeliveredRecord02Activity;
import com.zenvitia.taactor.adapter.MyYaoqingAdapter;
import com.zenvitia.taactor.model.actor.DeliveryOutVo;
import com.zenvitia.taactor.model.vo.DeliveryVo;
import com.zenvitia.taactor.myinterface.DelivaryListGetThread;

import java.util.ArrayList;
import java.util.List;

public class MyYaoqingFragment extends Fragment{
	
	private String type;
	private DeliveryOutVo outVo;
	private MyYaoqingAdapter delivaryAdapter;
	private List<DeliveryVo> deliveryList;
	private ListView lv_actor_default;
	private String uid;
	/**
	 * Starts at 1 but is replaced from the arguments in both onCreate and initData; Bundle.getInt
	 * yields 0 when the "s" key is absent.
	 */
	private int s = 1;
	/**
	 * Falls back to 1 through getInt's default when no "from" argument was passed.
	 */
	private int from =1;
	private String myuid ="";
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_resume, null,false);
		// initData must run before initwidget because the adapter is built over the deliveryList
		// it creates, and the request comes last so its reply always finds the adapter.
		initData();
		initwidget(view);
		getDelivaryData();
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle  bundle  =  getArguments();
		// Arguments must be set before the fragment is created; getArguments() is dereferenced
		// here without a check.
		type = bundle.getString("type");
		s = bundle.getInt("s");
		if(bundle.getString("uid")!= null){
			myuid = bundle.getString("uid");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 数据初始化
	 */
	private void initData(){
		// When MyApplication.type is 1 the app's own uid is used; otherwise the "uid" argument is
		// used, which stays "" if none was passed.
		if(MyApplication.type==1){
			uid = String.valueOf(MyApplication.uid);
		}else{
			uid = myuid;
		}
		s=getArguments().getInt("s");
		from=getArguments().getInt("from",1);
		deliveryList = new ArrayList<DeliveryVo>();
	}
	/**
	 * 初始化page布局控件
	 * @param view
	 */
	public void initwidget(View  view){
		lv_actor_default =  (ListView) view.findViewById(R.id.lv_actor_default);
		// The adapter keeps this same list instance, which is why setList mutates it in place
		// instead of replacing it.
		delivaryAdapter = new MyYaoqingAdapter(getActivity(),deliveryList,s);
		lv_actor_default.setAdapter(delivaryAdapter);
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				Intent i=new Intent(getActivity(),DeliveredRecord02Activity.class);
				i.putExtra("s",s);
				i.putExtra("from",from);
				i.putExtra("id", deliveryList.get(position).getId());
				i.putExtra("uid", deliveryList.get(position).getUid());
				startActivityForResult(i, 1000);
			}
		});
	}
	
	
	
	
	
	/**
	 * 请求邀请列表数据
	 */
	private void getDelivaryData(){
		String url ="http://api.castingapp.example/Audition/roles/uid/"+uid+"/s/"+s;
		Log.d("url", "url >>"+url);
		DelivaryListGetThread nt = new DelivaryListGetThread(getActivity(), handler, url);
		nt.excute();
	}
	/**
	 * 处理请求结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 200023 carries the parsed DeliveryOutVo in msg.obj, 200024 opens the error screen,
			// and any other code is ignored.
			case 200023:
				outVo = (DeliveryOutVo)msg.obj;
				dealWithResult(outVo);
				break;
			case 200024:
				toError();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * @param outVo
	 */
	private void dealWithResult(DeliveryOutVo outVo) {
		List<DeliveryVo> list = outVo.getData();
		switch (outVo.getError_code()) {
		// Error code 10010 only shows a toast and keeps the current rows; any other code replaces
		// the rows, unless data is null, in which case the old rows stay.
		case 10010:
			Toast.makeText(getActivity(), "参数错误!",Toast.LENGTH_SHORT).show();
			break;

		default:
			if(list!=null){
				setList(list);
			}
			break;
		}
	}
	private void setList(List<DeliveryVo> list){
		deliveryList.clear();
		deliveryList.addAll(list);
		delivaryAdapter.notifyDataSetChanged();
		}
	/**
	 * 跳转到错误页面
	 */
	private void toError(){
		Intent  intent =  new Intent();
		intent.setClass(getActivity(), ErrorActivity.class);
		startActivity(intent);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after every return, whatever the request or result code.
		getDelivaryData();
	}
}
