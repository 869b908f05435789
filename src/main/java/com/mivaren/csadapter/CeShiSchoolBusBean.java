/*
 * Mutable holder of five strings describing one school bus row: number, driver, teacher, route and
 * phone. CeShiSchoolBusAdapter reads each of them as text.
 */
package com.mivaren.csadapter;

/**
 * 测试         校车Bean
 */
public class CeShiSchoolBusBean {
    /**
     * Leaves all five fields null, and a TextView shows null as empty text when the adapter sets
     * it.
     */
    public CeShiSchoolBusBean() {
    }

    private String numberBusTextView;//  banA
    private String driverTextView;//    司机
    private String teacherTextView;//   老师
    private String routeTextView;//     路线：xx到xx
    /**
     * Kept as a String rather than a number, so leading zeros and separators stay as entered.
     */
    private String phoneTextView;//     手机

    /**
     * Argument order matches the field order: number, driver, teacher, route, phone. Because all
     * five are String, swapping two arguments still compiles.
     */
    public CeShiSchoolBusBean(String numberBusTextView, String driverTextView, String teacherTextView, String routeTextView, String phoneTextView) {
        this.numberBusTextView = numberBusTextView;
        this.driverTextView = driverTextView;
        this.teacherTextView = teacherTextView;
        this.routeTextView = routeTextView;
        this.phoneTextView = phoneTextView;
    }

    public String getNumberBusTextView() {
        return numberBusTextView;
    }

    public void setNumberBusTextView(String numberBusTextView) {
        this.numberBusTextView = numberBusTextView;
    }

    public String getDriverTextView() {
        return driverTextView;
    }

    public void setDriverTextView(String driverTextView) {
        this.driverTextView = driverTextView;
    }

    public String getTeacherTextView() {
        return teacherTextView;
    }

    public void setTeacherTextView(String teacherTextView) {
        this.teacherTextView = teacherTextView;
    }

    public String getRouteTextView() {
        return routeTextView;
    }

    public void setRouteTextView(String routeTextView) {
        this.routeTextView = routeTextView;
    }

    public String getPhoneTextView() {
        return phoneTextView;
    }

    public void setPhoneTextView(String phoneTextView) {
        this.phoneTextView = phoneTextView;
    }

    /**
     * Quotes every field, so a bean built with the empty constructor prints each one as 'null'.
     */
    @Override
    public String toString() {
        return "CeShiSchoolBusBean{" +
                "numberBusTextView='" + numberBusTextView + '\'' +
                ", driverTextView='" + driverTextView + '\'' +
                ", teacherTextView='" + teacherTextView + '\'' +
                ", routeTextView='" + routeTextView + '\'' +
                ", phoneTextView='" + phoneTextView + '\'' +
                '}';
    }
}
