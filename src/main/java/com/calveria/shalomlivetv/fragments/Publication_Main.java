/*
 * Shows a two-row menu built from parallel title and icon arrays, and opens an activity for the
 * tapped row. While the view is being created, an AsyncTask queries the Parse class PromoVideos in
 * the background and stores a video name and URL in fields that the promo row reads later. The
 * subscribe row opens a fixed page in WebActivity.
 */
package com.calveria.shalomlivetv.fragments;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.WebActivity;
import com.calveria.shalomlivetv.activities.YoutubeActivity2;
import com.calveria.shalomlivetv.adapter.PubAdapter;
import com.calveria.shalomlivetv.storage.PubListData;

import java.util.ArrayList;
import java.util.List;

public class Publication_Main extends Fragment implements AdapterView.OnItemClickListener {
    public View view;
    /**
     * pubtitles and pubicons are read by the same index, so they must stay the same length and
     * order.
     */
    String[] pubtitles = {"Promo", "Subscribe Now"};
    Integer[] pubicons = {R.mipmap.ic_playround_white, R.mipmap.play_button};
    private List<PubListData> rowItems;
    List<ParseObject> ob;
    PubAdapter adapter;
    ListView listView;
    String vname, vurl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.publi_main, container, false);

        listView = (ListView) view.findViewById(R.id.publv);
        //got the promovideos url from parse
        new DownloadPromourl().execute();

        return view;
    }

    /**
     * Runs the query off the UI thread and returns nothing; it hands its result back only through
     * the vname and vurl fields.
     */
    class DownloadPromourl extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PromoVideos");
            try {
                // A failed query only prints the stack trace and leaves ob as it was, which is
                // null on the first run, so no name or URL is stored.
                ob = query.find();
            } catch (ParseException e) {

                e.printStackTrace();
            }

            if (ob != null) {
                // Each object overwrites the fields, so the last one wins: with three promo rows,
                // the name and URL of the third are kept.
                for (ParseObject temp : ob) {
                    vname = temp.getString("videoName");
                    vurl = temp.getString("videoUrl");
                }
            }
            return null;
        }

    }

    private void getPromovideo() {
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PromoVideos");
        try {
            ob = query.find();
        } catch (ParseException e) {

            e.printStackTrace();
        }

        if (ob != null) {
            for (ParseObject temp : ob) {

                vname = temp.getString("videoName");
                vurl = temp.getString("videoUrl");

            }
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        rowItems = new ArrayList<PubListData>();

        // Adds one row per title, using the icon at the same index.
        for (int i = 0; i < pubtitles.length; i++) {
            PubListData items = new PubListData(pubicons[i], pubtitles[i]);
            rowItems.add(items);
        }

        adapter = new PubAdapter(getActivity(), rowItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // Until the background query has stored a value, both fields are null and tapping the
            // promo row does nothing.
            if (vurl != null || vname != null) {
                Intent intent = new Intent(getActivity(), YoutubeActivity2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", vurl);
                intent.putExtra("title", vname);
                intent.putExtra("imagelink", 0);
                // The custom animation bundle needs API 16, hence the @TargetApi annotation.
                Bundle bundlanim = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation, R.anim.animation2).toBundle();
                getActivity().startActivity(intent, bundlanim);
            }

        } else if (position == 1) {

            String geturl = "https://www.publisher.example/publications/subscribe/newsletter-english/5";
            Intent intent = new Intent(getActivity(), WebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", geturl);
            // Uses the same enter and exit animation pair as the promo row, which also needs API
            // 16.
            Bundle bundlnim = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation, R.anim.animation2).toBundle();
            getActivity().startActivity(intent, bundlnim);
        }
    }
}
