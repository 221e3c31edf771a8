/*
 * Sets up process-wide state once when the app process starts. It registers the Parse model
 * subclasses, sets the date format in Constants, stores the device's lower-cased country code for
 * ShalomLiveTvService, and then starts the Facebook SDK and Parse.
 */
package com.calveria.shalomlivetv;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.parse.ParseObject;
import com.calveria.shalomlivetv.models.BibleVerses;
import com.calveria.shalomlivetv.models.ShalomBanner;
import com.calveria.shalomlivetv.models.ShalomVideos;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.calveria.shalomlivetv.models.SignUp;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.ParseUtils;

import java.util.Locale;

public class ShalomLiveTvApplication extends Application {

    public static boolean isProduction = true;
    public static boolean isClientBuild =false;

    @Override
    public void onCreate() {

        super.onCreate();
        // The subclasses are registered before ParseUtils.registerParse runs at the end, because
        // Parse needs them registered before it is initialised.
        ParseObject.registerSubclass(SignUp.class);
        ParseObject.registerSubclass(ShowsNew.class);
        ParseObject.registerSubclass(ShalomVideos.class);
        ParseObject.registerSubclass(ShalomBanner.class);
        ParseObject.registerSubclass(BibleVerses.class);

        Constants.setDateFormat();
        // A locale country of "IN" is stored as "in", which the home fragment compares to choose
        // its stream.
        ShalomLiveTvService.COUNTRY_LOCATION = Locale.getDefault().getCountry().toLowerCase();
        FacebookSdk.sdkInitialize(getApplicationContext());

        ParseUtils.registerParse(getApplicationContext());
    }
}
