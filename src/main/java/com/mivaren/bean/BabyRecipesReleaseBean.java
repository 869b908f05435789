/*
 * Holds a status and a list of meal entries, each pairing a code with a name. At both levels
 * values pass through setters and constructors unchanged. toString renders the list through each
 * entry's own toString.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <p>发布菜品
 *
 */

public class BabyRecipesReleaseBean {

    private String LyStatus;
    private List<LyData> LyData;

    public BabyRecipesReleaseBean() {

    }

    public BabyRecipesReleaseBean(String lyStatus, List<LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> LyData) {
        this.LyData = LyData;
    }

    /**
     * Non-static inner class, so every instance belongs to a BabyRecipesReleaseBean and must be
     * created through one, as outer.new LyData(code, name).
     */
    public class LyData {

        private String MealCode;
        private String MealName;

        public LyData() {

        }

        /**
         * Code comes first and name second; both are Strings, so the compiler cannot catch them
         * being passed in reverse.
         */
        public LyData(String mealCode, String mealName) {
            MealCode = mealCode;
            MealName = mealName;
        }

        public String getMealCode() {
            return MealCode;
        }

        public void setMealCode(String MealCode) {
            this.MealCode = MealCode;
        }

        public String getMealName() {
            return MealName;
        }

        public void setMealName(String MealName) {
            this.MealName = MealName;
        }

        @Override
        public String toString() {
            return "LyData{" +
                    "MealCode='" + MealCode + '\'' +
                    ", MealName='" + MealName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BabyRecipesReleaseBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }
}
