/*
 * Checks what MainActivity sets up on start: a side menu whose order depends on the device's
 * region qualifier, a home content fragment, and the service loads it starts. The loads are proven
 * through the service's static lists after running the started services.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends AppTest {

    @Test
    @Config(qualifiers = "en-rIN")
    public void startOpensMenuInRegionOrderAndLoadsHomeData() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        // The schedule is a fixed future time, and showFeatured is 1 here, unlike the rows
        // ShowsTest builds.
        insert("ShowsNew", "{\"showname\":\"Morning Prayer\",\"showFeatured\":1,\"ShowIndex\":1,"
                + "\"ShowSchedule\":\"2030/01/01 10:00\"}");
        insert("ShalomVideosNew", "{\"videoName\":\"Talk\",\"Video_type\":1}");
        insert("ShalomBannerNew", "{\"BannerIndex\":1,\"deviceType\":1,\"Status\":\"Active\"}");

        MainActivity activity = startApp();

        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        // Menu_llay holds 22 children under en-rIN; child 10 shows its text in notifymain rather
        // than tvTitle.
        assertEquals(22, menu.getChildCount());
        assertEquals("Shalom India", ((TextView) menu.getChildAt(0).findViewById(R.id.tvTitle)).getText());
        assertEquals("Reminders", ((TextView) menu.getChildAt(10).findViewById(R.id.notifymain)).getText());
        assertEquals("Sign Up for Updates", ((TextView) menu.getChildAt(20).findViewById(R.id.tvTitle)).getText());
        assertEquals(MainFragmentSeparate.class, content(activity).getClass());

        runStartedServices();
        // No schedule rows are seeded here, yet the wait needs at least 3, while the other lists
        // need exactly the one row each.
        waitFor(() -> ShalomLiveTvService.schedStorageList.size() >= 3
                && ShalomLiveTvService.showsNewslist.size() == 1
                && ShalomLiveTvService.shalomVideoslist.size() == 1
                && ShalomLiveTvService.shalomBannersList.size() == 1);
        assertEquals("Morning Prayer", ShalomLiveTvService.showsNewslist.get(0).getShowname());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void usDeviceListsAmericaFirst() {
        MainActivity activity = startApp();
        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        // Under en-rUS, America moves to child 0 and India to child 2, the reverse of the en-rIN
        // order.
        assertEquals("Shalom America", ((TextView) menu.getChildAt(0).findViewById(R.id.tvTitle)).getText());
        assertEquals("Shalom India", ((TextView) menu.getChildAt(2).findViewById(R.id.tvTitle)).getText());
    }
}
