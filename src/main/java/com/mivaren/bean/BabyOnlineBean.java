/*
 * Carries a status, two nullable Boolean flags, an end-date string and a list of live-stream
 * entries, each with a name, a stream URL and an image URL. The no-argument constructor leaves
 * everything null, and the five-argument one sets all outer fields at once. toString prints every
 * field and renders the list through each LyData element's own toString.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <p>我的宝贝-->在线续约
 *
 */

public class BabyOnlineBean {

    private String LyStatus;
    /**
     * Boxed Boolean, so it can be null; unboxing the value from getWarn() or getView() in a
     * condition throws NullPointerException when nothing was set.
     */
    private Boolean IsWarn;
    private Boolean IsView;
    private String EndDate;
    /**
     * Inside this class, LyData in a type position names the inner class and in an expression
     * names this field, so List<LyData> LyData compiles with both meanings.
     */
    private List<LyData> LyData;

    public BabyOnlineBean() {
    }

    public BabyOnlineBean(String lyStatus, Boolean isWarn, Boolean isView, String endDate, List<LyData> lyData) {
        LyStatus = lyStatus;
        IsWarn = isWarn;
        IsView = isView;
        EndDate = endDate;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public Boolean getWarn() {
        return IsWarn;
    }

    public void setWarn(Boolean warn) {
        IsWarn = warn;
    }

    public Boolean getView() {
        return IsView;
    }

    public void setView(Boolean view) {
        IsView = view;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> LyData) {
        this.LyData = LyData;
    }

    /**
     * An inner (non-static) class, so each instance is tied to a BabyOnlineBean; from outside it
     * is built as outer.new LyData(), not new LyData().
     */
    public class LyData {

        private String LiveStreamName;
        private String LiveStreamUrl;
        private String LiveStreamImageUrl;

        public LyData() {

        }

        public LyData(String liveStreamName, String liveStreamUrl, String liveStreamImageUrl) {
            LiveStreamName = liveStreamName;
            LiveStreamUrl = liveStreamUrl;
            LiveStreamImageUrl = liveStreamImageUrl;
        }

        public String getLiveStreamName() {
            return LiveStreamName;
        }

        public void setLiveStreamName(String LiveStreamName) {
            this.LiveStreamName = LiveStreamName;
        }

        public String getLiveStreamUrl() {
            return LiveStreamUrl;
        }

        public void setLiveStreamUrl(String LiveStreamUrl) {
            this.LiveStreamUrl = LiveStreamUrl;
        }

        public String getLiveStreamImageUrl() {
            return LiveStreamImageUrl;
        }

        public void setLiveStreamImageUrl(String LiveStreamImageUrl) {
            this.LiveStreamImageUrl = LiveStreamImageUrl;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "LiveStreamName='" + LiveStreamName + '\'' +
                    ", LiveStreamUrl='" + LiveStreamUrl + '\'' +
                    ", LiveStreamImageUrl='" + LiveStreamImageUrl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String concatenation writes null for unset fields, so a null list prints as LyData=null
        // rather than [], and a null status prints as LyStatus='null'.
        return "BabyOnlineBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", IsWarn=" + IsWarn +
                ", IsView=" + IsView +
                ", EndDate='" + EndDate + '\'' +
                ", LyData=" + LyData +
                '}';
    }
}
