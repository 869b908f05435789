/*
 * Holds a status and one nested record holding a version number, a download path and update text,
 * all as strings. Unlike the list-holding beans, LyData here is a single object. Its type is a
 * static nested class, so it can be created without an outer instance.
 */
package com.mivaren.bean;

public class UploadApkBean {

    private String LyStatus;
    /**
     * getLyData returns null until setLyData runs, and calling a getter on that null result throws
     * NullPointerException.
     */
    private LyDataBean LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public LyDataBean getLyData() {
        return LyData;
    }

    public void setLyData(LyDataBean LyData) {
        this.LyData = LyData;
    }

    public static class LyDataBean {

        private String VersionNo;
        private String DownLoadPath;
        private String UpdateInfo;

        public String getVersionNo() {
            return VersionNo;
        }

        public void setVersionNo(String VersionNo) {
            this.VersionNo = VersionNo;
        }

        public String getDownLoadPath() {
            return DownLoadPath;
        }

        public void setDownLoadPath(String DownLoadPath) {
            this.DownLoadPath = DownLoadPath;
        }

        public String getUpdateInfo() {
            return UpdateInfo;
        }

        public void setUpdateInfo(String UpdateInfo) {
            this.UpdateInfo = UpdateInfo;
        }
    }
}
