/*
 * Holds a status string, a WarningInfo string and a list of MenuBean entries. Each entry has
 * OprationNme, OprationImageUrl, OprationCde, OprationDesc and NotifyNum. Every value is a String
 * that its getter and setter pass through unchanged.
 */
package com.mivaren.bean;

import java.util.List;

public class FragmentHomeMenuBean {

    private String LyStatus;
    private String WarningInfo;

    /**
     * Null until setMenu is called; the list passed in is kept by reference, so later changes to
     * it show through getMenu.
     */
    private List<MenuBean> Menu;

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

    public List<MenuBean> getMenu() {
        return Menu;
    }

    public void setMenu(List<MenuBean> Menu) {
        this.Menu = Menu;
    }

    /**
     * Static nested class, so entries can be built without an enclosing FragmentHomeMenuBean.
     */
    public static class MenuBean {
        private String OprationNme;
        private String OprationImageUrl;
        private String OprationCde;
        private String OprationDesc;
        /**
         * A String rather than a number, so using it as a count needs a parse that handles null
         * and non-numeric text.
         */
        private String NotifyNum;

        public String getOprationNme() {
            return OprationNme;
        }

        public void setOprationNme(String OprationNme) {
            this.OprationNme = OprationNme;
        }

        public String getOprationImageUrl() {
            return OprationImageUrl;
        }

        public void setOprationImageUrl(String OprationImageUrl) {
            this.OprationImageUrl = OprationImageUrl;
        }

        public String getOprationCde() {
            return OprationCde;
        }

        public void setOprationCde(String OprationCde) {
            this.OprationCde = OprationCde;
        }

        public String getOprationDesc() {
            return OprationDesc;
        }

        public void setOprationDesc(String OprationDesc) {
            this.OprationDesc = OprationDesc;
        }

        public String getNotifyNum() {
            return NotifyNum;
        }

        public void setNotifyNum(String NotifyNum) {
            this.NotifyNum = NotifyNum;
        }
    }
}
