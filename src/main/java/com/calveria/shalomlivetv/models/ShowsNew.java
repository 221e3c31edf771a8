/*
 * Maps a Parse class of shows with a schedule, details, a featured value, an index, an external
 * URL, a name, a string list and an image. Each setter writes both a public field and the matching
 * Parse key, but the getters read only the Parse key, so the fields hold just values set locally.
 * The reminder flag is the one value kept only in a field and never put into the Parse object.
 */
package com.calveria.shalomlivetv.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.Serializable;
import java.util.ArrayList;

@ParseClassName("ShowsNew")
public class ShowsNew extends ParseObject implements Serializable {

    public String ShowSchedule;
    public String showDetails;
    public Integer showFeatured;
    public Integer ShowIndex;
    public String showexternalurl;
    public String showname;
    public ArrayList<String> videoObjectArray;
    public ParseFile showImage;
    public Boolean isReminder;

    /**
     * Reads the plain field, so it stays null until setIsReminder is called on this instance,
     * because nothing from the Parse object fills it.
     */
    public Boolean getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(Boolean isReminder) {
        this.isReminder = isReminder;
    }
    public String getShowSchedule() {
        return getString("ShowSchedule");
    }

    public void setShowSchedule(String showSchedule) {
        ShowSchedule = showSchedule;
        put("ShowSchedule", showSchedule);
    }

    public String getShowDetails() {
        return getString("showDetails");
    }

    public void setShowDetails(String showDetails) {
        this.showDetails = showDetails;
        put("showDetails", showDetails);
    }

    /**
     * Returns 0 rather than null when the key is missing, because getInt yields a primitive.
     */
    public Integer getShowFeatured() {
        return getInt("showFeatured");
    }

    public void setShowFeatured(Integer showFeatured) {
        this.showFeatured = showFeatured;
        put("showFeatured", showFeatured);
    }

    public Integer getShowIndex() {
        return getInt("ShowIndex");
    }

    public void setShowIndex(Integer showIndex) {
        ShowIndex = showIndex;
        put("ShowIndex", ShowIndex);
    }

    /**
     * The Parse key is showexternal_url with an underscore, unlike the field and method names.
     */
    public String getShowexternalurl() {
        return getString("showexternal_url");
    }

    public void setShowexternalurl(String showexternalurl) {
        this.showexternalurl = showexternalurl;
        put("showexternal_url", showexternalurl);
    }

    public String getShowname() {
        return getString("showname");
    }

    public void setShowname(String showname) {
        this.showname = showname;
        put("showname", showname);
    }

    public ArrayList<String> getVideoObjectArray() {
        return (ArrayList<String>) get("videoObjectArray");
    }

    public void setVideoObjectArray(ArrayList<String> videoObjectArray) {
        this.videoObjectArray = videoObjectArray;
        put("videoObjectArray", videoObjectArray);
    }

    public ParseFile getShowImage() {
        return (ParseFile) get("showImage");
    }

    public void setShowImage(ParseFile showImage) {
        this.showImage = showImage;
        put("showImage", showImage);
    }
}
