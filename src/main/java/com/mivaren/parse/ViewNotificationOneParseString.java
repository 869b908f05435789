/*
 * Builds a number and a list of records from a reply and hands them to a listener in one
 * synchronous call. The text before "<!DOCTYPE html" is split into records at "^@", the first one
 * led by the number and "@". Each record is read as titleName "#" userName "$" time "~" endString,
 * with every field trimmed. For each record, parse creates the stringChildBean that parseChild
 * fills and appends to mList.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看通知
 */
public class ViewNotificationOneParseString {
    private StringBean stringBean;
    private StringChildBean stringChildBean;
    private List<StringChildBean> mList;

    public void parse(String string, OnStringParseListener listener) {
        // Fresh list and bean per call. Null input still reaches the listener, with number null
        // and no records.
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (null != string) {
            String[] split = string.split("<!DOCTYPE html");
            // Example: "5@ A # u $ t ~ e ^@B#v$s~f" gives the segments "5@ A # u $ t ~ e " and
            // "B#v$s~f". They yield number "5", then A, u, t, e and B, v, s, f, with the spaces
            // trimmed.
            String[] split1 = split[0].split("\\^@");
            for (int i = 0; i < split1.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The number is the trimmed text before the first record's "@"; without an "@"
                    // (an empty reply, or one that starts with the page) there is no record.
                    String[] split2 = split1[0].split("@");
                    stringBean.setNumber(split2[0].trim());
                    if (split2.length > 1) {
                        parseChild(split2[1].trim());
                    }
                } else {
                    // Later segments are not trimmed as a whole, but each field is trimmed in
                    // parseChild.
                    parseChild(split1[i]);
                }

            }
        }
        stringBean.setmList(mList);
        listener.onStringParse(stringBean);

    }

    /**
     * 解析子节点的方法
     */
    private void parseChild(String child) {
        // Every call appends one record; fields whose separator is missing stay null.
        String[] split3 = child.split("#");
        if (split3.length > 1) {
            stringChildBean.setTitleName(split3[0].trim());
            String[] split4 = split3[1].split("\\$");
            if (split4.length > 1) {
                stringChildBean.setUserName(split4[0].trim());
                String[] split5 = split4[1].split("~");
                // time and endString are set only together, so a record without "~" has neither.
                // endString is the piece between the first "~" and any second "~". It is not cut
                // at "^", so "t~e^" gives endString "e^".
                if (split5.length > 1) {
                    stringChildBean.setTime(split5[0].trim());
                    stringChildBean.setEndString(split5[1].trim());
                }
            }
        }
        mList.add(stringChildBean);
    }

    public static class StringBean {
        private String number;
        private List<StringChildBean> mList;

        public StringBean(String number, List<StringChildBean> mList) {
            this.number = number;
            this.mList = mList;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<StringChildBean> getmList() {
            return mList;
        }

        public void setmList(List<StringChildBean> mList) {
            this.mList = mList;
        }

        @Override
        public String toString() {
            return "StringBean{" +
                    "number='" + number + '\'' +
                    ", mList=" + mList +
                    '}';
        }
    }

    public static class StringChildBean {
        private String titleName;
        private String userName;
        private String time;
        private String endString;

        public StringChildBean() {

        }

        public StringChildBean(String titleName, String userName, String time, String endString) {
            this.titleName = titleName;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEndString() {
            return endString;
        }

        public void setEndString(String endString) {
            this.endString = endString;
        }

        @Override
        public String toString() {
            return "StringChildBean{" +
                    "titleName='" + titleName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", time='" + time + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }

    /**
     * 解析的结果监听
     */
    public interface OnStringParseListener {
        void onStringParse(StringBean stringBean);
    }
}
