package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropShareTest {

	@Test
	public void sharesTheFramedPartOfThePageAsAJpeg() throws Exception {
		DesignDetailsActivity book = BookTest.openBook();
		BookTest.tapAndWaitForPage(book, R.id.nextIV, "Page # 2");
		BookTest.tapAndWaitForPage(book, R.id.nextIV, "Page # 3");
		book.findViewById(R.id.shareIV).performClick();
		Intent cropIntent = shadowOf(book).getNextStartedActivity();
		assertEquals(CroperActivity.class.getName(), cropIntent.getComponent().getClassName());
		assertEquals("3.jpg", cropIntent.getStringExtra("selectedDesignImageName"));

		CroperActivity croper = Robolectric.buildActivity(CroperActivity.class, cropIntent).setup().get();
		TestSupport.pinch(croper.findViewById(R.id.cropImageView), 180, 340);
		croper.findViewById(R.id.shareBtn).performClick();

		Intent chooser = shadowOf(croper).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.prirovel.urdu.recipes.cheftahircookingonabudget/images/3.jpg", stream.toString());
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		Bitmap shared = BitmapFactory.decodeStream(croper.getContentResolver().openInputStream(stream), null, jpeg);
		assertEquals("image/jpeg", jpeg.outMimeType);
		assertTrue(shared.getWidth() < 320 && shared.getHeight() < 440);
	}
}
