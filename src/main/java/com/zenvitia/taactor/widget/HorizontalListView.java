/*
 * Places every adapter view in one row and scrolls the row through scrollX, bounded by maxScroll.
 * fillChildren rebuilds all children when the adapter is set or changes, and onMeasure and
 * onLayout put them edge to edge. onInterceptTouchEvent claims a gesture once it passes touch
 * slop; onTouchEvent then drags, flings through the Scroller that computeScroll advances, or turns
 * a tap into performItemClick.
 */
package com.zenvitia.taactor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：子项从左到右排，可拖动、快速滑动，点击回调 OnItemClickListener。
 * 子项一次全部创建（经纪人名下艺人，数量不多），不做复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final Scroller mScroller;
	private final int mTouchSlop;
	/**
	 * Created lazily for each gesture and recycled on up or cancel.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * mDownX measures slop from touch-down; mLastX is the previous x, used for incremental drag
	 * deltas.
	 */
	private float mDownX, mLastX;
	private boolean mDragging;

	/**
	 * Change and invalidation both rebuild every child from the adapter.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new data set starts scrolled to the left end.
		scrollTo(0, 0);
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** 滚到第 position 项 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// Clamped so the last items can't be pulled past the right edge; for example, a child
			// left of 600 with maxScroll 400 scrolls to 400.
			scrollTo(Math.min(getChildAt(position).getLeft(), maxScroll()), 0);
		}
	}

	private void fillChildren() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// convertView is always null, so every rebuild asks for fresh views.
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout avoids a layout request per child; a single requestLayout follows
			// the loop.
			addViewInLayout(child, -1, lp, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
				LayoutParams.WRAP_CONTENT);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Width is measured unconstrained unless fixed, so the row can be wider than the view.
			int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec;
			child.measure(ws, hs);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Own width comes from the parent spec; height fits the tallest child plus padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Re-clamps after a size change so the row doesn't stay scrolled past its new end.
		scrollTo(Math.min(getScrollX(), maxScroll()), 0);
	}

	private int maxScroll() {
		int n = getChildCount();
		// Content width beyond the viewport: last child right 900, right padding 0 and width 500
		// give 400, and the result is 0 when everything fits.
		return n == 0 ? 0 : Math.max(0, getChildAt(n - 1).getRight() + getPaddingRight() - getWidth());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			// A touch that lands during a fling stops it and counts as a drag at once, so the
			// children never see it as a tap.
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				getParent().requestDisallowInterceptTouchEvent(true);
				int x = getScrollX() + (int) (mLastX - ev.getX());
				scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Pixels per second, negated because scrolling runs opposite to finger motion.
				mVelocityTracker.computeCurrentVelocity(1000);
				mScroller.fling(getScrollX(), 0, (int) -mVelocityTracker.getXVelocity(), 0, 0, maxScroll(), 0, 0);
				postInvalidate();
			} else {
				// A tap is converted to content coordinates, since children are laid out
				// unscrolled.
				clickAt(ev.getX() + getScrollX(), ev.getY());
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Also reached from ACTION_UP by fall-through, so up and cancel end the gesture the
			// same way.
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	private void clickAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Keeps stepping the fling one frame at a time until the Scroller finishes.
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
