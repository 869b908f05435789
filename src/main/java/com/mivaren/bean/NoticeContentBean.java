/*
 * Holds a status string and a list of entries, each with a user name, a date string and a message
 * string. Entries are non-static inner objects tied to an enclosing NoticeContentBean. Both
 * classes only store and return values, with no checks and no copies of the list.
 */
package com.mivaren.bean;

import java.util.List;

public class NoticeContentBean {
    private String LyStatus;
    /**
     * Null until a constructor argument or setLyData supplies it; the getter returns that same
     * reference.
     */
    private List<LyData> LyData;

    public NoticeContentBean() {
    }

    public NoticeContentBean(String lyStatus, List<LyData> lyData) {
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
     * Unlike the item classes of the list beans, this one does not implement TitleImageItem. As an
     * inner class, it must be created as bean.new LyData() from outside.
     */
    public class LyData {
        private String UserName;
        /**
         * The date stays a plain string; no parsing or ordering by date happens here.
         */
        private String NotifyDt;
        private String NotifyMsg;

        public LyData() {
        }

        public LyData(String userName, String notifyDt, String notifyMsg) {
            UserName = userName;
            NotifyDt = notifyDt;
            NotifyMsg = notifyMsg;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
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
         * Every field prints quoted, and an unset one shows as 'null', for example
         * UserName='null'.
         */
        @Override
        public String toString() {
            return "LyData{" +
                    "UserName='" + UserName + '\'' +
                    ", NotifyDt='" + NotifyDt + '\'' +
                    ", NotifyMsg='" + NotifyMsg + '\'' +
                    '}';
        }
    }
}
