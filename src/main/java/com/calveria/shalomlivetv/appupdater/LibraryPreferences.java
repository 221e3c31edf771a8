/*
 * Keeps one integer, a count of successful update checks, in the private "AppUpdater"
 * shared-preferences file.
 */
package com.calveria.shalomlivetv.appupdater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counter of update checks that found a newer version.
 */
public class LibraryPreferences {
    private static final String PREFS_NAME = "AppUpdater";
    private static final String KEY_SUCCESSFUL_CHECKS = "prefSuccessfulChecks";

    private SharedPreferences sharedPreferences;

    public LibraryPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Integer getSuccessfulChecks() {
        // Returns 0 until a value has been stored.
        return sharedPreferences.getInt(KEY_SUCCESSFUL_CHECKS, 0);
    }

    public void setSuccessfulChecks(Integer checks) {
        // commit writes synchronously, so the value is saved when this returns, at the cost of
        // blocking the calling thread.
        sharedPreferences.edit().putInt(KEY_SUCCESSFUL_CHECKS, checks).commit();
    }
}
