/*
 * Rebuilds a comma-separated list so that integer entries come first in ascending numeric order,
 * followed by any non-integer entries in their original order. Example: "3,x,12,1" becomes
 * "1,3,12,x".
 */
package com.mivaren.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排序工具
 */
public class SortingUtils {

    /**
     * 把逗号分隔的月份（如"3,1,12"）按数字从小到大排好（"1,3,12"）
     */
    public static String sortString(String monthlyOrderItem) {
        // A null input gives an empty string rather than an exception.
        if (monthlyOrderItem == null) {
            return "";
        }
        List<Integer> months = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String item : monthlyOrderItem.split(",")) {
            // Items are trimmed and empty ones dropped, so " 3, ,1" yields "1,3" with no stray
            // commas.
            String month = item.trim();
            if (month.length() == 0) {
                continue;
            }
            try {
                months.add(Integer.valueOf(month));
            } catch (NumberFormatException e) {
                others.add(month);
            }
        }
        // The sort is numeric, not textual, so 12 lands after 3 instead of between 1 and 3.
        Collections.sort(months);
        StringBuilder builder = new StringBuilder();
        for (Integer month : months) {
            // A comma is added only once something is already written, so the result never starts
            // or ends with a separator.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(month);
        }
        for (String other : others) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(other);
        }
        return builder.toString();
    }
}
