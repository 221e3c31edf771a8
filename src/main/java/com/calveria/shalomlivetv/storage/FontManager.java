/*
 * Loads typefaces from the app's assets under fonts/, one fixed file per getter, plus a getter
 * that returns the system default typeface.
 */
package com.calveria.shalomlivetv.storage;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    /**
     * These fields are static and shared by all instances. Each getter overwrites one with the
     * typeface it just created, so the field holds only the latest.
     */
    private static Typeface tf;
    private static Typeface tf2;

    public static String MalayalamFonts[] = {"Meera.ttf", "mlkr0ntt_TTF.ttf", "Kaumudi-Sans.ttf", "kartika.ttf",
            "AnjaliOldLipi.ttf", "AnjaliNewLipi-light.ttf"};

    public static String EnglishFonts[] = {"Aaargh.ttf", "AGENCYR.TTF", "Roboto-Black.ttf", "Roboto-Light.ttf",
            "Action_Man.ttf"};

    String MalayalamFont, EnglishFont;
    Context cxt;

    public FontManager(Context context) {
        cxt = context;
    }

    public Typeface getMalayalamTypeFace() {
        // A new Typeface is created from the asset on every call, with no caching; a missing asset
        // file makes the call fail.
        tf = Typeface.createFromAsset(cxt.getAssets(), "fonts/Meera.ttf");
        return tf;
    }

    public Typeface getEnglishTypeFace() {
        tf2 = Typeface.createFromAsset(cxt.getAssets(), "fonts/OpenSans-Regular.ttf");
        return tf2;
    }

    public Typeface getViewpagerTitle() {
        tf2 = Typeface.createFromAsset(cxt.getAssets(), "fonts/Diniengschrift-Regular.ttf");
        return tf2;
    }

    public Typeface getHeaderTitle() {
        tf2 = Typeface.createFromAsset(cxt.getAssets(), "fonts/TrajanPro-Regular.ttf");
        return tf2;
    }

    public Typeface getMyriadTitle() {
        tf2 = Typeface.createFromAsset(cxt.getAssets(), "fonts/myriad_pro.otf");
        return tf2;
    }
    public Typeface getEnglishTypeFaceDefault() {
        return Typeface.DEFAULT;
    }

}
