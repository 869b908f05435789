/*
 * Holds two strings, LyStatus and ReturnMsg, each with a plain getter and setter; both stay null
 * until set.
 */
package com.mivaren.bean;

public class DevicesTimeBean {

    private String LyStatus;
    private String ReturnMsg;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getReturnMsg() {
        return ReturnMsg;
    }

    public void setReturnMsg(String ReturnMsg) {
        this.ReturnMsg = ReturnMsg;
    }
}
