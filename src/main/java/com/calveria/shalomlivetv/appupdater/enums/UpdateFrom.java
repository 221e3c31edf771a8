/*
 * Update sources. Only the store is offered, and it is AppUpdater's default.
 */
package com.calveria.shalomlivetv.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
