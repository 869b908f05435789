/*
 * Carries a status string and a warning-info string, each with a getter and a setter and null
 * until set. There is no explicit constructor.
 */
package com.mivaren.bean;

public class SubstituteBean {

    private String LyStatus;
    private String WarningInfo;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getWarningInfo() {
        return WarningInfo;
    }

    public void setWarningInfo(String WarningInfo) {
        this.WarningInfo = WarningInfo;
    }
}
