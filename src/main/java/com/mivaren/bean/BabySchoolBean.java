/*
 * Holds two independent groups, each a status string paired with a list of type entries: one for
 * kindergarten and one for primary school. Each entry carries an id, a name and an image string.
 * The two nested classes have identical fields and methods but are separate types with no common
 * parent, so an entry of one kind cannot go into the other list. Nothing ties a status to its
 * list, so a status may be set while its list stays null.
 */
package com.mivaren.bean;

import java.util.List;

public class BabySchoolBean {

    private String KindergartenStatus;
    /**
     * The field and the nested class share the name KindergartenData; Java reads it as the class
     * in type positions and as this field in expressions.
     */
    private List<KindergartenData> KindergartenData;
    private String PrimarySchoolStatus;
    private List<PrimarySchoolData> PrimarySchoolData;

    public BabySchoolBean() {

    }

    /**
     * Parameters alternate status, list, status, list; the lists are stored by reference without
     * copying.
     */
    public BabySchoolBean(String kindergartenStatus, List<KindergartenData> kindergartenData, String primarySchoolStatus, List<PrimarySchoolData> primarySchoolData) {
        KindergartenStatus = kindergartenStatus;
        KindergartenData = kindergartenData;
        PrimarySchoolStatus = primarySchoolStatus;
        PrimarySchoolData = primarySchoolData;
    }

    public String getKindergartenStatus() {
        return KindergartenStatus;
    }

    public void setKindergartenStatus(String kindergartenStatus) {
        KindergartenStatus = kindergartenStatus;
    }

    public List<KindergartenData> getKindergartenData() {
        return KindergartenData;
    }

    public void setKindergartenData(List<KindergartenData> kindergartenData) {
        KindergartenData = kindergartenData;
    }

    public String getPrimarySchoolStatus() {
        return PrimarySchoolStatus;
    }

    public void setPrimarySchoolStatus(String primarySchoolStatus) {
        PrimarySchoolStatus = primarySchoolStatus;
    }

    public List<PrimarySchoolData> getPrimarySchoolData() {
        return PrimarySchoolData;
    }

    public void setPrimarySchoolData(List<PrimarySchoolData> primarySchoolData) {
        PrimarySchoolData = primarySchoolData;
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing BabySchoolBean, as in outer.new
     * PrimarySchoolData(...).
     */
    public class PrimarySchoolData {
        private String CyTypeId;
        private String CyTypeName;
        private String CyTypeImg;

        public PrimarySchoolData() {

        }

        public PrimarySchoolData(String cyTypeId, String cyTypeName, String cyTypeImg) {
            CyTypeId = cyTypeId;
            CyTypeName = cyTypeName;
            CyTypeImg = cyTypeImg;
        }

        public String getCyTypeId() {
            return CyTypeId;
        }

        public void setCyTypeId(String cyTypeId) {
            CyTypeId = cyTypeId;
        }

        public String getCyTypeName() {
            return CyTypeName;
        }

        public void setCyTypeName(String cyTypeName) {
            CyTypeName = cyTypeName;
        }

        public String getCyTypeImg() {
            return CyTypeImg;
        }

        public void setCyTypeImg(String cyTypeImg) {
            CyTypeImg = cyTypeImg;
        }

        @Override
        public String toString() {
            return "PrimarySchoolData{" +
                    "CyTypeId='" + CyTypeId + '\'' +
                    ", CyTypeName='" + CyTypeName + '\'' +
                    ", CyTypeImg='" + CyTypeImg + '\'' +
                    '}';
        }
    }

    /**
     * Same shape as PrimarySchoolData but a separate inner type, so a change to one class does not
     * carry over to the other.
     */
    public class KindergartenData {

        private String CyTypeId;
        private String CyTypeName;
        private String CyTypeImg;

        public KindergartenData() {

        }

        public KindergartenData(String cyTypeId, String cyTypeName, String cyTypeImg) {
            CyTypeId = cyTypeId;
            CyTypeName = cyTypeName;
            CyTypeImg = cyTypeImg;
        }

        public String getCyTypeId() {
            return CyTypeId;
        }

        public void setCyTypeId(String cyTypeId) {
            CyTypeId = cyTypeId;
        }

        public String getCyTypeName() {
            return CyTypeName;
        }

        public void setCyTypeName(String cyTypeName) {
            CyTypeName = cyTypeName;
        }

        public String getCyTypeImg() {
            return CyTypeImg;
        }

        public void setCyTypeImg(String cyTypeImg) {
            CyTypeImg = cyTypeImg;
        }

        @Override
        public String toString() {
            return "KindergartenData{" +
                    "CyTypeId='" + CyTypeId + '\'' +
                    ", CyTypeName='" + CyTypeName + '\'' +
                    ", CyTypeImg='" + CyTypeImg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls the entries' overridden toString;
        // one kindergarten entry with id 1 gives [KindergartenData{CyTypeId='1', ...}], and a null
        // list prints as null.
        return "BabySchoolBean{" +
                "KindergartenStatus='" + KindergartenStatus + '\'' +
                ", KindergartenData=" + KindergartenData +
                ", PrimarySchoolStatus='" + PrimarySchoolStatus + '\'' +
                ", PrimarySchoolData=" + PrimarySchoolData +
                '}';
    }
}
