/*
 * Holds one set of contact details as seven text fields plus a status string. The fields are
 * filled either all at once through the seven-argument constructor or one by one through the
 * setters. Nothing here checks, trims or formats a value, and every field is null after the
 * no-argument constructor.
 */
package com.mivaren.bean;

/**
 * 关于我们的实体
 */
public class AboutUsBean {
    //服务状态 成功或失败
    private String LyStatus;
    //客服热线
    private String HotLine;
    //邮箱
    private String Email;
    //官网
    private String ComUrl;
    //联系人
    private String Contacts;
    //手机号
    private String Phone;
    //申告受理地址
    private String NotifyAdd;

    public AboutUsBean() {
        super();
    }

    /**
     * Arguments are assigned in declaration order, and all seven are strings, so swapping two
     * arguments at a call site still compiles but stores each value in the other's field.
     */
    public AboutUsBean(String lyStatus, String hotLine, String email, String comUrl, String contacts, String phone, String notifyAdd) {
        LyStatus = lyStatus;
        HotLine = hotLine;
        Email = email;
        ComUrl = comUrl;
        Contacts = contacts;
        Phone = phone;
        NotifyAdd = notifyAdd;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getHotLine() {
        return HotLine;
    }

    public void setHotLine(String hotLine) {
        HotLine = hotLine;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getComUrl() {
        return ComUrl;
    }

    public void setComUrl(String comUrl) {
        ComUrl = comUrl;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getNotifyAdd() {
        return NotifyAdd;
    }

    public void setNotifyAdd(String notifyAdd) {
        NotifyAdd = notifyAdd;
    }

    /**
     * Each field is wrapped in single quotes, so a field that was never set prints as 'null', for
     * example HotLine='null'.
     */
    @Override
    public String toString() {
        return "AboutUsBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", HotLine='" + HotLine + '\'' +
                ", Email='" + Email + '\'' +
                ", ComUrl='" + ComUrl + '\'' +
                ", Contacts='" + Contacts + '\'' +
                ", Phone='" + Phone + '\'' +
                ", NotifyAdd='" + NotifyAdd + '\'' +
                '}';
    }
}
