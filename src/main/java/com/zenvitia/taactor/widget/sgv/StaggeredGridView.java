/*
 * Shows every item of a ListAdapter as a child view in a two-column layout. The registered
 * DataSetObserver and setAdapter both go through fillChildren, which discards all children and
 * asks the adapter for fresh ones. onMeasure then sizes each child to the column width and sums
 * the column heights, and onLayout stacks the children by the same alternation. onTouchEvent maps
 * a tap back to the child under it and reports it through performItemClick, using the child's
 * index as the adapter position.
 */
package com.zenvitia.taactor.widget.sgv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 两列瀑布流：第 0、2、4… 项排左列，第 1、3、5… 项排右列，项与项之间留 5dp。
 * 自身不滚动，高度为较高的一列（放在 ScrollView 里；ActorDetail2Fragment.setHeight 按同样规则算高度）。
 * 子项一次全部创建（相册最多 9 张），getAdapter 返回 setAdapter 传入的原对象。
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

	/**
	 * onMeasure reads only heights[0] and heights[1], so a third column would also need that line
	 * changed.
	 */
	private static final int COLUMNS = 2;
	/**
	 * Null until setAdapter is called, and null again after setAdapter(null); in both cases there
	 * are no children.
	 */
	private ListAdapter mAdapter;
	/**
	 * Pixels between the columns and after every item in a column; set once from the density at
	 * construction.
	 */
	private final int mGap;
	/**
	 * A finger that moves this far or more between down and up is not taken as a tap.
	 */
	private final int mTouchSlop;
	/**
	 * Recorded on ACTION_DOWN and compared with the ACTION_UP position to tell a tap from a drag.
	 */
	private float mDownX, mDownY;

	/**
	 * Any adapter change or invalidation rebuilds every child from scratch.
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

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 5dp converted to pixels and rounded to nearest: at density 1.5 this is (int)(7.5 + 0.5)
		// = 8 px.
		mGap = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detach from the old adapter first, so its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Runs for a null adapter too, which clears all children.
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		// There is no selection; getSelectedView always returns null and setSelection does
		// nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// No view is passed for reuse, so every rebuild creates each item view anew.
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			// A child without params gets MATCH_PARENT × WRAP_CONTENT. Only the height matters,
			// since onMeasure forces the width to the column width.
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			// The flag stops each add from requesting its own layout; the single requestLayout
			// below covers them all.
			addViewInLayout(child, -1, lp, true);
		}
		requestLayout();
		invalidate();
	}

	private int columnWidth() {
		// Example: width 720, no padding, gap 8 gives (720 - 8) / 2 = 356 px. The max keeps the
		// result at 0 when the padding and gap exceed the width.
		return Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The width has to be stored before columnWidth is called, because that method reads
		// getMeasuredWidth; the height here is only a placeholder.
		setMeasuredDimension(width, 0);
		int colWidth = columnWidth();
		int[] heights = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A fixed height in the params is measured exactly. A negative value (MATCH_PARENT or
			// WRAP_CONTENT) is measured UNSPECIFIED, so the child chooses its own height.
			int h = child.getLayoutParams().height;
			child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
					h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Even-index items go to column 0 and odd-index items to column 1, and each adds its
			// height plus one gap. For heights 100, 200 and 150 with gap 8, the columns total 266
			// and 208.
			heights[i % COLUMNS] += child.getMeasuredHeight() + mGap;
		}
		int height = Math.max(heights[0], heights[1]) + getPaddingTop() + getPaddingBottom();
		// The taller column plus the vertical padding, adjusted by resolveSize to the parent's
		// limit; under an UNSPECIFIED parent the sum is kept as it is.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int colWidth = columnWidth();
		int[] tops = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int col = i % COLUMNS;
			// With a column width of 356 and a gap of 8, column 0 starts at paddingLeft and column
			// 1 at paddingLeft + 364.
			int left = getPaddingLeft() + col * (colWidth + mGap);
			int top = getPaddingTop() + tops[col];
			// Positions come from the measured sizes and running column tops, not from l, t, r and
			// b.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			tops[col] += child.getMeasuredHeight() + mGap;
		}
	}

	/** 轻点（未移动）某一项时回调 OnItemClickListener */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event is consumed (the method returns true), so the ACTION_UP that completes a tap
		// reaches this view.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must have moved strictly less than the touch slop.
			if (Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The event coordinates and child bounds are both relative to this view, so
					// the bounds set in onLayout can be tested directly.
					if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
							&& ev.getY() >= child.getTop() && ev.getY() < child.getBottom()) {
						// Children are added in adapter order, so the child index is the adapter
						// position. Only the first child hit is reported.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
