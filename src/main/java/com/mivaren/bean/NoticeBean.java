/*
 * Holds a status string and a list of entries, each with two integer fields and two string fields.
 * Entries are non-static inner objects bound to an enclosing NoticeBean. Neither class validates,
 * copies or derives anything: the getters return exactly what the constructors or setters stored,
 * including the same list reference.
 */
package com.mivaren.bean;

import java.util.List;

public class NoticeBean {
    private String LyStatus;
    /**
     * Null until provided, and kept distinct from an empty list; callers must check before
     * iterating.
     */
    private List<LyData> LyData;

    public NoticeBean() {
    }

    public NoticeBean(String lyStatus, List<LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> lyData) {
        LyData = lyData;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * Unlike the item classes of the list beans, this one does not implement TitleImageItem. Being
     * an inner class, outside code creates it as bean.new LyData().
     */
    public class LyData {
        /**
         * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int NotifyType;
        private int NotifyNum;
        /**
         * Kept as a raw string; no date parsing or formatting happens here.
         */
        private String NotifyDt;
        private String NotifyMsg;

        public LyData() {
        }

        public LyData(int notifyType, int notifyNum, String notifyDt, String notifyMsg) {
            NotifyType = notifyType;
            NotifyNum = notifyNum;
            NotifyDt = notifyDt;
            NotifyMsg = notifyMsg;
        }

        public int getNotifyType() {
            return NotifyType;
        }

        public void setNotifyType(int notifyType) {
            NotifyType = notifyType;
        }

        public int getNotifyNum() {
            return NotifyNum;
        }

        public void setNotifyNum(int notifyNum) {
            NotifyNum = notifyNum;
        }

        public String getNotifyDt() {
            return NotifyDt;
        }

        public void setNotifyDt(String notifyDt) {
            NotifyDt = notifyDt;
        }

        public String getNotifyMsg() {
            return NotifyMsg;
        }

        public void setNotifyMsg(String notifyMsg) {
            NotifyMsg = notifyMsg;
        }

        /**
         * Integer fields print bare and string fields print quoted, for example NotifyType=2,
         * NotifyNum=5, NotifyDt='null' when the date was never set.
         */
        @Override
        public String toString() {
            return "LyData{" +
                    "NotifyType=" + NotifyType +
                    ", NotifyNum=" + NotifyNum +
                    ", NotifyDt='" + NotifyDt + '\'' +
                    ", NotifyMsg='" + NotifyMsg + '\'' +
                    '}';
        }
    }
}
