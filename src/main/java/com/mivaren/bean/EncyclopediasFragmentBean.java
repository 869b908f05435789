/*
 * Holds an AdvertiseImge string plus three parallel sections, health, pabulum and early, each made
 * of a status string and a list of entries carrying CyTypeId, CyTypeName and CyTypeImg. The three
 * entry classes have the same fields, accessors and toString layout but are distinct types, so a
 * list of one cannot be passed where another is expected. They are inner, non-static classes, so
 * creating an entry needs an enclosing EncyclopediasFragmentBean. Values arrive through the
 * six-argument constructor or the setters, and toString prints each section with its entries' own
 * toString.
 */
package com.mivaren.bean;

import java.util.List;

public class EncyclopediasFragmentBean {

    /**
     * The six-argument constructor does not set this, so it stays null unless setAdvertiseImge is
     * called; toString also leaves it out.
     */
    private String AdvertiseImge;
    private String HealthStatus;
    private String PabulumStatus;
    private String EarlyStatus;

    private List<HealthData> HealthData;

    private List<PabulumData> PabulumData;

    private List<EarlyData> EarlyData;

    public String getAdvertiseImge() {
        return AdvertiseImge;
    }

    public void setAdvertiseImge(String advertiseImge) {
        AdvertiseImge = advertiseImge;
    }

    /**
     * Leaves every field null, including AdvertiseImge and all three lists.
     */
    public EncyclopediasFragmentBean() {
    }

    /**
     * Takes each status right before its list, in the order health, pabulum, early. The compiler
     * checks the list element types but cannot catch two status strings passed in swapped order.
     */
    public EncyclopediasFragmentBean(String healthStatus, List<com.mivaren.bean.EncyclopediasFragmentBean.HealthData> healthData, String pabulumStatus, List<com.mivaren.bean.EncyclopediasFragmentBean.PabulumData> pabulumData, String earlyStatus, List<com.mivaren.bean.EncyclopediasFragmentBean.EarlyData> earlyData) {
        HealthStatus = healthStatus;
        HealthData = healthData;
        PabulumStatus = pabulumStatus;
        PabulumData = pabulumData;
        EarlyStatus = earlyStatus;
        EarlyData = earlyData;
    }

    public String getHealthStatus() {
        return HealthStatus;
    }

    public void setHealthStatus(String HealthStatus) {
        this.HealthStatus = HealthStatus;
    }

    /**
     * The fully qualified names here and in the other list accessors point at the nested classes,
     * whose simple names match the fields.
     */
    public List<com.mivaren.bean.EncyclopediasFragmentBean.HealthData> getHealthData() {
        return HealthData;
    }

    public void setHealthData(List<com.mivaren.bean.EncyclopediasFragmentBean.HealthData> HealthData) {
        this.HealthData = HealthData;
    }

    public String getPabulumStatus() {
        return PabulumStatus;
    }

    public void setPabulumStatus(String PabulumStatus) {
        this.PabulumStatus = PabulumStatus;
    }

    public List<com.mivaren.bean.EncyclopediasFragmentBean.PabulumData> getPabulumData() {
        return PabulumData;
    }

    public void setPabulumData(List<com.mivaren.bean.EncyclopediasFragmentBean.PabulumData> PabulumData) {
        this.PabulumData = PabulumData;
    }

    public String getEarlyStatus() {
        return EarlyStatus;
    }

    public void setEarlyStatus(String EarlyStatus) {
        this.EarlyStatus = EarlyStatus;
    }

    public List<com.mivaren.bean.EncyclopediasFragmentBean.EarlyData> getEarlyData() {
        return EarlyData;
    }

    public void setEarlyData(List<com.mivaren.bean.EncyclopediasFragmentBean.EarlyData> EarlyData) {
        this.EarlyData = EarlyData;
    }

    @Override
    public String toString() {
        // Example: with only HealthStatus "1" and an empty HealthData list set, this returns
        // EncyclopediasFragmentBean{HealthStatus='1', HealthData=[], PabulumStatus='null',
        // PabulumData=null, EarlyStatus='null', EarlyData=null}.
        return "EncyclopediasFragmentBean{" +
                "HealthStatus='" + HealthStatus + '\'' +
                ", HealthData=" + HealthData +
                ", PabulumStatus='" + PabulumStatus + '\'' +
                ", PabulumData=" + PabulumData +
                ", EarlyStatus='" + EarlyStatus + '\'' +
                ", EarlyData=" + EarlyData +
                '}';
    }

    /**
     * Inner class: from outside it is created as outer.new HealthData(...), and each instance
     * keeps a reference to its outer EncyclopediasFragmentBean.
     */
    public class HealthData {
        private String CyTypeId;
        private String CyTypeName;
        private String CyTypeImg;

        public HealthData() {
        }

        /**
         * Stores the three values in field order; nothing requires any of them to be non-null.
         */
        public HealthData(String cyTypeId, String cyTypeName, String cyTypeImg) {
            CyTypeId = cyTypeId;
            CyTypeName = cyTypeName;
            CyTypeImg = cyTypeImg;
        }

        public String getCyTypeId() {
            return CyTypeId;
        }

        public void setCyTypeId(String CyTypeId) {
            this.CyTypeId = CyTypeId;
        }

        public String getCyTypeName() {
            return CyTypeName;
        }

        public void setCyTypeName(String CyTypeName) {
            this.CyTypeName = CyTypeName;
        }

        public String getCyTypeImg() {
            return CyTypeImg;
        }

        public void setCyTypeImg(String CyTypeImg) {
            this.CyTypeImg = CyTypeImg;
        }

        @Override
        public String toString() {
            // Each field is printed in single quotes, so an unset one shows as 'null'; PabulumData
            // and EarlyData print the same layout under their own class names.
            return "HealthData{" +
                    "CyTypeId='" + CyTypeId + '\'' +
                    ", CyTypeName='" + CyTypeName + '\'' +
                    ", CyTypeImg='" + CyTypeImg + '\'' +
                    '}';
        }
    }

    /**
     * Same shape and constructors as HealthData but a separate type, so PabulumData and HealthData
     * lists cannot be mixed.
     */
    public class PabulumData {

        private String CyTypeId;
        private String CyTypeName;
        private String CyTypeImg;

        public PabulumData() {
        }

        public PabulumData(String cyTypeId, String cyTypeName, String cyTypeImg) {
            CyTypeId = cyTypeId;
            CyTypeName = cyTypeName;
            CyTypeImg = cyTypeImg;
        }

        public String getCyTypeId() {
            return CyTypeId;
        }

        public void setCyTypeId(String CyTypeId) {
            this.CyTypeId = CyTypeId;
        }

        public String getCyTypeName() {
            return CyTypeName;
        }

        public void setCyTypeName(String CyTypeName) {
            this.CyTypeName = CyTypeName;
        }

        public String getCyTypeImg() {
            return CyTypeImg;
        }

        public void setCyTypeImg(String CyTypeImg) {
            this.CyTypeImg = CyTypeImg;
        }

        @Override
        public String toString() {
            return "PabulumData{" +
                    "CyTypeId='" + CyTypeId + '\'' +
                    ", CyTypeName='" + CyTypeName + '\'' +
                    ", CyTypeImg='" + CyTypeImg + '\'' +
                    '}';
        }
    }

    /**
     * Declares no constructor, so only the implicit no-argument one exists, and its three fields
     * must be filled through the setters, unlike HealthData and PabulumData.
     */
    public class EarlyData {
        private String CyTypeId;
        private String CyTypeName;
        private String CyTypeImg;

        public String getCyTypeId() {
            return CyTypeId;
        }

        public void setCyTypeId(String CyTypeId) {
            this.CyTypeId = CyTypeId;
        }

        public String getCyTypeName() {
            return CyTypeName;
        }

        public void setCyTypeName(String CyTypeName) {
            this.CyTypeName = CyTypeName;
        }

        public String getCyTypeImg() {
            return CyTypeImg;
        }

        public void setCyTypeImg(String CyTypeImg) {
            this.CyTypeImg = CyTypeImg;
        }

        @Override
        public String toString() {
            return "EarlyData{" +
                    "CyTypeId='" + CyTypeId + '\'' +
                    ", CyTypeName='" + CyTypeName + '\'' +
                    ", CyTypeImg='" + CyTypeImg + '\'' +
                    '}';
        }
    }
}
