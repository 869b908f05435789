/*
 * Holds a status string and a list of entries, each giving a name, a phone number and an apply
 * date as strings. Both levels have getters, setters and all-field constructors. The entry type is
 * an inner class, so entries are created from an existing bean instance.
 */
package com.mivaren.bean;

import java.util.List;

public class SeePeopleBean {

    private String LyStatus;
    /**
     * This field has the same name as the nested type. In expressions, the name means this field.
     */
    private List<LyData> LyData;

    public SeePeopleBean() {
    }

    public SeePeopleBean(String lyStatus, List<LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    /**
     * Hands back the stored list itself, so edits made through it change this bean.
     */
    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> lyData) {
        LyData = lyData;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * A non-static inner class. From another class, create it with bean.new LyData(...) rather
     * than a plain new.
     */
    public class LyData {

        private String UserNme;
        private String Phone;
        private String ApplyDt;

        public LyData() {
        }

        public LyData(String userNme, String phone, String applyDt) {
            UserNme = userNme;
            Phone = phone;
            ApplyDt = applyDt;
        }

        public String getUserNme() {
            return UserNme;
        }

        public void setUserNme(String userNme) {
            UserNme = userNme;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getApplyDt() {
            return ApplyDt;
        }

        public void setApplyDt(String applyDt) {
            ApplyDt = applyDt;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "UserNme='" + UserNme + '\'' +
                    ", Phone='" + Phone + '\'' +
                    ", ApplyDt='" + ApplyDt + '\'' +
                    '}';
        }
    }
}
