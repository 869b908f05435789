/*
 * Reads a reply into a number and a list of records and delivers them to a listener in one
 * synchronous call. The text before "<!DOCTYPE html" is split into records at "^@". The first
 * record is preceded by the number and "@". Each record is read as title, "#", userName, "$",
 * time, "~", endString. For each record, parse creates the stringChildBean that parseChild fills
 * and appends to mList.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿百科
 */
public class ParentingEncyclopediaParseString {
    private StringBean stringBean;
    private StringChildBean stringChildBean;
    private List<StringChildBean> mList;

    public void parse(String string, OnStringParseListener listener) {
        // New list and bean per call. With null input the listener still gets a bean with number
        // null and an empty list.
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (null != string) {
            String[] split = string.split("<!DOCTYPE html");
            // Example: "3@a#u$t~e^@b#v$s" gives the segments "3@a#u$t~e" and "b#v$s". They yield
            // number "3", then title "a", userName "u", time "t", endString "e". Then title "b",
            // userName "v", time "s", endString null.
            String[] split1 = split[0].split("\\^@");
            for (int i = 0; i < split1.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    String[] split2 = split1[0].split("@");
                    // The first record carries the number before "@"; with nothing after it there
                    // are no records. Values here and parseChild's title, userName and time are
                    // not trimmed.
                    stringBean.setNumber(split2[0]);
                    if (split2.length > 1) parseChild(split2[1]);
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
        // One record is appended per call whatever its content. A missing "#" leaves every field
        // null; a missing "$" leaves all but title null.
        String[] split3 = child.split("#");
        if (split3.length > 1) {
            stringChildBean.setTitle(split3[0]);
            String[] split4 = split3[1].split("\\$");
            if (split4.length > 1) {
                stringChildBean.setUserName(split4[0]);
                String[] split5 = split4[1].split("~");
                // time is set even without "~", taking all text after "$".
                stringChildBean.setTime(split5[0]);
                if (split5.length > 1) {
                    // endString is the trimmed piece after the first "~", up to any second "~". It
                    // is not cut at "^", so "t~e^" gives endString "e^".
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
