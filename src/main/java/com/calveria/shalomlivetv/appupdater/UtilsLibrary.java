/*
 * Helpers for the update check: building the store URL, fetching the page over HttpURLConnection,
 * pulling the version out of its HTML with a regex, reading the installed version, and comparing
 * two version strings part by part. AppUpdater.start calls readStorePage and then
 * getVersionFromStorePage on a worker thread.
 */
package com.calveria.shalomlivetv.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.appupdater.enums.Duration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsLibrary {

    /**
     * AppUpdater turns an extracted version equal to this text into UPDATE_VARIES_BY_DEVICE.
     */
    static final String VARIES_BY_DEVICE = "Varies with device";

    /**
     * A non-greedy group with DOTALL takes everything up to the first closing div after the
     * softwareVersion div, across line breaks.
     */
    private static final Pattern VERSION_PATTERN =
            Pattern.compile("<div itemprop=\"softwareVersion\">(.*?)</div>", Pattern.DOTALL);

    public static String getAppInstalledVersion(Context context) {
        String version = "0.0.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True when latest is higher than installed, comparing the dot-separated parts as numbers.
     */
    public static Boolean isUpdateAvailable(String installedVersion, String latestVersion) {
        if (installedVersion == null || latestVersion == null) {
            return false;
        }
        String[] installed = installedVersion.trim().split("\\.");
        String[] latest = latestVersion.trim().split("\\.");
        // Missing parts count as 0. "1.0" against "1.0.1" reaches i=2 with 0 and 1 and returns
        // true, while "1.0" against "1.0.0" ends equal and returns false.
        int length = Math.max(installed.length, latest.length);
        for (int i = 0; i < length; i++) {
            long a = i < installed.length ? toNumber(installed[i]) : 0;
            long b = i < latest.length ? toNumber(latest[i]) : 0;
            if (a != b) {
                // The first differing part decides: "1.2" against "1.10" compares 2 with 10 and
                // returns true.
                return b > a;
            }
        }
        return false;
    }

    private static long toNumber(String part) {
        // Non-digits are stripped, so "3b" reads as 3 and "beta" as 0.
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static Boolean isAbleToShow(Integer successfulChecks, Integer showEvery) {
        // True on every showEvery-th count: 6 and 3 give true, 7 and 3 give false.
        return successfulChecks % showEvery == 0;
    }

    public static Boolean getDurationEnumToBoolean(Duration duration) {
        return duration == Duration.INDEFINITE;
    }

    /**
     * The store page of this app: the setting's base URL followed by the package name.
     */
    static String getStoreUrl(Context context) {
        return context.getString(R.string.store_url) + context.getPackageName();
    }

    /**
     * Reads the store page; returns its body, or null when the page is not found.
     */
    static String readStorePage(String storeUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(storeUrl).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null instead of an exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder page = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are re-joined with a newline because readLine strips line endings.
                page.append(line).append('\n');
            }
            reader.close();
            return page.toString();
        } finally {
            // Disconnects on every path, including the non-OK return and read failures.
            connection.disconnect();
        }
    }

    /**
     * The version the store page states, trimmed, or null when it states none.
     */
    static String getVersionFromStorePage(String page) {
        Matcher matcher = VERSION_PATTERN.matcher(page);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        return null;
    }
}
