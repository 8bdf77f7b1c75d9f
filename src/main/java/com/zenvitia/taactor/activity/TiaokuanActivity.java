/*
 * Shows a fixed terms page in a WebView with default settings and closes when the return button is
 * tapped.
 */
package com.zenvitia.taactor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zenvitia.taactor.R;

/**
 * 条款
 */
public class TiaokuanActivity extends FragmentActivity implements View.OnClickListener {

	WebView webview;
	ImageButton left_return_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiaokuan);
		initwidget();
	}

	private void initwidget() {
		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		left_return_img.setOnClickListener(this);

		webview = (WebView) findViewById(R.id.webview);
		// The page loads as soon as the view is set up; no WebViewClient is set, so link handling
		// is left to WebView's defaults.
		webview.loadUrl("http://m.backend.example/provision.html");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:// 退出
			finish();
			break;

		default:
			break;
		}

	}

}
