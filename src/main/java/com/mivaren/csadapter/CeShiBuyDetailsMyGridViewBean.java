/*
 * Mutable two-field holder, an int and a string, set by the two-argument constructor or by setters
 * after the empty one.
 */
package com.mivaren.csadapter;

/**
 * 详情界面布局的GridView的适配器的数据的Bean类
 */

public class CeShiBuyDetailsMyGridViewBean {
    /**
     * Not checked against any range; it is 0 when left unset.
     */
    private int buyDetailsItemImageView;
    private String buyDetailsItemTextView;

    public CeShiBuyDetailsMyGridViewBean() {
    }

    public CeShiBuyDetailsMyGridViewBean(int buyDetailsItemImageView, String buyDetailsItemTextView) {
        this.buyDetailsItemImageView = buyDetailsItemImageView;
        this.buyDetailsItemTextView = buyDetailsItemTextView;
    }

    public int getBuyDetailsItemImageView() {
        return buyDetailsItemImageView;
    }

    public void setBuyDetailsItemImageView(int buyDetailsItemImageView) {
        this.buyDetailsItemImageView = buyDetailsItemImageView;
    }

    public String getBuyDetailsItemTextView() {
        return buyDetailsItemTextView;
    }

    public void setBuyDetailsItemTextView(String buyDetailsItemTextView) {
        this.buyDetailsItemTextView = buyDetailsItemTextView;
    }

    /**
     * Prints both fields and quotes the string, so an unset bean prints buyDetailsItemImageView=0
     * and buyDetailsItemTextView='null'.
     */
    @Override
    public String toString() {
        return "CeShiBuyDetailsMyGridViewBean{" +
                "buyDetailsItemImageView=" + buyDetailsItemImageView +
                ", buyDetailsItemTextView='" + buyDetailsItemTextView + '\'' +
                '}';
    }
}
