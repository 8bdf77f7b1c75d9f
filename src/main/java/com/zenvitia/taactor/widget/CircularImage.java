/*
 * ImageView that clips its image drawing to a centred circle whose diameter is the shorter side.
 */
package com.zenvitia.taactor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片内容裁成圆形（背景不裁，可作外框）。
 */
public class CircularImage extends ImageView {

	private final Path mPath = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// Rebuilt on every draw, so size changes need no extra hook; for example, 100x80 gives
		// radius 40 at (50, 40).
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		// Restoring keeps the clip from carrying into drawing done after onDraw.
		canvas.restoreToCount(save);
	}
}
