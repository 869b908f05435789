/*
 * Gson target for a user-info reply: a status string plus a list of entries, each carrying a photo
 * path, nickname and user id. Field names must match the JSON keys exactly.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * 融云用户信息：头像、昵称、用户id
 */
public class RongUserInfoBean {

    private String LyStatus;
    private List<LyDataBean> LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public List<LyDataBean> getLyData() {
        return LyData;
    }

    public static class LyDataBean {
        private String PhotoPath;
        private String NickName;
        private String UserId;

        public String getPhotoPath() {
            return PhotoPath;
        }

        public String getNickName() {
            return NickName;
        }

        public String getUserId() {
            return UserId;
        }
    }
}
