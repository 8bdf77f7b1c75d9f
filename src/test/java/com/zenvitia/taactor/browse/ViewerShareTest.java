/*
 * Drives the photo pager, the video player, the video-name editor and the web page screen through
 * Robolectric, starting each from the intent that the actor-detail tabs or detail screens start.
 * It also checks what the share dialogs of three detail screens hand to the static share fields of
 * UMServiceFactory. Rows are put into the backend store with insert, user and picture. Each next
 * screen is built from the intent taken with nextStarted, so the checks follow the same path a
 * user's taps would. waitFor holds every click until an asynchronous load has filled the list it
 * needs.
 */
package com.zenvitia.taactor.browse;

import static com.zenvitia.taactor.browse.BrowseTest.project;
import static com.zenvitia.taactor.browse.BrowseTest.uniq;
import static com.zenvitia.taactor.browse.BrowseTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.activity.VideoActivity;
import com.zenvitia.taactor.activity.VideoPlayActivity;
import com.zenvitia.taactor.activity.WebViewActivity;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.adapter.PhotoAdapter;
import com.zenvitia.taactor.adapter.VideoAdapter;
import com.zenvitia.taactor.fragment.ActorDetail2Fragment;
import com.zenvitia.taactor.fragment.ActorDetail3Fragment;
import com.zenvitia.taactor.model.vo.VideoVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The photo, video and web viewers as the detail and profile screens open them, and sharing from the detail screens. */
public class ViewerShareTest extends AppTestBase {

	/** Hosts an actor-detail tab (a framework fragment) for that uid, as ActorDetailActivity does. */
	static Activity host(Fragment f, Object uid) {
		// The uid is stored as text through String.valueOf, so an id held as any object type
		// works. The arguments have to be set before the transaction below attaches the fragment.
		Bundle bun = new Bundle();
		bun.putString("uid", String.valueOf(uid));
		f.setArguments(bun);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout box = new FrameLayout(a);
		// The container takes the id R.id.linear_fragment so that replace has a view to put the
		// fragment into.
		box.setId(R.id.linear_fragment);
		a.setContentView(box);
		a.getFragmentManager().beginTransaction().replace(R.id.linear_fragment, f).commit();
		// The commit is run at once rather than on a later loop turn, so the fragment's views
		// already exist when callers look them up on the returned activity.
		a.getFragmentManager().executePendingTransactions();
		return a;
	}

	/**
	 * Inserts a picture row owned by that uid, with a unique .jpg path under /Uploads/Picture/,
	 * and returns the whole row; callers use its id as a pic_id.
	 */
	static Map<String, Object> picture(Object uid) {
		return insert("picture", "uid", uid, "path", "/Uploads/Picture/" + uniq() + ".jpg");
	}

	@Test
	public void photoViewerPagesAnActorsPhotos() {
		Map<String, Object> actor = user("1", "照" + uniq());
		// Three photos with the descriptions 照片0, 照片1 and 照片2, each with its own picture row, so
		// the grid has exactly three items.
		for (int k = 0; k < 3; k++) {
			insert("photo", "uid", actor.get("id"), "pic_id", picture(actor.get("id")).get("id"), "description", "照片" + k);
		}
		Activity detail = host(new ActorDetail2Fragment(), actor.get("id"));
		AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.staggered_gv);
		// The grid fills after an asynchronous load, so the test waits for all three items; a
		// click before that would hit an empty adapter.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// A null view is enough because the tap is judged only by the intent it starts, and that
		// intent must carry position 1.
		grid.performItemClick(null, 1, 0);
		Intent open = nextStarted(detail);
		assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());

		// The intent the tab started is handed to the viewer, so its extras alone decide the
		// pager's count of 3 and its start page 1.
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
		assertEquals("照片美图", ((TextView) photos.findViewById(R.id.center_title_tv)).getText().toString());
		ViewPager pager = (ViewPager) photos.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Index 2 is the third photo, so the counter reads 3/3 (index plus one over the count) and
		// the caption is 照片2, the one inserted for k = 2.
		View page = ((PhotoAdapter) pager.getAdapter()).getViewList().get(2);
		assertEquals("3/3", ((TextView) page.findViewById(R.id.photo_tv)).getText().toString());
		assertEquals("照片2", ((EditText) page.findViewById(R.id.photo_tv1)).getText().toString());
		assertFalse(page.findViewById(R.id.photo_tv1).isFocusable());
		// A tap on the page itself closes the viewer.
		page.performClick();
		assertTrue(photos.isFinishing());
	}

	@Test
	public void videoPlayerEditorAndWebPage() throws Exception {
		Map<String, Object> actor = user("1", "影" + uniq());
		// The video's pic_id points at a fresh picture of the same actor, so the row has a cover
		// picture id like any other video.
		Map<String, Object> video = insert("video", "uid", actor.get("id"), "name", "试镜片段",
				"path", "/Uploads/Video/" + uniq() + ".mp4", "pic_id", picture(actor.get("id")).get("id"));
		// a video on the actor's detail page plays in the player
		Activity detail = host(new ActorDetail3Fragment(), actor.get("id"));
		ViewGroup strip = (ViewGroup) detail.findViewById(R.id.ll_videos);
		// The strip is filled by an asynchronous load; the test waits for its single child before
		// tapping it.
		waitFor(() -> strip.getChildCount() == 1);
		strip.getChildAt(0).performClick();
		Intent play = nextStarted(detail);
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
		VideoView view = (VideoView) player.findViewById(R.id.vv_usermedia);
		// Only the end of the URI is checked, so whatever the player puts before the stored path
		// is left untested.
		assertTrue(shadowOf(view).getVideoURIString().endsWith((String) video.get("path")));
		player.findViewById(R.id.img_fanhui).performClick();
		assertTrue(player.isFinishing());

		// the actor renames it in the editor, opened with the list their video page loaded
		loginAs(Integer.parseInt((String) actor.get("id")), 1);
		// The list comes straight from the backend's Member/videoes endpoint for that uid. Only
		// the data member of the reply is kept, so the editor gets the same list the video page
		// loads.
		String json;
		try (InputStreamReader in = new InputStreamReader(
				new URL("http://api.example/Member/videoes?uid=" + actor.get("id")).openStream(), StandardCharsets.UTF_8)) {
			json = JsonParser.parseReader(in).getAsJsonObject().get("data").toString();
		}
		// A TypeToken carries the generic type List<VideoVo>, which a class literal cannot
		// express, so Gson builds VideoVo objects.
		List<VideoVo> list = new Gson().fromJson(json, new TypeToken<List<VideoVo>>() {
		}.getType());
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("editList", (Serializable) list).putExtra("type", 9016).putExtra("uid", (String) actor.get("id"));
		VideoActivity editor = Robolectric.buildActivity(VideoActivity.class, edit).setup().get();
		ViewPager pager = (ViewPager) editor.findViewById(R.id.viewPager);
		// The only video sits on page 0 of the editor's adapter, so its name field shows the
		// stored name.
		View page = ((VideoAdapter) pager.getAdapter()).getViewList().get(0);
		EditText name = (EditText) page.findViewById(R.id.photo_tv1);
		assertEquals("试镜片段", name.getText().toString());
		name.setText("新片名");
		// The save goes to the backend asynchronously, so the test waits for the success toast
		// before it reads the row.
		editor.findViewById(R.id.right_title_btn).performClick();
		waitFor(() -> "视频信息全部更新成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The row is read while holding the store's lock, so the read cannot overlap a write made
		// under that same lock.
		synchronized (backend.store) {
			assertEquals("新片名", backend.store.table("video").get(video.get("id")).get("name"));
		}

		// a video address that is not a file opens as a web page
		Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url",
				"http://m.castingapp.example/company.html");
		// A page address given as the url extra must reach the WebView unchanged.
		WebViewActivity page2 = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://m.castingapp.example/company.html",
				shadowOf((WebView) page2.findViewById(R.id.play_wv)).getLastLoadedUrl());
		// The return image finishes the web screen.
		page2.findViewById(R.id.left_return_img).performClick();
		assertTrue(page2.isFinishing());
	}

	/** Opens the share dialog of a detail screen by its button and shares to the platform of that row. */
	static void share(Activity screen, int button, int platformRow) {
		screen.findViewById(button).performClick();
		// The dialog is found as the latest one shown, so the platform row must be clicked right
		// after the button opened it.
		ShadowDialog.getLatestDialog().findViewById(platformRow).performClick();
	}

	@Test
	public void shareFromTheDetailScreens() {
		// This clears the static last-share fields, so values left by an earlier test cannot
		// satisfy the assertions below.
		UMServiceFactory.clearAccounts();
		// One unique suffix names the three members and the project, so their rows cannot clash
		// with those of other tests.
		String t = uniq();
		Map<String, Object> actor = user("1", "享艺" + t);
		Map<String, Object> broker = user("2", "享纪" + t);
		Map<String, Object> producer = user("3", "享制" + t);
		Map<String, Object> p = project(producer.get("id"), "享项" + t);
		// The logo address has to come through exactly, query included.
		String logo = "http://images.example/share_logo.png?imageView2/1/w/120/h/120/q/95";
		String link = "http://www.share-site.example";

		// Each detail screen gets only the extras it reads: uid for the actor and broker pages,
		// proid and proname for the project page.
		Activity actorPage = Robolectric.buildActivity(ActorDetailActivity.class, new Intent()
				.putExtra("uid", (String) actor.get("id"))).setup().get();
		share(actorPage, R.id.img_share_bt, R.id.rl_weixin);
		// A share to the WEIXIN row carries title, text, link and logo, and ends in the success
		// toast.
		assertEquals(SHARE_MEDIA.WEIXIN, UMServiceFactory.lastSharePlatform);
		assertEquals("专业演艺招聘平台", UMServiceFactory.lastShareTitle);
		assertEquals("让艺人、经纪人、项目方能够垂直对接合作。", UMServiceFactory.lastShareText);
		assertEquals(link, UMServiceFactory.lastShareTargetUrl);
		assertEquals(logo, UMServiceFactory.lastShareImageUrl);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The second row of the same dialog maps to WEIXIN_CIRCLE with the same link.
		share(actorPage, R.id.img_share_bt, R.id.rl_friend);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMServiceFactory.lastSharePlatform);
		assertEquals(link, UMServiceFactory.lastShareTargetUrl);

		Activity brokerPage = Robolectric.buildActivity(AgentDetailActivity.class, new Intent()
				.putExtra("uid", (String) broker.get("id"))).setup().get();
		// The broker page opens its share dialog from a button with a different id, and the share
		// still carries the same title and logo.
		share(brokerPage, R.id.actor_personal_details_bianji, R.id.rl_qq);
		assertEquals(SHARE_MEDIA.QQ, UMServiceFactory.lastSharePlatform);
		assertEquals("专业演艺招聘平台", UMServiceFactory.lastShareTitle);
		assertEquals(logo, UMServiceFactory.lastShareImageUrl);

		Activity projectPage = Robolectric.buildActivity(ProjectNormalActivity.class, new Intent()
				.putExtra("proid", (String) p.get("id")).putExtra("proname", (String) p.get("project_name"))).setup().get();
		// The project page's share button is img_back_index1; its dialog's weibo row maps to SINA.
		share(projectPage, R.id.img_back_index1, R.id.rl_weibo);
		assertEquals(SHARE_MEDIA.SINA, UMServiceFactory.lastSharePlatform);
		// Weibo gets the text with the link after it, and no title
		assertEquals("让艺人、经纪人、项目方能够垂直对接合作。" + link, UMServiceFactory.lastShareText);
		assertEquals(null, UMServiceFactory.lastShareTitle);
		assertEquals(logo, UMServiceFactory.lastShareImageUrl);
		// 备选 and 屏蔽 share nothing
		UMServiceFactory.clearAccounts();
		// The fields are cleared again, so a null platform afterwards shows that these two rows
		// shared nothing, rather than reflecting the earlier SINA share. Both rows sit in the
		// dialog still shown, so it is not reopened.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_beixuan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_pingbi).performClick();
		assertEquals(null, UMServiceFactory.lastSharePlatform);
	}
}
