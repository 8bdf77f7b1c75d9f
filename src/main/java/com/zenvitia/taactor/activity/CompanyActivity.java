/*
 * Shows a company information page by loading a fixed web address into a WebView when the screen
 * is created, with the title bar's return image closing the screen.
 */
package com.zenvitia.taactor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zenvitia.taactor.R;

public class CompanyActivity extends FragmentActivity implements View.OnClickListener{
	
	//定义返回图标按钮
	ImageButton left_return_img;	
	WebView webview;		

	@Override	
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.company);
		//初始化控件
		initwidget(); 
	}	
	private void initwidget() {

		//返回图标按钮
		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		left_return_img.setOnClickListener(this); 
		//webview
		webview= (WebView) findViewById(R.id.webview);
		// Only this one page is loaded, once per onCreate, and no WebViewClient or settings are
		// configured here, so WebView defaults apply.
		webview.loadUrl("http://m.castingapp.example/company.html");				
	}	

	
	//实现OnClickListener接口中的方法
	@Override
	public void onClick(View v) {
		switch( v.getId()) {
		case R.id.left_return_img: //返回
			// Return is the only id handled, so the missing break has no effect.
			finish();
		}
	}

}
