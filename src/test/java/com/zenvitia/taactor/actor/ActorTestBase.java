package com.zenvitia.taactor.actor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** What the tests of the actor's own screens share: a fresh logged-in actor, rows, pickers, files. */
abstract class ActorTestBase extends AppTestBase {

	/** Makes an actor (type 1) with the given fields, logs in as them and gives the uid. */
	static int newActor(Object... kv) {
		Object[] all = Arrays.copyOf(kv, kv.length + 6);
		System.arraycopy(new Object[] { "mobile", String.valueOf(13900000000L + System.nanoTime() % 100000000L), "password", "123456", "type", "1" }, 0, all,
				kv.length, 6);
		int uid = Integer.parseInt((String) insert("user", all).get("id"));
		loginAs(uid, 1);
		return uid;
	}

	/** The rows of a table that belong to the uid. */
	static List<Map<String, Object>> rows(String table, int uid) {
		synchronized (backend.store) {
			return new ArrayList<Map<String, Object>>(backend.store.table(table).where("uid", String.valueOf(uid)));
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view that opens TaxonomyActivity, picks the named terms there, saves, and hands the result back. */
	static void pick(Activity screen, int viewId, String... names) {
		screen.findViewById(viewId).performClick();
		Intent request = nextStarted(screen);
		TaxonomyActivity picker = Robolectric.buildActivity(TaxonomyActivity.class, request).setup().get();
		final ListView list = (ListView) picker.findViewById(R.id.taxonomy_lv);
		waitFor(() -> list.getAdapter().getCount() > 0);
		for (String name : names) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((Mes_info) list.getAdapter().getItem(i)).getName().equals(name)) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				}
			}
		}
		picker.findViewById(R.id.right_title_btn).performClick();
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Sets the date in the date picker dialog just shown and confirms it (month 1-12). */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through a message
	}

	/** A small JPEG as a camera or gallery would leave it. */
	static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	static File tempFile(String suffix, byte[] data) throws Exception {
		File f = File.createTempFile("pick", suffix);
		f.deleteOnExit();
		Files.write(f.toPath(), data);
		return f;
	}

	/** The media store's content Uri of a picture file, as the gallery hands it back (its _data column is the path). */
	static Uri mediaUri(final File file) {
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
				c.addRow(new Object[] { file.getPath() });
				return c;
			}

			@Override
			public String getType(Uri uri) {
				return "image/jpeg";
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
	}
}
