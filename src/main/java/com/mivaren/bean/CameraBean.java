/*
 * Holds three strings: a status, warning text and a message. It has only the default constructor
 * and plain getters and setters, so each field is null until set.
 */
package com.mivaren.bean;

public class CameraBean {

    private String LyStatus;
    private String WarningInfo;
    private String RerurnMsg;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getWarningInfo() {
        return WarningInfo;
    }

    public void setWarningInfo(String warningInfo) {
        WarningInfo = warningInfo;
    }

    public String getRerurnMsg() {
        return RerurnMsg;
    }

    public void setRerurnMsg(String rerurnMsg) {
        RerurnMsg = rerurnMsg;
    }
}
