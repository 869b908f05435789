/*
 * Holds attendance counts for a whole school plus a per-class breakdown. The totals for attended,
 * expected, late, on leave and absent are plain ints. Each class entry carries an id, a name and
 * its own total, late and absent counts. The bean stores every number as given and computes none
 * of them.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <功能描述>园长刷卡考勤参数
 *
 */
public class CardAttendancePrincipalBean {
    private String LyStatus;
    /**
     * The ints default to 0, so an unset count looks the same as a real zero.
     */
    private int AttendanceNum;
    private int ShouldNum;
    private int LateNum;
    private int LeaveNum;
    private int AbsenteeismNum;
    /**
     * Not derived from LyClassSwipingData.size(); the two can differ.
     */
    private int LyClassNum;
    private List<LyClassSwipingDataBean> LyClassSwipingData;
    public String getLyStatus() {
        return LyStatus;
    }
    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }
    public int getAttendanceNum() {
        return AttendanceNum;
    }
    public void setAttendanceNum(int attendanceNum) {
        AttendanceNum = attendanceNum;
    }
    public int getShouldNum() {
        return ShouldNum;
    }
    public void setShouldNum(int shouldNum) {
        ShouldNum = shouldNum;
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
    public int getLyClassNum() {
        return LyClassNum;
    }
    public void setLyClassNum(int lyClassNum) {
        LyClassNum = lyClassNum;
    }

    public List<LyClassSwipingDataBean> getLyClassSwipingData() {
        return LyClassSwipingData;
    }

    public void setLyClassSwipingData(List<LyClassSwipingDataBean> LyClassSwipingData) {
        this.LyClassSwipingData = LyClassSwipingData;
    }

    /**
     * Static nested. The per-class counts are independent of the outer totals, so summing CLateNum
     * across entries need not equal LateNum.
     */
    public static class LyClassSwipingDataBean {

        private String CId;
        private String CName;
        private int CTotalNum;
        private int CLateNum;
        private int CAbsenteeismNum;

        public String getCId() {
            return CId;
        }

        /**
         * this. is required because the parameter shares the field's name; without it the field
         * would never change.
         */
        public void setCId(String CId) {
            this.CId = CId;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public int getCTotalNum() {
            return CTotalNum;
        }

        public void setCTotalNum(int CTotalNum) {
            this.CTotalNum = CTotalNum;
        }

        public int getCLateNum() {
            return CLateNum;
        }

        public void setCLateNum(int CLateNum) {
            this.CLateNum = CLateNum;
        }

        public int getCAbsenteeismNum() {
            return CAbsenteeismNum;
        }

        public void setCAbsenteeismNum(int CAbsenteeismNum) {
            this.CAbsenteeismNum = CAbsenteeismNum;
        }
    }
}
