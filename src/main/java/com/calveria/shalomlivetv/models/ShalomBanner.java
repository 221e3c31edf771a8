/*
 * Maps a Parse class of banner entries with an image file, image URL, index, device type, map id
 * and status. Every accessor reads or writes the Parse object's key-value store directly, and none
 * of them touches the public fields of the same names.
 */
package com.calveria.shalomlivetv.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.Serializable;

@ParseClassName("ShalomBannerNew")
public class ShalomBanner extends ParseObject implements Serializable{

    public ParseFile BannerImage;
    public String BannerImgURL;
    public Integer BannerIndex;
    public Integer deviceType;
    public String MapId;
    public String Status;

    public ParseFile getBannerImage() {
        return (ParseFile) get("BannerImage");
    }

    public void setBannerImage(ParseFile bannerImage) {
        put("BannerImage", bannerImage);
    }

    public String getBannerImgURL() {
        return getString("BannerImgURL");
    }

    public void setBannerImgURL(String bannerImgURL) {
        put("BannerImgURL", bannerImgURL);
    }

    /**
     * getInt yields a primitive int that is boxed here, so this never returns null; a missing or
     * non-numeric value comes back as 0.
     */
    public Integer getBannerIndex() {
        return getInt("BannerIndex");
    }

    public void setBannerIndex(Integer bannerIndex) {
        put("BannerIndex", bannerIndex);
    }

    public Integer getDeviceType() {
        return getInt("deviceType");
    }

    public void setDeviceType(Integer deviceType) {
        put("deviceType", deviceType);
    }

    public String getMapId() {
        return getString("MapId");
    }

    public void setMapId(String mapId) {
        put("MapId", mapId);
    }

    public String getStatus() {
        return getString("Status");
    }

    public void setStatus(String status) {
        put("Status", status);
    }

}
