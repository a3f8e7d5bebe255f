/*
 * Loads one bundled page image into a zoomable view and, on Share, cuts out the part the view
 * currently shows. The cut is worked out by inverting the view's image matrix, rescaling from
 * drawable units to bitmap pixels, and clipping to the page. The result is written as a JPEG into
 * the cache folder that ImagesProvider serves. The file is named after the page, and it is offered
 * to other apps through a chooser whose content URI ends in the same name.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.views.ZoomableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the page named by the extra selectedDesignImageName; the user frames the part to keep by
 * zooming and moving it, and Share sends the framed part as a JPEG.
 */
public class CroperActivity extends BaseActivity {

	String selectedDesignImageName;
	Bitmap pageBitmap;
	ZoomableImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.croper);
		selectedDesignImageName = getIntent().getStringExtra("selectedDesignImageName");
		updateScreenTitle(getString(R.string.share));
		cropImageView = (ZoomableImageView) findViewById(R.id.cropImageView);
		// If the asset can't be read, the stack trace is printed and pageBitmap stays null. Share
		// then throws in getFramedPart and the click handler shows the failure dialog.
		try (InputStream page = getAssets().open("images/" + selectedDesignImageName)) {
			pageBitmap = BitmapFactory.decodeStream(page);
		} catch (IOException e) {
			e.printStackTrace();
		}
		cropImageView.setImageBitmap(pageBitmap);

		findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					shareCroppedImage();
				} catch (Exception e) {
					e.printStackTrace();
					// Every failure while writing or sharing ends here, so the user sees one
					// message whatever went wrong.
					showDialog("The image could not be shared.");
				}
			}
		});
	}

	// The part of the page that the view shows
	Bitmap getFramedPart() {
		Matrix viewToPage = new Matrix();
		// The image matrix maps drawable coordinates to view coordinates, so its inverse maps view
		// coordinates back onto the drawable. Example: with a scale of 2 and a shift of −100 on x,
		// view x 0 maps back to drawable x 50.
		cropImageView.getImageMatrix().invert(viewToPage);
		// from the drawable's size, which follows the screen density, to the bitmap's pixels
		float scale = (float) pageBitmap.getWidth() / cropImageView.getDrawable().getIntrinsicWidth();
		// Applied after the inverse, so a point goes view → drawable → bitmap pixels. Example: a
		// bitmap 1080 px wide with an intrinsic width of 540 gives scale 2, so drawable x 50
		// becomes pixel 100.
		viewToPage.postScale(scale, scale);
		RectF frame = new RectF(0, 0, cropImageView.getWidth(), cropImageView.getHeight());
		viewToPage.mapRect(frame);
		Rect part = new Rect();
		frame.round(part);
		// If the image has been moved entirely out of the view, nothing overlaps and the whole
		// page is returned. Otherwise intersect trims the frame to the bitmap's bounds, so
		// createBitmap never reads outside it.
		if (!part.intersect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight())) return pageBitmap;
		return Bitmap.createBitmap(pageBitmap, part.left, part.top, part.width(), part.height());
	}

	void shareCroppedImage() throws Exception {
		File dir = ImagesProvider.getImagesDir(this);
		// The folder lives in the cache and may be gone, so it is created each time before
		// writing.
		dir.mkdirs();
		// Sharing the same page again overwrites the earlier file.
		FileOutputStream out = new FileOutputStream(new File(dir, selectedDesignImageName));
		getFramedPart().compress(Bitmap.CompressFormat.JPEG, 90, out);
		// The file is complete and closed before the share starts, so the receiving app never
		// reads a half-written image.
		out.close();

		// The last path segment must equal the file name just written, because ImagesProvider
		// opens exactly that name inside its images folder.
		Uri uri = Uri.parse("content://com.prirovel.urdu.recipes.cheftahircookingonabudget/images/" + selectedDesignImageName);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// Lets the app chosen in the chooser read this URI without any permission of its own.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
	}
}
