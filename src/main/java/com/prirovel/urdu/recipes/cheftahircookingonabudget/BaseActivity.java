/*
 * Gives every screen a set of shared helpers. The dialog helpers go through runOnUiThread, so a
 * background task can call them directly. When the caller is already on the main thread,
 * runOnUiThread runs the work at once; otherwise it queues it. Preferences live in one private
 * file named after the package, so every screen reads and writes the same values.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * What every screen shares: a main-thread handler, a loading indicator that may be shown and
 * hidden from any thread, the screen title, the app's preferences, the online check and a message
 * dialog that may be shown from any thread.
 */
public class BaseActivity extends Activity {

	/**
	 * Bound to the main looper, so a Runnable posted here from any thread runs on the UI thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Created on the first showLoading call and then reused. Repeated calls change the message and
	 * cancelability of this one dialog rather than stacking new ones.
	 */
	private ProgressDialog loadingDialog;

	public void showLoading(boolean cancelable) {
		showLoadingWithMessage(cancelable, "Loading...");
	}

	public void showLoadingWithMessage(final boolean cancelable, final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (loadingDialog == null) loadingDialog = new ProgressDialog(BaseActivity.this);
				loadingDialog.setMessage(message);
				loadingDialog.setCancelable(cancelable);
				loadingDialog.show();
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Does nothing if loading was never shown, so an early or repeated hideLoading is
				// harmless.
				if (loadingDialog != null) loadingDialog.dismiss();
			}
		});
	}

	public void updateScreenTitle(String title) {
		setTitle(title);
	}

	/**
	 * Stand-in for the ad network, which is not part of this app: the request is only logged.
	 */
	public void loadInterstitialAd() {
		// Tests count the log lines with the tag "Ads", so the tag is the observable record of
		// each request.
		Log.i("Ads", "Interstitial ad requested (stand-in, no ad network)");
	}

	/**
	 * A value from the app's preferences, or null when it was never set.
	 */
	public String getKey(String key) {
		// The default of null is what callers see for a key that was never written.
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(key, null);
	}

	public void setKey(String key, String value) {
		// apply writes to disk in the background, but SharedPreferences updates its in-memory copy
		// at once, so a getKey right after this returns the new value.
		getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public boolean isOnLine() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false when there is no active network at all, and also when the network is still
		// connecting.
		return network != null && network.isConnected();
	}

	public void showDialog(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Each call builds a new dialog. The OK button has no listener, so pressing it
				// only dismisses the dialog.
				new AlertDialog.Builder(BaseActivity.this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
