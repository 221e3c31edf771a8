/*
 * Holds the context it is given, so callers can show a message as a short toast or, through
 * mustShowToast, as a long one.
 */
package com.calveria.shalomlivetv.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHandler {

    private Context context;

    public ToastHandler(Context context) {
        this.context = context;
    }

    /**
     * Gives the same result as the constructor, with a new handler on each call.
     */
    public static ToastHandler newInstance(Context context) {
        return new ToastHandler(context);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void mustShowToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
