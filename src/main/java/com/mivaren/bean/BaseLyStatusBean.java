/*
 * Holds one status string, null until setLyStatus is called.
 */
package com.mivaren.bean;

public class BaseLyStatusBean {

    private String LyStatus;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }
}
