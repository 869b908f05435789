/*
 * Holds a status string and a list of LyDataBean entries. Each entry has UserName, NickName and
 * HeadMsgPath strings and a Password value typed as Object. Only getters and setters are present.
 */
package com.mivaren.bean;

import java.util.List;

public class FriendNickBean {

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
     * Static nested class, so entries exist without an enclosing FriendNickBean.
     */
    public static class LyDataBean {
        private String UserName;
        /**
         * Typed as Object, so getPassword returns whatever was set, and callers must check its
         * runtime type before casting; it is null when unset.
         */
        private Object Password;
        private String NickName;
        private String HeadMsgPath;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Object getPassword() {
            return Password;
        }

        public void setPassword(Object Password) {
            this.Password = Password;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getHeadMsgPath() {
            return HeadMsgPath;
        }

        public void setHeadMsgPath(String HeadMsgPath) {
            this.HeadMsgPath = HeadMsgPath;
        }
    }
}
