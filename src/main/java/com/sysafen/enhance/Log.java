/*
 * Forwards each log level to the matching android.util.Log method, with the same tag and message.
 */
package com.sysafen.enhance;

/**
 * Enhance's logging, written to Android's log.
 */
public class Log {
	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void v(String tag, String message) {
		android.util.Log.v(tag, message);
	}

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void w(String tag, String message) {
		android.util.Log.w(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	/**
	 * Android also writes the throwable's stack trace under the message.
	 */
	public static void e(String tag, String message, Throwable t) {
		android.util.Log.e(tag, message, t);
	}

	/**
	 * Android's level for conditions that should never happen.
	 */
	public static void wtf(String tag, String message) {
		android.util.Log.wtf(tag, message);
	}
}
