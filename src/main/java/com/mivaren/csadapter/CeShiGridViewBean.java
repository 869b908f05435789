/*
 * Mutable holder of one int and two strings, read by both grid adapters in this package. They pass
 * the int to ImageView.setImageResource and each string to its own TextView.
 */
package com.mivaren.csadapter;

/**
 *
 * 热卖商品和当家热卖的数据的Bean
 * 商品图片和两个TextView
 */

public class CeShiGridViewBean {
    /**
     * The empty constructor leaves the int at 0 and both strings null, so an adapter binding such
     * a bean passes 0 as the image resource.
     */
    public CeShiGridViewBean() {
    }

    /**
     * The adapters pass this value to setImageResource, so it is read as a drawable resource id.
     */
    private int imageItemHotProduct;
    /**
     * Shown in a cell's first text view; the hot-product adapter also draws it with a
     * strikethrough.
     */
    private String hotProductTextViewOneItem;
    private String hotProductTextViewTwoItem;

    public CeShiGridViewBean(int imageItemHotProduct, String hotProductTextViewOneItem, String hotProductTextViewTwoItem) {
        this.imageItemHotProduct = imageItemHotProduct;
        this.hotProductTextViewOneItem = hotProductTextViewOneItem;
        this.hotProductTextViewTwoItem = hotProductTextViewTwoItem;
    }

    public int getImageItemHotProduct() {
        return imageItemHotProduct;
    }

    public void setImageItemHotProduct(int imageItemHotProduct) {
        this.imageItemHotProduct = imageItemHotProduct;
    }

    public String getHotProductTextViewOneItem() {
        return hotProductTextViewOneItem;
    }

    public void setHotProductTextViewOneItem(String hotProductTextViewOneItem) {
        this.hotProductTextViewOneItem = hotProductTextViewOneItem;
    }

    public String getHotProductTextViewTwoItem() {
        return hotProductTextViewTwoItem;
    }

    public void setHotProductTextViewTwoItem(String hotProductTextViewTwoItem) {
        this.hotProductTextViewTwoItem = hotProductTextViewTwoItem;
    }

    @Override
    public String toString() {
        return "CeShiGridViewBean{" +
                "imageItemHotProduct=" + imageItemHotProduct +
                ", hotProductTextViewOneItem='" + hotProductTextViewOneItem + '\'' +
                ", hotProductTextViewTwoItem='" + hotProductTextViewTwoItem + '\'' +
                '}';
    }
}
