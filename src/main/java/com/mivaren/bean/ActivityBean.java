/*
 * Wraps a status string and a list of activity entries, each holding an id, user, title, sequence
 * text, date text and three Boolean flags. The constructor and the setter keep the given list
 * reference, so the getter returns that same list. The entry type is an inner class, so every
 * entry belongs to an enclosing ActivityBean.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * 校园活动Bean
 */
public class ActivityBean {

    private String LyStatus;
    private List<LyData> LyData;


    public ActivityBean() {
        super();
    }

    /**
     * The qualified com.mivaren.bean.ActivityBean.LyData here and the short LyData in the field
     * declaration name the same nested type.
     */
    public ActivityBean(String lyStatus, List<com.mivaren.bean.ActivityBean.LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public List<com.mivaren.bean.ActivityBean.LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<com.mivaren.bean.ActivityBean.LyData> lyData) {
        LyData = lyData;
    }

    /**
     * Appends the list, so List.toString calls each entry's own toString and nests the LyData{...}
     * texts inside square brackets. A null list prints as LyData=null.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * Declared without static, so an instance can only be made from an enclosing ActivityBean, for
     * example outer.new LyData(). Each instance keeps a hidden reference to that outer object.
     */
    public class LyData {

        private String AcyId;
        private String AcyUser;
        private String AcyTitle;//标题
        private String AcyNum;//在校活动序号
        private String RelDt;//日期
        /**
         * The three flags are Boolean objects, so each can be null as well as true or false.
         * Unboxing a null flag into a boolean throws NullPointerException.
         */
        private Boolean IsSalf;//是否是自己报名得0：否 1：是
        private Boolean IsJoin;//是否参与 0：否 1：是
        private Boolean IsAbolish;//是否作废 0：否 1：是

        public LyData() {
        }

        public LyData(String acyId, String acyUser, String acyTitle, String acyNum, String relDt, Boolean isSalf, Boolean isJoin, Boolean isAbolish) {
            AcyId = acyId;
            AcyUser = acyUser;
            AcyTitle = acyTitle;
            AcyNum = acyNum;
            RelDt = relDt;
            IsSalf = isSalf;
            IsJoin = isJoin;
            IsAbolish = isAbolish;
        }

        public String getAcyId() {
            return AcyId;
        }

        public void setAcyId(String acyId) {
            AcyId = acyId;
        }

        public String getAcyUser() {
            return AcyUser;
        }

        public void setAcyUser(String acyUser) {
            AcyUser = acyUser;
        }

        public String getAcyTitle() {
            return AcyTitle;
        }

        public void setAcyTitle(String acyTitle) {
            AcyTitle = acyTitle;
        }

        public String getAcyNum() {
            return AcyNum;
        }

        public void setAcyNum(String acyNum) {
            AcyNum = acyNum;
        }

        public String getRelDt() {
            return RelDt;
        }

        public void setRelDt(String relDt) {
            RelDt = relDt;
        }

        /**
         * These accessors drop the Is prefix, so JavaBeans introspection reports the property as
         * salf rather than IsSalf; the same holds for join and abolish below.
         */
        public Boolean getSalf() {
            return IsSalf;
        }

        public void setSalf(Boolean salf) {
            IsSalf = salf;
        }

        public Boolean getJoin() {
            return IsJoin;
        }

        public void setJoin(Boolean join) {
            IsJoin = join;
        }

        public Boolean getAbolish() {
            return IsAbolish;
        }

        public void setAbolish(Boolean abolish) {
            IsAbolish = abolish;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "AcyId='" + AcyId + '\'' +
                    ", AcyUser='" + AcyUser + '\'' +
                    ", AcyTitle='" + AcyTitle + '\'' +
                    ", AcyNum='" + AcyNum + '\'' +
                    ", RelDt='" + RelDt + '\'' +
                    ", IsSalf=" + IsSalf +
                    ", IsJoin=" + IsJoin +
                    ", IsAbolish=" + IsAbolish +
                    '}';
        }
    }
}
