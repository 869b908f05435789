/*
 * Holds a status string and a list of LyDataBean entries, each carrying three strings, LOGIN_CODE,
 * LOGIN_PASS and NICK_NAME, with accessors that keep the upper-case field names.
 */
package com.mivaren.bean;

import java.util.List;

public class HuanXinLoginBean {

    private String LyStatus;
    private List<LyDataBean> LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<LyDataBean> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyDataBean> LyData) {
        this.LyData = LyData;
    }

    /**
     * Static nested class, so entries can be created without an enclosing HuanXinLoginBean.
     */
    public static class LyDataBean {

        /**
         * By JavaBeans naming, getLOGIN_CODE exposes a property still named LOGIN_CODE, since a
         * name whose first two letters are upper case is not decapitalized; the other two fields
         * follow the same rule.
         */
        private String LOGIN_CODE;
        private String LOGIN_PASS;
        private String NICK_NAME;

        public String getLOGIN_CODE() {
            return LOGIN_CODE;
        }

        public void setLOGIN_CODE(String LOGIN_CODE) {
            this.LOGIN_CODE = LOGIN_CODE;
        }

        public String getLOGIN_PASS() {
            return LOGIN_PASS;
        }

        public void setLOGIN_PASS(String LOGIN_PASS) {
            this.LOGIN_PASS = LOGIN_PASS;
        }

        public String getNICK_NAME() {
            return NICK_NAME;
        }

        public void setNICK_NAME(String NICK_NAME) {
            this.NICK_NAME = NICK_NAME;
        }
    }
}
