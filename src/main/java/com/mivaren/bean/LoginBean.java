/*
 * Carries a login result as flat string fields describing the user, the user's school and class,
 * and a head image path, plus a list of image strings. There is only the implicit no-argument
 * constructor, so a JSON parser or a caller fills the bean field by field. Any value never
 * supplied stays null. Nothing is checked or derived, and every getter returns exactly what was
 * set.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * json解析类
 */
public class LoginBean {

    /**
     * Kept as text rather than a boolean, so callers decide success by comparing the string's
     * contents.
     */
    private String LoginStatus;
    private String UserId;
    private String RoleId;
    /**
     * Every identity and school value is a String, including the ids, so no numeric parsing or
     * range check happens in this class.
     */
    private String UserName;
    private String UserType;
    private String SchoolId;
    private String SchoolName;
    private String SchoolDesc;
    private String ClassesCde;
    private String ClassName;
    private String HeadMsgPath;
    /**
     * The list reference is stored and returned unchanged, with no copy. It is null unless
     * setImageData ran, and edits through the returned list change this bean's data.
     */
    private List<String> ImageData;

    public String getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        LoginStatus = loginStatus;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getSchoolDesc() {
        return SchoolDesc;
    }

    public void setSchoolDesc(String schoolDesc) {
        SchoolDesc = schoolDesc;
    }

    public String getClassesCde() {
        return ClassesCde;
    }

    public void setClassesCde(String classesCde) {
        ClassesCde = classesCde;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getHeadMsgPath() {
        return HeadMsgPath;
    }

    public void setHeadMsgPath(String headMsgPath) {
        HeadMsgPath = headMsgPath;
    }

    public List<String> getImageData() {
        return ImageData;
    }

    public void setImageData(List<String> imageData) {
        ImageData = imageData;
    }
}
