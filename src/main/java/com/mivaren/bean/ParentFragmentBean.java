/*
 * Holds an overall status, an advertisement image string and three sections, each pairing its own
 * status string with its own list of items. The three item classes have the same seven string
 * fields and behave the same; they differ only in class name and toString label. All three are
 * non-static inner classes declaring TitleImageItem, so code can treat items from any section
 * through that type. Nothing here validates, copies or defaults values, and each list is whatever
 * reference was set, which may be null.
 */
package com.mivaren.bean;

import java.util.List;

public class ParentFragmentBean {
    /**
     * Separate from the three per-section statuses. Each section's status and list are set
     * independently, so one section can be filled while another stays null.
     */
    private String LyStatus;

    /**
     * Not covered by either constructor or by toString. It only gets a value through
     * setAdvertiseImge, or through anything that writes fields directly.
     */
    private String AdvertiseImge;

    public String getAdvertiseImge() {
        return AdvertiseImge;
    }

    public void setAdvertiseImge(String advertiseImge) {
        AdvertiseImge = advertiseImge;
    }

    private String LyArticleStatus;
    /**
     * The article section's items; its status and list are stored separately, so a caller that
     * checks only LyArticleStatus still has to guard the list against null.
     */
    private List<LyArticleData> LyArticleData;
    private String LyStoryStatus;
    private List<LyStoryData> LyStoryData;
    private String LyChildSongStatus;
    private List<LyChildSongData> LyChildSongData;

    public ParentFragmentBean() {
    }

    /**
     * Arguments come in section order (article, story, child song), each status before its list.
     * Because the three list types differ, swapping two lists fails to compile, but swapping two
     * status strings does not.
     */
    public ParentFragmentBean(String lyStatus, String lyArticleStatus, List<LyArticleData> lyArticleData, String lyStoryStatus, List<LyStoryData> lyStoryData, String lyChildSongStatus, List<LyChildSongData> lyChildSongData) {
        LyStatus = lyStatus;
        LyArticleStatus = lyArticleStatus;
        LyArticleData = lyArticleData;
        LyStoryStatus = lyStoryStatus;
        LyStoryData = lyStoryData;
        LyChildSongStatus = lyChildSongStatus;
        LyChildSongData = lyChildSongData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getLyArticleStatus() {
        return LyArticleStatus;
    }

    public void setLyArticleStatus(String lyArticleStatus) {
        LyArticleStatus = lyArticleStatus;
    }

    public List<LyArticleData> getLyArticleData() {
        return LyArticleData;
    }

    public void setLyArticleData(List<LyArticleData> lyArticleData) {
        LyArticleData = lyArticleData;
    }

    public String getLyStoryStatus() {
        return LyStoryStatus;
    }

    public void setLyStoryStatus(String lyStoryStatus) {
        LyStoryStatus = lyStoryStatus;
    }

    public List<LyStoryData> getLyStoryData() {
        return LyStoryData;
    }

    public void setLyStoryData(List<LyStoryData> lyStoryData) {
        LyStoryData = lyStoryData;
    }

    public String getLyChildSongStatus() {
        return LyChildSongStatus;
    }

    public void setLyChildSongStatus(String lyChildSongStatus) {
        LyChildSongStatus = lyChildSongStatus;
    }

    public List<LyChildSongData> getLyChildSongData() {
        return LyChildSongData;
    }

    public void setLyChildSongData(List<LyChildSongData> lyChildSongData) {
        LyChildSongData = lyChildSongData;
    }

    /**
     * Prints every section's status and list but leaves out AdvertiseImge. Each item is rendered
     * through its own class's toString.
     */
    @Override
    public String toString() {
        return "ParentFragmentBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyArticleStatus='" + LyArticleStatus + '\'' +
                ", LyArticleData=" + LyArticleData +
                ", LyStoryStatus='" + LyStoryStatus + '\'' +
                ", LyStoryData=" + LyStoryData +
                ", LyChildSongStatus='" + LyChildSongStatus + '\'' +
                ", LyChildSongData=" + LyChildSongData +
                '}';
    }

    /**
     * Items of the child song list. Outside code must create them as bean.new LyChildSongData(),
     * and each one keeps a reference to its bean. The three item classes are kept field-for-field
     * identical, so changing one alone makes items behave differently by section.
     */
    public class LyChildSongData implements TitleImageItem {
        private String LyId;
        private String LyType;
        private String ImgPath;
        private String Title;
        private String AbstractInfo;
        private String RosUrl;
        private String RosDoc;

        public LyChildSongData() {
        }

        /**
         * Seven String parameters stored in declared order; two swapped arguments compile but land
         * in the wrong fields.
         */
        public LyChildSongData(String lyId, String lyType, String imgPath, String title, String abstractInfo, String rosUrl, String rosDoc) {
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
         * An unset field prints as 'null' in quotes, for example LyId='null'.
         */
        @Override
        public String toString() {
            return "LyChildSongData{" +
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

    /**
     * Items of the story list, with the same fields and TitleImageItem declaration as the other
     * two section classes. As an inner class, it is created from outside with bean.new
     * LyStoryData().
     */
    public class LyStoryData implements TitleImageItem {
        private String LyId;
        private String LyType;
        private String ImgPath;
        private String Title;
        private String AbstractInfo;
        private String RosUrl;
        private String RosDoc;

        public LyStoryData() {
        }

        /**
         * All arguments are strings assigned in declared order, so the compiler cannot catch
         * swapped values such as rosUrl and rosDoc.
         */
        public LyStoryData(String lyId, String lyType, String imgPath, String title, String abstractInfo, String rosUrl, String rosDoc) {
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
         * Labelled LyStoryData, which is the only thing that tells story items apart from the
         * other sections' items in log text.
         */
        @Override
        public String toString() {
            return "LyStoryData{" +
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

    /**
     * Items of the article list, identical in fields to the story and child song classes and also
     * declaring TitleImageItem. Outside code needs bean.new LyArticleData() to create one.
     */
    public class LyArticleData implements TitleImageItem {
        private String LyId;
        private String LyType;
        private String ImgPath;
        private String Title;
        private String AbstractInfo;
        private String RosUrl;
        private String RosDoc;

        public LyArticleData() {
        }

        /**
         * Seven strings taken positionally; passing imgPath and title in the wrong order compiles
         * but fills each field with the other's value.
         */
        public LyArticleData(String lyId, String lyType, String imgPath, String title, String abstractInfo, String rosUrl, String rosDoc) {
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
         * Same layout as the other two item toString methods, with an unset field printed as
         * 'null', for example Title='null'.
         */
        @Override
        public String toString() {
            return "LyArticleData{" +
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
