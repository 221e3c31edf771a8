/*
 * Reasons an update check can fail. AppUpdater.start reports only UPDATE_VARIES_BY_DEVICE,
 * NETWORK_NOT_AVAILABLE and PLAY_STORE_NOT_FOUND.
 */
package com.calveria.shalomlivetv.appupdater.enums;

public enum AppUpdaterError {
    UPDATE_VARIES_BY_DEVICE,
    GITHUB_USER_REPO_INVALID,
    XML_URL_MALFORMED,
    JSON_URL_MALFORMED,
    NETWORK_NOT_AVAILABLE,
    PLAY_STORE_NOT_FOUND
}
