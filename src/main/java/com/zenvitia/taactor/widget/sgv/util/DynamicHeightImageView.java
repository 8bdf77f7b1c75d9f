/*
 * Overrides measurement so that, when only the width is fixed, the height follows the drawable's
 * aspect ratio.
 */
package com.zenvitia.taactor.widget.sgv.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流图片：宽度定、高度不定时，高度按图片比例（宽 × 图高 / 图宽）；其余情况同普通 ImageView。
 */
public class DynamicHeightImageView extends ImageView {

	public DynamicHeightImageView(Context context) {
		super(context);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// The ratio applies only when the width is EXACTLY and the height is not, and the drawable
		// reports a positive intrinsic size in both directions. A missing or size-less drawable
		// falls back to normal ImageView measuring.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && d != null
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer arithmetic truncates: a width of 356 with an 800×600 image gives 356 * 600 /
			// 800 = 267.
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
