/*
 * Wraps Universal Image Loader with a fixed option set per image kind: grey blocks for list
 * images, a grey oval for avatars, a banner drawable for carousel images, and a blurred background
 * built from a small decoded copy. Every option set caches in memory and on disk. The list, avatar
 * and banner sets decode as RGB_565.
 */
package com.zenvitia.taactor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenvitia.taactor.R;

/**
 * 图片加载（universal-image-loader，MyApplication.initimageloader 里初始化）。
 * 占位图每次新建：同一个 Drawable 不能同时挂在多个 ImageView 上。
 */
public class ImageLoaderUtil {

	/**
	 * Opaque light grey in ARGB.
	 */
	private static final int PLACEHOLDER = 0xFFE5E5E5;

	/** 列表图片：内存+磁盘缓存，加载中/空地址/失败显示灰底 */
	public static DisplayImageOptions getListViewImageOption() {
		// Three separate ColorDrawables per call, one each for loading, empty URL and failure.
		return options(new ColorDrawable(PLACEHOLDER), new ColorDrawable(PLACEHOLDER),
				new ColorDrawable(PLACEHOLDER));
	}

	/** 头像：默认为灰色圆形（空地址，如未登录时 headUrlCache 为 ""） */
	public static void loadheadimg(String url, ImageView imageView) {
		// head() is called three times so each state gets its own oval.
		ImageLoader.getInstance().displayImage(url, imageView,
				options(head(), head(), head()));
	}

	/** 首页/匹配页顶部的当前用户头像 */
	public static void loadbannerheadimg(String url, ImageView imageView) {
		loadheadimg(url, imageView);
	}

	/** 项目海报 */
	public static void loadprojectimg(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, getListViewImageOption());
	}

	/** 首页轮播图，加载中/失败显示默认轮播图 */
	public static void loadbanerimg(String url, ImageView imageView) {
		DisplayImageOptions opts = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shouyehuandengpian)
				.showImageForEmptyUri(R.drawable.shouyehuandengpian)
				.showImageOnFail(R.drawable.shouyehuandengpian)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(url, imageView, opts);
	}

	/**
	 * 加载背景模糊图：取小图，缩到约 24px 宽做一次均值模糊，作为 target 的背景（放大时自然柔化）。
	 */
	public static void loadfilterimg(final Context context, String url, final View target) {
		DisplayImageOptions opts = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().loadImage(url, new ImageSize(200, 200), opts,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						if (bitmap != null) {
							// A null bitmap leaves target's current background unchanged.
							target.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blur(bitmap)));
						}
					}
				});
	}

	private static Bitmap blur(Bitmap src) {
		// Fixed width of 24, with the height keeping the aspect ratio; for example, a 200x300
		// source gives 24x36.
		int w = 24;
		// Math.max stops a zero source width from dividing by zero and keeps the height at least
		// 1.
		int h = Math.max(1, src.getHeight() * w / Math.max(1, src.getWidth()));
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		small.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int r = 0, g = 0, b = 0, n = 0;
				// 3x3 box average; neighbours outside the bitmap are skipped, so a corner averages
				// 4 pixels and an edge pixel averages 6.
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						int xx = x + dx, yy = y + dy;
						if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
							int c = in[yy * w + xx];
							r += Color.red(c);
							g += Color.green(c);
							b += Color.blue(c);
							n++;
						}
					}
				}
				// n is at least 1 because the centre pixel is always in range; Color.rgb drops
				// alpha, so the output is opaque.
				out[y * w + x] = Color.rgb(r / n, g / n, b / n);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Shared builder for list and avatar options; RGB_565 uses 2 bytes per pixel instead of
	 * ARGB_8888's 4, but it has no alpha.
	 */
	private static DisplayImageOptions options(Drawable loading, Drawable empty, Drawable fail) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loading)
				.showImageForEmptyUri(empty).showImageOnFail(fail)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private static Drawable head() {
		// A new light-grey oval is made on each call.
		ShapeDrawable d = new ShapeDrawable(new OvalShape());
		d.getPaint().setColor(Color.LTGRAY);
		return d;
	}
}
