/*
 * Holds a status, a warning-info string and a list of proxy records. Each record describes one
 * application by id, date, name, relation, phone, description and time, plus a status given both
 * as a value and as a description. All values are strings with getters and setters, and there are
 * no explicit constructors, so objects start with every field null. The record type is a static
 * nested class, so records can be made on their own with new
 * SubstituteRecordParentBean.ProxyBean().
 */
package com.mivaren.bean;

import java.util.List;

public class SubstituteRecordParentBean {

    private String LyStatus;
    private String WarningInfo;
    /**
     * Null until setProxy is called. getProxy returns this same list, not a copy.
     */
    private List<ProxyBean> Proxy;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getWarningInfo() {
        return WarningInfo;
    }

    public void setWarningInfo(String WarningInfo) {
        this.WarningInfo = WarningInfo;
    }

    public List<ProxyBean> getProxy() {
        return Proxy;
    }

    public void setProxy(List<ProxyBean> Proxy) {
        this.Proxy = Proxy;
    }

    /**
     * Static, so it holds no reference to an enclosing bean and needs none to be created.
     */
    public static class ProxyBean {

        private String ProxyId;
        private String ApplyDate;
        private String ApplyNme;
        private String ApplyRelation;
        private String ApplyPhone;
        private String ApplyDesc;
        /**
         * Set and read independently of ApplyDate; nothing here ties one to the other.
         */
        private String ApplyTime;
        /**
         * Paired with ProxyStatusDesc, but setting one leaves the other as it was.
         */
        private String ProxyStatus;
        private String ProxyStatusDesc;

        public String getProxyId() {
            return ProxyId;
        }

        public void setProxyId(String ProxyId) {
            this.ProxyId = ProxyId;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public void setApplyDate(String ApplyDate) {
            this.ApplyDate = ApplyDate;
        }

        public String getApplyNme() {
            return ApplyNme;
        }

        public void setApplyNme(String ApplyNme) {
            this.ApplyNme = ApplyNme;
        }

        public String getApplyRelation() {
            return ApplyRelation;
        }

        public void setApplyRelation(String ApplyRelation) {
            this.ApplyRelation = ApplyRelation;
        }

        public String getApplyPhone() {
            return ApplyPhone;
        }

        public void setApplyPhone(String ApplyPhone) {
            this.ApplyPhone = ApplyPhone;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getApplyDesc() {
            return ApplyDesc;
        }

        public void setApplyDesc(String applyDesc) {
            ApplyDesc = applyDesc;
        }

        public String getProxyStatus() {
            return ProxyStatus;
        }

        public void setProxyStatus(String proxyStatus) {
            ProxyStatus = proxyStatus;
        }

        public String getProxyStatusDesc() {
            return ProxyStatusDesc;
        }

        public void setProxyStatusDesc(String proxyStatusDesc) {
            ProxyStatusDesc = proxyStatusDesc;
        }
    }
}
