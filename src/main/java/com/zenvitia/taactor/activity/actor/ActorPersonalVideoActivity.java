/*
 * Shows the actor's videos in a grid and lets the user upload, edit and delete them through a
 * remote HTTP API. Each network call runs through a request object that replies to one of four
 * Handlers. Most changes end by clearing both lists and calling getActorVideoList, whose reply
 * reaches refreshView through handler2 and dealVideos. An upload goes from uploadvideo to handler,
 * then getSingleVideo, then handler6, then a list reload. Edit and delete act on the adapter's
 * chosen map, which is filled while select mode (flag true, adapter type "2") is on.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.VideoActivity;
import com.zenvitia.taactor.activity.VideoPlayActivity;
import com.zenvitia.taactor.activity.WebViewActivity;
import com.zenvitia.taactor.adapter.AddVideoGridAdapter;
import com.zenvitia.taactor.model.actor.ActorSingleVideoVo;
import com.zenvitia.taactor.model.actor.ActorVideosOutVo;
import com.zenvitia.taactor.model.actor.AddVideoOutVo;
import com.zenvitia.taactor.model.actor.DeleteVideoOutVo;
import com.zenvitia.taactor.model.vo.UploadVideoVo;
import com.zenvitia.taactor.model.vo.VideoVo;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.myinterface.video.ActorSingleVideoGetThread;
import com.zenvitia.taactor.myinterface.video.ActorVideosGetThread;
import com.zenvitia.taactor.myinterface.video.DeleteVideoThread;
import com.zenvitia.taactor.util.UriUtil;
import com.zenvitia.taactor.util.VideoUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.VideoDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 演员个人视频
 */
public class ActorPersonalVideoActivity extends Activity implements View.OnClickListener{

	private static final String TAG = ActorPersonalVideoActivity.class.getSimpleName();

	// 变量
	private List<VideoVo> videoList;
	/**
	 * Items behind the grid: the server videos plus one extra VideoVo with id "0" that refreshView
	 * appends last. refreshView only appends to this list, so callers clear it before they reload.
	 */
	private List<VideoVo> videoGridList;

	// view
	private GridView videoGv;
	private AddVideoGridAdapter videoGridAdapter;

	// 参数
	private AddVideoOutVo addVideoOutVo;
	private ActorSingleVideoVo singleVideoVo;
	private ActorVideosOutVo videosOutVo;

	// 临时对象
	private VideoVo addTempVo;
	/**
	 * True while the grid is in select mode; onClick toggles it, and onActivityResult reads it to
	 * restore the adapter type after a reload.
	 */
	private boolean flag = false;
	private Map<String, VideoVo> choosenVideoMap;

	private LinearLayout ll_deal;
	private LinearLayout ll_edit;
	private LinearLayout ll_del;
	private TextView edit_save_tv;
	private int deleteCount = 0;
	/**
	 * Reset at the start of each delete batch in onClick, so a failure in an earlier batch does
	 * not carry over.
	 */
	private boolean deleteFailed = false;
	/**
	 * Whose videos are loaded and uploaded: taken from MyApplication when MyApplication.type is 1,
	 * otherwise from the "uid" intent extra.
	 */
	private String uid = "";

	/**
	 * Handles delete replies, one message per request sent by deleteVideo. Every reply counts
	 * deleteCount down. When it reaches zero and any request in the batch failed, the list is
	 * fetched again from the server.
	 */
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200051:// 删除成功
				// A success message still counts as a failure when its body is missing or carries
				// a non-zero error_code.
				if (msg.obj == null || ((DeleteVideoOutVo) msg.obj).getError_code() != 0) {
					deleteFailed = true;
				}
				break;
			case 200052:// 删除失败
				Toast.makeText(ActorPersonalVideoActivity.this, "视频删除失败",
						Toast.LENGTH_SHORT).show();
				deleteFailed = true;
				break;
			// Other message codes return before the countdown, so they never change deleteCount.
			default:
				return;
			}
			deleteCount--;
			// Example: two videos are chosen, so deleteCount starts at 2. After one success and
			// one failure it reaches 0 with deleteFailed true, and the grid is reloaded from the
			// server so that it shows the video that was removed locally but not deleted remotely.
			if (deleteCount == 0 && deleteFailed) {
				videoList.clear();
				videoGridList.clear();
				videoGridAdapter.setType("1");
				getActorVideoList();
				videoGridAdapter.notifyDataSetChanged();
			} else if (deleteCount == 0) {
				Toast.makeText(ActorPersonalVideoActivity.this, "所选视频全部删除成功!",
						Toast.LENGTH_SHORT).show();
				// 刷新
				videoGridAdapter.setType("1");
				videoGridAdapter.notifyDataSetChanged();
			}
		}
	};

	Dialog loaddialog;
	/**
	 * Receives the upload reply from RequestThreadPostNew. Unlike the other handlers it dispatches
	 * on msg.arg1, which uploadvideo sets to 10001.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception from dismiss is swallowed so that the reply is still processed.
			try {
				loaddialog.dismiss();
			} catch (Exception e) {
			}
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;
				Log.e("upload_video", "result >> " + result);
				Gson gson = new Gson();
				UploadVideoVo uploadVideoVo = new UploadVideoVo();
				UploadVideoVo pvo = gson.fromJson(result,
						new TypeToken<UploadVideoVo>() {
						}.getType());
				// If the JSON parses to null, nothing further happens and no message is shown.
				if (pvo != null) {
					switch (pvo.getError_code()) {
					case 0:
						// The new video's fields are kept in addTempVo and its full record is then
						// requested; the grid is refreshed only after handler6 receives that
						// record.
						addTempVo = new VideoVo();
						addTempVo.setId(pvo.getId());
						addTempVo.setName("暂无描述");
						addTempVo.setThumb_img(pvo.getThumb_img());
						addTempVo.setOrigin_img(pvo.getOrigin_img());
						getSingleVideo(pvo.getId());
						break;
					default:
						Toast.makeText(ActorPersonalVideoActivity.this,
								"上传视频失败,请稍候重试", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				break;
			}
		};
	};

	/**
	 * Receives list replies from ActorVideosGetThread: 200043 carries the parsed list, and 200044
	 * opens ErrorActivity.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200043:
				videosOutVo = (ActorVideosOutVo) msg.obj;
				dealVideos(videosOutVo);
				break;
			case 200044:
				toError();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the single-video reply requested by getSingleVideo and dismisses the loading dialog
	 * that call showed.
	 */
	private Handler handler6 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				loaddialog.dismiss();
			} catch (Exception e) {
			}
			switch (msg.what) {
			case 200045:// 获取单条成功
				singleVideoVo = (ActorSingleVideoVo) msg.obj;
				switch (singleVideoVo.getError_code()) {
				case 0:// 返回信息成功
					// On success the whole list is reloaded instead of adding the one record, so
					// the grid matches the server. notifyDataSetChanged runs before the reply
					// arrives, so the grid stays empty until refreshView fills it.
					videoList.clear();
					videoGridList.clear();
					getActorVideoList();
					videoGridAdapter.notifyDataSetChanged();
					break;
				case 10010:// 参数错误
					Toast.makeText(ActorPersonalVideoActivity.this,
							"获取视频信息失败!", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				break;
			case 200046:// 获取单条失败
				Toast.makeText(ActorPersonalVideoActivity.this, "获取视频信息失败!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	ImageView video_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video);
		// initData must run before initwidget because the adapter is built over videoGridList, and
		// both must run before the first load, which needs uid.
		initData();
		initwidget();
		getActorVideoList();// 获取当前用户所有视频
	}

	private void initData() {
		if (MyApplication.type == 1) {
			uid = String.valueOf(MyApplication.uid);
		} else {

			uid = ActorPersonalVideoActivity.this.getIntent().getStringExtra(
					"uid");
		}
		videoList = new ArrayList<VideoVo>();
		videoGridList = new ArrayList<VideoVo>();
		choosenVideoMap = new HashMap();
	}

	private void initwidget() {
		edit_save_tv = (TextView) findViewById(R.id.edit_save_tv);
		edit_save_tv.setOnClickListener(this);
		// The adapter holds this same videoGridList instance, so the list is cleared and refilled
		// rather than replaced, and changes appear after notifyDataSetChanged.
		videoGridAdapter = new AddVideoGridAdapter(this, videoGridList, "1");
		videoGv = (GridView) findViewById(R.id.video_gv);
		videoGv.setAdapter(videoGridAdapter);

		ll_deal = (LinearLayout) findViewById(R.id.ll_deal);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		ll_del = (LinearLayout) findViewById(R.id.ll_del);

		ll_edit.setOnClickListener(this);
		ll_del.setOnClickListener(this);
		// One loading dialog is created here and shared by the upload and the single-video fetch.
		loaddialog = MyLoadDialog.createLoadingDialog(this, "正在上传...");

		video_img = (ImageView) findViewById(R.id.video_img);
		video_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_save_tv:
			// Toggles select mode. Adapter type "2" shows the selection grid and "1" the normal
			// grid, and ll_deal with the edit and delete buttons is visible only while selecting.
			if (flag) {
				// 刷新
				videoGridAdapter.setType("1");
				videoGridAdapter.notifyDataSetChanged();
				flag = false;
				edit_save_tv.setText("选择");
				ll_deal.setVisibility(View.GONE);
			} else {
				// 刷新
				videoGridAdapter.setType("2");
				videoGridAdapter.notifyDataSetChanged();
				edit_save_tv.setText("取消");
				flag = true;
				ll_deal.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_edit:

			// Copies every chosen VideoVo into a list and opens VideoActivity with request code 1;
			// its RESULT_OK comes back through the default branch of onActivityResult.
			choosenVideoMap = videoGridAdapter.getChoosenMap();
			Log.e("choosenPhotoMap", "choosenPhotoMap.size()"
					+ choosenVideoMap.size());
			List<VideoVo> editList = new ArrayList<VideoVo>();
			if (choosenVideoMap.size() != 0) {
				Iterator<Map.Entry<String, VideoVo>> iter = choosenVideoMap
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					VideoVo val = (VideoVo) entry.getValue();
					// 加入要编辑的列表
					editList.add(val);
				}
			}
			if (editList.size() != 0) {
				Intent i1 = new Intent(this, VideoActivity.class);
				i1.putExtra("editList", (Serializable) editList);
				i1.putExtra("type", 9016);
				i1.putExtra("uid", uid);
				startActivityForResult(i1, 1);
			} else {
				Toast.makeText(this, "请选择要编辑的照片!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_del:
			choosenVideoMap = videoGridAdapter.getChoosenMap();
			Log.e("choosenPhotoMap", "choosenPhotoMap.size()"
					+ choosenVideoMap.size());
			List<VideoVo> delList = new ArrayList<VideoVo>();
			// Set to the number of chosen videos before any delete request is sent. handler3
			// counts it down once per reply and acts on the batch only when it reaches zero.
			deleteCount = choosenVideoMap.size();
			deleteFailed = false;
			if (choosenVideoMap.size() != 0) {
				Iterator<Map.Entry<String, VideoVo>> iter = choosenVideoMap
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					VideoVo val = (VideoVo) entry.getValue();
					// Each chosen video gets its own request, so one batch sends as many requests
					// as deleteCount counts down.
					deleteVideo(val);
					// 加入要删除的列表
					delList.add(val);
				}
				// Chosen items leave the grid at once, before any reply arrives; handler3 reloads
				// the list if any delete later fails.
				videoGridList.removeAll(delList);
				// 刷新
				videoGridAdapter.setType("1");
				videoGridAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "请选择要删除的视频!", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.video_img:// 关闭
			finish();
			break;
		default:
			break;
		}

	}

	private void deleteVideo(VideoVo vo) {
		// Sends one request for one video id, and the reply arrives on handler3.
		String url = "http://api.casting.example/Member/video/id/" + vo.getId();
		DeleteVideoThread request = new DeleteVideoThread(this, handler3, url);
		request.excute();
	}

	public void toVideoPlay(VideoVo vo) {
		String url = vo.getUrl();
		// Picks the player by the URL's ending: the five listed extensions open VideoPlayActivity,
		// and anything else opens in WebViewActivity. endsWith is case-sensitive, so "clip.MP4"
		// goes to the web view.
		if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi")
				|| url.endsWith(".rm") || url.endsWith(".rmvb")) {// 视频播放
			Intent i = new Intent(this, VideoPlayActivity.class);
			i.putExtra("url", vo.getUrl());
			startActivity(i);
		} else {// 网页播放
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", vo.getUrl());
			startActivity(intent);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 2345: with RESULT_OK (-1) the video is read from upload.mp4 in the external
		// storage root and uploaded; RESULT_CANCELED (0) shows a cancel toast.
		case 2345:
			switch (resultCode) {
			case -1:
				File temp = new File(Environment.getExternalStorageDirectory(),
						"upload.mp4");
				VideoUtil.getfile(Environment.getExternalStorageDirectory()
						+ "/upload.mp4");
				uploadvideo(temp);
				break;
			case 0:
				Toast.makeText(ActorPersonalVideoActivity.this, "取消上传",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;

		case 2346:
			switch (resultCode) {
			case -1:
				// Request 2346: the returned content Uri is turned into a file path through
				// UriUtil before the upload. A result without a data Uri does nothing.
				if (data.getData() != null) {
					Uri selectedImage = data.getData(); // 获取系统返回的视频的Uri
					String picturePath = UriUtil.getFileAbsolutePath(
							ActorPersonalVideoActivity.this, selectedImage);
					File mfile = new File(picturePath);
					VideoUtil.getfile(picturePath);
					uploadvideo(mfile);
				}
				break;
			case 0:
				Toast.makeText(ActorPersonalVideoActivity.this, "取消上传",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;

		// Any other request code, including 1 from the edit screen. On RESULT_OK both lists are
		// cleared and reloaded, and the adapter stays in select mode if flag is still set.
		default:
			switch (resultCode) {
			case -1:
				// 视频信息改变
				videoList.clear();
				videoGridList.clear();
				if (flag) {// 编辑状态
					videoGridAdapter.setType("2");
				} else {
					videoGridAdapter.setType("1");
				}
				getActorVideoList();
				videoGridAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		}
	}

	public void initdialog() {
		VideoDialog myDialog = new VideoDialog(this);
		myDialog.show();
	}

	/**
	 * Posts the video file, upload.jpg from external storage as Picture, an empty desc and uid.
	 * The reply arrives on handler with arg1 10001. The loading dialog is shown first and is also
	 * passed to the request.
	 */
	public void uploadvideo(File file) {
		try {
			loaddialog.show();
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		File pic = new File(Environment.getExternalStorageDirectory(),
				"upload.jpg");
		params.addBodyParameter("Picture", pic);
		params.addBodyParameter("desc", "");
		params.addBodyParameter("video", file);
		params.addBodyParameter("uid", uid + "");
		String url = "http://api.casting.example/Member/video";
		RequestThreadPostNew request = new RequestThreadPostNew(this, params,
				handler, url, 10001, loaddialog);
		request.excute();
	}

	/**
	 * 获取当前用户所有视频
	 */
	private void getActorVideoList() {
		String url = "http://api.casting.example/Member/videoes/uid/" + uid;
		ActorVideosGetThread nt = new ActorVideosGetThread(this, handler2, url);
		nt.excute();
	}

	private void dealVideos(ActorVideosOutVo outVo) {
		// Only error_code 0 updates the grid. 10010 shows a toast, and other codes are ignored,
		// leaving the grid as it was, which is empty if a caller cleared it first.
		switch (outVo.getError_code()) {
		case 0:// 返回信息成功
			refreshView(outVo);
			break;

		case 10010:
			Toast.makeText(this, "参数错误!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void refreshView(ActorVideosOutVo outVo) {
		// Marks RESULT_OK for the caller on every successful load.
		setResult(-1);
		// Example: three videos returned leave videoList at size 3 and videoGridList at size 4,
		// with the id "0" item last. Null data leaves only that item.
		if (outVo.getData() != null) {
			videoList.clear();
			videoList.addAll(outVo.getData());
			videoGridList.addAll(videoList);
			VideoVo vo = new VideoVo();
			vo.setId("0");
			videoGridList.add(vo);
			videoGridAdapter.notifyDataSetChanged();
		} else {
			VideoVo vo = new VideoVo();
			vo.setId("0");
			videoGridList.add(vo);
			videoGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据id获取视频
	 */
	private void getSingleVideo(String id) {
		// The reply goes to handler6, which dismisses the dialog shown just below.
		String url = "http://api.casting.example/Member/video/id/" + id;
		ActorSingleVideoGetThread request = new ActorSingleVideoGetThread(this,
				handler6, url);
		request.excute();
		try {
			loaddialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Stretches the given window params to the full screen width in pixels and leaves the height
	 * unchanged.
	 */
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}

	private void toError() {
		Intent intent = new Intent();
		intent.setClass(ActorPersonalVideoActivity.this, ErrorActivity.class);
		startActivity(intent);
	}
}
