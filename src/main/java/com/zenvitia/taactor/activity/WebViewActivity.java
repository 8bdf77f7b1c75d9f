/*
 * Loads the page named by the "url" extra into an in-app WebView with JavaScript, DOM storage,
 * database and app cache enabled. Link navigation stays inside the view, and the hardware back key
 * steps through web history before leaving the screen.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitia.taactor.R;

/**
 * 
 *         网页展示
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	private ImageButton left_return_img;
	private TextView center_title_tv, right_title_btn;// 标题

	private WebView play_wv;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		initData();
		initView();
		// initView must run before lordUrl because it assigns play_wv.
		lordUrl();
	}

	private void initData() {
		// 获取Url
		url = getIntent().getStringExtra("url");
	}

	private void initView() {

		left_return_img = (ImageButton) findViewById(R.id.left_return_img);
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		right_title_btn = (TextView) findViewById(R.id.right_title_btn);

		left_return_img.setOnClickListener(this);

		center_title_tv.setText("");
		right_title_btn.setVisibility(View.INVISIBLE);

		play_wv = (WebView) findViewById(R.id.play_wv);
		// 将网页的显示 绑定到当前webView中
		play_wv.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);

				return true;
			}
		});

		play_wv.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting only on ACTION_DOWN stops the matching key-up from triggering a second
				// goBack; with no history it returns false so the activity's own back handling
				// closes the screen.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (play_wv.canGoBack()) {
						play_wv.goBack();
						return true;
					}
				}
				return false;
			}
		});

		play_wv.getSettings().setDomStorageEnabled(true);

		play_wv.getSettings().setDatabaseEnabled(true);
		// The database and app cache paths point to private directories created by getDir.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		play_wv.getSettings().setDatabasePath(dir);

		play_wv.getSettings().setAppCacheEnabled(true);
		String appCaceDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		play_wv.getSettings().setAppCachePath(appCaceDir);

		play_wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Always grants 5 × 1024 × 1024 = 5,242,880 bytes, whatever estimatedSize the page
				// requested.
				long tquota = 5 * 1024 * 1024;
				quotaUpdater.updateQuota(tquota);

			}
		});

		play_wv.getSettings().setJavaScriptEnabled(true);
		// 使用软件绘制图层
		play_wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

	}

	// 加载网页
	private void lordUrl() {
		play_wv.loadUrl(url);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:// 退出
			this.finish();
			break;
		}
	}
}
