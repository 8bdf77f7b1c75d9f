/*
 * Lets the user pick taxonomy terms from a server-loaded list and returns the picks to the calling
 * activity. onCreate reads the intent extras, attaches the adapter over mesList and starts
 * TaxonomyThread with the handler. Messages from the handler go through deal to setList, which
 * fills mesList and rechecks the preselected ids. The save button collects the checked rows,
 * enforces maxChoose and returns them as choosenList.
 */
package com.zenvitia.taactor.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.TaxonomyListAdapter;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.myinterface.TaxonomyThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaxonomyActivity extends Activity implements OnClickListener {

	private ImageButton left_return_img;
	private TextView center_title_tv;
	private TextView right_title_btn;
	private ListView taxonomy_lv;
	private List<Mes_info> mesList; // ListView的数据集	
	private TaxonomyListAdapter taxonomyAdapter; // 适配器
	private String taxonomy = ""; // 传入taxonomy内容
	private String taxonomyDesc = ""; // 传入taxonomyDesc标题
	private List<Mes_info> choosenList;
	/**
	 * Holds the tids of the items the caller passed as already chosen. setList compares each
	 * loaded item's tid against this list.
	 */
	private List<String> preChooseList;
	private int maxChoose = 3;// 最大选择个数，默认3
	private int choosenType = 2; // 单选或多选，1：多选，2：单选

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxonomy);
		// initWidget must run first because initData attaches the adapter to taxonomy_lv. The
		// request is sent last so that preChooseList and the adapter already exist.
		initWidget();
		initData();
		initView();
		getTaxonomyData(taxonomy);
	}
    
	
	private void initWidget() {
		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		right_title_btn = (TextView) findViewById(R.id.right_title_btn);
		taxonomy_lv = (ListView) findViewById(R.id.taxonomy_lv);
		left_return_img.setOnClickListener(this);
		right_title_btn.setOnClickListener(this);
	}

	private void initData() {
		preChooseList = new ArrayList<String>();
		Intent intent = getIntent();
		taxonomy = intent.getStringExtra("taxonomy");
		taxonomyDesc = intent.getStringExtra("taxonomyDesc");
		choosenType = intent.getIntExtra("choosenType", 2);
		maxChoose = intent.getIntExtra("maxChoose", 3);
		mesList = new ArrayList<Mes_info>();
		choosenList = new ArrayList<Mes_info>();
		taxonomyAdapter = new TaxonomyListAdapter(this, mesList);
		taxonomy_lv.setAdapter(taxonomyAdapter);
		// 根据choosenType设置listview的选择模式
		switch (choosenType) {
		// A choosenType other than 1 or 2 leaves the ListView's choice mode unchanged.
		case 1:
			taxonomy_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			break;
		case 2:
			taxonomy_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			break;
		default:
			break;
		}

		List<Mes_info> preList = (List<Mes_info>) intent.getSerializableExtra("preChooseList");
		Log.d("preChooseList","preChooseList.size()"+preChooseList.size());
		// Only the tids of the preselected items are kept. A missing or empty extra leaves
		// preChooseList empty, so no row is prechecked.
		if (preList == null || preList.size() == 0) {
			
		}else {
			for (int i = 0; i < preList.size(); i++) {
				preChooseList.add(preList.get(i).getTid());
			}
		} 
	}
	
	private void initView() {
		center_title_tv.setText(taxonomyDesc);
		right_title_btn.setText("保存");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.right_title_btn:
			saveTaxonomy();
			break;
		default:
			break;
		}
	}

	private void saveTaxonomy() {
		// 获取被选中条目的位置，判断哪些被选中
		SparseBooleanArray sba = taxonomy_lv.getCheckedItemPositions();

		// If no position was ever recorded, the activity closes without calling setResult, so the
		// caller receives no choosenList. The array can also hold positions set back to false,
		// which is why each index is tested below.
		if (sba.size() == 0) {
			
		}else {
			choosenList.clear();
			for (int i = 0; i < mesList.size(); i++) {
				if (sba.get(i)) {
					choosenList.add(mesList.get(i));
					Log.e("choosenList", "mesList.get(i)>>"+mesList.get(i).getTid()+"|"+mesList.get(i).getName()+"|");
				}
			}
			// For example, with maxChoose 3 and four checked rows, the toast is shown and the
			// method returns without finishing, so the user can uncheck a row and save again.
			if (choosenList.size() > maxChoose) {
				Toast.makeText(this, "最多可以选中"+maxChoose+"个属性!", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra("choosenList", (Serializable)choosenList);
			setResult(1001, data);
		}
		finish();
	}
	
	/**
	 * 获取列表接口数据
	 */
	public void getTaxonomyData(String taxonomy) {
		String url = "http://api.castingapp.example/Common/taxonomy_terms?taxonomy="+taxonomy;
		TaxonomyThread nt = new TaxonomyThread(this, taxonomy, handler, url);
		nt.excute();
	}
	
	/**
	 * 从服务器获取信息后的回调处理
	 */
	@SuppressWarnings("unchecked")
	private void deal(Message msg) {
		// An arg1 of 10001 carries a List<Mes_info> in msg.obj, 10002 only shows a toast, and any
		// other value is ignored.
		switch (msg.arg1) {
		case 10001:
			List<Mes_info> mesList = (List<Mes_info>) msg.obj;
			setList(mesList);
			break;
		case 10002:
			Toast.makeText(this, "获取数据错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Marks each loaded item whose tid is in preChooseList. The field list the adapter was built
	 * with is cleared and refilled rather than reassigned. The ListView positions are checked only
	 * after notifyDataSetChanged, so those positions exist in the adapter.
	 */
	private void setList(List<Mes_info> mesList) {
		if (mesList == null) {
			return;
		}
		if (mesList.size() != 0) {
			for (int i = 0; i < mesList.size(); i++) {
				if (preChooseList.contains(mesList.get(i).getTid())) {
					mesList.get(i).setChoose(true);
				}
			}
		}
		this.mesList.clear();
		this.mesList.addAll(mesList);
		taxonomyAdapter.notifyDataSetChanged();
		if (mesList.size() != 0) {
			for (int i = 0; i < mesList.size(); i++) {
				if (preChooseList.contains(mesList.get(i).getTid())) {
					taxonomy_lv.setItemChecked(i, true);
				}
			}
		}
	}
	
	
	/**
	 * A what of 200099 passes the message to deal, 200100 shows a toast, and any other value is
	 * dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200099:
				deal(msg);
				break;
			case 200100:
				Toast.makeText(TaxonomyActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	
}
