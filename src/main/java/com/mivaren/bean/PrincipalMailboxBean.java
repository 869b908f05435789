/*
 * Wraps one status string. With no no-argument constructor, every instance is built by passing a
 * status, though that status may still be null.
 */
package com.mivaren.bean;

/**
 * 校长信箱实体类
 */
public class PrincipalMailboxBean {
    private String LyStatus;

    public PrincipalMailboxBean(String lyStatus) {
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
        return "PrincipalMailboxBean{" +
                "LyStatus='" + LyStatus + '\'' +
                '}';
    }
}
