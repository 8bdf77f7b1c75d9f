/*
 * Shows a fixed screen for an accepted invitation. Its only behaviour is that tapping the one
 * image view closes the screen.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvitia.taactor.R;

/** 邀请已同意 */
public class ActorPersonalnvitationAgreeActivity extends Activity implements View.OnClickListener {
	ImageView actor_personal_invitation_agree_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_invitation_agree);
		initwidget();
	}

	private void initwidget() {
		actor_personal_invitation_agree_img = (ImageView) findViewById(R.id.actor_personal_invitation_agree_img);
		// This is the only view given this listener, so onClick sees only that image's id.
		actor_personal_invitation_agree_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actor_personal_invitation_agree_img:
			finish();
			break;
		}

	}
}
