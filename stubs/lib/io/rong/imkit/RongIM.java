/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which no registry serves: connect hands on to
 * RongIMClient; refreshUserInfoCache keeps each user's UserInfo, which getUserInfo reads back.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }
}
