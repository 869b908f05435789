/*
 * Holds a serializable response: a status plus a list of entries. Each entry pairs a message with
 * its reply, each with its date, plus an id and a user name, all as strings. Both the outer bean
 * and the entry class implement Serializable. Entries are inner classes bound to an outer
 * instance, so serializing an entry also writes its enclosing bean. Values go in through the
 * six-argument entry constructor or through setters, and come out through getters.
 */
package com.mivaren.bean;

import java.io.Serializable;
import java.util.List;

public class PrincipalMailboxReplyBean implements Serializable {

    private String LyStatus;
    private List<LyData> LyData;

    public PrincipalMailboxReplyBean() {
    }

    public PrincipalMailboxReplyBean(String lyStatus, List<PrincipalMailboxReplyBean.LyData> lyData) {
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
     * Returns the stored list itself, so a caller's edits to it go straight into this bean.
     */
    public List<PrincipalMailboxReplyBean.LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<PrincipalMailboxReplyBean.LyData> lyData) {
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
     * Inner, not static. Construction needs an enclosing bean (bean.new LyData(...)). Java
     * serialization of an entry follows the hidden outer reference, so the outer class must also
     * be Serializable, or writing an entry throws NotSerializableException.
     */
    public class LyData implements Serializable{

        private String SugId;
        private String SugMsg;
        private String SugDt;
        private String ReplyMsg;
        private String ReplyDt;
        /**
         * The only field with no counterpart in the list-view entry. It is also the sixth
         * constructor argument.
         */
        private String UserName;

        public LyData() {
        }

        public LyData(String sugId, String sugMsg, String sugDt, String replyMsg, String replyDt, String userName) {
            SugId = sugId;
            SugMsg = sugMsg;
            SugDt = sugDt;
            ReplyMsg = replyMsg;
            ReplyDt = replyDt;
            UserName = userName;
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

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "SugId='" + SugId + '\'' +
                    ", SugMsg='" + SugMsg + '\'' +
                    ", SugDt='" + SugDt + '\'' +
                    ", ReplyMsg='" + ReplyMsg + '\'' +
                    ", ReplyDt='" + ReplyDt + '\'' +
                    ", UserName='" + UserName + '\'' +
                    '}';
        }
    }
}
