/*
 * Holds a status, a warning-info string and a list of proxy records. Each record gives an id, a
 * student name, classes, a car number, and a status as both a value and a description. Every value
 * is a string reached through a getter and a setter, and there are no explicit constructors, so
 * fields are null until set.
 */
package com.mivaren.bean;

import java.util.List;

public class SubstituteRecordTeacherBean {

    private String LyStatus;
    private String WarningInfo;
    /**
     * The list reference is stored and returned as is, so edits made through getProxy change this
     * bean.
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
     * A static nested class, created directly without an enclosing bean. It shares its simple name
     * with the parent record type, so code using both must qualify at least one of them.
     */
    public static class ProxyBean {

        private String ProxyId;
        private String StudentName;
        private String StudentClasses;
        private String StudentCarNo;
        private String ProxyStatusDesc;
        private String ProxyStatus;

        public String getProxyId() {
            return ProxyId;
        }

        public void setProxyId(String ProxyId) {
            this.ProxyId = ProxyId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public String getStudentClasses() {
            return StudentClasses;
        }

        public void setStudentClasses(String StudentClasses) {
            this.StudentClasses = StudentClasses;
        }

        public String getStudentCarNo() {
            return StudentCarNo;
        }

        public void setStudentCarNo(String StudentCarNo) {
            this.StudentCarNo = StudentCarNo;
        }

        public String getProxyStatusDesc() {
            return ProxyStatusDesc;
        }

        public void setProxyStatusDesc(String ProxyStatusDesc) {
            this.ProxyStatusDesc = ProxyStatusDesc;
        }

        public String getProxyStatus() {
            return ProxyStatus;
        }

        public void setProxyStatus(String ProxyStatus) {
            this.ProxyStatus = ProxyStatus;
        }
    }
}
