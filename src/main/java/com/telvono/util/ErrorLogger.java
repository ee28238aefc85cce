/*
 * Logs an exception's message, localized message and cause at info level under the tag "TAG",
 * without a stack trace.
 */
package com.telvono.util;

import android.util.Log;

public class ErrorLogger {

	public static void logError(Exception e) {
		Log.i("TAG", e.getMessage() + "\n" + e.getLocalizedMessage() + "\n" + e.getCause());
		
	}

}
