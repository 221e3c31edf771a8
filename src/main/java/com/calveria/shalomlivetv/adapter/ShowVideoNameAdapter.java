/*
 * Shows a list of video titles, and tapping a row opens a player chosen by the link. Any link
 * containing vimeo.com goes to VimeoVideosAcitivity with the link as video_tag. Every other link
 * goes to YoutubeActivity2 with url, title and imagelink extras. Row views are reused through
 * ShowVideoHolder tags, and the click listener is set again on each bind.
 */
package com.calveria.shalomlivetv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.VimeoVideosAcitivity;
import com.calveria.shalomlivetv.activities.YoutubeActivity2;
import com.calveria.shalomlivetv.models.ShalomVideos;

import java.util.ArrayList;

public class ShowVideoNameAdapter extends ArrayAdapter<ShalomVideos> {

    /**
     * Caches the row's clickable container and title view, so findViewById runs only when a row is
     * inflated.
     */
    public static class ShowVideoHolder {
        public LinearLayout top_llay;
        public TextView video_title_txv;
    }

    ArrayList<ShalomVideos> videolist;
    final Context context;
    LayoutInflater mLayoutInflater;

    public ShowVideoNameAdapter(Context context, ArrayList<ShalomVideos> objects) {

        super(context, R.layout.video_list_item, objects);
        this.context = context;
        videolist = objects;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShalomVideos shalomvideos = getItem(position);

        final ShowVideoHolder showHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.video_list_item, parent, false);
            showHolder = new ShowVideoHolder();
            showHolder.top_llay = (LinearLayout) convertView.findViewById(R.id.top_llay);
            showHolder.video_title_txv = (TextView) convertView.findViewById(R.id.video_title_txv);
            convertView.setTag(showHolder);
        } else {
            showHolder = (ShowVideoHolder) convertView.getTag();
        }
        // String concatenation turns a null name into the text null rather than throwing.
        showHolder.video_title_txv.setText("" + shalomvideos.getVideoName());

        // A new listener replaces the old one on every bind, so a recycled row opens the video it
        // now shows, captured through the final shalomvideos.
        showHolder.top_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (shalomvideos.getVideoLink().contains("vimeo.com")) {
                    Intent intent;

                    intent = new Intent(context, VimeoVideosAcitivity.class);
                    intent.putExtra("video_tag", "" + shalomvideos.getVideoLink());
                    context.startActivity(intent);

                }
                else {

                    // FLAG_ACTIVITY_NEW_TASK lets this start succeed when the adapter's context is
                    // not an Activity.
                    Intent youtubeIntent = new Intent(context, YoutubeActivity2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    youtubeIntent.putExtra("url", shalomvideos.getVideoLink());
                    youtubeIntent.putExtra("title", shalomvideos.getVideoName());
                    youtubeIntent.putExtra("imagelink", shalomvideos.getVideoImageURL());
                    context.startActivity(youtubeIntent);
                }

            }
        });

        return convertView;
    }
}
