/*
 * Pager adapter for the banner slideshow, with one page per entry in the banner list. Each page is
 * inflated from image_adapter_item and filled by AQuery from the banner's external URL or, failing
 * that, its uploaded image. The page view itself is the pager's key object, which is why
 * isViewFromObject compares by identity and destroyItem casts the object back to View.
 */
package com.calveria.shalomlivetv.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.models.ShalomBanner;

import java.util.ArrayList;

/**
 * Slideshow pages, one banner image each.
 */
public class ImageAdapter extends PagerAdapter {

    Activity activity;
    ArrayList<ShalomBanner> bannerlist;
    LayoutInflater mLayoutInflater;

    public ImageAdapter(Activity act, ArrayList<ShalomBanner> banners) {
        activity = act;
        bannerlist = banners;
        mLayoutInflater = LayoutInflater.from(act);
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so a caller that changes it must call notifyDataSetChanged
        // for the pager to follow.
        return bannerlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ShalomBanner shalomBanner = bannerlist.get(position);
        // Inflated with attachToRoot false and added by hand below, because instantiateItem has to
        // add the page to the container itself.
        View view = mLayoutInflater.inflate(R.layout.image_adapter_item, container, false);
        AQuery aq = new AQuery(view);
        // prefer the external image URL, fall back to the uploaded image
        if (shalomBanner.getBannerImgURL() != null) {
            aq.id(R.id.banner_imv).image(shalomBanner.getBannerImgURL());
        } else if (shalomBanner.getBannerImage() != null) {
            aq.id(R.id.banner_imv).image(shalomBanner.getBannerImage().getUrl());
        }
        // With neither URL set, the page is still added, just without an image.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
