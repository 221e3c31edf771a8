package com.calveria.shalomlivetv.service;

import android.content.Context;

/**
 * Made by FeaturedShowAdapter, which loads its images with AQuery instead.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
