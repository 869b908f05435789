/*
 * Holds a status string and a list of growth measurements. Each measurement is a nested record of
 * strings: height, weight and temperature, a matching ok flag for each, a measurement time, health
 * notes and an age. The outer bean only carries the list, without checking or ordering its
 * entries, and every field stays null until a setter assigns it.
 */
package com.mivaren.bean;

import java.util.List;

public class BabyGrowthRecordBean {
    private String LyStatus;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through
     * the list from getHCHealthList() show up in this bean.
     */
    private List<HCHealthListBean> HCHealthList;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public List<HCHealthListBean> getHCHealthList() {
        return HCHealthList;
    }

    public void setHCHealthList(List<HCHealthListBean> HCHealthList) {
        // this. is needed because the parameter has the same name as the field; a bare
        // HCHealthList = HCHealthList would assign the parameter to itself and leave the field
        // unchanged.
        this.HCHealthList = HCHealthList;
    }

    /**
     * Static nested, so entries can be created without an outer bean. Every value is a String,
     * including numbers such as Height and Weight and flags such as IsHeightOk, so callers must
     * parse or compare them themselves because this class does no conversion.
     */
    public static class HCHealthListBean {
        private String IsHeightOk;
        private String IsWeightOk;
        private String IsTemperatureOk;
        private String Height;
        private String Weight;
        private String Temperature;
        private String MeasureDt;
        private String HealthInfo;
        private String Age;

        public String getIsHeightOk() {
            return IsHeightOk;
        }

        public void setIsHeightOk(String isHeightOk) {
            IsHeightOk = isHeightOk;
        }

        public String getIsWeightOk() {
            return IsWeightOk;
        }

        public void setIsWeightOk(String isWeightOk) {
            IsWeightOk = isWeightOk;
        }

        public String getIsTemperatureOk() {
            return IsTemperatureOk;
        }

        public void setIsTemperatureOk(String isTemperatureOk) {
            IsTemperatureOk = isTemperatureOk;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String height) {
            Height = height;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String weight) {
            Weight = weight;
        }

        public String getTemperature() {
            return Temperature;
        }

        public void setTemperature(String temperature) {
            Temperature = temperature;
        }

        public String getMeasureDt() {
            return MeasureDt;
        }

        public void setMeasureDt(String measureDt) {
            MeasureDt = measureDt;
        }

        public String getHealthInfo() {
            return HealthInfo;
        }

        public void setHealthInfo(String healthInfo) {
            HealthInfo = healthInfo;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }
    }
}
