/*
 * Keeps one matrix that is both the image's placement and its gesture state. fitImage resets the
 * matrix whenever a bitmap is set or the view is resized, which discards any zoom or pan. Pinches
 * scale the matrix about the fingers' focus point, and one-finger moves translate it by the
 * distance since the last touch event. CroperActivity reads the resulting image matrix to know
 * which part of the image is in view.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted into the view, zoomed with two fingers and moved with one.
 */
public class ZoomableImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the MATRIX scale type, ImageView would ignore setImageMatrix and lay the image
		// out itself.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// postScale composes with the current zoom and keeps the point under the fingers
				// in place. Many small factors per gesture multiply into the total zoom.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// Shows the whole image, centred, as large as the view allows.
	private void fitImage() {
		// Before layout the width is still 0 and nothing can be fitted. onSizeChanged calls this
		// again once the size is known.
		if (getDrawable() == null || getWidth() == 0) return;
		// Example: a 500×1000 drawable in a 1000×1000 view gives scale min(1000/500, 1000/1000) =
		// 1, and the image is centred with a 250 px shift on x.
		matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Only single-pointer moves pan, so a pinch does not also drag the image.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		// Recorded on every event, including the first touch-down, so the first move's delta is
		// measured from where the finger landed.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
