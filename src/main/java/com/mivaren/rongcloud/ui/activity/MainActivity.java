/*
 * Chat home screen that shows the current user from the "config" preferences and a list of friends
 * from SealUserInfoManager. The friend list is a local copy that showFriends refills when the
 * screen is created and whenever the manager reports new data through its single Runnable
 * listener. onDestroy clears that listener so the manager no longer calls into this Activity. An
 * empty-state text stays visible while the copy is empty.
 */
package com.mivaren.rongcloud.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.FriendNickBean;
import com.mivaren.rongcloud.SealUserInfoManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天首页：显示登录融云的用户和好友列表
 */
public class MainActivity extends BaseActivity {

    private RelativeLayout backRongMainRl;
    private ImageView rongUserImageView;
    private TextView rongUserNameTextView;
    private TextView rongUserIdTextView;
    private ListView rongFriendListView;
    private TextView rongFriendEmptyTextView;
    private ArrayAdapter<FriendNickBean.LyDataBean> adapter;
    private final List<FriendNickBean.LyDataBean> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_main);
        initView();
    }

    private void initView() {
        backRongMainRl = (RelativeLayout) findViewById(R.id.backRongMainRl);
        rongUserImageView = (ImageView) findViewById(R.id.rongUserImageView);
        rongUserNameTextView = (TextView) findViewById(R.id.rongUserNameTextView);
        rongUserIdTextView = (TextView) findViewById(R.id.rongUserIdTextView);
        rongFriendListView = (ListView) findViewById(R.id.rongFriendListView);
        rongFriendEmptyTextView = (TextView) findViewById(R.id.rongFriendEmptyTextView);
        backRongMainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //融云登录时保存的当前用户
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Missing keys default to an empty string, so before any login the name is blank and the
        // ID line reads only "ID：".
        rongUserNameTextView.setText(sp.getString("loginnickname", ""));
        rongUserIdTextView.setText("ID：" + sp.getString("loginid", ""));
        String portrait = sp.getString("loginPortrait", "");
        // Picasso is only asked to load when a portrait URL was saved; otherwise the image view
        // keeps whatever the layout set.
        if (!TextUtils.isEmpty(portrait)) {
            Picasso.with(this).load(portrait).into(rongUserImageView);
        }

        // simple_list_item_2 has text1 and text2. Naming text1 as the field id lets ArrayAdapter
        // accept this two-line layout, and getView then overwrites both lines with the nick name
        // and user name instead of toString().
        adapter = new ArrayAdapter<FriendNickBean.LyDataBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, friends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                FriendNickBean.LyDataBean friend = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(friend.getNickName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(friend.getUserName());
                return view;
            }
        };
        rongFriendListView.setAdapter(adapter);

        //好友信息取回后刷新列表
        SealUserInfoManager.getInstance().setOnUserInfoChangedListener(new Runnable() {
            @Override
            public void run() {
                showFriends();
            }
        });
        showFriends();
    }

    private void showFriends() {
        // Cleared and refilled in place because the adapter holds this same list instance.
        friends.clear();
        friends.addAll(SealUserInfoManager.getInstance().getFriends());
        adapter.notifyDataSetChanged();
        rongFriendEmptyTextView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        SealUserInfoManager.getInstance().setOnUserInfoChangedListener(null);
        super.onDestroy();
    }
}
