/*
 * Pops up a search dialog with one text field and hands the typed text to a callback when Enter is
 * pressed. The key listener hides the soft keyboard, passes the text to the Dialogcallback and
 * then dismisses the dialog. For that reason setcallback must be called before the user can press
 * Enter.
 */
package com.zenvitia.taactor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvitia.taactor.R;

/**
 * 输入搜索条件的dialog
 */
public class SearchDialog {

	private Dialog dialog;
    private EditText edt_search_filtercon;
	private Dialogcallback dialogcallback;
    private Context context;
	public SearchDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.search_dialogstyle);
		dialog.setContentView(R.layout.search_filter_bar);
		dialog.setCanceledOnTouchOutside(true);
        edt_search_filtercon = (EditText) dialog.findViewById(R.id.edt_search_filtercon);
        edt_search_filtercon.setOnKeyListener(onKeyListener );
	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			// Only the ACTION_DOWN half of Enter is handled, so one key press starts a single
			// search. The text is passed on unchanged, even when it is empty.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
			         /*隐藏软键盘*/
		            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		            if(imm.isActive()){
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
		            } 
				dialogcallback.search(edt_search_filtercon.getText().toString());
				dialog.dismiss();
				result = true;
			}
			// Returning false for every other key lets the EditText handle normal typing.
			return result;
		}
	};

	public void setcallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void show() {
		dialog.show();
		
	}
	public void dismiss(){
		dialog.dismiss();
	}

	public android.view.Window getWindow() {
		return dialog.getWindow();
	}

	public interface Dialogcallback {
		void search(String condition);
	}
}
