/*
 * Callback pair for AppUpdater.start: onSuccess carries the version read from the store, and
 * onFailed carries the reason none was read.
 */
package com.calveria.shalomlivetv.appupdater;

import com.calveria.shalomlivetv.appupdater.enums.AppUpdaterError;
import com.calveria.shalomlivetv.appupdater.objects.Update;

public interface IAppUpdater {

    interface LibraryListener {
        void onSuccess(Update update);

        void onFailed(AppUpdaterError error);
    }
}
