package com.calveria.shalomlivetv.utils;

import com.calveria.shalomlivetv.models.ShalomBanner;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.TimeZone;

public class Constants {

    // True until the first menu pick.
    public static boolean app_first_time = true;

    // Device-zone times, as the service writes schedule start times.
    public static SimpleDateFormat phoneDateFormat;
    // ShowsNew.ShowSchedule, in the server's form and zone.
    public static SimpleDateFormat serverDateFormat2;

    public static void setDateFormat() {
        phoneDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        phoneDateFormat.setTimeZone(TimeZone.getDefault());
        serverDateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        serverDateFormat2.setTimeZone(TimeZone.getTimeZone("America/New_York"));
    }

    /**
     * Ascending by ShowIndex for shows and by BannerIndex for banners.
     */
    public static Comparator<ParseObject> getIndexComparator() {
        return new Comparator<ParseObject>() {
            @Override
            public int compare(ParseObject lhs, ParseObject rhs) {
                return index(lhs) - index(rhs);
            }
        };
    }

    private static int index(ParseObject object) {
        if (object instanceof ShowsNew) {
            return ((ShowsNew) object).getShowIndex();
        } else if (object instanceof ShalomBanner) {
            return ((ShalomBanner) object).getBannerIndex();
        }
        return 0;
    }
}
