/*
 * Holds a status string and a list of items, each item carrying seven string fields: two ids and
 * types, an image path, a title, an abstract, a URL and a document string. The outer class only
 * stores and returns what it is given, with no checks and no copies, so the list returned by
 * getLyData is the same reference that was passed to the constructor or setter. Changes made
 * through that reference are seen by every holder. Items are non-static inner objects, so each one
 * is bound to an enclosing ListViewBabySchoolBean.
 */
package com.mivaren.bean;

import java.util.List;

public class ListViewBabySchoolBean {
    private String LyStatus;
    /**
     * Stays null after the no-argument constructor until setLyData runs, so callers that iterate
     * it must check for null first.
     */
    private List<LyData> LyData;

    public ListViewBabySchoolBean() {
    }

    public ListViewBabySchoolBean(String lyStatus, List<LyData> lyData) {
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
     * Builds its text by letting the list format itself, which calls LyData.toString on each item,
     * so a long list yields one long string.
     */
    @Override
    public String toString() {
        return "ListViewParentFragmentPlayBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * As a non-static inner class, code outside this bean must create items as bean.new LyData(),
     * and every item keeps a reference to that bean. Declaring TitleImageItem lets these items be
     * passed wherever that type is expected.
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
         * All seven parameters are strings assigned in declared order, so two swapped arguments
         * still compile but land in the wrong fields.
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
         * String concatenation prints a null field as the text null inside the quotes, for example
         * Title='null'.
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
