/*
 * Carries one status string, null until set; it has the same shape as BaseLyStatusBean but does
 * not extend it.
 */
package com.mivaren.bean;

public class CheckOrderBean {

    private String LyStatus;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }
}
