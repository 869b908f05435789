/*
 * Pairs a display flag with one or two strings. The flag's false initializer is always replaced,
 * because both constructors assign their argument to it.
 */
package com.mivaren.bean;

public class MonthlyBean {
    /**
     * A boxed Boolean, so passing null stores null, and unboxing it in a condition such as if
     * (bean.getShow()) throws NullPointerException.
     */
    private Boolean isShow = false;
    private String monthlyNumber;
    private String monthlyNum;

    /**
     * Leaves monthlyNum null.
     */
    public MonthlyBean(Boolean isShow, String monthlyNumber) {
        this.isShow = isShow;
        this.monthlyNumber = monthlyNumber;
    }

    public MonthlyBean(Boolean isShow, String monthlyNumber, String monthlyNum) {
        this.isShow = isShow;
        this.monthlyNumber = monthlyNumber;
        this.monthlyNum = monthlyNum;
    }

    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public String getMonthlyNumber() {
        return monthlyNumber;
    }

    public void setMonthlyNumber(String monthlyNumber) {
        this.monthlyNumber = monthlyNumber;
    }

    public String getMonthlyNum() {
        return monthlyNum;
    }

    public void setMonthlyNum(String monthlyNum) {
        this.monthlyNum = monthlyNum;
    }
}
