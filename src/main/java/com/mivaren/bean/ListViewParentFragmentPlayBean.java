/*
 * Holds a status string and a list of items, each with seven string fields. Here the id and type
 * are named LyId and LyType, while the other beans in this package use RosId and RosType. The
 * outer class only stores and returns its values: there is no checking, and no copy of the list is
 * made. Items are non-static inner objects bound to an enclosing ListViewParentFragmentPlayBean,
 * and each declares TitleImageItem.
 */
package com.mivaren.bean;

import java.util.List;

public class ListViewParentFragmentPlayBean {
    private String LyStatus;
    /**
     * Null until set through the two-argument constructor or setLyData; callers should test for
     * null before looping.
     */
    private List<LyData> LyData;

    public ListViewParentFragmentPlayBean() {
    }

    public ListViewParentFragmentPlayBean(String lyStatus, List<LyData> lyData) {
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
     * Delegates item formatting to the list, which calls LyData.toString for each element in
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
     * Non-static, so code outside the bean creates items with bean.new LyData(), and each item
     * keeps its bean reachable. Because the type is TitleImageItem, these items can share handling
     * with the other beans' items.
     */
    public class LyData implements TitleImageItem {
        private String LyId;
        private String LyType;
        private String ImgPath;
        private String Title;
        private String AbstractInfo;
        private String RosUrl;
        private String RosDoc;

        public LyData() {
        }

        /**
         * All seven arguments are strings stored in the declared order. A swapped pair, such as
         * title and abstractInfo, compiles but fills the wrong fields.
         */
        public LyData(String lyId, String lyType, String imgPath, String title, String abstractInfo, String rosUrl, String rosDoc) {
            LyId = lyId;
            LyType = lyType;
            ImgPath = imgPath;
            Title = title;
            AbstractInfo = abstractInfo;
            RosUrl = rosUrl;
            RosDoc = rosDoc;
        }

        public String getLyId() {
            return LyId;
        }

        public void setLyId(String lyId) {
            LyId = lyId;
        }

        public String getLyType() {
            return LyType;
        }

        public void setLyType(String lyType) {
            LyType = lyType;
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
         * A field that was never set prints as 'null' inside its quotes, for example LyId='null'.
         */
        @Override
        public String toString() {
            return "LyData{" +
                    "LyId='" + LyId + '\'' +
                    ", LyType='" + LyType + '\'' +
                    ", ImgPath='" + ImgPath + '\'' +
                    ", Title='" + Title + '\'' +
                    ", AbstractInfo='" + AbstractInfo + '\'' +
                    ", RosUrl='" + RosUrl + '\'' +
                    ", RosDoc='" + RosDoc + '\'' +
                    '}';
        }
    }
}
