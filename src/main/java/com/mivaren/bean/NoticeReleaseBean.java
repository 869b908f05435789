/*
 * Wraps one status string. It has a no-argument constructor that leaves the status null and a
 * constructor that stores the given value as is.
 */
package com.mivaren.bean;

public class NoticeReleaseBean {
    private String LyStatus;

    public NoticeReleaseBean() {
    }

    public NoticeReleaseBean(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    @Override
    public String toString() {
        return "NoticeReleaseBean{" +
                "LyStatus='" + LyStatus + '\'' +
                '}';
    }
}
