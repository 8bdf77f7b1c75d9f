/*
 * Error screen that opens when an SMS-code or registration request fails; tapping either of its
 * two layouts closes it and returns to the screen below.
 */
package com.zenvitia.taactor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvitia.taactor.R;

public class ErrorActivity extends FragmentActivity implements View.OnClickListener{
    RelativeLayout error_lile21,error_lile22;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error);
		error_lile21 = (RelativeLayout) findViewById(R.id.error_lile21);
		error_lile21.setOnClickListener(this);
		error_lile22 = (RelativeLayout) findViewById(R.id.error_lile22);
		error_lile22.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both layouts behave the same and only call finish().
		switch (v.getId()) {
	    case R.id.error_lile21:
		    this.finish();	  
		    break;
		case R.id.error_lile22:
			this.finish();
			break;

		default:
			break;
		}
	}
}
