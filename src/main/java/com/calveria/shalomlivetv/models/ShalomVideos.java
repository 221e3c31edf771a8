/*
 * Maps a Parse class of videos and keeps its column names in static string constants, which every
 * accessor uses as keys. Getters and setters go straight through the Parse object's store, so the
 * value a setter puts is what the matching getter then returns.
 */
package com.calveria.shalomlivetv.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.ArrayList;

@ParseClassName("ShalomVideosNew")
public class ShalomVideos extends ParseObject {

    /**
     * These keys must match the server column names exactly, including the differently cased
     * Video_type. The fields are not final, so reassigning one changes the key used by every later
     * call.
     */
    public static String VIDEONAME = "videoName",
            VIDEODETAILS = "videoDetails",
            VIDEOLINK = "videoLink",
            VIDEOIMAGE = "videoImage",
            VIDEOIMAGEURL = "videoImageURL",
            VIDEOVIEWCOUNT = "videoViewCount",
            VIDEOTYPE = "Video_type",
            VIDEOCATEGORY = "videoCategory";

    public Integer getVideoType() {
        return getInt(VIDEOTYPE);
    }

    public void setVideoType(Integer videoType) {
        put(VIDEOTYPE, videoType);
    }

    /**
     * Returns null when the key has no value; otherwise the stored value is cast unchecked to a
     * list of strings.
     */
    public ArrayList<String> getVideoCategory() {
        return (ArrayList<String>) get(VIDEOCATEGORY);
    }

    public void setVideoCategory(ArrayList<String> videoCategory) {
        put(VIDEOCATEGORY, videoCategory);
    }

    public String getVideoDetails() {
        return getString(VIDEODETAILS);
    }

    public void setVideoDetails(String videoDetails) {
        put(VIDEODETAILS, videoDetails);
    }

    public ParseFile getVideoImage() {
        return (ParseFile) get(VIDEOIMAGE);
    }

    public void setVideoImage(ParseFile videoImage) {
        put(VIDEOIMAGE, videoImage);
    }

    public String getVideoImageURL() {
        return getString(VIDEOIMAGEURL);
    }

    public void setVideoImageURL(String videoImageURL) {
        put(VIDEOIMAGEURL, videoImageURL);
    }

    public String getVideoLink() {
        return getString(VIDEOLINK);
    }


    public void setVideoLink(String videoLink) {
        put(VIDEOLINK, videoLink);
    }

    public String getVideoName() {
        return getString(VIDEONAME);
    }

    public void setVideoName(String videoName) {
        put(VIDEONAME, videoName);
    }

    public Integer getVideoViewCount() {
        return getInt(VIDEOVIEWCOUNT);
    }

    public void setVideoViewCount(Integer videoViewCount) {
        put(VIDEOVIEWCOUNT, videoViewCount);
    }

}
