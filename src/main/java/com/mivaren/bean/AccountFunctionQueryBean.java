/*
 * Holds a status string and two lists, OrderTrue and OrderFalse, whose entries each carry two text
 * timestamps, InsertDt and TimeDt. The lists are stored by reference and stay null until set.
 * Neither timestamp is parsed, so its format is whatever the supplier gives.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * 账号服务查询时间实体
 */
public class AccountFunctionQueryBean {

    private String LyStatus;
    private List<OrderTrueBean> OrderTrue;
    private List<OrderFalseBean> OrderFalse;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<OrderTrueBean> getOrderTrue() {
        return OrderTrue;
    }

    public void setOrderTrue(List<OrderTrueBean> OrderTrue) {
        this.OrderTrue = OrderTrue;
    }

    public List<OrderFalseBean> getOrderFalse() {
        return OrderFalse;
    }

    public void setOrderFalse(List<OrderFalseBean> OrderFalse) {
        this.OrderFalse = OrderFalse;
    }

    /**
     * OrderTrueBean and OrderFalseBean have identical fields but no common supertype, so each list
     * needs its own element type. Both are static and need no outer instance.
     */
    public static class OrderTrueBean {

        private String InsertDt;
        private String TimeDt;

        public String getTimeDt() {
            return TimeDt;
        }

        public void setTimeDt(String TimeDt) {
            this.TimeDt = TimeDt;
        }

        public String getInsertDt() {
            return InsertDt;
        }

        public void setInsertDt(String InsertDt) {
            this.InsertDt = InsertDt;
        }
    }

    public static class OrderFalseBean {

        private String InsertDt;
        private String TimeDt;

        public String getTimeDt() {
            return TimeDt;
        }

        public void setTimeDt(String TimeDt) {
            this.TimeDt = TimeDt;
        }

        public String getInsertDt() {
            return InsertDt;
        }

        public void setInsertDt(String InsertDt) {
            this.InsertDt = InsertDt;
        }
    }
}
