/*
 * Holds a status, two payment amounts, two term strings, a list of month strings and a list of
 * menu items, each item giving a code, a name and an image value as strings. All values go through
 * getters and setters, with no explicit constructor. Some fields are declared after the term
 * accessors, which changes nothing, since field order in a Java class does not affect access.
 */
package com.mivaren.bean;

import java.util.List;

public class VideoOpeningBean {

    private String LyStatus;
    /**
     * A primitive double, so an unset amount reads as 0.0 rather than null and cannot be told
     * apart from a real zero.
     */
    private double SemesterPayAmt;
    private double MonthPayAmt;
    /**
     * Lowercase, unlike the other fields, so name-based mapping sees lastTerm and nextTerm here
     * but capitalised names elsewhere.
     */
    private String lastTerm;
    private String nextTerm;

    public String getLastTerm() {
        return lastTerm;
    }

    public void setLastTerm(String lastTerm) {
        this.lastTerm = lastTerm;
    }

    public String getNextTerm() {
        return nextTerm;
    }

    public void setNextTerm(String nextTerm) {
        this.nextTerm = nextTerm;
    }

    /**
     * Null until set; the getter hands back this same list.
     */
    private List<String> InexistenceMonth;
    private List<LyDataBean> LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public double getSemesterPayAmt() {
        return SemesterPayAmt;
    }

    public void setSemesterPayAmt(double SemesterPayAmt) {
        this.SemesterPayAmt = SemesterPayAmt;
    }

    public double getMonthPayAmt() {
        return MonthPayAmt;
    }

    public void setMonthPayAmt(double MonthPayAmt) {
        this.MonthPayAmt = MonthPayAmt;
    }

    public List<String> getInexistenceMonth() {
        return InexistenceMonth;
    }

    public void setInexistenceMonth(List<String> InexistenceMonth) {
        this.InexistenceMonth = InexistenceMonth;
    }

    public List<LyDataBean> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyDataBean> LyData) {
        this.LyData = LyData;
    }

    public static class LyDataBean {

        private String PayMentMenuCde;
        private String PayMentMenuName;
        private String PayMentMenuImage;

        public String getPayMentMenuCde() {
            return PayMentMenuCde;
        }

        public void setPayMentMenuCde(String PayMentMenuCde) {
            this.PayMentMenuCde = PayMentMenuCde;
        }

        public String getPayMentMenuName() {
            return PayMentMenuName;
        }

        public void setPayMentMenuName(String PayMentMenuName) {
            this.PayMentMenuName = PayMentMenuName;
        }

        public String getPayMentMenuImage() {
            return PayMentMenuImage;
        }

        public void setPayMentMenuImage(String PayMentMenuImage) {
            this.PayMentMenuImage = PayMentMenuImage;
        }
    }
}
