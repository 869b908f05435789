/*
 * Holds a status string and three lists of measurements, each entry pairing a MeasureDt string
 * with one Float reading: Height in HListBean, Weight in WListBean and Temperature in TListBean.
 * The three lists are independent, so nothing makes them the same length or lines up their dates.
 */
package com.mivaren.bean;

import java.util.List;

public class HealthRecordBean {

    private String LyStatus;
    private List<HListBean> HList;
    private List<WListBean> WList;
    private List<TListBean> TList;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public List<HListBean> getHList() {
        return HList;
    }

    public void setHList(List<HListBean> HList) {
        this.HList = HList;
    }

    public List<WListBean> getWList() {
        return WList;
    }

    public void setWList(List<WListBean> WList) {
        this.WList = WList;
    }

    public List<TListBean> getTList() {
        return TList;
    }

    public void setTList(List<TListBean> TList) {
        this.TList = TList;
    }

    /**
     * The three entry classes are static nested classes, so entries can be created without an
     * enclosing HealthRecordBean.
     */
    public static class HListBean {

        /**
         * MeasureDt is a String, so sorting entries by it compares text, not dates.
         */
        private String MeasureDt;
        /**
         * Boxed Float, so a missing reading is null, and auto-unboxing it to float, for example in
         * arithmetic, throws NullPointerException; Weight and Temperature behave the same way.
         */
        private Float Height;

        public Float getHeight() {
            return Height;
        }

        public void setHeight(Float Height) {
            this.Height = Height;
        }

        public String getMeasureDt() {
            return MeasureDt;
        }

        public void setMeasureDt(String MeasureDt) {
            this.MeasureDt = MeasureDt;
        }
    }

    public static class WListBean {

        private String MeasureDt;
        private Float Weight;

        public Float getWeight() {
            return Weight;
        }

        public void setWeight(Float Weight) {
            this.Weight = Weight;
        }

        public String getMeasureDt() {
            return MeasureDt;
        }

        public void setMeasureDt(String MeasureDt) {
            this.MeasureDt = MeasureDt;
        }
    }

    public static class TListBean {

        private String MeasureDt;
        private Float Temperature;

        public Float getTemperature() {
            return Temperature;
        }

        public void setTemperature(Float Temperature) {
            this.Temperature = Temperature;
        }

        public String getMeasureDt() {
            return MeasureDt;
        }

        public void setMeasureDt(String MeasureDt) {
            this.MeasureDt = MeasureDt;
        }
    }
}
