/*
 * Parses a reply into a number and a list of records and delivers them to a listener
 * synchronously. The text before "<!DOCTYPE html" is split into records at "^@", with the number
 * before the first "@". Each record is then read through "#", "$", "~" and "^". For each record,
 * parse creates the stringChildBean that parseChild fills and appends to mList. Title, userName,
 * time and number keep their surrounding spaces; only endString is trimmed.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长圈
 */
public class ParentalExchangeParseString {
    /**
     * These fields are shared between parse and parseChild. Each call to parse replaces them, so
     * results given to an earlier listener are not touched.
     */
    private StringBean stringBean;
    private StringChildBean stringChildBean;
    private List<StringChildBean> mList;

    public void parse(String string, OnStringParseListener listener) {
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        // With null input the listener still gets a bean with number null and an empty list.
        if (null != string) {
            String[] split = string.split("<!DOCTYPE html");
            String[] split1 = split[0].split("\\^@");
            for (int i = 0; i < split1.length; i++) {
                // A new record for every segment, so parseChild never writes into a bean already
                // in the list.
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    String[] split2 = split1[0].split("@");
                    stringBean.setNumber(split2[0]);
                    parseChild(split2[1]);
                } else {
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
        // A record is appended on every call; fields whose separators are missing stay null.
        String[] split3 = child.split("#");
        if (split3.length > 1) {
            stringChildBean.setTitle(split3[0]);
            String[] split4 = split3[1].split("\\$");
            if (split4.length > 1) {
                stringChildBean.setUserName(split4[0]);
                String[] split5 = split4[1].split("~");
                // time and endString are only ever set together: with no "~" after "$", both stay
                // null. Example: "t~e^" gives time "t" and endString "e". The cut at "^" is what
                // removes the marker left on the last record.
                if (split5.length > 1) {
                    stringChildBean.setTime(split5[0]);
                    String[] split6 = split5[1].split("\\^");
                    stringChildBean.setEndString(split6[0].trim());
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
        private String title;
        private String userName;
        private String time;
        private String endString;

        public StringChildBean() {

        }

        public StringChildBean(String title, String userName, String time, String endString) {
            this.title = title;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
                    "title='" + title + '\'' +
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
