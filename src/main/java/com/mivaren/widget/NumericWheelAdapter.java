/*
 * Wheel adapter that presents every integer from minValue to maxValue inclusive, optionally
 * formatted with a String.format pattern.
 */
package com.mivaren.widget;

/**
 * 显示min到max之间数字的滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    //格式，例如 "%02d"
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 0 to 59 gives 60 items. If maxValue is below minValue, the count
        // is zero or negative and getItem always returns null.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null, and WheelView skips drawing a row when it gets null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Example: format "%02d" with value 5 gives "05". String.format uses the default locale.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
