/*
 * Holds three strings, AdvertiseImge, LyStatus and HeadMsgPath, through plain getters and setters.
 * setAdvertiseImge assigns without this because its parameter name differs from the field in case.
 */
package com.mivaren.bean;

public class HeadImageBean {

    private String AdvertiseImge;
    private String LyStatus;
    private String HeadMsgPath;

    public String getAdvertiseImge() {
        return AdvertiseImge;
    }

    public void setAdvertiseImge(String advertiseImge) {
        AdvertiseImge = advertiseImge;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getHeadMsgPath() {
        return HeadMsgPath;
    }

    public void setHeadMsgPath(String HeadMsgPath) {
        this.HeadMsgPath = HeadMsgPath;
    }
}
