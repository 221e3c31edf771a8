/*
 * Tests the service actions that no screen starts, and the favorites store. Each service test
 * first seeds backend tables with AppTest's clear and insert, then starts a ShalomLiveTvService
 * action with the application context. It runs the queued services and polls with waitFor until
 * the service's static fields change. The favorites test drives FavVideoDbHelper directly, with no
 * service involved.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.DataLoadedTvNotifyEvent;
import com.calveria.shalomlivetv.models.BibleVerses;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FavVideoDbHelper;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The calls that no screen starts: the service's, and the favorites store's. */
public class ServiceCallsTest extends AppTest {

    @Test
    public void bibleCallFillsTheVersesFromTheBackend() throws Exception {
        // Clearing first lets the wait for exactly 2 verses count only the two rows inserted here.
        clear("BibleVerses");
        insert("BibleVerses", "{\"BibleVerse\":\"The Lord is my shepherd\",\"Source\":\"Psalm 23:1\"}");
        insert("BibleVerses", "{\"BibleVerse\":\"I am the light of the world\",\"Source\":\"John 8:12\"}");

        ShalomLiveTvService.startActionBible(context());
        runStartedServices();
        // The service fills a static list on its own thread, so the test polls for it instead of
        // reading it right away.
        waitFor(() -> ShalomLiveTvService.bibleVerseslist.size() == 2);

        List<String> sources = new ArrayList<>();
        for (BibleVerses verse : ShalomLiveTvService.bibleVerseslist) {
            sources.add(verse.getSource() + " " + verse.getBibleVerse());
        }
        // The list's order is not part of the check, so both sides are compared sorted.
        Collections.sort(sources);
        assertEquals(Arrays.asList("John 8:12 I am the light of the world", "Psalm 23:1 The Lord is my shepherd"), sources);
    }

    @Test
    public void urlCallsReadTheStreamUrlFromTheEmbedAnswer() throws Exception {
        // The expected URL is read from the embeds object of the JSON data file, under the same id
        // the embed endpoint uses.
        String expected = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/standin-data.json")),
                StandardCharsets.UTF_8)).getJSONObject("embeds").getString("58ec79c635fdb37a8a024c66");

        ShalomLiveTvService.startActiongetURL(context());
        runStartedServices();
        waitFor(() -> !ShalomLiveTvService.liveURLStream.isEmpty());
        assertEquals(expected, ShalomLiveTvService.liveURLStream);

        // Emptying the field first means the value the subscriber records can only come from the
        // TV URL call.
        ShalomLiveTvService.liveURLStream = "";
        List<String> seen = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onTvUrl(DataLoadedTvNotifyEvent event) {
                seen.add(ShalomLiveTvService.liveURLStream);
            }
        };
        // The anonymous subscriber is unregistered in finally, so it never stays on the shared bus
        // after this test.
        BusProvider.getInstance().register(subscriber);
        try {
            ShalomLiveTvService.startActiongetTVURL(context());
            runStartedServices();
            waitFor(() -> !seen.isEmpty());
        } finally {
            BusProvider.getInstance().unregister(subscriber);
        }
        // The event comes once the URL is in place.
        assertEquals(Arrays.asList(expected), seen);
    }

    @Test
    public void urlCallsWithNoStreamInTheEmbedAnswerLeaveTheUrlEmptyAndTheServiceGoesOn() throws Exception {
        clear("BibleVerses");
        insert("BibleVerses", "{\"BibleVerse\":\"The Lord is my shepherd\",\"Source\":\"Psalm 23:1\"}");
        String embed = "http://localhost:8089/embed/58ec79c635fdb37a8a024c66.json";
        // Posting this body changes what the embed endpoint answers; the finally block posts body=
        // again even when the wait fails.
        request("POST", embed, "body=no player here", false);
        try {
            ShalomLiveTvService.startActiongetTVURL(context());
            ShalomLiveTvService.startActiongetURL(context());
            ShalomLiveTvService.startActionBible(context());
            runStartedServices();
            // The bible call comes after both URL calls on the service's one worker thread.
            waitFor(() -> ShalomLiveTvService.bibleVerseslist.size() == 1);
        } finally {
            request("POST", embed, "body=", false);
        }
        // An answer with no stream leaves the URL at "", yet the later bible call still completes.
        assertEquals("", ShalomLiveTvService.liveURLStream);
    }

    @Test
    public void favoritesStoreKeepsHeadsReadsEveryColumnAndStoresAgainAfterBeingEmptied() {
        FavVideoDbHelper favorites = new FavVideoDbHelper(context());
        favorites.insertEverything("Holy Mass", "http://v/1", "http://i/1");
        favorites.insertHead("Rosary");
        // Rosary was inserted second but is read first, so heads come back newest first.
        assertEquals(Arrays.asList("Rosary", "Holy Mass"), favorites.getAllHeads());
        // Neither insert sets the category columns, so both rows read null and no image is flagged
        // as present.
        assertEquals(Arrays.asList(null, null), favorites.getAllVideoCatogories());
        assertEquals(Arrays.asList(null, null), favorites.getAllVideoCatogories2());
        assertEquals(Arrays.asList(false, false), favorites.getAllisImagePresents());

        // After deleteStuff a fresh insert gives exactly one link, which shows the table was
        // emptied and still accepts rows.
        favorites.deleteStuff();
        favorites.insertEverything("Holy Mass", "http://v/1", "http://i/1");
        assertEquals(Arrays.asList("http://v/1"), favorites.getAllLinks());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
