/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: which camera (node id, channel) to play, at what resolution, live (0) or recorded.
 */
package com.tongguan.yuanjian.family.Utils.req;

public class StreamParams {

    private long nid;
    private int cid;
    private int resolution;
    private int playType;

    public void setNid(long nid) {
        this.nid = nid;
    }

    public long getNid() {
        return nid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayType() {
        return playType;
    }
}
