/*
 * Wraps one status string. The no-argument constructor leaves it null, and the one-argument
 * constructor stores the given value directly.
 */
package com.mivaren.bean;

public class ModifyPasswordBean {
    private String LyStatus;

    public ModifyPasswordBean() {
    }

    public ModifyPasswordBean(String lyStatus) {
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
