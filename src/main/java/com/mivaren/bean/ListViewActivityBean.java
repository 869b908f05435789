/*
 * Holds a status string and a list of LyDataBean entries. Each entry has nine String fields:
 * VideoId, VideoTitle, SendDt, VideoUrl, ShowUrl, SendName, PvNum, IsNew and ImgPath. Each value
 * is handled by a plain getter and setter with no checks.
 */
package com.mivaren.bean;

import java.util.List;

public class ListViewActivityBean {

    private String LyStatus;
    private List<LyDataBean> LyData;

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
     * Static nested class, so entries can be created without an enclosing ListViewActivityBean.
     */
    public static class LyDataBean {

        private String VideoId;
        private String VideoTitle;
        private String SendDt;
        private String VideoUrl;
        private String ShowUrl;
        private String SendName;
        /**
         * PvNum is text, so sorting or summing by it needs a parse; compared as strings, "9" sorts
         * after "10".
         */
        private String PvNum;
        /**
         * IsNew is a String, not a boolean, so callers decide which text counts as set; it is null
         * when unset.
         */
        private String IsNew;
        private String ImgPath;

        public String getVideoId() {
            return VideoId;
        }

        public void setVideoId(String VideoId) {
            this.VideoId = VideoId;
        }

        public String getImgPath() {
            return ImgPath;
        }

        /**
         * setImgPath, setSendName and setIsNew assign without this because their parameter names
         * start in lower case and so do not shadow the fields.
         */
        public void setImgPath(String imgPath) {
            ImgPath = imgPath;
        }

        public String getVideoTitle() {
            return VideoTitle;
        }

        public void setVideoTitle(String VideoTitle) {
            this.VideoTitle = VideoTitle;
        }

        public String getSendDt() {
            return SendDt;
        }

        public void setSendDt(String SendDt) {
            this.SendDt = SendDt;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String sendName) {
            SendName = sendName;
        }

        public String getPvNum() {
            return PvNum;
        }

        public void setPvNum(String PvNum) {
            this.PvNum = PvNum;
        }

        public String getIsNew() {
            return IsNew;
        }

        public void setIsNew(String isNew) {
            IsNew = isNew;
        }

        public String getShowUrl() {
            return ShowUrl;
        }

        public void setShowUrl(String ShowUrl) {
            this.ShowUrl = ShowUrl;
        }
    }
}
