/*
 * Holds the full details of one activity as thirteen values: twelve strings and one Boolean flag.
 * The strings cover the status, identifiers, dates, text, place, applicant count and a reason. The
 * bean is filled either through the thirteen-argument constructor or through the setters, and
 * nothing here validates or converts any value.
 */
package com.mivaren.bean;

public class ActivityParticipationBean {

    private String LyStatus;//服务错误代码
    private String AcyId;//活动编号
    private String AcyDt;//活动日期
    private String AcyInfo;//活动详情
    private String Remark;//备注
    private String AcyUser;//申请人姓名
    private String AcyTitle;//活动名称
    private String AcyAdd;//活动地点
    /**
     * Kept as text, so arithmetic needs Integer.parseInt. For example, "12" parses to 12, while a
     * null value makes parseInt throw NumberFormatException.
     */
    private String ApplyNum;//活动参与人数
    private String AcyNum;//在校活动序号
    private String RelDt;//日期
    private String AhReason;//不参与的理由(“在家吃饭”、“在家睡觉”……)
    /**
     * A Boolean object, so it may be null; the no-argument constructor leaves it null rather than
     * false.
     */
    private Boolean IsSalf;//是否是自己报名得0：否 1：是

    public ActivityParticipationBean() {
        super();
    }

    /**
     * The twelve string parameters come before the Boolean and are assigned in declaration order,
     * so two swapped string arguments compile silently into the wrong fields.
     */
    public ActivityParticipationBean(String lyStatus, String acyId, String acyDt, String acyInfo, String remark, String acyUser, String acyTitle, String acyAdd, String applyNum, String acyNum, String relDt, String ahReason, Boolean isSalf) {
        LyStatus = lyStatus;
        AcyId = acyId;
        AcyDt = acyDt;
        AcyInfo = acyInfo;
        Remark = remark;
        AcyUser = acyUser;
        AcyTitle = acyTitle;
        AcyAdd = acyAdd;
        ApplyNum = applyNum;
        AcyNum = acyNum;
        RelDt = relDt;
        AhReason = ahReason;
        IsSalf = isSalf;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getAcyId() {
        return AcyId;
    }

    public void setAcyId(String acyId) {
        AcyId = acyId;
    }

    public String getAcyDt() {
        return AcyDt;
    }

    public void setAcyDt(String acyDt) {
        AcyDt = acyDt;
    }

    public String getAcyInfo() {
        return AcyInfo;
    }

    public void setAcyInfo(String acyInfo) {
        AcyInfo = acyInfo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAcyUser() {
        return AcyUser;
    }

    public void setAcyUser(String acyUser) {
        AcyUser = acyUser;
    }

    public String getAcyTitle() {
        return AcyTitle;
    }

    public void setAcyTitle(String acyTitle) {
        AcyTitle = acyTitle;
    }

    public String getAcyAdd() {
        return AcyAdd;
    }

    public void setAcyAdd(String acyAdd) {
        AcyAdd = acyAdd;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    public String getAcyNum() {
        return AcyNum;
    }

    public void setAcyNum(String acyNum) {
        AcyNum = acyNum;
    }

    public String getRelDt() {
        return RelDt;
    }

    public void setRelDt(String relDt) {
        RelDt = relDt;
    }

    public String getAhReason() {
        return AhReason;
    }

    public void setAhReason(String ahReason) {
        AhReason = ahReason;
    }

    /**
     * These accessor names drop the Is prefix, so bean introspection sees a property called salf
     * instead of IsSalf.
     */
    public Boolean getSalf() {
        return IsSalf;
    }

    public void setSalf(Boolean salf) {
        IsSalf = salf;
    }

    /**
     * Strings are wrapped in single quotes but IsSalf is not. An unset flag therefore prints as
     * IsSalf=null, while an unset string prints as AcyId='null'.
     */
    @Override
    public String toString() {
        return "ActivityParticipationBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", AcyId='" + AcyId + '\'' +
                ", AcyDt='" + AcyDt + '\'' +
                ", AcyInfo='" + AcyInfo + '\'' +
                ", Remark='" + Remark + '\'' +
                ", AcyUser='" + AcyUser + '\'' +
                ", AcyTitle='" + AcyTitle + '\'' +
                ", AcyAdd='" + AcyAdd + '\'' +
                ", ApplyNum='" + ApplyNum + '\'' +
                ", AcyNum='" + AcyNum + '\'' +
                ", RelDt='" + RelDt + '\'' +
                ", AhReason='" + AhReason + '\'' +
                ", IsSalf=" + IsSalf +
                '}';
    }
}
