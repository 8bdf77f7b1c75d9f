/*
 * Shows the about screen and routes taps: the back image closes it, one row opens the feedback
 * form in AboutActivity1 and the other opens CompanyActivity.
 */
package com.zenvitia.taactor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvitia.taactor.R;

public class AboutActivity extends FragmentActivity implements View.OnClickListener {

	RelativeLayout about_rela3;
	RelativeLayout about_list3;
	ImageView about_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initwidget();
	}

	/**
	 * Registers this activity as the click listener for all three views handled in onClick.
	 */
	private void initwidget() {
		about_rela3 = (RelativeLayout) findViewById(R.id.about_rela3);
		about_rela3.setOnClickListener(this);
		about_list3 = (RelativeLayout) findViewById(R.id.about_list3);
		about_list3.setOnClickListener(this);

		about_img = (ImageView) findViewById(R.id.about_img);
		about_img.setOnClickListener(this);

	}

	/**
	 * Each branch that starts an activity leaves this one underneath, so returning lands back
	 * here; only about_img finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_img:
			finish();
			break;
		case R.id.about_rela3:
			Intent i = new Intent(AboutActivity.this, AboutActivity1.class);
			startActivity(i);
			break;
		case R.id.about_list3:
			Intent i1 = new Intent(AboutActivity.this, CompanyActivity.class);
			startActivity(i1);
			break;

		default:
			break;
		}

	}
}
