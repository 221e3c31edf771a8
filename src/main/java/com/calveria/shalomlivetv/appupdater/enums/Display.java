/*
 * Ways an update result can be presented; AppUpdater defaults to DIALOG.
 */
package com.calveria.shalomlivetv.appupdater.enums;

public enum Display {
    DIALOG,
    SNACKBAR,
    NOTIFICATION
}
