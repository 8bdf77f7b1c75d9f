/*
 * An Android screen that fetches an actor's physical-profile resume from a server, shows it in
 * read-only fields, and lets the user edit and post it back. onCreate binds the views, creates
 * empty selections and lists, draws the empty tag rows, then starts a fetch whose reply reaches
 * handler; setView fills the screen from it and picks add or update mode through type. The title
 * button drives changeStatus: the first press unlocks the inputs, and the next press runs
 * saveEdit. saveEdit validates every field, builds the request and sends it; its reply goes
 * through handler2 to dealAddEdit. Values chosen in the separate picker screen come back through
 * onActivityResult into the shared selection objects and lists that saveEdit reads.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.actor.ActorResumeDetailOutVo;
import com.zenvitia.taactor.model.actor.ResumeAddUpdateOutVo;
import com.zenvitia.taactor.myinterface.ResumeAddUpdateThread;
import com.zenvitia.taactor.myinterface.ResumeGetThread;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.TagFlowLayout;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人简历
 */
public class ActorPersonalResumeActivity extends Activity implements View.OnClickListener{

	/**
	 * Back image; clicking it finishes the activity without saving.
	 */
	private ImageView actor_personal_resune_img;
	/**
	 * Title-bar action: it shows the save label while editing and goes back to the edit label
	 * after a save request is sent.
	 */
	private TextView tv_title_right;
	
	/** 身高 */
	private EditText  input_height_et;
	/** 体重 */
	private EditText  input_weight_et;
	/** 身材类型 */
	private TextView select_body_type_tv;
	/**
	 * Bust, waist and hip inputs, in that order; setView fills them from getBust, getWaist and
	 * getHip, and saveEdit reads them.
	 */
	private EditText  input_three_size_1_et;
	private EditText  input_three_size_2_et;
	private EditText  input_three_size_3_et;
	/** 民族外貌 */
	private TextView select_nation_tv;
	/** 肤色类型 */
	private TextView select_skin_color_tv;
	/** 发型类型 */
	private TextView select_hair_length_tv;
	/** 标签 */
	private TagFlowLayout tagFlow;
	/**
	 * Dialect, language and speciality tag rows, rebuilt by setTags from the matching lists below.
	 */
	private TagFlowLayout provincialismFlow;
	private TagFlowLayout languageFlow;
	private TagFlowLayout specialityFlow;
	/**
	 * Clickable rows that open the picker screen; onClick ignores them unless isEdit is true.
	 */
	private RelativeLayout actor_personal_resune_list4;
	private RelativeLayout actor_personal_resune_list6;
	private RelativeLayout actor_personal_resune_list7;
	private RelativeLayout actor_personal_resune_list8;
	private RelativeLayout actor_personal_resune_list9;
	private RelativeLayout actor_personal_resune_list10;
	private RelativeLayout actor_personal_resune_list12;
	private RelativeLayout actor_personal_resune_list13;
	
	/**
	 * False means read-only. Only saveEdit sets it back to false, and only when validation passes,
	 * so changeStatus checks it afterwards to learn whether the save went out.
	 */
	private boolean isEdit = false;
	
	/**
	 * Multi-choice selections. Each is filled from the server in setView or replaced in
	 * onActivityResult, handed to the picker as its preselection, drawn by setTags and joined into
	 * ids by getIdListString.
	 */
	private List<Mes_info> tagList;
	private  List<Mes_info> provincialismList;
	private  List<Mes_info> languageList ;
	private  List<Mes_info> specialityList;
	
	/**
	 * Last fetched resume detail (outVo) and last add/update reply (outVo2).
	 */
	private ActorResumeDetailOutVo outVo;
	private ResumeAddUpdateOutVo outVo2;
	
	/**
	 * 1--add 添加简历
	 * 2-- Update 更新编辑简历
	 */
	private int type = 1;
	/**
	 * Owner of the resume; it goes into the fetch URL query and the save body.
	 */
	private String uid;
	
	/**
	 * Server id of the existing resume. setView sets it, and saveEdit sends it only when type is
	 * 2; otherwise it stays empty.
	 */
	private String id = "";
	/**
	 * Trimmed text that saveEdit captures from the inputs just before validating.
	 */
	private String iHeight = "";
	private String iWeight = "";
	private String bust = "";
	private String waist = "";
	private String hip = "";
	
	/**
	 * Single-choice selections, created as fresh objects in initData. setView or the picker sets
	 * their tid and name, and saveEdit refuses to save while any tid is empty per
	 * StringUtil.isEmpty.
	 */
	private Mes_info iSelectBodyType;
	private Mes_info iSelectNationalLooks;
	private Mes_info iSelectSkinColor;
	private Mes_info iSelectHairLength;
	/**
	 * The five text inputs, switched together between read-only and editable.
	 */
	private List<EditText> editorList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initwidget must bind the inputs before initData puts them in
		// editorList, and initData must create the lists before setTags reads their sizes. A null
		// list there would throw NullPointerException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_resume);
		
		initwidget();
		initData();
		setTags(0);
		getResumeDetail();
	}
	
	private void initwidget(){
		// Registers this activity as click listener for the back image, the title button and the
		// eight picker rows; the nation, skin and hair text views themselves are not clickable.
		actor_personal_resune_img = (ImageView) this.findViewById(R.id.actor_personal_resune_img);
		actor_personal_resune_img.setOnClickListener(this);
		tv_title_right = (TextView) this.findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(this);
		
		input_height_et = (EditText) this.findViewById(R.id.input_height_et);
		input_weight_et = (EditText) this.findViewById(R.id.input_weight_et);
		select_body_type_tv = (TextView) this.findViewById(R.id.select_body_type_tv);
		input_three_size_1_et = (EditText) this.findViewById(R.id.input_three_size_1_et);
		input_three_size_2_et = (EditText) this.findViewById(R.id.input_three_size_2_et);
		input_three_size_3_et = (EditText) this.findViewById(R.id.input_three_size_3_et);
		
		actor_personal_resune_list4 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list4);
		actor_personal_resune_list6 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list6);
		actor_personal_resune_list7 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list7);
		actor_personal_resune_list8 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list8);
		actor_personal_resune_list9 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list9);
		actor_personal_resune_list10 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list10);
		actor_personal_resune_list12 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list12);
		actor_personal_resune_list13 = (RelativeLayout) this.findViewById(R.id.actor_personal_resune_list13);
		
		actor_personal_resune_list4.setOnClickListener(this);
		actor_personal_resune_list6.setOnClickListener(this);
		actor_personal_resune_list7.setOnClickListener(this);
		actor_personal_resune_list8.setOnClickListener(this);
		actor_personal_resune_list9.setOnClickListener(this);
		actor_personal_resune_list10.setOnClickListener(this);
		actor_personal_resune_list12.setOnClickListener(this);
		actor_personal_resune_list13.setOnClickListener(this);

		
		select_nation_tv = (TextView) this.findViewById(R.id.select_nation_tv);
		select_skin_color_tv = (TextView) this.findViewById(R.id.select_skin_color_tv);
		select_hair_length_tv = (TextView) this.findViewById(R.id.select_hair_length_tv);
		
		tagFlow = (TagFlowLayout) this.findViewById(R.id.select_tags_flow);
		provincialismFlow = (TagFlowLayout) this.findViewById(R.id.select_provincialism_flow);
		languageFlow = (TagFlowLayout) this.findViewById(R.id.select_language_flow);
		specialityFlow = (TagFlowLayout) this.findViewById(R.id.select_speciality_flow);
	}
	
	private void initData(){
		Intent intent = getIntent();
		// When MyApplication.type is 1 the uid comes from MyApplication.uid, otherwise from the
		// launching intent's "uid" extra. If that extra is absent, uid is null and the fetch URL
		// ends in the text "null".
		if(MyApplication.type==1){
			uid = String.valueOf(MyApplication.uid);
		}else{
			uid = intent.getStringExtra("uid");
		}
		
		// Empty selection objects keep the picker rows and saveEdit free of null checks before any
		// data arrives.
		iSelectBodyType = new Mes_info();
		iSelectNationalLooks = new Mes_info();
		iSelectSkinColor = new Mes_info();
		iSelectHairLength = new Mes_info();
		
		editorList = new ArrayList<EditText>();
		editorList.add(input_height_et);
		editorList.add(input_weight_et);
		editorList.add(input_three_size_1_et);
		editorList.add(input_three_size_2_et);
		editorList.add(input_three_size_3_et);
		
		// All inputs start non-focusable, so the screen opens read-only until changeStatus unlocks
		// them.
		for(EditText editer:editorList){
			editer.setFocusableInTouchMode(false);
			editer.setFocusable(false);
		}
		
		tagList = new ArrayList<Mes_info>();
		provincialismList = new ArrayList<Mes_info>();
		languageList = new ArrayList<Mes_info>();
		specialityList = new ArrayList<Mes_info>();
	}
	
	/**
	 * 标签
	 */
	private void setTags(int s){
		// s picks which rows to rebuild: 0 all four, 1 tags, 2 dialect, 3 language, 4 speciality;
		// any other value does nothing. Every chip gets a 70x25 dp box with 5 raw pixels of
		// horizontal margin on each side.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(this,70), DensityUtil.dip2px(this, 25));
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        // Each row is cleared first, so a redraw replaces the chips instead of appending to them.
        if(s==0||s==1){
        	tagFlow.removeAllViews();
        	ViewGroup.LayoutParams lp2 = tagFlow.getLayoutParams();
        	// The row width is set to 75 dp per entry so all chips fit on one line; for example, 3
        	// tags give dip2px(75)*3. An empty list gives width 0.
        	lp2.width = DensityUtil.dip2px(this, 75)*tagList.size();
        	tagFlow.setLayoutParams(lp2);
            for (int i = 0; i < tagList.size(); i++) {
                // This row inflates with a null parent while the others pass the flow; either way
                // the chip's size comes from lp in addView.
                TextView textView = (TextView) LayoutInflater.from(tagFlow.getContext()).inflate(R.layout.layout_tag_item, null, false);
                textView.setText(tagList.get(i).getName());
                textView.setGravity(Gravity.CENTER);
                tagFlow.addView(textView, lp);
            }
            Log.e("setTags", "setTags 1>> tagList.size()+"+tagList.size());
        }
        if(s==0||s==2){
        	provincialismFlow.removeAllViews();
        	ViewGroup.LayoutParams lp2 = provincialismFlow.getLayoutParams();
        	lp2.width = DensityUtil.dip2px(this, 75)*provincialismList.size();
        	provincialismFlow.setLayoutParams(lp2);
            for (int i = 0; i < provincialismList.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(provincialismFlow.getContext()).inflate(R.layout.layout_tag_item, provincialismFlow, false);
                textView.setText(provincialismList.get(i).getName());
                textView.setGravity(Gravity.CENTER);
                provincialismFlow.addView(textView, lp);
            }
            Log.e("setTags", "setTags 2>> provincialismList.size()+"+provincialismList.size());
        }
        if(s==0||s==3){
        	languageFlow.removeAllViews();
        	ViewGroup.LayoutParams lp2 = languageFlow.getLayoutParams();
        	lp2.width = DensityUtil.dip2px(this, 75)*languageList.size();
        	languageFlow.setLayoutParams(lp2);
            for (int i = 0; i < languageList.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(languageFlow.getContext()).inflate(R.layout.layout_tag_item, languageFlow, false);
                textView.setText(languageList.get(i).getName());
                textView.setGravity(Gravity.CENTER);
                languageFlow.addView(textView, lp);
            }
            Log.e("setTags", "setTags 3>> languageList.size()+"+languageList.size());
        }
        if(s==0||s==4){
        	specialityFlow.removeAllViews();
        	ViewGroup.LayoutParams lp2 = specialityFlow.getLayoutParams();
        	lp2.width = DensityUtil.dip2px(this, 75)*specialityList.size();
        	specialityFlow.setLayoutParams(lp2);
            for (int i = 0; i < specialityList.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(specialityFlow.getContext()).inflate(R.layout.layout_tag_item, specialityFlow, false);
                textView.setText(specialityList.get(i).getName());
                textView.setGravity(Gravity.CENTER);
                specialityFlow.addView(textView, lp);
            }
            Log.e("setTags", "setTags 3>> specialityList.size()+"+specialityList.size());
        }
      
        
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Leaves the screen; edits that were not saved are dropped.
		case R.id.actor_personal_resune_img:
			finish();
			break;
		// Toggles between entering edit mode and saving.
		case R.id.tv_title_right:
			changeStatus();
			break;
		case R.id.actor_personal_resune_list4:
			// Single-choice rows wrap the current selection in a new one-item list as
			// preselection, with choosenType 2 and maxChoose 1. The request code (9005 to 9008)
			// tells onActivityResult which field to update.
			if(isEdit){
				List<Mes_info> listBodyType = new ArrayList<Mes_info>();
				listBodyType.add(iSelectBodyType);
				getTaxonomy("figure","身材 ",2,9005,1,listBodyType);
			}
			break;
		case R.id.actor_personal_resune_list6:
			if(isEdit){
				List<Mes_info> listNationalLooks = new ArrayList<Mes_info>();
				listNationalLooks.add(iSelectNationalLooks);
				getTaxonomy("national_looks","民族外貌 ",2,9006,1,listNationalLooks);
			}
			break;
		case R.id.actor_personal_resune_list7:
			if(isEdit){
				List<Mes_info> listSkinColor = new ArrayList<Mes_info>();
				listSkinColor.add(iSelectSkinColor);
				getTaxonomy("complexion","肤色",2,9007,1,listSkinColor);
			}
			break;
		case R.id.actor_personal_resune_list8:
			if(isEdit){
				List<Mes_info> listHairStyle = new ArrayList<Mes_info>();
				listHairStyle.add(iSelectHairLength);
				getTaxonomy("hairstyle","发型 ",2,9008,1,listHairStyle);
			}
			break;
		case R.id.actor_personal_resune_list9:
			if(isEdit){
				// Multi-choice rows pass the live list as preselection, with choosenType 1 and at
				// most 3 picks. Dialect uses 9011 and language 9010, and onActivityResult matches
				// the same codes.
				getTaxonomy("tags", "人物标签 ",1,9009,3,tagList);
			}
			break;
		case R.id.actor_personal_resune_list10:
			if(isEdit){
				getTaxonomy("provincialism","方言",1,9011,3,provincialismList);
			}
			break;
		case R.id.actor_personal_resune_list12:
			if(isEdit){
				getTaxonomy("language","语言 ",1,9010,3,languageList);
			}
			break;
		case R.id.actor_personal_resune_list13:
			if(isEdit){
				getTaxonomy("speciality","特长 ",1,9012,3,specialityList);
			}
			break;
		}
	}
	
	/**
	 * 
	 * @param taxonomy 属性
	 * @param taxonomyDesc 属性中文描述
	 * @param choosenType 选择类型:1多选；2单选
	 * @param RequestCode startactivityforresult的请求code
	 */
	private void getTaxonomy(String taxonomy,String taxonomyDesc,int choosenType,int RequestCode,int maxChoose,List<Mes_info> preChooseList){
		// Packs the picker's extras and starts it for a result under RequestCode. The list is sent
		// as Serializable, so it must be a serializable List; the ArrayLists used here are.
		Intent intent = new Intent(this,TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", maxChoose);
		intent.putExtra("preChooseList", (Serializable)preChooseList);
		// preChooseList must not be null, because its size is logged here.
		Log.d("taxonomy", "preChooseList >> " + preChooseList.size());
		startActivityForResult(intent, RequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1001 is handled; any other result, such as a cancelled picker, leaves
		// the selections unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode){
		case 1001:
			// Unchecked cast of the picker's returned list. The single-choice branches read its
			// first entry directly, so they expect at least one item.
			List<Mes_info> mesList = (List<Mes_info>) data.getSerializableExtra("choosenList");
			switch(requestCode){
			case 9005:
				iSelectBodyType = mesList.get(0);
				select_body_type_tv.setText(iSelectBodyType.getName());
				Log.e("figure", "figure >>"+iSelectBodyType.getTid()+"|"+iSelectBodyType.getName());
				break;
			case 9006:
				iSelectNationalLooks = mesList.get(0);
				select_nation_tv.setText(iSelectNationalLooks.getName());
				Log.e("national_looks", "national_looks >>"+iSelectNationalLooks.getTid()+"|"+iSelectNationalLooks.getName());
				break;
			case 9007:
				iSelectSkinColor = mesList.get(0);
				select_skin_color_tv.setText(iSelectSkinColor.getName());
				Log.e("complexion", "complexion >>"+iSelectSkinColor.getTid()+"|"+iSelectSkinColor.getName());
				break;
			case 9008:
				iSelectHairLength = mesList.get(0);
				select_hair_length_tv.setText(iSelectHairLength.getName());
				Log.e("hairstyle", "hairstyle >>"+iSelectHairLength.getTid()+"|"+iSelectHairLength.getName());
				break;
			case 9009:
				// A null or empty result is ignored, so the previous tags stay; this path cannot
				// clear the list.
				if(mesList!=null && mesList.size()!=0){
					// Clearing and refilling keeps the same list object, which onClick passes to
					// the picker the next time and setTags reads.
					tagList.clear();
					tagList.addAll(mesList);
					// Redraws only the tag row; the other rows are left as they are.
					setTags(1);
					Log.e("tagList", "tagList >>"+tagList.size());
					for(Mes_info mes:tagList){
						Log.e("tagList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;
			case 9010:
				if(mesList!=null && mesList.size()!=0){
					languageList.clear();
					languageList.addAll(mesList);
					setTags(3);
					Log.e("languageList", "languageList >>"+languageList.size());
					for(Mes_info mes:languageList){
						Log.e("languageList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;
			case 9011:
				if(mesList!=null && mesList.size()!=0){
					provincialismList.clear();
					provincialismList.addAll(mesList);
					setTags(2);
					Log.e("provincialismList", "provincialismList >>"+provincialismList.size());
					for(Mes_info mes:provincialismList){
						Log.e("provincialismList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;
			case 9012:
				if(mesList!=null && mesList.size()!=0){
					specialityList.clear();
					specialityList.addAll(mesList);
					setTags(4);
					Log.e("specialityList", "specialityList >>"+specialityList.size());
					for(Mes_info mes:specialityList){
						Log.e("specialityList", "mes >>"+mes.getTid()+"||"+mes.getName());
					}
				}
				break;
			}
			break;
		}
	}
	
	
	private void getResumeDetail(){
		// Fetch URL with uid as its query; the same path without a query is used for saving.
		String url = "http://api.app.example/Member/resume?uid="+uid;
		Log.e("uid", "uid >> "+uid);
		// The reply is expected on handler, either as 200017 with the detail object or as 200018
		// on failure.
		ResumeGetThread nt = new ResumeGetThread(ActorPersonalResumeActivity.this, handler, url);
		nt.excute();
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views. Message codes other than 200017 and 200018 are ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 200017:
				outVo = (ActorResumeDetailOutVo) msg.obj;
				setView(outVo);
				break;
			case 200018:
				toError();
				break;
				
			}
		}
    };
    
    
    private Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			// msg.obj is cast before the switch, so every message sent to handler2 must carry a
			// ResumeAddUpdateOutVo or null.
			outVo2 = (ResumeAddUpdateOutVo) msg.obj;
			switch(msg.what){
			// 200019 and 200021 both go to dealAddEdit, which reads the error code; 200020 and
			// 200022 both open the error screen.
			case 200019:
				dealAddEdit(outVo2);
				break;
			case 200020:
				toError();
				break;
			case 200021:
				dealAddEdit(outVo2);
				break;
			case 200022:
				toError();
				break;
			}
		}
    };
    
    private void setView(ActorResumeDetailOutVo outVo){
    	// Error code 0 with data and an id means a resume exists, which sets update mode; 0
    	// without them means add mode. 10010 shows a toast, and any other code does nothing.
    	switch(outVo.getError_code()){
    	case 0:
    		if((outVo.getData()!=null) && (outVo.getData().getId()!=null)){
    			type = 2;
    			Log.e("setView", "编辑简历");
    			id = outVo.getData().getId();
    			input_height_et.setText(outVo.getData().getHeight());
    			input_weight_et.setText(outVo.getData().getWeight());
    			select_body_type_tv.setText(outVo.getData().getFigure_name());
    			input_three_size_1_et.setText(outVo.getData().getBust());
    			input_three_size_2_et.setText(outVo.getData().getWaist());
    			input_three_size_3_et.setText(outVo.getData().getHip());
    			
    			// Copies server ids and names into the selection objects so saveEdit's checks pass
    			// and the pickers preselect them.
    			iSelectBodyType.setTid(outVo.getData().getFigure());
    			iSelectBodyType.setName(outVo.getData().getFigure_name());
    			
    			iSelectNationalLooks.setTid(outVo.getData().getNational_looks());
    			iSelectNationalLooks.setName(outVo.getData().getNational_looks_name());
    			
    			iSelectSkinColor.setTid(outVo.getData().getComplexion());
    			iSelectSkinColor.setName(outVo.getData().getComplexion_name());
    			
    			iSelectHairLength.setTid(outVo.getData().getHairstyle());
    			iSelectHairLength.setName(outVo.getData().getHairstyle_name());
    			select_nation_tv.setText(outVo.getData().getNational_looks_name());
				select_skin_color_tv.setText(outVo.getData().getComplexion_name());
				select_hair_length_tv.setText(outVo.getData().getHairstyle_name());
    			if((outVo.getData()!=null) && (outVo.getData().getTags()!=null)){
    				// Each comma-separated id string is split and paired by index with its
    				// parallel name list, keeping at most the first 3. For example, ids "4,7,9,12"
    				// add 4, 7 and 9 with the first three names. The name list needs at least as
    				// many entries as the ids kept. An empty id string splits into one empty id.
    				String[] tagIds = outVo.getData().getTags().split(",");
    				List<String> tagNames = outVo.getData().getTags_name();
    				for(int i=0;i<(tagIds.length>3?3:tagIds.length);i++){
    					Mes_info mes = new Mes_info();
    					mes.setTid(tagIds[i]);
    					mes.setName(tagNames.get(i));
    					// Appends without clearing; the lists are empty at this point only if
    					// nothing was picked before the reply arrived.
    					tagList.add(mes);
    				}
    			}
    			if((outVo.getData()!=null) && (outVo.getData().getProvincialism()!=null)){
    				String[] provincialismIds = outVo.getData().getProvincialism().split(",");
    				List<String> provincialismNames = outVo.getData().getProvincialism_name();
    				for(int i=0;i<(provincialismIds.length>3?3:provincialismIds.length);i++){
    					Mes_info mes = new Mes_info();
    					mes.setTid(provincialismIds[i]);
    					mes.setName(provincialismNames.get(i));
    					provincialismList.add(mes);
    				}
    			}
    			if((outVo.getData()!=null) && (outVo.getData().getLanguage()!=null)){
    				String[] languageIds = outVo.getData().getLanguage().split(",");
    				List<String> languageNames = outVo.getData().getLanguage_name();
    				for(int i=0;i<(languageIds.length>3?3:languageIds.length);i++){
    					Mes_info mes = new Mes_info();
    					mes.setTid(languageIds[i]);
    					mes.setName(languageNames.get(i));
    					languageList.add(mes);
    				}
    			}
    			if((outVo.getData()!=null) && (outVo.getData().getSpeciality()!=null)){
    				String[] specialityIds = outVo.getData().getSpeciality().split(",");
    				List<String> specialityNames = outVo.getData().getSpeciality_name();
    				for(int i=0;i<(specialityIds.length>3?3:specialityIds.length);i++){
    					Mes_info mes = new Mes_info();
    					mes.setTid(specialityIds[i]);
    					mes.setName(specialityNames.get(i));
    					specialityList.add(mes);
    				}
    			}
    			// Redraws all four tag rows from the lists filled above.
    			setTags(0);
    		}else{
    			// No existing resume, so saving adds one, and id stays empty.
    			type = 1;
    			Log.e("setView", "添加简历");
    		}
    		
    		break;
    	case 10010:
    		Toast.makeText(ActorPersonalResumeActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
    		break;
    	}
    }
    
    private void changeStatus(){
    	// First press: unlocks the inputs and the picker rows.
    	if(!isEdit){
    		tv_title_right.setText("保存");
    		for(EditText editer:editorList){
    			editer.setFocusableInTouchMode(true);
    			editer.setFocusable(true);
    		}
    		isEdit = true;
    		
    	}else{
    		// Second press: saveEdit clears isEdit only when it has sent the request. If isEdit is
    		// still true, validation failed, a toast is shown and editing continues.
    		saveEdit();
    		if(isEdit){
    			return;
    		}
    		// Returns to read-only as soon as the request is sent, before the server replies; a
    		// server-side error then needs another edit press to correct.
    		tv_title_right.setText("编辑");
    		for(EditText editer:editorList){
    			editer.setFocusableInTouchMode(false);
    			editer.setFocusable(false);
    		}
    		isEdit = false;
    	}
    }
    
    private void saveEdit(){
    	String tags = "";
    	String languages = "";
    	String provincialisms = "";
    	String specialitys = "";
    	
    	iHeight = input_height_et.getText().toString().trim();
    	iWeight = input_weight_et.getText().toString().trim();
    	bust = input_three_size_1_et.getText().toString().trim();
		waist = input_three_size_2_et.getText().toString().trim();
		hip = input_three_size_3_et.getText().toString().trim();
    	// Checks run in a fixed order: height, weight, the three sizes, the four single
    	// selections, then the four lists. Only the first failure is reported, and only emptiness
    	// is checked here; format errors come back as server codes in dealAddEdit.
    	if(StringUtil.isEmpty(iHeight)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请输入身高!", Toast.LENGTH_SHORT).show();
    	}else if(StringUtil.isEmpty(iWeight)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请输入体重!", Toast.LENGTH_SHORT).show();
    	}else if(StringUtil.isEmpty(bust)||StringUtil.isEmpty(waist)||StringUtil.isEmpty(hip)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请按规则输入三围!", Toast.LENGTH_SHORT).show();
    	}else if(StringUtil.isEmpty(iSelectBodyType.getTid())){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择身材类型!", Toast.LENGTH_SHORT).show();
    	}
    	else if(StringUtil.isEmpty(iSelectNationalLooks.getTid())){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择民族外貌!", Toast.LENGTH_SHORT).show();
    	}
    	else if(StringUtil.isEmpty(iSelectSkinColor.getTid())){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择肤色类型!", Toast.LENGTH_SHORT).show();
    	}
    	else if(StringUtil.isEmpty(iSelectHairLength.getTid())){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择发型类型!", Toast.LENGTH_SHORT).show();
    	}
    	else if((tagList==null|| tagList.size()==0)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择人物标签!", Toast.LENGTH_SHORT).show();
    	}
    	else if((provincialismList==null|| provincialismList.size()==0)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择方言!", Toast.LENGTH_SHORT).show();
    	}
    	else if((languageList==null||languageList.size()==0)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择语言!", Toast.LENGTH_SHORT).show();
    	}
    	else if((specialityList==null||specialityList.size()==0)){
    		Toast.makeText(ActorPersonalResumeActivity.this, "请选择特长!", Toast.LENGTH_SHORT).show();
    	}else{
    		// Cleared before sending so changeStatus can tell that validation passed.
    		isEdit = false;
    		tags = getIdListString(tagList);
    		languages = getIdListString(languageList);
    		provincialisms = getIdListString(provincialismList);
    		specialitys = getIdListString(specialityList);
    		
    		RequestParams params = new RequestParams();
    		// Update mode adds the existing resume id; add mode sends no id. The same type is also
    		// passed to ResumeAddUpdateThread.
    		switch(type){
    		case 1:
    			
    			break;
    		case 2:
    			params.addBodyParameter("id", id);
    			Log.e("id", "id >> "+id);
    			break;
    		}
    		
    		
    		// Reads the three size fields again; nothing between the two reads changes them, so
    		// the values match those just validated.
    		bust = input_three_size_1_et.getText().toString().trim();
    		waist = input_three_size_2_et.getText().toString().trim();
    		hip = input_three_size_3_et.getText().toString().trim();
    		
    		params.addBodyParameter("uid", String.valueOf(uid));
    		params.addBodyParameter("height", iHeight);
    		params.addBodyParameter("weight", iWeight);
    		params.addBodyParameter("bust", bust);
    		params.addBodyParameter("waist", waist);
    		params.addBodyParameter("hip", hip);
    		// Single selections are sent as their tids, and multi-selections as comma-joined tid
    		// strings.
    		params.addBodyParameter("figure", iSelectBodyType.getTid());
    		params.addBodyParameter("national_looks", iSelectNationalLooks.getTid());
    		params.addBodyParameter("complexion", iSelectSkinColor.getTid());
    		params.addBodyParameter("hairstyle", iSelectHairLength.getTid());
    		params.addBodyParameter("tags", tags);
    		params.addBodyParameter("language", languages);
    		params.addBodyParameter("provincialism", provincialisms);
    		params.addBodyParameter("speciality", specialitys);
    		
    		Log.e("uid", "uid >> "+uid);
    		Log.e("height", "height >> "+iHeight);
    		Log.e("weight", "weight >> "+iWeight);
    		Log.e("weight", "bust >> "+bust);
    		Log.e("weight", "waist >> "+waist);
    		Log.e("weight", "hip >> "+hip);
    		Log.e("figure", "figure >> "+iSelectBodyType.getTid());
    		Log.e("national_looks", "national_looks >> "+iSelectNationalLooks.getTid());
    		Log.e("complexion", "complexion >> "+iSelectSkinColor.getTid());
    		Log.e("hairstyle", "hairstyle >> "+iSelectHairLength.getTid());
    		Log.e("tags", "tags >> "+tags);
    		Log.e("language", "language >> "+languages);
    		Log.e("provincialism", "provincialism >> "+provincialisms);
    		Log.e("speciality", "speciality >> "+specialitys);
    		
    		String url = "http://api.app.example/Member/resume";
    		// The reply arrives on handler2 and is processed in dealAddEdit.
    		ResumeAddUpdateThread nt = new ResumeAddUpdateThread(ActorPersonalResumeActivity.this, handler2, params, url, type);
    		nt.excute();
    	}
    }
    
    private void dealAddEdit(ResumeAddUpdateOutVo outVo){
    	Log.d("type", "type >>"+type);
    	// Only code 0 finishes the screen; 8601 to 8608 and 10010 show a toast for the matching
    	// field, and any other code shows nothing.
    	switch(outVo.getError_code()){
    	case 0:
    		switch(type){
    		case 1:
    			Toast.makeText(ActorPersonalResumeActivity.this, "简历添加成功!", Toast.LENGTH_SHORT).show();
    			// Waits 1000 ms on the main-thread handler so the success toast can be seen before
    			// the activity finishes.
    			handler.postDelayed(new Runnable(){
    				@Override
    				public void run() {
    					finish();
    				}
    			}, 1000);
    			break;
    		case 2:
    			Toast.makeText(ActorPersonalResumeActivity.this, "简历编辑成功!", Toast.LENGTH_SHORT).show();
    			handler.postDelayed(new Runnable(){
    				@Override
    				public void run() {
    					finish();
    				}
    			}, 1000);
    			break;
    		}
    		break;
    	case 8601:
    		Toast.makeText(ActorPersonalResumeActivity.this, "身高格式输入错误!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8602:
    		Toast.makeText(ActorPersonalResumeActivity.this, "体重输入格式错误!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8603:
    		Toast.makeText(ActorPersonalResumeActivity.this, "胸围输入格式错误!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8604:
    		Toast.makeText(ActorPersonalResumeActivity.this, "腰围输入格式错误!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8605:
    		Toast.makeText(ActorPersonalResumeActivity.this, "臀围输入格式错误!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8606:
    		Toast.makeText(ActorPersonalResumeActivity.this, "民族外貌不能为空!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8607:
    		Toast.makeText(ActorPersonalResumeActivity.this, "人物标签不能为空!", Toast.LENGTH_SHORT).show();
    		break;
    	case 8608:
    		Toast.makeText(ActorPersonalResumeActivity.this, "身材不能为空!", Toast.LENGTH_SHORT).show();
    		break;
    	case 10010:
    		Toast.makeText(ActorPersonalResumeActivity.this, "参数错误!", Toast.LENGTH_SHORT).show();
    		break;	
    	}
    }
    
    private String getIdListString(List<Mes_info> mesList){
    	// Joins tids with commas and no trailing comma. For example, tids 3, 8 and 15 give
    	// "3,8,15", and an empty list gives "". A null tid is appended as the text "null".
    	String ids = "";
    	for(int i=0;i<mesList.size();i++){
    		if(i!=mesList.size()-1){
    			ids = ids+mesList.get(i).getTid()+",";
    		}else{
    			ids = ids+mesList.get(i).getTid();
    		}
    		
    	}
    	return ids;
    }
    
    private void toError(){
		// Opens the error screen on top of this one without finishing it.
		Intent intent = new Intent(ActorPersonalResumeActivity.this,ErrorActivity.class);
		startActivity(intent);
	}
}
