package com.evtano.huazhi.utils;

import android.widget.EditText;

import java.util.regex.Pattern;

public class Utils {

	/**
	 * Eleven digits, starting with 1 and then a digit from 3 to 9. 13900000001 matches; 1390000
	 * and 12000000000 do not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 输入框的内容，去掉首尾空格；为空时返回""
	 */
	public static String getViewSpaceByStr(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * 是否是11位手机号
	 */
	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

}
