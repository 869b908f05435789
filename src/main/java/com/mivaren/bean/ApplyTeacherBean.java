/*
 * Has the same outer shape as ApplyChildrenBean: a status string, a warning text and a list of
 * pickup records. Each record here also names the student, class and card number, and it leaves
 * out the attachment path and remark. Status, dates and applicant details are plain text, the list
 * is stored by reference, and every field starts null.
 */
package com.mivaren.bean;

import java.util.List;

public class ApplyTeacherBean {

    private String LyStatus;
    private String WarningInfo;
    /**
     * The element type is this file's own ProxyBean, a different class from
     * ApplyChildrenBean.ProxyBean despite the same simple name, so references outside this file
     * must pick the right one.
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
     * A static nested class, created without an outer instance. None of its fifteen strings is
     * checked, so StudentName or ApplyNme can hold any text, including null.
     */
    public static class ProxyBean {
        private String  ProxyId;//接送Id
        private String StudentName;//孩子姓名
        private String StudentClasses;//班级名称
        /**
         * Held as a string, so leading zeros survive; storing it as a number would turn "007" into
         * 7.
         */
        private String StudentCarNo;//孩子车卡号
        private String ProxyStatus;//接送状态
        private String ProxyStatusDesc;//接送状态描述
        /**
         * The pickup and application dates are text, so comparing two of them as strings only
         * orders them correctly when both share one fixed-width format.
         */
        private String PickUpDate;//接送日期
        private String ApplyDate;//申请日期
        private String ApplyNme;//申请人姓名
        private String ApplyRelation;//与孩子的关系
        private String ApplyPhone;//手机号码
        /**
         * The teacher and parent step dates are independent fields with no order enforced, so any
         * of them may be null while a later one is set.
         */
        private String TeacherConsentApplyDate;//老师同意申请日期
        private String TeacherApplyAffirmDate;//老师确认代领日期
        private String ParentFeedBackDate;//家长反馈日期
        /**
         * Another text date, null until setTeacherLetGoDate is called.
         */
        private String TeacherLetGoDate;

        public String getProxyId() {
            return ProxyId;
        }

        public void setProxyId(String proxyId) {
            ProxyId = proxyId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public String getStudentClasses() {
            return StudentClasses;
        }

        public void setStudentClasses(String studentClasses) {
            StudentClasses = studentClasses;
        }

        public String getStudentCarNo() {
            return StudentCarNo;
        }

        public void setStudentCarNo(String studentCarNo) {
            StudentCarNo = studentCarNo;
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
