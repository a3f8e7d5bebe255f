/*
 * Draws a vertical wheel from a WheelViewAdapter with no cached child views. Each onDraw asks the
 * adapter for the rows around currentItem, lays them out in an off-screen LinearLayout, and paints
 * it shifted so the current item's row sits in the middle, offset by the drag. Touches that stay
 * within the touch slop count as taps. Longer moves start a scroll that feeds pixel deltas into
 * scroll, which turns the accumulated offset into whole-item steps through setCurrentItem.
 * Listeners are called in the order they were added: changed on each step, scrolling at the start
 * and end of a drag, and clicked on a tap.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the current item in the middle row, with the items around it above and below.
 * Dragging turns the wheel one item per item height; a tap on a row clicks that item.
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	/**
	 * Always 0 or a valid adapter index once set through setCurrentItem.
	 */
	private int currentItem = 0;
	/**
	 * The number of rows the view's height is split into. The middle row is always at (height −
	 * item height) / 2, whatever this count is.
	 */
	private int visibleItems = 5;

	// How far, in pixels, the items are dragged from their rest position
	private int scrollingOffset = 0;
	/**
	 * True from the moment a move passes the touch slop until the finger lifts.
	 */
	private boolean isScrolling;
	/**
	 * downY is only for the slop test; lastY gives each move's delta.
	 */
	private float downY, lastY;

	// Holds the item views while they are drawn
	private final LinearLayout itemsLayout;
	private final Paint centerPaint = new Paint();

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		centerPaint.setColor(0x3300838f);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// onDraw reads the adapter every time, so a redraw is enough to show a new one.
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		// Must be positive, because getItemHeight divides the view's height by it.
		visibleItems = count;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item, kept within the adapter's items, and tells the changed listeners.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
		// Example: with 7 items, 10 becomes 6 and −2 becomes 0. An index equal to the current one
		// tells no listener and does not redraw.
		index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	// The height of one row: the view's height shared by the visible items
	private int getItemHeight() {
		// Never below 1, so the divisions by item height in touch and scroll handling can't divide
		// by zero before layout. Example: 150 px and 3 items give 50.
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewAdapter == null) return;
		int height = getItemHeight();
		int half = visibleItems / 2;
		// One more item on each side, for the rows that a drag brings in
		itemsLayout.removeAllViews();
		// Example: with current item 0 and half = 2, rows −3 to 3 are built, seven in all.
		// Out-of-range indices become empty items, so every row keeps its place.
		for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
			// No view is passed for reuse, so the adapter builds fresh views on every draw.
			View item = viewAdapter.getItem(i, null, itemsLayout);
			if (item == null) item = viewAdapter.getEmptyItem(null, itemsLayout);
			itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		// Exact width but unspecified height, so the layout takes the full height of all the rows.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
		float centerTop = (getHeight() - height) / 2f;
		canvas.save();
		// The first row built is currentItem − half − 1, so shifting up by half + 1 rows puts the
		// current row's top at centerTop. Example: height 150, row 50, half 1 gives centerTop 50
		// and a shift of −50, placing row 2 at 50.
		canvas.translate(0, centerTop - (half + 1) * height + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		// Drawn after the items, so the highlight lies over the middle row rather than under it.
		canvas.drawRect(0, centerTop, getWidth(), centerTop + height, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter, touches are still consumed but nothing happens.
		if (viewAdapter == null) return true;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement smaller than the slop is ignored, so a slightly shaky finger still counts
			// as a tap on release.
			if (!isScrolling && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (isScrolling) {
				// The cast drops each event's fractional pixels. Moving the finger down gives a
				// positive delta, which brings lower-indexed items toward the middle.
				scroll((int) (event.getY() - lastY));
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isScrolling) {
				isScrolling = false;
				// Any part-row left over is dropped when the finger lifts, so the wheel snaps
				// straight to the current item with no animation.
				scrollingOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else {
				// floor rather than truncation makes taps above the middle row negative. Example:
				// height 150, row 50, current 0; y 125 gives floor(75/50) = 1, and y 25 gives
				// floor(−0.5) = −1, which the range check then rejects.
				int index = currentItem + (int) Math.floor((event.getY() - (getHeight() - getItemHeight()) / 2f) / getItemHeight());
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		return true;
	}

	// Moves the items by dy pixels; the item nearest the middle row becomes the current one.
	private void scroll(int dy) {
		int height = getItemHeight();
		scrollingOffset += dy;
		// Rounding changes the item once the drag passes half a row. Example: row 50, offset −110
		// → round(−2.2) = −2, so the target is current + 2.
		int target = currentItem - Math.round((float) scrollingOffset / height);
		target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, target));
		// Uses the old currentItem, so this must run before setCurrentItem. In the example the
		// offset keeps −110 + 100 = −10. At either end the clamped target leaves the whole excess
		// in the offset.
		scrollingOffset -= (currentItem - target) * height;
		setCurrentItem(target);
		invalidate();
	}
}
