/*
 * Robolectric tests of the page book (DesignDetailsActivity), the go-to wheel and the zoomable
 * page view. Page changes finish later than the taps that start them, so the helpers tap and then
 * use waitFor until the title or image shows the new page. TestSupport.drag and pinch feed the
 * views synthesized touch gestures. One test drives a WheelView built directly, with a known size,
 * so its row arithmetic can be checked exactly.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static com.prirovel.urdu.recipes.cheftahircookingonabudget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.views.ZoomableImageView;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.OnWheelChangedListener;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.OnWheelClickedListener;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.OnWheelScrollListener;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.WheelView;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookTest {

	/**
	 * setup runs the activity through create, start and resume. The book is only usable once the
	 * page image has appeared.
	 */
	static DesignDetailsActivity openBook() throws Exception {
		final DesignDetailsActivity book = Robolectric.buildActivity(DesignDetailsActivity.class).setup().get();
		waitFor(() -> ((ZoomableImageView) book.findViewById(R.id.detailsImageView)).getDrawable() != null);
		return book;
	}

	/**
	 * Waiting on the title confirms that the page change has actually finished.
	 */
	static void tapAndWaitForPage(final DesignDetailsActivity book, int id, final String title) throws Exception {
		book.findViewById(id).performClick();
		waitFor(() -> title.equals(book.getTitle().toString()));
	}

	@Test
	public void reopensAtTheLastPageShownWithItsImage() throws Exception {
		DesignDetailsActivity book = openBook();
		assertEquals("Page # 1", book.getTitle());
		tapAndWaitForPage(book, R.id.nextIV, "Page # 2");
		tapAndWaitForPage(book, R.id.nextIV, "Page # 3");
		// The book is closed and opened again. The new instance must start on page 3 and show
		// exactly the pixels of asset images/3.jpg.
		book.finish();

		DesignDetailsActivity reopened = openBook();
		assertEquals("Page # 3", reopened.getTitle());
		Bitmap shown = ((BitmapDrawable) ((ZoomableImageView) reopened.findViewById(R.id.detailsImageView)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeStream(reopened.getAssets().open("images/3.jpg"))));
	}

	@Test
	public void nextAndPreviousWrapAroundAndEveryFifthPageAsksForAnAd() throws Exception {
		DesignDetailsActivity book = openBook();
		// Previous from page 1 wraps to page 50, the book's last page. By then exactly one ad
		// request has been logged, and the next page change adds none.
		tapAndWaitForPage(book, R.id.prevIV, "Page # 50");
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		tapAndWaitForPage(book, R.id.nextIV, "Page # 1");
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void goToWheelShowsTheChosenPageAndCancelKeepsThePage() throws Exception {
		final DesignDetailsActivity book = openBook();
		final WheelView wheel = book.findViewById(R.id.wheel1);
		book.findViewById(R.id.gotoIV).performClick();
		waitFor(() -> wheel.getHeight() > 0);
		assertEquals(View.VISIBLE, book.findViewById(R.id.wheelLayout).getVisibility());
		// Assumes the book's wheel shows ten rows. Dragging up three rows moves the zero-based
		// item to 3, which is page 4.
		int itemHeight = wheel.getHeight() / 10;
		TestSupport.drag(wheel, 100, wheel.getHeight() / 2f, -3 * itemHeight);
		assertEquals(3, wheel.getCurrentItem());
		book.findViewById(R.id.saveWheelBtn).performClick();
		waitFor(() -> "Page # 4".equals(book.getTitle().toString()));
		assertEquals(View.GONE, book.findViewById(R.id.wheelLayout).getVisibility());

		// Reopening the wheel keeps item 3. A drag followed by Cancel must leave the wheel hidden
		// and the title still at page 4.
		book.findViewById(R.id.gotoIV).performClick();
		assertEquals(3, wheel.getCurrentItem());
		TestSupport.drag(wheel, 100, wheel.getHeight() / 2f, 2 * itemHeight);
		book.findViewById(R.id.cancelWheelBtn).performClick();
		assertEquals(View.GONE, book.findViewById(R.id.wheelLayout).getVisibility());
		assertEquals("Page # 4", book.getTitle());
	}

	@Test
	public void offlineNextAndSaveLeaveThePageAndShowNoLoading() throws Exception {
		final DesignDetailsActivity book = openBook();
		final WheelView wheel = book.findViewById(R.id.wheel1);
		book.findViewById(R.id.gotoIV).performClick();
		waitFor(() -> wheel.getHeight() > 0);
		TestSupport.drag(wheel, 100, wheel.getHeight() / 2f, -3 * (wheel.getHeight() / 10));
		ConnectivityManager connectivity = book.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, Next and Save must not raise a loading dialog within half a
		// second.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		book.findViewById(R.id.nextIV).performClick();
		book.findViewById(R.id.saveWheelBtn).performClick();
		Thread.sleep(500);
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// Once the network is back, Cancel closes the wheel. Next then lands on page 2, which
		// shows the offline taps never moved the book off page 1.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		book.findViewById(R.id.cancelWheelBtn).performClick();
		tapAndWaitForPage(book, R.id.nextIV, "Page # 2");
	}

	@Test
	public void wheelDragChangesTheItemAndTellsItsListeners() {
		final List<String> told = new ArrayList<String>();
		// Laid out at 150 px high with three visible items, which gives 50 px rows and matches
		// itemHeight below.
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(), new String[] {"a", "b", "c", "d", "e"}));
		wheel.setVisibleItems(3);
		wheel.layout(0, 0, 300, 150);
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				told.add(oldValue + ">" + newValue);
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				told.add("started");
			}

			public void onScrollingFinished(WheelView w) {
				told.add("finished");
			}
		});
		wheel.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView w, int itemIndex) {
				told.add("clicked " + itemIndex);
			}
		});
		int itemHeight = 50;

		// Starts on the middle row and drags up two rows, so the item goes from 0 to 2.
		TestSupport.drag(wheel, 100, itemHeight * 1.5f, -2 * itemHeight);
		assertEquals(2, wheel.getCurrentItem());
		// a drag past the first item stops there
		TestSupport.drag(wheel, 100, itemHeight * 1.5f, 5 * itemHeight);
		assertEquals(0, wheel.getCurrentItem());
		// a tap on the bottom row clicks the item below the current one
		TestSupport.drag(wheel, 100, itemHeight * 2.5f, 0);
		// Each row crossed is reported as its own change, 0>1 and then 1>2, because the drag
		// arrives in steps. The tap reports no started or finished because it never passed the
		// touch slop.
		assertEquals("[started, 0>1, 1>2, finished, started, 2>1, 1>0, finished, clicked 1]", told.toString());
	}

	@Test
	public void pinchZoomsThePageAndOneFingerMovesIt() throws Exception {
		DesignDetailsActivity book = openBook();
		ZoomableImageView page = book.findViewById(R.id.detailsImageView);
		float[] before = new float[9], zoomed = new float[9], moved = new float[9];
		page.getImageMatrix().getValues(before);
		// The pinch is expected to raise the horizontal scale to more than 1.3 times the fitted
		// scale.
		TestSupport.pinch(page, 180, 340);
		page.getImageMatrix().getValues(zoomed);
		assertTrue(zoomed[Matrix.MSCALE_X] > 1.3 * before[Matrix.MSCALE_X]);

		TestSupport.drag(page, 100, 100, 50);
		page.getImageMatrix().getValues(moved);
		// A one-finger drag of 50 px must move the image 50 px on y, within 1 px to allow for
		// rounding.
		assertEquals(zoomed[Matrix.MTRANS_Y] + 50, moved[Matrix.MTRANS_Y], 1);
	}
}
