/*
 * ArrayAdapter for publication rows, each showing a PubListData's icon resource and title in
 * pub_list_item. Rows use a view holder: a new row's two views are found once and kept in its tag,
 * and recycled rows read them back instead of searching again.
 */
package com.calveria.shalomlivetv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.storage.PubListData;

import java.util.List;

/**
 * Publication rows: an icon and a title.
 */
public class PubAdapter extends ArrayAdapter<PubListData> {

    /**
     * Holds the two child views of one row so that recycled rows skip findViewById.
     */
    public static class PubHolder {
        public ImageView pubicon_imv;
        public TextView pubtitle_txv;
    }

    LayoutInflater mLayoutInflater;

    public PubAdapter(Activity act, List<PubListData> objects) {
        super(act, R.layout.pub_list_item, objects);
        mLayoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PubListData pubListData = getItem(position);

        PubHolder pubHolder;
        // A null convertView means there is no row to recycle, so one is inflated and given a
        // holder. Otherwise the holder stored earlier is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.pub_list_item, parent, false);
            pubHolder = new PubHolder();
            pubHolder.pubicon_imv = (ImageView) convertView.findViewById(R.id.pubicon_imv);
            pubHolder.pubtitle_txv = (TextView) convertView.findViewById(R.id.pubtitle_txv);
            convertView.setTag(pubHolder);
        } else {
            pubHolder = (PubHolder) convertView.getTag();
        }
        // Both views are set on every call, because a recycled row still shows its previous item.
        pubHolder.pubicon_imv.setImageResource(pubListData.getImgResId());
        pubHolder.pubtitle_txv.setText(pubListData.getTitle());
        return convertView;
    }
}
