/*
 * getFileAbsolutePath tries the cheapest route first: the file path itself, then the MediaStore
 * column. Only then does it fall back to copyToCache, whose copy lives in getCacheDir under a
 * timestamped name.
 */
package com.zenvitia.taactor.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册/文件选择返回的 Uri 转文件路径
 */
public class UriUtil {

	/**
	 * file:// 直接取路径；content:// 先查 MediaStore 的 _data 列，查不到或不可读
	 * （文档 Uri、分区存储）时把内容复制到缓存目录并返回副本路径。都失败返回 ""。
	 */
	public static String getFileAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return "";
		}
		// The scheme check ignores case, and the path is returned without checking that it exists.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			// Single-column projection; only the first row is read.
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} catch (Exception e) {
			// 非媒体库的 provider 没有 _data 列
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A stale or unreadable _data path still falls through to copying.
		if (path != null && new File(path).canRead()) {
			return path;
		}
		return copyToCache(context, uri);
	}

	private static String copyToCache(Context context, Uri uri) {
		String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
				context.getContentResolver().getType(uri));
		// The timestamp keeps picks apart; the extension comes from the MIME type and is left off
		// when unknown.
		File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis()
				+ (ext == null ? "" : "." + ext));
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			// Copies in 8 KB chunks; read returns -1 at end of stream.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			// Any failure, including a null stream from the resolver, ends here and yields ""; a
			// partly written file may remain in the cache.
			e.printStackTrace();
			return "";
		}
	}
}
