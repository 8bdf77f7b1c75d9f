/*
 * Shows a share sheet whose rows send the same fixed title, description, image and link to one
 * platform each through ShareUtils. The constructor loads the layout, looks up the rows in
 * initRLView and only then wires them in initClickRl, because the listeners need the views that
 * were found. onClick routes a tap by view id to the matching shareTo method. Each of those
 * methods first calls init with its platform and then makes that platform's share call.
 */
package com.zenvitia.taactor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享的dialog
 */
public class ShareDialog implements View.OnClickListener {

	private Dialog dialog;
	RelativeLayout rl_WeiXin;
	RelativeLayout rl_WXfriend;
	RelativeLayout rl_QQ;
	RelativeLayout rl_WeiBo;
	RelativeLayout rl_BeiXuan;
	RelativeLayout rl_PingBi;
	private Context context;
	ShareUtils shareUtils = new ShareUtils();
	LinearLayout lin_actor_sharedialog;
	/**
	 * Every share method casts this context to Activity, so it must be an Activity; otherwise a
	 * tap on a share row throws ClassCastException.
	 */
	public ShareDialog(Context con) {
		this.context = con;
		dialog = new Dialog(context, R.style.dialog_upload_headimg);
		dialog.setContentView(R.layout.actor_sharedialog);
		dialog.setCanceledOnTouchOutside(true);
		initRLView();
		initClickRl();
		lin_actor_sharedialog = (LinearLayout) dialog.findViewById(R.id.lin_actor_sharedialog);
		// A tap on the outer container dismisses the dialog, in addition to the touch-outside
		// cancel set above.
		lin_actor_sharedialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	public void initRLView() {
		rl_WeiXin = (RelativeLayout) dialog.findViewById(R.id.rl_weixin);
		rl_WXfriend = (RelativeLayout) dialog.findViewById(R.id.rl_friend);
		rl_QQ = (RelativeLayout) dialog.findViewById(R.id.rl_qq);
		rl_WeiBo = (RelativeLayout) dialog.findViewById(R.id.rl_weibo);
		rl_BeiXuan = (RelativeLayout) dialog.findViewById(R.id.rl_beixuan);
		rl_PingBi = (RelativeLayout) dialog.findViewById(R.id.rl_pingbi);
	}

	public void initClickRl() {
		rl_WeiXin.setOnClickListener(this);
		rl_WXfriend.setOnClickListener(this);
		rl_QQ.setOnClickListener(this);
		rl_WeiBo.setOnClickListener(this);
		rl_BeiXuan.setOnClickListener(this);
		rl_PingBi.setOnClickListener(this);
	}

	public void shareToWeiXin() {
		shareUtils.init((Activity) context, SHARE_MEDIA.WEIXIN);
		shareUtils.shareToWeiXin((Activity) context,"专业演艺招聘平台","让艺人、经纪人、项目方能够垂直对接合作。","http://images.example/share_logo.png?imageView2/1/w/120/h/120/q/95","http://www.share-site.example");
		
	}

	public void shareToWXFriend() {
		shareUtils.init((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareUtils.shareToWeiXinFriend((Activity) context,"专业演艺招聘平台","让艺人、经纪人、项目方能够垂直对接合作。","http://images.example/share_logo.png?imageView2/1/w/120/h/120/q/95","http://www.share-site.example");
	}

	public void shareToQQ() {
		shareUtils.init((Activity) context, SHARE_MEDIA.QQ);
		shareUtils.shareToQQ((Activity) context,"专业演艺招聘平台","让艺人、经纪人、项目方能够垂直对接合作。","http://images.example/share_logo.png?imageView2/1/w/120/h/120/q/95","http://www.share-site.example");

	}

	public void shareToWeiBo() {
		shareUtils.init((Activity) context, SHARE_MEDIA.SINA);
		shareUtils.shareToWeiBo((Activity) context,"专业演艺招聘平台","让艺人、经纪人、项目方能够垂直对接合作。",
				"http://images.example/share_logo.png?imageView2/1/w/120/h/120/q/95",
				"http://www.share-site.example");

	}

	public void show() {
		dialog.show();
	}

	public android.view.Window getWindow() {
		return dialog.getWindow();
	}

	@Override
	public void onClick(View view) {
		// Only the four platform rows lead to an action; rl_beixuan, rl_pingbi and any other id
		// fall to default and do nothing. The dialog stays open after a share has started.
		switch (view.getId()) {
		case R.id.rl_friend:
			shareToWXFriend();
			break;
		case R.id.rl_weixin:
			shareToWeiXin();
			break;
		case R.id.rl_qq:
			shareToQQ();
			break;
		case R.id.rl_weibo:
			shareToWeiBo();
			break;
		default :
			break;
		}
	}


}
