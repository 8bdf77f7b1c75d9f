/*
 * Shows a dialog holding a ListView whose adapter the caller supplies through setContent. Tapping
 * a row passes its adapter position to the callback from setDialogCallback and then dismisses the
 * dialog. A touch outside dismisses it without a callback. The callback has to be set before a row
 * can be tapped, because the click handler calls it without a check.
 */
package com.zenvitia.taactor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvitia.taactor.R;

/**
 * 角色选择对话框
 * 
 */
public class RoleSelectDialog {
	private Context context;
	private Dialog dialog;
	private ListView listView;
	private WeChatDialogcallback dialogcallback;
	
	public RoleSelectDialog(Context con ){
		context = con;
		dialog = new Dialog(context, R.style.dialog_upload_headimg);
		dialog.setContentView(R.layout.roleselect);
		dialog.setCanceledOnTouchOutside(true);
		
		listView = (ListView) dialog.findViewById(R.id.device_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialogcallback.dialogdo(position);
				dialog.dismiss();
			}
		});
	}
	
	//回调接口
	public interface WeChatDialogcallback{
		abstract void dialogdo(int position);
	}

	public void setDialogCallback(WeChatDialogcallback dialogcallback){
		this.dialogcallback = dialogcallback;
	}
	
	public void setContent(@SuppressWarnings("rawtypes") ArrayAdapter adapter ) {
		listView.setAdapter(adapter);
	}
	
	public void show(){
		dialog.show();
	}
	
	public Window getWindow() {
		return dialog.getWindow();
	}

}
