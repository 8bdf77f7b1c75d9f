/*
 * Shows a list in a focusable popup and reports the tapped row's position through a callback. The
 * constructor inflates the layout into an internal PopupWindow, and show and dismiss act on that
 * window. setContent fills the list and setDialogCallback sets the receiver; a tap calls the
 * receiver and then closes the popup.
 */
package com.zenvitia.taactor.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvitia.taactor.R;

public class RoleSelectPopupwindow  extends PopupWindow{
	private PopupWindow popupwindow;
	private Context context;
	private WeChatDialogcallback dialogcallback;
	private ListView listView;
	
	
	public RoleSelectPopupwindow(Context context,int Width,int Height){
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.roleselect , null);
		// The popup takes the caller's Width and Height, and this inner window is the one that
		// actually appears on screen.
		popupwindow = new PopupWindow(view, Width, Height);
		popupwindow.setAnimationStyle(R.style.filteranimation);
	    popupwindow.setFocusable(true);  
	    popupwindow.setOutsideTouchable(true);  
	    PaintDrawable dw = new PaintDrawable();
	    popupwindow.setBackgroundDrawable(dw);// 设置允许在外点击消失  
	    listView = (ListView) view.findViewById(R.id.device_list);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// dialogcallback is not checked for null, so setDialogCallback must run before any
				// row can be tapped. position is the adapter index, so the first row gives 0.
				dialogcallback.dialogdo(position);
				popupwindow.dismiss();
			}
		});
	    
	}
	
	public  void setDialogCallback(WeChatDialogcallback dialogcallback){
		this.dialogcallback = dialogcallback;
	}

    /**
     * The positions passed to the callback index into this adapter.
     */
    public void setContent(ArrayAdapter adapter){
    	listView.setAdapter(adapter);
    }
	
  public void show(View v){
		
		popupwindow.showAsDropDown(v, 0, 5);
        popupwindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);  
        
		
		popupwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	@Override
	public void dismiss(){
		popupwindow.dismiss();
	}
	public interface WeChatDialogcallback {
		void dialogdo(int which);
	}
	
	}
