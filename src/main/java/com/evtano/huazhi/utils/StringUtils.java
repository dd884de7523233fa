/*
 * Treats null, zero-length and the literal text null as empty.
 */
package com.evtano.huazhi.utils;

public class StringUtils {
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() <= 0 || str.equals("null"))
			return true;
		else
			return false;
	}

}
