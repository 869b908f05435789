/*
 * Holds a status string, a boolean IsIssue flag and a list of LyDataBean entries. Each entry
 * carries sender fields, a text, a ShowUrl string, like and relay counts and a list of image
 * strings. Values go in and out only through the getters and setters. Nothing is checked or
 * converted, and the setters keep the list reference they are given, so a list handed to setLyData
 * is the same object getLyData later returns.
 */
package com.mivaren.bean;

import java.util.List;

public class ClassPresentationActivityBean {

    /**
     * Starts false until setIsIssue is called; by JavaBeans naming the isIsIssue/setIsIssue pair
     * exposes a property called isIssue, not IsIssue.
     */
    private boolean IsIssue;
    private String LyStatus;

    /**
     * Null until setLyData is called, so callers must check it before iterating.
     */
    private List<LyDataBean> LyData;

    public boolean isIsIssue() {
        return IsIssue;
    }

    public void setIsIssue(boolean IsIssue) {
        this.IsIssue = IsIssue;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<LyDataBean> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyDataBean> LyData) {
        this.LyData = LyData;
    }

    /**
     * Static nested class, so entries can be created without an enclosing
     * ClassPresentationActivityBean.
     */
    public static class LyDataBean {
        private String ClasseseId;
        /**
         * Primitive boolean, so it reads false when never set, and isIsSalf/setIsSalf expose a
         * property named isSalf by JavaBeans naming.
         */
        private boolean IsSalf;
        private String SenderHeadImgPath;
        private String SenderName;
        private String SendDt;
        private String InfoDesc;
        private String ShowUrl;
        /**
         * Kept as a String, unlike the boolean IsSalf, so a caller treating it as a flag must
         * compare the text itself; it is null when unset.
         */
        private String IsOwnLike;
        /**
         * LikeNum and RelayNum are Strings, so arithmetic on them needs a parse such as
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private String LikeNum;
        private String RelayNum;
        private List<String> ImgData;

        public String getClasseseId() {
            return ClasseseId;
        }

        public void setClasseseId(String ClasseseId) {
            this.ClasseseId = ClasseseId;
        }

        public boolean isIsSalf() {
            return IsSalf;
        }

        public void setIsSalf(boolean IsSalf) {
            this.IsSalf = IsSalf;
        }

        public String getSenderHeadImgPath() {
            return SenderHeadImgPath;
        }

        public void setSenderHeadImgPath(String SenderHeadImgPath) {
            this.SenderHeadImgPath = SenderHeadImgPath;
        }

        public String getSenderName() {
            return SenderName;
        }

        public void setSenderName(String SenderName) {
            this.SenderName = SenderName;
        }

        public String getSendDt() {
            return SendDt;
        }

        public void setSendDt(String SendDt) {
            this.SendDt = SendDt;
        }

        public String getInfoDesc() {
            return InfoDesc;
        }

        public void setInfoDesc(String InfoDesc) {
            this.InfoDesc = InfoDesc;
        }

        public String getShowUrl() {
            return ShowUrl;
        }

        public void setShowUrl(String ShowUrl) {
            this.ShowUrl = ShowUrl;
        }

        public String getIsOwnLike() {
            return IsOwnLike;
        }

        public void setIsOwnLike(String IsOwnLike) {
            this.IsOwnLike = IsOwnLike;
        }

        public String getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(String LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getRelayNum() {
            return RelayNum;
        }

        public void setRelayNum(String RelayNum) {
            this.RelayNum = RelayNum;
        }

        public List<String> getImgData() {
            return ImgData;
        }

        public void setImgData(List<String> ImgData) {
            this.ImgData = ImgData;
        }
    }
}
