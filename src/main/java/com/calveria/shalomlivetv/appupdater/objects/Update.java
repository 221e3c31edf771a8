/*
 * Immutable result of a successful check: the version string read from the store page, and the URL
 * of the page it was read from.
 */
package com.calveria.shalomlivetv.appupdater.objects;

public class Update {
    private String latestVersion;
    private String urlToDownload;

    public Update(String latestVersion, String urlToDownload) {
        this.latestVersion = latestVersion;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUrlToDownload() {
        return urlToDownload;
    }
}
