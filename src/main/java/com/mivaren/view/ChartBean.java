/*
 * Plain mutable holder for a line chart's style flags, colors, sizes, value range, axis captions
 * and list of DataBean points. It contains no logic. Every field keeps Java's default value (0,
 * false or null) until it is set, and no setter checks or normalizes its argument.
 */
package com.mivaren.view;

import java.util.List;

/**
 * ChartLine的配置和数据
 */
public class ChartBean {

    //折线类型 1折线 2曲线
    private int style;
    //是否显示数据
    private boolean showData;
    //是否显示选项
    private boolean showOption;
    //是否显示实心点
    private boolean showPoint;
    //点颜色
    private int pointColor;
    //外边框颜色
    private int boardColor;
    //外边框粗细
    private float boardWith;
    //点半径
    private float pointRadio;
    //起始数据
    private float startData;
    //终点数据
    private float endData;
    //绘制线颜色
    private int lineColor;
    //绘制线粗细
    private float lineWidth;
    //点之间运算间距
    private float rangeBetweenPoints;
    //大小模式 1/2
    private int withMode;
    //描述颜色
    private int optionTextColor;
    //描述字体大小
    private float optionTextSize;
    //数据颜色
    private int dataTextColor;
    //数据字体大小
    private float dataTextSize;
    //Y轴颜色
    private int yTextColor;
    //Y轴字体大小
    private float yTextSize;
    //长描述颜色
    private int illustrateTextColor;
    //长描述字体大小
    private float illustrateTextSize;
    //Y轴范围
    private float yRange;
    //X轴描述
    private String xString;
    //Y轴描述
    private String yString;
    //数据
    private List<DataBean> dataBeen;

    public int getStyle() {
        return style;
    }

    /**
     * The value is stored as given. Nothing restricts it to 1 or 2, so any other number reaches
     * the chart unchanged.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isShowData() {
        return showData;
    }

    /**
     * Like the other boolean flags, this reads as false until it is set.
     */
    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isShowOption() {
        return showOption;
    }

    public void setShowOption(boolean showOption) {
        this.showOption = showOption;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public int getBoardColor() {
        return boardColor;
    }

    public void setBoardColor(int boardColor) {
        this.boardColor = boardColor;
    }

    public float getBoardWith() {
        return boardWith;
    }

    /**
     * A width of 0 is stored as is; nothing here substitutes a default.
     */
    public void setBoardWith(float boardWith) {
        this.boardWith = boardWith;
    }

    public float getPointRadio() {
        return pointRadio;
    }

    public void setPointRadio(float pointRadio) {
        this.pointRadio = pointRadio;
    }

    public float getStartData() {
        return startData;
    }

    /**
     * No check relates startData to endData, so a start above the end is kept as passed.
     */
    public void setStartData(float startData) {
        this.startData = startData;
    }

    public float getEndData() {
        return endData;
    }

    /**
     * Paired with startData as the chart's value bounds. The two are stored independently, so the
     * caller must keep them consistent.
     */
    public void setEndData(float endData) {
        this.endData = endData;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRangeBetweenPoints() {
        return rangeBetweenPoints;
    }

    /**
     * Stored without validation. A zero or negative spacing is accepted here.
     */
    public void setRangeBetweenPoints(float rangeBetweenPoints) {
        this.rangeBetweenPoints = rangeBetweenPoints;
    }

    public int getWithMode() {
        return withMode;
    }

    /**
     * Holds any int, even though the field comment lists only modes 1 and 2.
     */
    public void setWithMode(int withMode) {
        this.withMode = withMode;
    }

    public int getOptionTextColor() {
        return optionTextColor;
    }

    public void setOptionTextColor(int optionTextColor) {
        this.optionTextColor = optionTextColor;
    }

    public float getOptionTextSize() {
        return optionTextSize;
    }

    public void setOptionTextSize(float optionTextSize) {
        this.optionTextSize = optionTextSize;
    }

    public int getDataTextColor() {
        return dataTextColor;
    }

    public void setDataTextColor(int dataTextColor) {
        this.dataTextColor = dataTextColor;
    }

    public float getDataTextSize() {
        return dataTextSize;
    }

    public void setDataTextSize(float dataTextSize) {
        this.dataTextSize = dataTextSize;
    }

    public int getyTextColor() {
        return yTextColor;
    }

    public void setyTextColor(int yTextColor) {
        this.yTextColor = yTextColor;
    }

    public float getyTextSize() {
        return yTextSize;
    }

    public void setyTextSize(float yTextSize) {
        this.yTextSize = yTextSize;
    }

    public int getIllustrateTextColor() {
        return illustrateTextColor;
    }

    public void setIllustrateTextColor(int illustrateTextColor) {
        this.illustrateTextColor = illustrateTextColor;
    }

    public float getIllustrateTextSize() {
        return illustrateTextSize;
    }

    public void setIllustrateTextSize(float illustrateTextSize) {
        this.illustrateTextSize = illustrateTextSize;
    }

    public float getyRange() {
        return yRange;
    }

    /**
     * Zero is a legal stored value. Whether it can be divided by is up to the code that reads it.
     */
    public void setyRange(float yRange) {
        this.yRange = yRange;
    }

    public String getxString() {
        return xString;
    }

    /**
     * Null is accepted and is also the value before any call.
     */
    public void setxString(String xString) {
        this.xString = xString;
    }

    public String getyString() {
        return yString;
    }

    public void setyString(String yString) {
        this.yString = yString;
    }

    public List<DataBean> getDataBeen() {
        // Returns the stored list itself, so changes made through the result are visible to every
        // other holder of this bean.
        return dataBeen;
    }

    public void setDataBeen(List<DataBean> dataBeen) {
        // Keeps the caller's list reference; later changes to that list show up here.
        this.dataBeen = dataBeen;
    }
}
