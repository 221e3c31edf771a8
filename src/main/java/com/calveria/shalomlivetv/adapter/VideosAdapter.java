/*
 * Shows a list of videos using the same row layout and ids as ShowsAdapter. Each row has the title
 * and a picture from the video's uploaded image, loaded by AQuery. A tap picks the player from the
 * link: links containing vimeo.com open VimeoVideosAcitivity with the link as video_tag, and all
 * others open YoutubeActivity2 with imagelink, title and url extras. Rows are reused through
 * VideoHolder tags.
 */
package com.calveria.shalomlivetv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.VimeoVideosAcitivity;
import com.calveria.shalomlivetv.activities.YoutubeActivity2;
import com.calveria.shalomlivetv.models.ShalomVideos;

import java.util.ArrayList;

public class VideosAdapter extends ArrayAdapter<ShalomVideos> {

    /**
     * Caches the row's views; the field names follow the ids of the shared show-row layout.
     */
    public static class VideoHolder {
        public ImageView showimg_imv;
        public TextView showtitle_txv;
        public LinearLayout top_llay;
    }

    Context context;
    ArrayList<ShalomVideos> showlist;
    LayoutInflater mLayoutInflater;

    public VideosAdapter(Context act, ArrayList<ShalomVideos> objects) {

        // showlist_item is the show-row layout, so video rows are laid out like show rows.
        super(act, R.layout.showlist_item, objects);

        context = act;
        showlist = objects;
        mLayoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShalomVideos shalomVideos = getItem(position);


        final VideoHolder videoHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.showlist_item, parent, false);
            videoHolder = new VideoHolder();
            videoHolder.showimg_imv = (ImageView) convertView.findViewById(R.id.showimg_imv);
            videoHolder.top_llay = (LinearLayout) convertView.findViewById(R.id.top_llay);
            videoHolder.showtitle_txv = (TextView) convertView.findViewById(R.id.showtitle_txv);
            convertView.setTag(videoHolder);
        } else {
            videoHolder = (VideoHolder) convertView.getTag();
        }
        // A null video name shows as the text null because of the string concatenation.
        videoHolder.showtitle_txv.setText("" + shalomVideos.getVideoName());
        // Bound to this row, so the id lookup below reaches only this row's image view.
        AQuery aq = new AQuery(convertView);
        // With no image the view is cleared, so a recycled row drops the previous row's picture.
        if (shalomVideos.getVideoImage() != null) {
            aq.id(R.id.showimg_imv).image(shalomVideos.getVideoImage().getUrl());
        } else {
            aq.id(R.id.showimg_imv).clear();
        }

        // Set again on each bind, so a recycled row launches the video it now shows.
        videoHolder.top_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (shalomVideos.getVideoLink().contains("vimeo.com")) {

                    Intent intent = new Intent(context, VimeoVideosAcitivity.class);
                    intent.putExtra("video_tag", "" + shalomVideos.getVideoLink());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, YoutubeActivity2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imagelink", shalomVideos.getVideoImageURL());
                    // The imagelink extra comes from getVideoImageURL, separate from the uploaded
                    // image that fills the thumbnail; the title is concatenated into a string, so
                    // a null name arrives as the text null.
                    intent.putExtra("title", "" + shalomVideos.getVideoName());
                    intent.putExtra("url", shalomVideos.getVideoLink());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


}
