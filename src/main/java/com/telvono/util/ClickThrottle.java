/*
 * Reports whether a click follows the last accepted click too closely. Both methods share one
 * static timestamp under the class lock, so a click accepted by either one restarts the window for
 * both.
 */
package com.telvono.util;

public class ClickThrottle {

    private static long lastClickTime;

    /** 500ms 内连续点击视为重复 */
    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so rapid clicks at 0, 300 and 600 ms count as
        // one accepted click followed by two rejected ones.
        if (currentTime - lastClickTime < 500) {
        		return true;
        	} else {
        		lastClickTime = currentTime;
        		return false;
        	}
    }

    /** 自定义时间间隔（毫秒） */
    public static synchronized boolean isRapidClickWithin(long intervalMs) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < intervalMs) {
        		return true;
        	} else {
        		lastClickTime = currentTime;
        		return false;
        	}
    }
}
