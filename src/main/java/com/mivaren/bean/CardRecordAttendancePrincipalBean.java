/*
 * Holds a status and a list of swipe detail rows. Each row has a user name, a class name, a swipe
 * time, an in/out value and a status, all as strings. The list is stored and returned by
 * reference, and neither level checks or orders the rows.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <功能描述>刷卡考勤明细
 *
 */
public class CardRecordAttendancePrincipalBean {

    private String LyStatus;
    private List<DetailCardBean> DetailCard;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public List<DetailCardBean> getDetailCard() {
        return DetailCard;
    }

    public void setDetailCard(List<DetailCardBean> DetailCard) {
        this.DetailCard = DetailCard;
    }

    /**
     * Static nested, so rows can be built without an outer instance; all five fields start null.
     */
    public static class DetailCardBean {
        private String UserName;
        private String ClassName;
        private String SwipingDt;
        private String OutOrIn;
        private String Status;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getSwipingDt() {
            return SwipingDt;
        }

        public void setSwipingDt(String swipingDt) {
            SwipingDt = swipingDt;
        }

        public String getOutOrIn() {
            return OutOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            OutOrIn = outOrIn;
        }

        public String getStatus() {
            return Status;
        }

        /**
         * Here the parameter has the field's name, so this. is required; without it the field
         * would never change.
         */
        public void setStatus(String Status) {
            this.Status = Status;
        }
    }

}
