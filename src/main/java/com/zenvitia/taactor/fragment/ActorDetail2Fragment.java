/*
 * Shows one member's photos in a staggered grid and opens a photo viewer when one is tapped.
 * onCreate reads the uid argument. onCreateView builds the adapter over urldata and calls getdata.
 * The reply arrives in mhandler and goes to setdata, which refills urldata in place and notifies
 * the adapter. setHeight then sets the grid's height to its taller column, two seconds after each
 * reply and on every touch.
 */
package com.zenvitia.taactor.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.adapter.SinglePictureAdapter;
import com.zenvitia.taactor.model.actor.PicOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.PicVo;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.sgv.StaggeredGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActorDetail2Fragment extends Fragment implements View.OnClickListener{
	
	ImageView img1_meitu_actor;
	ImageView img2_meitu_actor;
	ImageView img3_meitu_actor;
    Intent intent=new Intent();
    /**
     * initwidget creates this list once; after that it is only cleared and refilled, so the list
     * object handed to the adapter keeps its identity.
     */
    private List<ActorPhotoVo> urldata;
	private StaggeredGridView staggered_gv;
	String uid;
	Dialog loadDialog;
	private SinglePictureAdapter singlePictureAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.actor_detailmeitu, null, false);
		initwidget(view);
		return view;
	}
	
	private void initwidget(View view){
	    urldata=new ArrayList<ActorPhotoVo>();
	    loadDialog=MyLoadDialog.createLoadingDialog(getActivity(), "");
	    singlePictureAdapter=new SinglePictureAdapter(getActivity(), urldata);

		staggered_gv = (StaggeredGridView) view.findViewById(R.id.staggered_gv);
		staggered_gv.setAdapter(singlePictureAdapter);
		
		staggered_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// A tap before any photo has loaded does nothing. The whole ArrayList, which is
				// Serializable, goes to PhotoActivity with the tapped position as the start index.
				if(urldata!=null&&urldata.size()!=0){
		        	Intent intent = new Intent(getActivity(), PhotoActivity.class);
		    		intent.putExtra("editList", (Serializable)urldata);
		    		intent.putExtra("type", 9015);
		    		intent.putExtra("index", position);
		    		startActivity(intent);    	
		        }
				
			}
		});
		
        // Returning false leaves the touch event to the grid, so the height is recomputed without
        // blocking scrolling.
        staggered_gv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setHeight();
				return false;
			}
		});
	    
		getdata();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    uid=getArguments().getString("uid");
	}
	
	public void getdata() {
		//创建请求路径和参数
		String url="http://api.example/Member/photoes?uid="+uid;
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();
	}
	
	/** 接收请求结果的handler对象 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);		
			// Only replies with arg1 set to 10001, the code getdata passes, are handled; msg.obj
			// then holds the response text.
			switch (msg.arg1) {
				case 10001:
					String result=(String)msg.obj;
					setdata(getActivity(),result);
					new Handler().postDelayed(new Runnable() {
			            public void run() {
			                setHeight();
			            }
			        }, 2000);
					break;
			default:
				break;
			
			}
		}
	};
	
	/**
	 * 解析出作品信息的json数据
	 *@param context 上下文
	 *@param result 服务器返回的json数据
	 */
	@SuppressWarnings("unchecked")
	public void setdata(Context context,String result){
		
		Gson gson = new Gson();
		PicOutVo outVo=new PicOutVo();
		outVo=gson.fromJson(result, new TypeToken<PicOutVo>(){}.getType());
		// Only error_code 0 with a non-null data list changes anything; any other code leaves the
		// current photos on screen.
		switch (outVo.getError_code()) {
		case 0:
			if(outVo.getData()!=null){
				Log.e("outVo", "outVo.size() >>"+outVo.getData().size());
				// Clearing first keeps a reload from duplicating photos; each PicVo is copied
				// field by field into an ActorPhotoVo.
				urldata.clear();
				for(PicVo bean:outVo.getData()){
					ActorPhotoVo vo=new ActorPhotoVo();
					vo.setPic_id(bean.getPic_id());
					vo.setDescription(bean.getDescription());
					vo.setUid(bean.getUid());
					vo.setThumb_img(bean.getThumb_img());
					vo.setOrigin_img(bean.getOrigin_img());
					urldata.add(vo);
				}
				singlePictureAdapter.notifyDataSetChanged();
			}
			break;
		
		default:
			break;
		}
		
		
	}
	
	public void setHeight() {
		SinglePictureAdapter listAdapter = (SinglePictureAdapter) staggered_gv.getAdapter();
		if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Item i is added to column i%2, and each item adds its measured height plus a 5 dp gap.
        // With heights 100, 200, 150 and a 10 px gap, the even column gets 110+160=270 and the odd
        // column 210, so the grid becomes 270 tall.
        int totalHeight=0;
        int totalHeight_j=0;
        int totalHeight_o=0;
        // 奇数项与偶数项分别累加高度，取较高的一列
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, staggered_gv);
            // measure(0, 0) uses UNSPECIFIED specs, so each item reports its natural height;
            // getView gets no convertView, so every item is inflated anew on each pass.
            listItem.measure(0, 0);
            if(i%2==1){
            	 totalHeight_j+=( listItem.getMeasuredHeight())+DensityUtil.dp2px(5);
            }else{
            	 totalHeight_o+=listItem.getMeasuredHeight()+DensityUtil.dp2px(5);
            }
        }
        if(totalHeight_j>totalHeight_o){
        	totalHeight=totalHeight_j;
        }else{
        	totalHeight=totalHeight_o;
        }
        

        // The params are changed in place and set back, so the new height and the 10 px margins
        // take effect.
        ViewGroup.LayoutParams params = staggered_gv.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        staggered_gv.setLayoutParams(params);
        
    }
	
	
}
