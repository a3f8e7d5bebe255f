/*
 * Values shared by the screens and HTTPCalls. The page count and ad interval drive the book's page
 * loop, and every link fetched is appended to the server base.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

public class AppConstants {

	// Pages of the book: assets images/1.jpg to images/50.jpg.
	public static final int TOTAL_ITEMS_COUNT = 50;

	// An interstitial ad is asked for on every 5th page shown.
	public static final int INTERSTITIAL_AD_INTERVAL = 5;

	// The recipe server's address; every link the app fetches is a path on it. It points at this
	// machine, where the stand-in server of stubs/ listens.
	public static final String SERVER_URL = "http://127.0.0.1:8085";
}
