/*
 * Runs a store version check for this app and reports the result to a listener. The fluent setters
 * fill the public fields and texts. start reads the store page on a background thread, pulls the
 * version out with UtilsLibrary, and posts either an Update or an AppUpdaterError back to the main
 * thread. start only reports the version it read: it does not compare it with the installed one or
 * show a dialog, snackbar or notification itself.
 */
package com.calveria.shalomlivetv.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;

import com.calveria.shalomlivetv.appupdater.enums.AppUpdaterError;
import com.calveria.shalomlivetv.appupdater.enums.Display;
import com.calveria.shalomlivetv.appupdater.enums.Duration;
import com.calveria.shalomlivetv.appupdater.enums.UpdateFrom;
import com.calveria.shalomlivetv.appupdater.objects.Update;

import java.io.IOException;

/**
 * Checks the app store's page of this app for its latest version and hands it to the listener.
 */
public class AppUpdater {
    /**
     * Set by every constructor call, so it always points at the most recently built updater.
     */
    private static AppUpdater instance;

    private Context context;
    private IAppUpdater.LibraryListener libraryListener;
    private String descriptionUpdate;
    private String descriptionNoUpdate;

    public LibraryPreferences libraryPreferences;
    public Display display = Display.DIALOG;
    public UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    public Duration duration = Duration.NORMAL;
    public Integer showEvery = 1;
    public Boolean showAppUpdated = false;
    public int iconResId = android.R.drawable.stat_sys_download_done;
    public String titleUpdate = "Update available";
    public String titleNoUpdate = "Update not available";
    public String btnUpdate = "Update";
    public String btnDismiss = "Dismiss";
    public String btnDisable;
    public AlertDialog alertDialog;
    public Snackbar snackbar;

    public AppUpdater(Context context) {
        this.context = context;
        this.libraryPreferences = new LibraryPreferences(context);
        instance = this;
    }

    /**
     * The last AppUpdater made for this context, or a new one.
     */
    public static AppUpdater getInstance(Context context) {
        // Contexts are compared by identity. A different activity, even of the same class, gets a
        // fresh updater, and the old one's settings are not carried over.
        if (instance == null || instance.context != context) {
            instance = new AppUpdater(context);
        }
        return instance;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setLibraryListener(IAppUpdater.LibraryListener libraryListener) {
        this.libraryListener = libraryListener;
        return this;
    }

    public AppUpdater showAppUpdated(Boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.titleUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.descriptionUpdate = content;
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        this.titleNoUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        this.descriptionNoUpdate = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.btnUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.btnDismiss = text;
        return this;
    }

    /**
     * A text set with setContentOnUpdateAvailable wins. Otherwise a latest version of 2.1 gives
     * "Version 2.1 is available."
     */
    public String getDescriptionUpdate(Context context, Update update, Display display) {
        if (descriptionUpdate != null) {
            return descriptionUpdate;
        }
        return "Version " + update.getLatestVersion() + " is available.";
    }

    public String getDescriptionNoUpdate(Context context) {
        if (descriptionNoUpdate != null) {
            return descriptionNoUpdate;
        }
        return "You have the latest version (" + UtilsLibrary.getAppInstalledVersion(context) + ").";
    }

    /**
     * Reads the store page off the main thread and reports back on the main thread.
     */
    public void start() {
        // Built on the calling thread before the worker starts, so only the URL string crosses
        // threads.
        final String storeUrl = UtilsLibrary.getStoreUrl(context);
        // Bound to the main looper so the listener runs on the UI thread wherever start was called
        // from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUpdaterError error = null;
                Update update = null;
                try {
                    String page = UtilsLibrary.readStorePage(storeUrl);
                    // A non-OK response gives a null page, which is handled like a page with no
                    // version.
                    String version = page == null ? null : UtilsLibrary.getVersionFromStorePage(page);
                    // A missing or empty version, or the "Varies with device" text, each becomes
                    // an error instead of an Update.
                    if (version == null || version.isEmpty()) {
                        error = AppUpdaterError.PLAY_STORE_NOT_FOUND;
                    } else if (version.equals(UtilsLibrary.VARIES_BY_DEVICE)) {
                        error = AppUpdaterError.UPDATE_VARIES_BY_DEVICE;
                    } else {
                        update = new Update(version, storeUrl);
                    }
                } catch (IOException e) {
                    // Timeouts and connection failures are IOExceptions and land here.
                    error = AppUpdaterError.NETWORK_NOT_AVAILABLE;
                }
                // Copied into finals so the posted Runnable can capture them.
                final AppUpdaterError failure = error;
                final Update result = update;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time, so one set after start but before
                        // this post still gets the result. With none set, the result is dropped.
                        if (libraryListener == null) {
                            return;
                        }
                        if (result != null) {
                            libraryListener.onSuccess(result);
                        } else {
                            libraryListener.onFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
