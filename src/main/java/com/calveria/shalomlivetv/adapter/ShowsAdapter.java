/*
 * Shows a list of shows, each row with a title and a picture loaded by AQuery. Tapping a row opens
 * FshowsItemActivity, passing the show's object id as showsnew_id. The row layout and its ids are
 * the same ones VideosAdapter uses, and views are reused through ShowHolder tags.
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
import com.calveria.shalomlivetv.activities.FshowsItemActivity;
import com.calveria.shalomlivetv.models.ShowsNew;

import java.util.ArrayList;

public class ShowsAdapter extends ArrayAdapter<ShowsNew> {

    /**
     * Holds the row's image, title and clickable container; the image is filled through AQuery by
     * id rather than through this field.
     */
    public static class ShowHolder {
        public ImageView showimg_imv;
        public TextView showtitle_txv;
        public LinearLayout top_llay;
    }

   ArrayList<ShowsNew> showlist;
    Context context;
    LayoutInflater mLayoutInflater;

    public ShowsAdapter(Context act, ArrayList<ShowsNew> objects) {

        // The superclass keeps objects, so getItem reads from the same list that showlist refers
        // to.
        super(act, R.layout.showlist_item, objects);
        showlist = objects;
        context = act;
        mLayoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShowsNew showsNew = getItem(position);


        final ShowHolder showHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.showlist_item, parent, false);
            showHolder = new ShowHolder();
            showHolder.top_llay = (LinearLayout) convertView.findViewById(R.id.top_llay);
            showHolder.showimg_imv = (ImageView) convertView.findViewById(R.id.showimg_imv);
            showHolder.showtitle_txv = (TextView) convertView.findViewById(R.id.showtitle_txv);
            convertView.setTag(showHolder);
        } else {
            showHolder = (ShowHolder) convertView.getTag();
        }
        showHolder.showtitle_txv.setText("" + showsNew.getShowname());
        // AQuery is bound to this row view, so aq.id(R.id.showimg_imv) finds the image inside this
        // row only.
        AQuery aq = new AQuery(convertView);

        // prefer the external image URL, fall back to the uploaded image
        if (showsNew.getShowexternalurl() != null) {

            aq.id(R.id.showimg_imv).image(showsNew.getShowexternalurl());
        } else if (showsNew.getShowImage() != null) {

            aq.id(R.id.showimg_imv).image(showsNew.getShowImage().getUrl());
        } else {
            // A show with neither image clears the recycled row's previous picture.
            aq.id(R.id.showimg_imv).clear();
        }

        // The listener is reset on each bind, so the tapped row opens the show it currently
        // displays; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
        showHolder.top_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,FshowsItemActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("showsnew_id", showsNew.getObjectId());
                context.startActivity(intent);

            }
        });
        return convertView;
    }
}
