/*
 * Holds a status string and three counts, all stored as text with no parsing or range check.
 */
package com.mivaren.bean;

/**
 * 三个头部图标的数目bean
 */
public class AllNumberBean {

    private String LyStatus;
    /**
     * The counts are text, so a caller summing them must parse each one first. For example, "3" +
     * "4" concatenates to "34", while parsing first gives 3 + 4 = 7.
     */
    private String notifyNum;//通告总数
    private String suggestionNum;//申请总数
    private String swipingNum;//刷卡数

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(String notifyNum) {
        this.notifyNum = notifyNum;
    }

    public String getSuggestionNum() {
        return suggestionNum;
    }

    public void setSuggestionNum(String suggestionNum) {
        this.suggestionNum = suggestionNum;
    }

    public String getSwipingNum() {
        return swipingNum;
    }

    public void setSwipingNum(String swipingNum) {
        this.swipingNum = swipingNum;
    }
}
