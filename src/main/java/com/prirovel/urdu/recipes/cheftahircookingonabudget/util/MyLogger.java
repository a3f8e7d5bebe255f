/*
 * Prints to standard output only while the package-private debugging flag, initially false, is
 * true.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.util;

public class MyLogger {
	static boolean debugging = false;
	public static void println(String sc) {
		if (debugging)
			System.out.println(sc);

	}

	public static void println(String type, String sc) {
		if (debugging)
			System.out.println(type + " " + sc);
	}
}
