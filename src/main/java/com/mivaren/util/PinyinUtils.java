/*
 * Thin wrapper that passes Chinese text to CharacterParser's shared instance and returns its
 * getSelling result.
 */
package com.mivaren.util;

/**
 * 拼音工具
 */
public class PinyinUtils {

    /**
     * 中文转拼音（小写，不带声调）
     */
    public static String ccs2Pinyin(String chinese) {
        return CharacterParser.getInstance().getSelling(chinese);
    }
}
