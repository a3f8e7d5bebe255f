/*
 * Lazily created singleton that sends tagged messages to Android's Log or, for debug level, to
 * MyLogger. The first getInstance call turns on both static flags, which gate every level except
 * error.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

import android.util.Log;

public class Logger {

	private static Logger sLog = null;
	/**
	 * Static, so a setter called on any instance changes logging for all callers.
	 */
	private static boolean sIsLoggable = false;
	private static boolean sConsoleLog = false;

	public static Logger getInstance() {
		if (sLog == null) {
			try {
				sLog = new Logger();
				sLog.setLogging(true);
				sLog.setConsolelogging(true);
			} catch (Exception e) {
				return null;
			}
		}
		return sLog;
	}

	protected Logger() {

	}

	public void setLogging(boolean flg) {
		sIsLoggable = flg;
	}

	public void setConsolelogging(boolean flg) {
		sConsoleLog = flg;
	}

	public void d(String tag, String message) {
		if (sIsLoggable) {
			if (message == null) {
				message = "null";
			}
			if (sConsoleLog) {
				// Prints only if MyLogger's own debugging flag is also set.
				MyLogger.println(tag, message);
			}
		}
	}

	public void i(String tag, String message) {
		if (sIsLoggable) {
			if (message == null) {
				message = "null";
			}
			if (sConsoleLog) {
				Log.i(tag, message);
			}
		}
	}

	public void e(String tag, String message) {

		// Ignores both flags, so errors are always logged.
		Log.e(tag, message == null ? "null" : message);

	}

	public void v(String tag, String message) {
		if (sIsLoggable) {
			if (message == null) {
				message = "null";
			}
			if (sConsoleLog) {
				Log.v(tag, message);
			}
		}
	}

	public void w(String tag, String message) {
		if (sIsLoggable) {
			if (message == null) {
				message = "null";
			}

			if (sConsoleLog) {
				Log.w(tag, message);
			}
		}
	}
}
