/*
 * Holds a status string and a list of items, each with seven string fields: two ids and types, an
 * image path, a title, an abstract, a URL and a document string. The bean performs no validation,
 * copying or defaulting. getLyData hands back the exact list reference given to the constructor or
 * setter, so edits through it affect every holder. Items are inner, non-static objects tied to an
 * enclosing ListViewEncyclopediasBean, and each declares TitleImageItem.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * 百科
 */
public class ListViewEncyclopediasBean {
    private String LyStatus;
    /**
     * Null until a constructor argument or setLyData supplies a list; an empty list and a missing
     * list are different states here.
     */
    private List<LyData> LyData;

    public ListViewEncyclopediasBean() {
    }

    public ListViewEncyclopediasBean(String lyStatus, List<LyData> lyData) {
        LyStatus = lyStatus;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public List<LyData> getLyData() {
        return LyData;
    }

    public void setLyData(List<LyData> lyData) {
        LyData = lyData;
    }

    /**
     * Item text comes from the list's own formatting, which calls each LyData.toString in list
     * order.
     */
    @Override
    public String toString() {
        return "ListViewParentFragmentPlayBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * Being an inner class, instances made outside this bean need bean.new LyData(), and each item
     * holds a reference to that bean. TitleImageItem lets a caller handle these items without
     * naming this class.
     */
    public class LyData implements TitleImageItem {
        private String RosId;
        private String RosType;
        private String ImgPath;
        private String Title;
        private String AbstractInfo;
        private String RosUrl;
        private String RosDoc;

        public LyData() {
        }

        /**
         * Every parameter is a String taken in the declared order. Swapping, say, rosUrl and
         * rosDoc compiles without complaint but stores each value in the other field.
         */
        public LyData(String rosId, String rosType, String imgPath, String title, String abstractInfo, String rosUrl, String rosDoc) {
            RosId = rosId;
            RosType = rosType;
            ImgPath = imgPath;
            Title = title;
            AbstractInfo = abstractInfo;
            RosUrl = rosUrl;
            RosDoc = rosDoc;
        }

        public String getRosId() {
            return RosId;
        }

        public void setRosId(String rosId) {
            RosId = rosId;
        }

        public String getRosType() {
            return RosType;
        }

        public void setRosType(String rosType) {
            RosType = rosType;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String imgPath) {
            ImgPath = imgPath;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getAbstractInfo() {
            return AbstractInfo;
        }

        public void setAbstractInfo(String abstractInfo) {
            AbstractInfo = abstractInfo;
        }

        public String getRosUrl() {
            return RosUrl;
        }

        public void setRosUrl(String rosUrl) {
            RosUrl = rosUrl;
        }

        public String getRosDoc() {
            return RosDoc;
        }

        public void setRosDoc(String rosDoc) {
            RosDoc = rosDoc;
        }

        /**
         * A field that was never set appears as 'null' in quotes, for example RosUrl='null'.
         */
        @Override
        public String toString() {
            return "LyData{" +
                    "RosId='" + RosId + '\'' +
                    ", RosType='" + RosType + '\'' +
                    ", ImgPath='" + ImgPath + '\'' +
                    ", Title='" + Title + '\'' +
                    ", AbstractInfo='" + AbstractInfo + '\'' +
                    ", RosUrl='" + RosUrl + '\'' +
                    ", RosDoc='" + RosDoc + '\'' +
                    '}';
        }
    }
}
