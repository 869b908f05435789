/*
 * Holds a status string and two image strings, TopAdvertiseImge and DownAdvertiseImge, each read
 * and written through a plain getter and setter with no checks.
 */
package com.mivaren.bean;

public class GardonImgBean {

    private String LyStatus;
    private String TopAdvertiseImge;
    private String DownAdvertiseImge;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getTopAdvertiseImge() {
        return TopAdvertiseImge;
    }

    public void setTopAdvertiseImge(String TopAdvertiseImge) {
        this.TopAdvertiseImge = TopAdvertiseImge;
    }

    public String getDownAdvertiseImge() {
        return DownAdvertiseImge;
    }

    public void setDownAdvertiseImge(String DownAdvertiseImge) {
        this.DownAdvertiseImge = DownAdvertiseImge;
    }
}
