/*
 * Invitation notice screen that loads only its layout; tapping its image or either of its two
 * texts closes it, and it returns no result to the caller.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;

/**
 * 演艺人参加的邀请 的 详情通知界面
 */
public class ActorPersonalInvitationNoticeActivity extends Activity implements View.OnClickListener {
    // 点击标识
    ImageView actor_personal_invitation_notice_img;
    // 点击描述1
    TextView actor_personal_invitation_notice_tv;
    //点击描述2
    TextView actor_personal_invitation_notice_tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_personal_invitation_notice);
        initwidget();
    }

    // 初始化控件
    private void initwidget() {
        // Each of the three views is given this activity as its click listener, so onClick must
        // handle all three ids.
        actor_personal_invitation_notice_img = (ImageView) findViewById(R.id.actor_personal_invitation_notice_img);
        actor_personal_invitation_notice_img.setOnClickListener(this);
        actor_personal_invitation_notice_tv = (TextView) findViewById(R.id.actor_personal_invitation_notice_tv);
        actor_personal_invitation_notice_tv.setOnClickListener(this);

        actor_personal_invitation_notice_tv1 = (TextView) findViewById(R.id.actor_personal_invitation_notice_tv1);
        actor_personal_invitation_notice_tv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every handled id leads to finish(), so the three views act alike; a click from any other
        // view does nothing.
        switch (v.getId()) {
            case R.id.actor_personal_invitation_notice_img:
                finish();
                break;
            case R.id.actor_personal_invitation_notice_tv:
                finish();
                break;
             case R.id.actor_personal_invitation_notice_tv1:
                finish();
                 break;
            default:
                break;
        }
    }

}
