package com.calveria.shalomlivetv.service;

import android.content.Context;

/**
 * Made by FeaturedShowAdapter, which loads its images with AQuery instead.
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
