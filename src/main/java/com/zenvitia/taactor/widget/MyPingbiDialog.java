/*
 * Wraps a styled Dialog that holds a confirm area and a close icon. Tapping the area dismisses the
 * dialog and then reports to the callback given to setcallback. The close icon and a touch outside
 * only dismiss it, with no callback. setcallback has to be called before the area can be tapped,
 * because onClick calls the callback without a check.
 */
package com.zenvitia.taactor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitia.taactor.R;

/**
 * 屏蔽取消确认框
 */
public class MyPingbiDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private LinearLayout linear_pingbi;
	private ImageView img_close;
	private PingbiDialogCallback callback;
	

	public MyPingbiDialog(Context context) {
		super();
		this.context = context;
		dialog = new Dialog(context, R.style.search_dialogstyle);
		dialog.setContentView(R.layout.pingbi_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);

		linear_pingbi = (LinearLayout) dialog.findViewById(R.id.linear_pingbi);
		linear_pingbi.setOnClickListener(this);
		
		img_close = (ImageView) dialog.findViewById(R.id.img_close);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	
	public void setcallback(PingbiDialogCallback callback){
		this.callback = callback;
	}
	public void show() {
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public Window getWindow() {
		return dialog.getWindow();
	}

	/**
	 * Serves only the confirm area, which is the one view registered with this instance as its
	 * listener.
	 */
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		callback.pingbibtclick();
	}
	//回调接口
	public interface PingbiDialogCallback{
		abstract void pingbibtclick();
	}

}
