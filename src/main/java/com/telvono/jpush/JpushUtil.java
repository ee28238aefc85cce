package com.telvono.jpush;

/**
 * 极光推送相关的小工具。
 */
public class JpushUtil {

	/**
	 * True when s is null, or empty once surrounding spaces are dropped.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

}
