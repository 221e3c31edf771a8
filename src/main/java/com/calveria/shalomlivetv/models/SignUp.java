/*
 * Maps a Parse class that records a mail ID and a device type as strings. Setters mirror each
 * value into a public field and the Parse object, while getters read only the Parse object.
 */
package com.calveria.shalomlivetv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("SignUp")
public class SignUp extends ParseObject implements Parcelable {

    public String mailID;
    public String deviceType;
    public String ObjectId;

    /**
     * Parse's own object id, the one the server assigns; the ObjectId field mirrors the last one set.
     */
    @Override
    public String getObjectId() {
        return super.getObjectId();
    }

    /**
     * Stores the id in the field first and then passes that same value to Parse, so both agree
     * after the call.
     */
    @Override
    public void setObjectId(String objectId) {
        ObjectId = objectId;
        super.setObjectId(ObjectId);
    }

    public String getMailID() {
        return getString("mailID");
    }

    public void setMailID(String mailID) {
        this.mailID = mailID;
        put("mailID", mailID);
    }

    public String getDeviceType() {
        return getString("deviceType");
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        put("deviceType", deviceType);
    }
    @Override
    public int describeContents() {
        // Zero reports that the parcelled form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
