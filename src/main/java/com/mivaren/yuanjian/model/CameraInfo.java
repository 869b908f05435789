/*
 * A value object built once from parsed device data. Only pinying changes afterwards, and it stays
 * null until setPinying is called.
 */
package com.mivaren.yuanjian.model;

/**
 * 一个摄像头：id、通道号、是否在线、是否开放、名称，以及按名称排序用的拼音
 */
public class CameraInfo {

    private long id;
    private int cid;
    private boolean online;
    private boolean open;
    private String name;
    //名称的拼音，用来按a-z排序
    private String pinying;

    public CameraInfo(long id, int cid, boolean online, boolean open, String name) {
        this.id = id;
        this.cid = cid;
        this.online = online;
        this.open = open;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOpen() {
        return open;
    }

    public String getName() {
        return name;
    }

    public String getPinying() {
        return pinying;
    }

    /**
     * The constructor never sets this, so it is null for every camera until a caller fills it in.
     */
    public void setPinying(String pinying) {
        this.pinying = pinying;
    }
}
