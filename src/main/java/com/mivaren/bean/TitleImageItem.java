/*
 * Common read-only view of a list entry's image path, title and summary.
 */
package com.mivaren.bean;

/**
 * 有标题、简介和图片的内容条目（文章、故事、儿歌、学堂和百科列表），ParentFragmentStoryAdapter按它显示
 */
public interface TitleImageItem {

    String getImgPath();

    String getTitle();

    String getAbstractInfo();
}
