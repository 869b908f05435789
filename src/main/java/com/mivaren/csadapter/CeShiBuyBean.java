/*
 * Mutable data holder with one int and three strings, filled either by the four-argument
 * constructor or by the empty constructor followed by setters. No value is checked, so nulls pass
 * straight to the getters and to toString.
 */
package com.mivaren.csadapter;

public class CeShiBuyBean {
    /**
     * Plain int with no range check; it stays 0 when the empty constructor is used and its setter
     * is never called.
     */
    private int imageItemBuyRecyclerView;
    /**
     * The three text fields are independent of each other, and each may be null.
     */
    private String textViewItemBuyRecyclerView;
    private String textViewItemBuyRecyclerViewOne;
    private String textViewItemBuyRecyclerViewTwo;

    public CeShiBuyBean() {
    }

    /**
     * Assigns all four values in parameter order. Three arguments share the String type, so
     * swapping two of them still compiles.
     */
    public CeShiBuyBean(int imageItemBuyRecyclerView, String textViewItemBuyRecyclerView, String textViewItemBuyRecyclerViewOne, String textViewItemBuyRecyclerViewTwo) {
        this.imageItemBuyRecyclerView = imageItemBuyRecyclerView;
        this.textViewItemBuyRecyclerView = textViewItemBuyRecyclerView;
        this.textViewItemBuyRecyclerViewOne = textViewItemBuyRecyclerViewOne;
        this.textViewItemBuyRecyclerViewTwo = textViewItemBuyRecyclerViewTwo;
    }

    public int getImageItemBuyRecyclerView() {
        return imageItemBuyRecyclerView;
    }

    public void setImageItemBuyRecyclerView(int imageItemBuyRecyclerView) {
        this.imageItemBuyRecyclerView = imageItemBuyRecyclerView;
    }

    public String getTextViewItemBuyRecyclerView() {
        return textViewItemBuyRecyclerView;
    }

    public void setTextViewItemBuyRecyclerView(String textViewItemBuyRecyclerView) {
        this.textViewItemBuyRecyclerView = textViewItemBuyRecyclerView;
    }

    public String getTextViewItemBuyRecyclerViewOne() {
        return textViewItemBuyRecyclerViewOne;
    }

    public void setTextViewItemBuyRecyclerViewOne(String textViewItemBuyRecyclerViewOne) {
        this.textViewItemBuyRecyclerViewOne = textViewItemBuyRecyclerViewOne;
    }

    public String getTextViewItemBuyRecyclerViewTwo() {
        return textViewItemBuyRecyclerViewTwo;
    }

    public void setTextViewItemBuyRecyclerViewTwo(String textViewItemBuyRecyclerViewTwo) {
        this.textViewItemBuyRecyclerViewTwo = textViewItemBuyRecyclerViewTwo;
    }

    /**
     * Builds a debug string of every field, quoting each text. For example, a bean built with (5,
     * "a", null, "b") prints imageItemBuyRecyclerView=5 and textViewItemBuyRecyclerViewOne='null'.
     */
    @Override
    public String toString() {
        return "CeShiBuyBean{" +
                "imageItemBuyRecyclerView=" + imageItemBuyRecyclerView +
                ", textViewItemBuyRecyclerView='" + textViewItemBuyRecyclerView + '\'' +
                ", textViewItemBuyRecyclerViewOne='" + textViewItemBuyRecyclerViewOne + '\'' +
                ", textViewItemBuyRecyclerViewTwo='" + textViewItemBuyRecyclerViewTwo + '\'' +
                '}';
    }
}
