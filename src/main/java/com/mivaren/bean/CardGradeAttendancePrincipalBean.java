/*
 * Holds attendance for one class: late, leave and absent counts as ints, the class name, and two
 * lists of swipe entries kept apart as abnormal and normal. Both entry types hold a name, a swipe
 * time, an in/out value and a status, all as strings. Which entries land in which list is decided
 * by whatever is passed to the setters. This class neither sorts entries between the lists nor
 * checks them against the counts.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <功能描述>园长班级考勤
 *
 */
public class CardGradeAttendancePrincipalBean {

    private String LyStatus;
    /**
     * Defaults to 0 when unset and is not derived from the size of either list.
     */
    private int LateNum;
    private int LeaveNum;
    private int AbsenteeismNum;
    private String ClassName;
    private List<LyAbnormalDataBean> LyAbnormalData;
    private List<LyNormalDataBean> LyNormalData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public int getLateNum() {
        return LateNum;
    }

    public void setLateNum(int lateNum) {
        LateNum = lateNum;
    }

    public int getLeaveNum() {
        return LeaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        LeaveNum = leaveNum;
    }

    public int getAbsenteeismNum() {
        return AbsenteeismNum;
    }

    public void setAbsenteeismNum(int absenteeismNum) {
        AbsenteeismNum = absenteeismNum;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public List<LyAbnormalDataBean> getLyAbnormalData() {
        return LyAbnormalData;
    }

    /**
     * No this. is needed because the parameter name differs from the field only in the case of its
     * first letter.
     */
    public void setLyAbnormalData(List<LyAbnormalDataBean> lyAbnormalData) {
        LyAbnormalData = lyAbnormalData;
    }

    public List<LyNormalDataBean> getLyNormalData() {
        return LyNormalData;
    }

    public void setLyNormalData(List<LyNormalDataBean> lyNormalData) {
        LyNormalData = lyNormalData;
    }

    /**
     * Same fields as LyNormalDataBean but a separate type with no shared parent, so code handling
     * both lists needs two code paths or a conversion.
     */
    public static class LyAbnormalDataBean {

        private String UName;
        private String USwipingDt;
        /**
         * Free text; no set of allowed values is checked here.
         */
        private String UOutOrIn;
        private String UStatus;

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUSwipingDt() {
            return USwipingDt;
        }

        public void setUSwipingDt(String USwipingDt) {
            this.USwipingDt = USwipingDt;
        }

        public String getUOutOrIn() {
            return UOutOrIn;
        }

        public void setUOutOrIn(String UOutOrIn) {
            this.UOutOrIn = UOutOrIn;
        }

        public String getUStatus() {
            return UStatus;
        }

        public void setUStatus(String UStatus) {
            this.UStatus = UStatus;
        }
    }

    /**
     * Static nested like LyAbnormalDataBean, so entries can be created on their own; a list of one
     * type cannot hold entries of the other.
     */
    public static class LyNormalDataBean {

        private String UName;
        private String USwipingDt;
        private String UOutOrIn;
        private String UStatus;

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUSwipingDt() {
            return USwipingDt;
        }

        public void setUSwipingDt(String USwipingDt) {
            this.USwipingDt = USwipingDt;
        }

        public String getUOutOrIn() {
            return UOutOrIn;
        }

        public void setUOutOrIn(String UOutOrIn) {
            this.UOutOrIn = UOutOrIn;
        }

        public String getUStatus() {
            return UStatus;
        }

        public void setUStatus(String UStatus) {
            this.UStatus = UStatus;
        }
    }
}
