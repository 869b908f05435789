/*
 * Orders CameraInfo objects by the lowercase form of getPinying(). Values starting with an ASCII
 * letter a-z come before all others, and each group is sorted by plain String.compareTo.
 */
package com.mivaren.util;

import com.mivaren.yuanjian.model.CameraInfo;

import java.util.Comparator;

/**
 * 按名称拼音a-z排序摄像头，不以字母开头的排在最后
 */
public class PinyinComparator implements Comparator<CameraInfo> {

    @Override
    public int compare(CameraInfo o1, CameraInfo o2) {
        // A null value becomes empty. An empty value counts as not starting with a letter, so it
        // sorts into the trailing group.
        String p1 = o1.getPinying() == null ? "" : o1.getPinying().toLowerCase();
        String p2 = o2.getPinying() == null ? "" : o2.getPinying().toLowerCase();
        boolean letter1 = p1.length() > 0 && p1.charAt(0) >= 'a' && p1.charAt(0) <= 'z';
        boolean letter2 = p2.length() > 0 && p2.charAt(0) >= 'a' && p2.charAt(0) <= 'z';
        if (letter1 != letter2) {
            // Example: "abc" against "1abc" returns -1, whatever the rest of the strings hold.
            return letter1 ? -1 : 1;
        }
        return p1.compareTo(p2);
    }
}
