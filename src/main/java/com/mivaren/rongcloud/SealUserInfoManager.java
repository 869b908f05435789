/*
 * Keeps the signed-in user's friends in memory and pushes each one into RongIM's user info cache.
 * openDB resets the map and the current user. getAllUserInfo posts the user code to the app
 * server, and its response callback fills the map keyed by user name, refreshes the cache and then
 * runs the single change listener. currentUserId drops late replies: a response is ignored unless
 * its user is still the latest one requested. getFriends hands out a copy in insertion order.
 */
package com.mivaren.rongcloud;

import android.net.Uri;

import com.mivaren.bean.FriendNickBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 融云登录后的好友信息：从应用服务器取好友列表，保存下来并交给融云做用户信息缓存
 */
public class SealUserInfoManager {

    private static final String TAG = "SealUserInfoManager";
    private static SealUserInfoManager instance;
    //好友信息，按用户名保存；登录融云时打开
    private Map<String, FriendNickBean.LyDataBean> friends;
    private String currentUserId;
    private Runnable onUserInfoChangedListener;

    public static synchronized SealUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SealUserInfoManager();
        }
        return instance;
    }

    /**
     * 打开（新建）本次登录的好友信息表
     */
    public void openDB() {
        friends = new LinkedHashMap<>();
        currentUserId = null;
    }

    /**
     * 获取该用户的全部好友信息
     */
    public void getAllUserInfo(final String userId) {
        // Opens the map lazily so a fetch before openDB still has somewhere to store results. An
        // existing map is kept, so a fetch for another user without openDB adds to the earlier
        // entries.
        if (friends == null) {
            openDB();
        }
        // Recorded before the request so the callback can compare against it; a later call
        // replaces it, and this call's reply is then ignored.
        currentUserId = userId;
        GarbledMHttpClient client = new GarbledMHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_code", userId + "");
        client.asyncPost("http://api.kindergarten.example:22066/api/UserMaping/SelectFriends", params,
                new GarbledMHttpClient.OnResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(TAG, "融云好友信息 = " + response);
                        // Drops the literal "Error" body, a null userId, and replies for a user
                        // who is no longer current. For example, if A is requested and then B, A's
                        // reply is discarded.
                        if (response.equals("Error") || userId == null || !userId.equals(currentUserId)) {
                            return;
                        }
                        FriendNickBean bean;
                        try {
                            bean = new Gson().fromJson(response, FriendNickBean.class);
                        } catch (Exception e) {
                            Logger.e(TAG, "好友信息解析失败 = " + e.getMessage());
                            return;
                        }
                        if (bean == null || "NODATA".equals(bean.getLyStatus()) || bean.getLyData() == null) {
                            return;
                        }
                        for (FriendNickBean.LyDataBean friend : bean.getLyData()) {
                            // When the same user name appears twice, the last entry wins but keeps
                            // the first position, because LinkedHashMap.put does not reorder an
                            // existing key.
                            friends.put(friend.getUserName(), friend);
                            // A missing head path becomes an empty string so Uri.parse always
                            // receives a string.
                            String portrait = friend.getHeadMsgPath() == null ? "" : friend.getHeadMsgPath();
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserName(),
                                    friend.getNickName(), Uri.parse(portrait)));
                        }
                        // Runs once per accepted reply, after every friend is stored, so the
                        // listener sees the complete set.
                        if (onUserInfoChangedListener != null) {
                            onUserInfoChangedListener.run();
                        }
                    }
                });
    }

    /**
     * 已保存的好友信息
     */
    public List<FriendNickBean.LyDataBean> getFriends() {
        if (friends == null) {
            return Collections.emptyList();
        }
        // Returns a copy, so callers may clear or refill their list without touching the map.
        // Values stay in the order friends first arrived.
        return new ArrayList<>(friends.values());
    }

    public void setOnUserInfoChangedListener(Runnable listener) {
        onUserInfoChangedListener = listener;
    }
}
