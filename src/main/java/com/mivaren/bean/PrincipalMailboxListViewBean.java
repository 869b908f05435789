/*
 * Holds a response made of a status string and a list of entries, each entry carrying an id, a
 * message, a date, a reply message and a reply date, all as strings. The outer bean and its
 * entries are filled either through their all-field constructors or through setters, and are read
 * back through getters. The outer toString builds its text from the list, so each entry's own
 * toString appears nested inside it.
 */
package com.mivaren.bean;

import java.util.List;

public class PrincipalMailboxListViewBean {

    private String LyStatus;
    /**
     * The field shares its name with the nested type. A name in a type position resolves to the
     * class, and in an expression it resolves to this field.
     */
    private List<LyData> LyData;

    public PrincipalMailboxListViewBean() {
    }

    public PrincipalMailboxListViewBean(String lyStatus, List<PrincipalMailboxListViewBean.LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * in this bean. It is null until the constructor or the setter supplies a list.
     */
    public List<PrincipalMailboxListViewBean.LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<PrincipalMailboxListViewBean.LyData> lyData) {
        LyData = lyData;
    }

    @Override
    public String toString() {
        return "PrincipalMailboxListViewBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * A non-static inner class, so each instance needs an enclosing bean, is created from outside
     * as bean.new LyData(...), and keeps a hidden reference to that bean.
     */
    public class LyData {

        private String SugId;
        private String SugMsg;
        private String SugDt;
        private String ReplyMsg;
        private String ReplyDt;

        public LyData() {
        }

        public LyData(String sugId, String sugMsg, String sugDt, String replyMsg, String replyDt) {
            SugId = sugId;
            SugMsg = sugMsg;
            SugDt = sugDt;
            ReplyMsg = replyMsg;
            ReplyDt = replyDt;
        }

        public String getSugId() {
            return SugId;
        }

        public void setSugId(String sugId) {
            SugId = sugId;
        }

        public String getSugMsg() {
            return SugMsg;
        }

        public void setSugMsg(String sugMsg) {
            SugMsg = sugMsg;
        }

        public String getSugDt() {
            return SugDt;
        }

        public void setSugDt(String sugDt) {
            SugDt = sugDt;
        }

        public String getReplyMsg() {
            return ReplyMsg;
        }

        public void setReplyMsg(String replyMsg) {
            ReplyMsg = replyMsg;
        }

        public String getReplyDt() {
            return ReplyDt;
        }

        public void setReplyDt(String replyDt) {
            ReplyDt = replyDt;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "SugId='" + SugId + '\'' +
                    ", SugMsg='" + SugMsg + '\'' +
                    ", SugDt='" + SugDt + '\'' +
                    ", ReplyMsg='" + ReplyMsg + '\'' +
                    ", ReplyDt='" + ReplyDt + '\'' +
                    '}';
        }
    }
}
