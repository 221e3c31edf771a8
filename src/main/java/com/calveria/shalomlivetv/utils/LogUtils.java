/*
 * Writes a debug-level message through android.util.Log under the caller's tag.
 */
package com.calveria.shalomlivetv.utils;

import android.util.Log;

public class LogUtils {

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }
}
