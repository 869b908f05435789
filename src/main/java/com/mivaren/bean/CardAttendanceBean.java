/*
 * Describes card-swipe attendance for one user. It holds a status, two primitive flags, view text,
 * an end date, a card number, the user and class, and a list of swipe entries. Each entry holds a
 * swipe date, an id, an image URL, a temperature string, info text and a list of image strings.
 * Nothing checks that these fields agree with one another, and the class has no toString, so
 * printing it shows only the default object form.
 */
package com.mivaren.bean;

import java.util.List;

public class CardAttendanceBean {

    private String LyStatus;
    /**
     * Primitive boolean, unlike the Boolean flags in BabyOnlineBean: it can never be null and
     * reads false until set.
     */
    private boolean IsWarn;
    private boolean IsView;
    private String ViewInfo;
    private String EndDate;
    private String SwipingCardNo;
    private String UserName;
    private String ClassId;
    private String ClassName;
    private List<LyDataBean> LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    /**
     * The accessor is named isIsWarn because the field name starts with Is; there is no isWarn()
     * or getIsWarn().
     */
    public boolean isIsWarn() {
        return IsWarn;
    }

    public void setIsWarn(boolean isWarn) {
        IsWarn = isWarn;
    }

    public boolean isIsView() {
        return IsView;
    }

    public void setIsView(boolean isView) {
        IsView = isView;
    }

    public String getViewInfo() {
        return ViewInfo;
    }

    public void setViewInfo(String viewInfo) {
        ViewInfo = viewInfo;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getSwipingCardNo() {
        return SwipingCardNo;
    }

    public void setSwipingCardNo(String swipingCardNo) {
        SwipingCardNo = swipingCardNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public List<LyDataBean> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyDataBean> LyData) {
        this.LyData = LyData;
    }

    /**
     * Static nested, so entries can be built without a CardAttendanceBean. SwipingImageUrl and
     * SwipingImage are set independently, and the class keeps no link between the single URL and
     * the list.
     */
    public static class LyDataBean {

        private String SwipingDate;
        private String SwipingId;
        private String SwipingImageUrl;
        private String Temperature;
        private String SwipingInfo;
        /**
         * Returned by reference, so adding to the list obtained from getSwipingImage() changes
         * this entry.
         */
        private List<String> SwipingImage;

        public List<String> getSwipingImage() {
            return SwipingImage;
        }

        public void setSwipingImage(List<String> swipingImage) {
            SwipingImage = swipingImage;
        }

        public String getSwipingId() {
            return SwipingId;
        }

        public void setSwipingId(String swipingId) {
            SwipingId = swipingId;
        }

        public String getSwipingDate() {
            return SwipingDate;
        }

        public void setSwipingDate(String swipingDate) {
            SwipingDate = swipingDate;
        }

        public String getSwipingInfo() {
            return SwipingInfo;
        }

        public void setSwipingInfo(String swipingInfo) {
            SwipingInfo = swipingInfo;
        }

        public String getSwipingImageUrl() {
            return SwipingImageUrl;
        }

        public void setSwipingImageUrl(String swipingImageUrl) {
            SwipingImageUrl = swipingImageUrl;
        }

        public String getTemperature() {
            return Temperature;
        }

        public void setTemperature(String temperature) {
            Temperature = temperature;
        }
    }
}
