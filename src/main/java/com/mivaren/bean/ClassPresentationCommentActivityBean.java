/*
 * Holds one item's status, id, two Boolean flags, sender fields, a text and a list of image
 * strings. It is filled either field by field through the setters or all at once through the
 * nine-argument constructor. toString renders all nine fields for inspection, and the class has no
 * other behaviour.
 */
package com.mivaren.bean;

import java.util.List;

public class ClassPresentationCommentActivityBean {

    private String LyStatus;
    private String ClasseseId;
    /**
     * Boxed Boolean, so IsSalf and IsThumbs start null, and unboxing one in a condition such as if
     * (getSalf()) throws NullPointerException while it is unset.
     */
    private Boolean IsSalf;
    private Boolean IsThumbs;
    private String SenderHeadImgPath;
    private String SenderName;
    private String SendDt;
    private String InfoDesc;
    private List<String> ImgData;

    /**
     * Leaves every field null, including both Boolean flags.
     */
    public ClassPresentationCommentActivityBean() {
    }

    /**
     * Stores each argument as given, in field order; the imgData list is kept by reference rather
     * than copied.
     */
    public ClassPresentationCommentActivityBean(String lyStatus, String classeseId, Boolean isSalf, Boolean isThumbs, String senderHeadImgPath, String senderName, String sendDt, String infoDesc, List<String> imgData) {
        LyStatus = lyStatus;
        ClasseseId = classeseId;
        IsSalf = isSalf;
        IsThumbs = isThumbs;
        SenderHeadImgPath = senderHeadImgPath;
        SenderName = senderName;
        SendDt = sendDt;
        InfoDesc = infoDesc;
        ImgData = imgData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getClasseseId() {
        return ClasseseId;
    }

    public void setClasseseId(String ClasseseId) {
        this.ClasseseId = ClasseseId;
    }

    /**
     * Named getSalf/setSalf rather than after the field, so by JavaBeans naming the property is
     * salf; the same holds for getThumbs/setThumbs and thumbs.
     */
    public Boolean getSalf() {
        return IsSalf;
    }

    public void setSalf(Boolean isSalf) {
        IsSalf = isSalf;
    }

    public Boolean getThumbs() {
        return IsThumbs;
    }

    public void setThumbs(Boolean thumbs) {
        IsThumbs = thumbs;
    }

    public String getSenderHeadImgPath() {
        return SenderHeadImgPath;
    }

    public void setSenderHeadImgPath(String SenderHeadImgPath) {
        this.SenderHeadImgPath = SenderHeadImgPath;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public String getSendDt() {
        return SendDt;
    }

    public void setSendDt(String SendDt) {
        this.SendDt = SendDt;
    }

    public String getInfoDesc() {
        return InfoDesc;
    }

    public void setInfoDesc(String InfoDesc) {
        this.InfoDesc = InfoDesc;
    }

    public List<String> getImgData() {
        return ImgData;
    }

    public void setImgData(List<String> ImgData) {
        this.ImgData = ImgData;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the Booleans and the list are not, so
        // an unset String prints as 'null' and an unset flag as null; ImgData appears through the
        // list's own toString.
        return "ClassPresentationCommentActivityBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", ClasseseId='" + ClasseseId + '\'' +
                ", IsSalf=" + IsSalf +
                ", IsThumbs=" + IsThumbs +
                ", SenderHeadImgPath='" + SenderHeadImgPath + '\'' +
                ", SenderName='" + SenderName + '\'' +
                ", SendDt='" + SendDt + '\'' +
                ", InfoDesc='" + InfoDesc + '\'' +
                ", ImgData=" + ImgData +
                '}';
    }
}
