/*
 * Carries a status string and two lists of operation entries, OpenTrue and OpenFalse, where each
 * entry holds a code, name, image URL, description and open-status string. The two nested entry
 * classes have the same five fields but are distinct types, so a list of one cannot be passed to
 * the other's setter. The setters keep the caller's list reference without copying, so later
 * changes to that list show through the getters. An unset list stays null rather than empty.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * 记录账号服务
 */
public class AccountFunctionBean {

    private String LyStatus;
    /**
     * Null until setOpenTrue runs, since no empty-list default is supplied; OpenFalse below
     * behaves the same way.
     */
    private List<OpenTrueBean> OpenTrue;
    private List<OpenFalseBean> OpenFalse;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<OpenTrueBean> getOpenTrue() {
        return OpenTrue;
    }

    public void setOpenTrue(List<OpenTrueBean> OpenTrue) {
        this.OpenTrue = OpenTrue;
    }

    public List<OpenFalseBean> getOpenFalse() {
        return OpenFalse;
    }

    public void setOpenFalse(List<OpenFalseBean> OpenFalse) {
        this.OpenFalse = OpenFalse;
    }

    /**
     * A static nested class, so an entry can be created without an AccountFunctionBean instance.
     * Nothing ties its OpenStatus text to whether the entry sits in OpenTrue or OpenFalse.
     */
    public static class OpenTrueBean {

        private String OperationCde;
        private String OperationNme;
        private String OperationImageUrl;
        private String OperationDesc;
        private String OpenStatus;

        public String getOperationCde() {
            return OperationCde;
        }

        public void setOperationCde(String OperationCde) {
            this.OperationCde = OperationCde;
        }

        public String getOperationNme() {
            return OperationNme;
        }

        public void setOperationNme(String OperationNme) {
            this.OperationNme = OperationNme;
        }

        public String getOperationImageUrl() {
            return OperationImageUrl;
        }

        public void setOperationImageUrl(String OperationImageUrl) {
            this.OperationImageUrl = OperationImageUrl;
        }

        public String getOperationDesc() {
            return OperationDesc;
        }

        public void setOperationDesc(String OperationDesc) {
            this.OperationDesc = OperationDesc;
        }

        public String getOpenStatus() {
            return OpenStatus;
        }

        public void setOpenStatus(String OpenStatus) {
            this.OpenStatus = OpenStatus;
        }
    }

    /**
     * A field-for-field copy of OpenTrueBean with no shared supertype, so code that handles
     * entries from both lists has to be written once for each type.
     */
    public static class OpenFalseBean {

        private String OperationCde;
        private String OperationNme;
        private String OperationImageUrl;
        private String OperationDesc;
        private String OpenStatus;

        public String getOperationCde() {
            return OperationCde;
        }

        public void setOperationCde(String OperationCde) {
            this.OperationCde = OperationCde;
        }

        public String getOperationNme() {
            return OperationNme;
        }

        public void setOperationNme(String OperationNme) {
            this.OperationNme = OperationNme;
        }

        public String getOperationImageUrl() {
            return OperationImageUrl;
        }

        public void setOperationImageUrl(String OperationImageUrl) {
            this.OperationImageUrl = OperationImageUrl;
        }

        public String getOperationDesc() {
            return OperationDesc;
        }

        public void setOperationDesc(String OperationDesc) {
            this.OperationDesc = OperationDesc;
        }

        public String getOpenStatus() {
            return OpenStatus;
        }

        public void setOpenStatus(String OpenStatus) {
            this.OpenStatus = OpenStatus;
        }
    }
}
