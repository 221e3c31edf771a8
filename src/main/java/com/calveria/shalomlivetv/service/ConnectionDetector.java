package com.calveria.shalomlivetv.service;

import android.content.Context;

/**
 * Declared by MainFragmentSeparate; nothing calls it.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
