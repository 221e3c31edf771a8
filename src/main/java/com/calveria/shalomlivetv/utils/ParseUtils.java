/*
 * Configures the Parse SDK from three string resources: the application id, the client key and the
 * server address.
 */
package com.calveria.shalomlivetv.utils;

import android.content.Context;

import com.calveria.shalomlivetv.R;
import com.parse.Parse;

public class ParseUtils {

    /**
     * Points Parse at the backend named in the settings.
     */
    public static void registerParse(Context context) {
        // This has to run before the app's first Parse query or save, because those calls go to
        // whatever server is configured here.
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(context.getString(R.string.parse_app_id))
                .clientKey(context.getString(R.string.parse_client_key))
                .server(context.getString(R.string.parse_server_url))
                .build());
    }
}
