/*
 * Holds a status, a warning text and one nested object carrying a name string and an id string.
 * Only the default constructor exists, so every field starts null until its setter runs.
 */
package com.mivaren.bean;

public class LocEntity {
    private String LyStatus;
    private String WarningInfo;
    /**
     * A single object, not a list; getLyData returns null until setLyData is called.
     */
    private LyDataBean LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getWarningInfo() {
        return WarningInfo;
    }

    public void setWarningInfo(String WarningInfo) {
        this.WarningInfo = WarningInfo;
    }

    public LyDataBean getLyData() {
        return LyData;
    }

    public void setLyData(LyDataBean LyData) {
        this.LyData = LyData;
    }

    /**
     * Static nested class, so it can be created with new LocEntity.LyDataBean() and needs no
     * enclosing LocEntity, unlike the inner LyData classes of the list beans here.
     */
    public static class LyDataBean {
        private String EntityName;
        private String ServiceId;

        public String getServiceId() {
            return ServiceId;
        }

        public void setServiceId(String ServiceId) {
            this.ServiceId = ServiceId;
        }

        public String getEntityName() {
            return EntityName;
        }

        public void setEntityName(String EntityName) {
            this.EntityName = EntityName;
        }
    }
}
