/*
 * Exposes the share folder of cache files as a read-only content provider. getImagesDir is the
 * single definition of that folder, and CroperActivity uses it both to write and to reach the same
 * files. openFile turns a URI into a file by its last path segment alone, and every type is
 * reported as JPEG. Query, insert, delete and update do nothing and return null or 0.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the JPEGs that CroperActivity writes to the cache folder images/, as
 * content://com.prirovel.urdu.recipes.cheftahircookingonabudget/images/<file>, to the apps that
 * a share grants them to.
 */
public class ImagesProvider extends ContentProvider {

	static File getImagesDir(Context context) {
		return new File(context.getCacheDir(), "images");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the last segment is used, so any path before it is ignored. A name that does not
		// exist in the folder makes open throw FileNotFoundException.
		return ParcelFileDescriptor.open(new File(getImagesDir(getContext()), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
