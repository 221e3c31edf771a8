/*
 * Maps a Parse class that holds a verse text, its source and a publish date. Each setter stores
 * the value both in a public field and under a key in the Parse object, while each getter reads
 * only from the Parse object.
 */
package com.calveria.shalomlivetv.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("BibleVerses")
public class BibleVerses extends ParseObject {
    public String BibleVerse;
    public String Source;
    public Date publishDate;

    public String getBibleVerse() {
        return getString("BibleVerse");
    }

    public void setBibleVerse(String bibleVerse) {
        BibleVerse = bibleVerse;
        put("BibleVerse", BibleVerse);
    }

    public String getSource() {
        return getString("Source");
    }

    public void setSource(String source) {
        Source = source;
        put("Source", Source);
    }

    public Date getPublishDate() {
        return getDate("publishDate");
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
        put("publishDate", publishDate);
    }

}
