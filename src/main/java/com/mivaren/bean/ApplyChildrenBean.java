/*
 * Carries a status string, a warning text and a list of pickup records. Each record holds an id, a
 * status code and its description, several dates, and the applicant's name, relation, phone,
 * attachment path and remark. The class only stores and returns values: dates and status stay as
 * text, and the list is kept by the reference given to setProxy. Every field is null until set,
 * since only the implicit no-argument constructor exists.
 */
package com.mivaren.bean;

import java.util.List;

public class ApplyChildrenBean {

    private String LyStatus;
    /**
     * Stored independently of LyStatus; nothing here makes one depend on the other.
     */
    private String WarningInfo;
    /**
     * Null until setProxy runs. The getter returns the very list stored, so edits made through it
     * change this bean's contents.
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
     * A static nested class, so records can be built without an ApplyChildrenBean. ProxyStatus and
     * ProxyStatusDesc are two independent strings, and nothing keeps the description in step with
     * the code.
     */
    public static class ProxyBean {
        private String  ProxyId;//接送Id
        private String ProxyStatus;//接送状态
        private String ProxyStatusDesc;//接送状态描述
        private String PickUpDate;//接送日期
        private String ApplyDate;//申请日期
        private String ApplyNme;//申请人姓名
        private String ApplyRelation;//与孩子的关系
        private String ApplyPhone;//手机号码
        /**
         * Only a stored path string; no file is read, checked or opened here.
         */
        private String ApplyImagePath;//申请附件的存储路径
        private String ApplyRemark;//申请理由
        /**
         * This and the following step dates are separate strings with no ordering enforced. A
         * later step's date may therefore be set while an earlier one is still null.
         */
        private String TeacherConsentApplyDate;//老师同意申请日期
        private String TeacherApplyAffirmDate;//老师确认代领日期
        private String ParentFeedBackDate;//家长反馈日期
        /**
         * Another date kept as text, null until setTeacherLetGoDate is called.
         */
        private String TeacherLetGoDate;

        public String getProxyId() {
            return ProxyId;
        }

        public void setProxyId(String proxyId) {
            ProxyId = proxyId;
        }

        public String getTeacherLetGoDate() {
            return TeacherLetGoDate;
        }

        public void setTeacherLetGoDate(String teacherLetGoDate) {
            TeacherLetGoDate = teacherLetGoDate;
        }

        public String getProxyStatus() {
            return ProxyStatus;
        }

        public void setProxyStatus(String ProxyStatus) {
            this.ProxyStatus = ProxyStatus;
        }

        public String getProxyStatusDesc() {
            return ProxyStatusDesc;
        }

        public void setProxyStatusDesc(String ProxyStatusDesc) {
            this.ProxyStatusDesc = ProxyStatusDesc;
        }

        public String getPickUpDate() {
            return PickUpDate;
        }

        public void setPickUpDate(String PickUpDate) {
            this.PickUpDate = PickUpDate;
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

        public String getApplyImagePath() {
            return ApplyImagePath;
        }

        public void setApplyImagePath(String ApplyImagePath) {
            this.ApplyImagePath = ApplyImagePath;
        }

        public String getApplyRemark() {
            return ApplyRemark;
        }

        public void setApplyRemark(String ApplyRemark) {
            this.ApplyRemark = ApplyRemark;
        }

        public String getTeacherConsentApplyDate() {
            return TeacherConsentApplyDate;
        }

        public void setTeacherConsentApplyDate(String TeacherConsentApplyDate) {
            this.TeacherConsentApplyDate = TeacherConsentApplyDate;
        }

        public String getTeacherApplyAffirmDate() {
            return TeacherApplyAffirmDate;
        }

        public void setTeacherApplyAffirmDate(String TeacherApplyAffirmDate) {
            this.TeacherApplyAffirmDate = TeacherApplyAffirmDate;
        }

        public String getParentFeedBackDate() {
            return ParentFeedBackDate;
        }

        public void setParentFeedBackDate(String ParentFeedBackDate) {
            this.ParentFeedBackDate = ParentFeedBackDate;
        }
    }
}
