/*
 * Holds one growth snapshot as eleven strings: status, name, sex, two image paths, height, weight,
 * temperature, measurement date, health text and age. There are no explicit constructors, so
 * values are set one by one after the implicit no-argument constructor, and every field starts
 * null.
 */
package com.mivaren.bean;

/**
 * 宝宝成长bean
 */
public class BabyGrowthBean {

    private String LyStatus;
    private String ChildName;
    private String Sex;
    private String BackImagePath;
    private String HeadImagePath;
    /**
     * Height, weight and temperature are text with no unit or numeric check. Numeric use needs
     * Double.parseDouble, which turns "36.5" into 36.5 and throws NumberFormatException on
     * non-numeric text.
     */
    private String Height;
    private String Weight;
    private String Temperature;
    private String MeasureDt;
    private String HealthInfo;
    /**
     * Age is stored as given and not derived from any date field here, so it can disagree with
     * MeasureDt.
     */
    private String Age;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String ChildName) {
        this.ChildName = ChildName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getBackImagePath() {
        return BackImagePath;
    }

    public void setBackImagePath(String BackImagePath) {
        this.BackImagePath = BackImagePath;
    }

    public String getHeadImagePath() {
        return HeadImagePath;
    }

    public void setHeadImagePath(String HeadImagePath) {
        this.HeadImagePath = HeadImagePath;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String Temperature) {
        this.Temperature = Temperature;
    }

    public String getMeasureDt() {
        return MeasureDt;
    }

    public void setMeasureDt(String MeasureDt) {
        this.MeasureDt = MeasureDt;
    }

    public String getHealthInfo() {
        return HealthInfo;
    }

    public void setHealthInfo(String HealthInfo) {
        this.HealthInfo = HealthInfo;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }
}
