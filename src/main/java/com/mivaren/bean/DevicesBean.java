/*
 * Holds a status string, three boolean flags and two strings, with one getter and setter per field
 * and no other logic.
 */
package com.mivaren.bean;

public class DevicesBean {

    private String LyStatus;
    /**
     * The three boolean fields start false; by JavaBeans naming isIsWarn and isIsView expose
     * properties isWarn and isView, while isHasPlayStop exposes hasPlayStop.
     */
    private boolean IsWarn;
    private boolean IsView;
    private String ViewInfo;
    /**
     * EndDate is kept as text, so any date comparison must parse it first.
     */
    private String EndDate;
    private boolean HasPlayStop;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public boolean isIsWarn() {
        return IsWarn;
    }

    public void setIsWarn(boolean IsWarn) {
        this.IsWarn = IsWarn;
    }

    public boolean isIsView() {
        return IsView;
    }

    public void setIsView(boolean IsView) {
        this.IsView = IsView;
    }

    public String getViewInfo() {
        return ViewInfo;
    }

    public void setViewInfo(String ViewInfo) {
        this.ViewInfo = ViewInfo;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public boolean isHasPlayStop() {
        return HasPlayStop;
    }

    public void setHasPlayStop(boolean HasPlayStop) {
        this.HasPlayStop = HasPlayStop;
    }
}
