/*
 * Carries a status string and a token string through plain getters and setters. Both are null
 * until set, and the implicit no-argument constructor is the only constructor.
 */
package com.mivaren.bean;

public class RongTokenBean {

    private String LyStatus;
    private String Token;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
