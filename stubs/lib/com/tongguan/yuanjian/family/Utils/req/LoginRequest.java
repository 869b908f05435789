/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: signing in to the camera cloud with an account and its password.
 */
package com.tongguan.yuanjian.family.Utils.req;

public class LoginRequest extends BaseRequest {

    private String serverIP;
    private short serverPort;
    private String user;
    private String pwd;
    private long nodeID;
    private int loginType;

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
