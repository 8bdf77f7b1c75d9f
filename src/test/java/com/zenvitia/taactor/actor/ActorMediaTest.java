/*
 * Exercises the actor's photo and video grids. Screens are built with Robolectric, taps go to each
 * cell's image through tile(), and picker or editor results are fed back with receiveResult; then
 * the grid's adapter and the backend's photo, picture and video rows are checked. Each grid ends
 * with an add tile after the items, so its count is one more than the stored items: 1 when empty,
 * up to 10 for nine photos and 4 for three videos, where that tile refuses more. addPhoto and
 * addVideo seed rows directly, each with its own picture row.
 */
package com.zenvitia.taactor.actor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.activity.VideoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPhotoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalVideoActivity;
import com.zenvitia.taactor.activity.actor.PhotoEditActivity;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.VideoVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/** The actor's photo album and videos. */
public class ActorMediaTest extends ActorTestBase {

	@Test
	public void photoAddedFromGalleryIsUploadedAndOpens() throws Exception {
		int uid = newActor();
		Activity screen = Robolectric.buildActivity(ActorPersonalPhotoActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_piccontent);
		waitFor(() -> grid.getAdapter().getCount() == 1); // only the "+" tile
		tile(grid, 0).performClick();
		// The add tile opens a dialog, and its gallery entry is expected to start an ACTION_PICK
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pick_photo).performClick();
		Intent gallery = nextStarted(screen);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		byte[] image = jpeg();
		// Answers the pick with a media URI for a temporary JPEG, as a gallery would.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(mediaUri(tempFile(".jpg", image))));
		// The second cell marks a finished upload; with no description given, the stored one is
		// "暂无描述".
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("添加图片成功!", toast());
		Map<String, Object> photo = rows("photo", uid).get(0);
		assertEquals("暂无描述", photo.get("description"));
		// The new photo sits at position 0, ahead of the add tile, and its thumbnail URL serves
		// back exactly the uploaded bytes.
		ActorPhotoVo shown = (ActorPhotoVo) grid.getAdapter().getItem(0);
		assertEquals(photo.get("pic_id"), shown.getPic_id());
		assertArrayEquals(image, fetch(shown.getThumb_img()));

		tile(grid, 0).performClick(); // full screen
		Activity viewer = Robolectric.buildActivity(PhotoActivity.class, nextStarted(screen)).setup().get();
		assertEquals("照片美图", ((TextView) viewer.findViewById(R.id.center_title_tv)).getText().toString());
		assertEquals("暂无描述", ((TextView) viewer.findViewById(R.id.photo_tv1)).getText().toString());
	}

	@Test
	public void albumBrowseButtonOpensEveryPhoto() {
		int uid = newActor();
		addPhoto(uid, "一");
		addPhoto(uid, "二");
		Activity screen = Robolectric.buildActivity(ActorPersonalPhotoActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_piccontent);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The browse button opens the viewer on all photos; containsAll checks each page's counter
		// and description, but not their order.
		screen.findViewById(R.id.picture_img1).performClick();
		Activity viewer = Robolectric.buildActivity(PhotoActivity.class, nextStarted(screen)).setup().get();
		assertTrue(texts(viewer.findViewById(R.id.viewPager)).containsAll(Arrays.asList("1/2", "一", "2/2", "二")));
	}

	@Test
	public void photoDescriptionEditedThenOtherPhotoDeleted() {
		int uid = newActor();
		String first = addPhoto(uid, "一");
		addPhoto(uid, "二");
		Activity screen = Robolectric.buildActivity(ActorPersonalPhotoActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_piccontent);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		screen.findViewById(R.id.edit_save_tv).performClick(); // 选择
		// In choose mode this tap selects the first photo instead of opening it.
		tile(grid, 0).performClick();
		screen.findViewById(R.id.ll_edit).performClick();
		// The editor is started for a result, and passing its result code back below is what makes
		// the album reload the new description.
		IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
		Activity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.et_input_description)).setText("海边");
		editor.findViewById(R.id.right_title_btn).performClick();
		waitFor(() -> "照片信息全部更新成功!".equals(toast()));
		shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
		waitFor(() -> grid.getAdapter().getCount() == 3
				&& "海边".equals(((ActorPhotoVo) grid.getAdapter().getItem(0)).getDescription()));
		assertEquals("海边", backend.store.table("photo").first("pic_id", first).get("description"));

		tile(grid, 1).performClick(); // still choosing: pick the second photo
		screen.findViewById(R.id.ll_del).performClick();
		// The tile is removed at once, so this is asserted without waiting; the backend delete is
		// awaited separately and must leave only the first photo.
		assertEquals(2, grid.getAdapter().getCount());
		waitFor(() -> rows("photo", uid).size() == 1);
		assertEquals(first, rows("photo", uid).get(0).get("pic_id"));
	}

	@Test
	public void videoPickedIsUploadedAndListed() throws Exception {
		int uid = newActor();
		Activity screen = Robolectric.buildActivity(ActorPersonalVideoActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.video_gv);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		tile(grid, 0).performClick();
		// The video entry starts a chooser rather than a direct pick, and its result is a plain
		// file URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pick_video).performClick();
		Intent chooser = nextStarted(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		byte[] movie = "ftypmp42 a short clip".getBytes("UTF-8");
		File file = tempFile(".mp4", movie);
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		waitFor(() -> grid.getAdapter().getCount() == 2);
		Map<String, Object> video = rows("video", uid).get(0);
		VideoVo shown = (VideoVo) grid.getAdapter().getItem(0);
		assertEquals(video.get("id"), shown.getId());
		// The listed video's URL keeps the .mp4 extension and downloads the bytes that were
		// picked.
		assertTrue(shown.getUrl().endsWith(".mp4"));
		assertArrayEquals(movie, fetch(shown.getUrl()));
	}

	@Test
	public void videoRenamedRefreshesAndDeleteIsConfirmed() {
		int uid = newActor();
		String old = addVideo(uid, "旧名");
		String other = addVideo(uid, "另一个"); // newest, listed first
		Activity screen = Robolectric.buildActivity(ActorPersonalVideoActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.video_gv);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		screen.findViewById(R.id.edit_save_tv).performClick(); // 选择
		// Videos are listed newest first, so position 1 holds the older video, the one returned as
		// old.
		tile(grid, 1).performClick();
		screen.findViewById(R.id.ll_edit).performClick();
		IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		assertTrue(edit.requestCode >= 0); // the framework hands a result back only then
		Activity editor = Robolectric.buildActivity(VideoActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.photo_tv1)).setText("新名");
		editor.findViewById(R.id.right_title_btn).performClick();
		waitFor(() -> "视频信息全部更新成功!".equals(toast()));
		// The backend row is renamed before the result reaches the list, which then shows the new
		// name at the same position.
		assertEquals("新名", backend.store.table("video").get(old).get("name"));
		shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
		waitFor(() -> grid.getAdapter().getCount() == 3 && "新名".equals(((VideoVo) grid.getAdapter().getItem(1)).getName()));

		tile(grid, 0).performClick(); // still choosing: the other video
		screen.findViewById(R.id.ll_del).performClick();
		waitFor(() -> "所选视频全部删除成功!".equals(toast()));
		assertEquals(null, backend.store.table("video").get(other));
		assertEquals(1, rows("video", uid).size());
	}

	@Test
	public void fullAlbumAndFullVideoListTakeNoMore() {
		int uid = newActor();
		for (int i = 0; i < 9; i++) {
			addPhoto(uid, "照片" + i);
		}
		for (int i = 0; i < 3; i++) {
			addVideo(uid, "视频" + i);
		}
		Activity album = Robolectric.buildActivity(ActorPersonalPhotoActivity.class).setup().get();
		GridView photos = (GridView) album.findViewById(R.id.grid_piccontent);
		waitFor(() -> photos.getAdapter().getCount() == 10);
		// Position 9 must be on screen first, because tile() can reach only laid-out children.
		photos.smoothScrollToPosition(9);
		waitFor(() -> photos.getLastVisiblePosition() == 9);
		tile(photos, 9).performClick();
		assertEquals("不能添加更多了!", toast());
		Activity videos = Robolectric.buildActivity(ActorPersonalVideoActivity.class).setup().get();
		GridView grid = (GridView) videos.findViewById(R.id.video_gv);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		// Clears the album's toast so that the next assertion reads only the video grid's toast.
		ShadowToast.reset();
		tile(grid, 3).performClick();
		assertEquals("不能添加更多了!", toast());
		// No dialog was shown: a full grid refuses before the picker menu opens.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	private static String addPhoto(int uid, String description) {
		// Each photo needs its own picture row. The returned picture id is what the photo's pic_id
		// holds, so tests can find the photo by it.
		Object picId = insert("picture", "uid", uid, "path", "/Uploads/Picture/none.jpg").get("id");
		insert("photo", "uid", uid, "pic_id", picId, "description", description);
		return (String) picId;
	}

	private static String addVideo(int uid, String name) {
		Object picId = insert("picture", "uid", uid, "path", "/Uploads/Picture/none.jpg").get("id");
		// Returns the video row's id, not the picture id, because that is the key
		// table("video").get expects.
		return (String) insert("video", "uid", uid, "name", name, "path", "/Uploads/Video/none.mp4", "pic_id", picId).get("id");
	}

	/** The image of a grid cell, which takes the taps. */
	private static View tile(GridView grid, int position) {
		// getChildAt counts only the visible children, so the first visible position is
		// subtracted: position 9 with position 3 first visible is child 6.
		return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.img_view);
	}

	/** A file as the app's image loader or player would download it. */
	private static byte[] fetch(String url) throws Exception {
		// Reads the whole response; try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
