/*
 * Shows one show picked by the "showsnew_id" extra. It finds the show in the static
 * ShalomLiveTvService.showsNewslist by object id and fills the name, details and image views. It
 * then builds the show's video list by looking up each id in its videoObjectArray in
 * ShalomLiveTvService.shalomVideoslist. Both lists are only read here, so they must already be
 * filled when this activity starts. If no show matches, the layout stays unfilled.
 */
package com.calveria.shalomlivetv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.ShowVideoNameAdapter;
import com.calveria.shalomlivetv.models.ShalomVideos;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;

import java.util.ArrayList;

/**
 * One show (extra "showsnew_id"): its name, details, image and the list of its videos.
 */
public class FshowsItemActivity extends Activity {

    ImageView showimg_imv;
    TextView showname_txv;
    TextView showdetails_txv;
    ListView videos_lv;
    ShowVideoNameAdapter showVideoNameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fshows_item);

        showimg_imv = (ImageView) findViewById(R.id.showimg_imv);
        showname_txv = (TextView) findViewById(R.id.showname_txv);
        showdetails_txv = (TextView) findViewById(R.id.showdetails_txv);
        videos_lv = (ListView) findViewById(R.id.videos_lv);

        String showId = getIntent().getStringExtra("showsnew_id");
        ShowsNew showsNew = null;
        for (ShowsNew temp : ShalomLiveTvService.showsNewslist) {
            // If the extra is missing, showId is null, so equals never matches and the method
            // returns at the check below.
            if (temp.getObjectId().equals(showId)) {
                showsNew = temp;
                break;
            }
        }
        if (showsNew == null) {
            return;
        }

        // The "" + prefix turns a null name or detail into the text "null" instead of throwing.
        showname_txv.setText("" + showsNew.getShowname());
        showdetails_txv.setText("" + showsNew.getShowDetails());
        AQuery aq = new AQuery(this);
        // same image choice as ShowsAdapter
        if (showsNew.getShowexternalurl() != null) {
            aq.id(R.id.showimg_imv).image(showsNew.getShowexternalurl());
        } else if (showsNew.getShowImage() != null) {
            aq.id(R.id.showimg_imv).image(showsNew.getShowImage().getUrl());
        }

        // the show's videos, in the order of its videoObjectArray
        ArrayList<ShalomVideos> videolist = new ArrayList<ShalomVideos>();
        if (showsNew.getVideoObjectArray() != null) {
            for (String videoId : showsNew.getVideoObjectArray()) {
                for (ShalomVideos shalomVideos : ShalomLiveTvService.shalomVideoslist) {
                    // Ids with no matching video are skipped. A repeated id adds the same video
                    // twice, so the list follows the array's order, less any misses.
                    if (shalomVideos.getObjectId().equals(videoId)) {
                        videolist.add(shalomVideos);
                        break;
                    }
                }
            }
        }
        // built with this activity: the adapter's tap casts its context to FshowsItemActivity
        showVideoNameAdapter = new ShowVideoNameAdapter(FshowsItemActivity.this, videolist);
        videos_lv.setAdapter(showVideoNameAdapter);
    }
}
