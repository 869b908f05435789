/*
 * Holds a status, a nullable Boolean flag and a list of meal entries, each with a meal name, a
 * description and an image path. Either constructor can build it, and getters return the stored
 * references unchanged. toString renders the list through each entry's own toString.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <p>通用食谱
 *
 */

public class BabyRecipesBean {

    /**
     * Boxed, so getIssue() returns null until set; auto-unboxing that null throws
     * NullPointerException.
     */
    private Boolean IsIssue;
    private String LyStatus;
    private List<LyData> LyData;

    public BabyRecipesBean() {

    }

    public BabyRecipesBean(Boolean isIssue, String lyStatus, List<LyData> lyData) {
        IsIssue = isIssue;
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public Boolean getIssue() {
        return IsIssue;
    }

    public void setIssue(Boolean issue) {
        IsIssue = issue;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        // this. keeps the same-named parameter from shadowing the field; a bare LyStatus =
        // LyStatus would leave the field unchanged.
        this.LyStatus = LyStatus;
    }

    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> LyData) {
        this.LyData = LyData;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing BabyRecipesBean instance, as in
     * outer.new LyData(...).
     */
    public class LyData {

        private String MealName;
        private String VarietyDesc;
        private String VarietyImagePath;

        public LyData() {

        }

        public LyData(String mealName, String varietyDesc, String varietyImagePath) {
            MealName = mealName;
            VarietyDesc = varietyDesc;
            VarietyImagePath = varietyImagePath;
        }

        public String getMealName() {
            return MealName;
        }

        public void setMealName(String MealName) {
            this.MealName = MealName;
        }

        public String getVarietyDesc() {
            return VarietyDesc;
        }

        public void setVarietyDesc(String VarietyDesc) {
            this.VarietyDesc = VarietyDesc;
        }

        public String getVarietyImagePath() {
            return VarietyImagePath;
        }

        public void setVarietyImagePath(String VarietyImagePath) {
            this.VarietyImagePath = VarietyImagePath;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "MealName='" + MealName + '\'' +
                    ", VarietyDesc='" + VarietyDesc + '\'' +
                    ", VarietyImagePath='" + VarietyImagePath + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // IsIssue is printed without quotes and LyStatus with them, so an unset bean prints
        // IsIssue=null but LyStatus='null'.
        return "BabyRecipesBean{" +
                "IsIssue=" + IsIssue +
                ", LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }
}
