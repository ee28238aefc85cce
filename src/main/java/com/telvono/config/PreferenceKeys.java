/*
 * String keys and one Boolean flag, held in public static non-final fields, so any class can read
 * or reassign them at runtime.
 */
package com.telvono.config;

public class PreferenceKeys {
	public static String cityIdKey = "city_id";
	public static String cityNameKey = "city_name";
	public static String isFirstSelectKey = "is_first_select";
	public static String lockKey = "lock";
	public static String isLockKey = "is_lock";
	public static String trackKey = "track";
	public static String lockOpenKey = "lock_open";

	public static Boolean enabledFlag = true;
}
