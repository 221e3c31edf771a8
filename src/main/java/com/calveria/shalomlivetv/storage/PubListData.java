/*
 * Holds a title and an image resource id for one list entry.
 */
package com.calveria.shalomlivetv.storage;

public class PubListData {

    String title;
    int imgResId;

    public PubListData(Integer pubicon, String pubtitle) {
        // Unboxing a null icon throws NullPointerException.
        imgResId = pubicon;
        title = pubtitle;

    }

    public String getTitle() {
        return title;
    }

    public int getImgResId() {
        return imgResId;
    }
}
