/*
 * Mutable holder pairing one int with two strings. It is filled by the three-argument constructor
 * or by setters, and toString lists every field.
 */
package com.mivaren.csadapter;

public class CeShiBean {
    /**
     * With the empty constructor this int stays 0 and both strings stay null until their setters
     * run.
     */
    private int imageId;
    private String tvmale;
    private String tvfamale;

    public CeShiBean() {
    }

    public CeShiBean(int imageId, String tvmale, String tvfamale) {
        this.imageId = imageId;
        this.tvmale = tvmale;
        this.tvfamale = tvfamale;
    }

    public String getTvfamale() {
        return tvfamale;
    }

    public void setTvfamale(String tvfamale) {
        this.tvfamale = tvfamale;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTvmale() {
        return tvmale;
    }

    public void setTvmale(String tvmale) {
        this.tvmale = tvmale;
    }

    @Override
    public String toString() {
        return "CeShiBean{" +
                "imageId=" + imageId +
                ", tvmale='" + tvmale + '\'' +
                ", tvfamale='" + tvfamale + '\'' +
                '}';
    }
}
