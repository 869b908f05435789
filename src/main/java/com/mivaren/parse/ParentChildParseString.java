/*
 * Turns a reply string into a number plus a list of child records and passes them to a listener
 * synchronously. The part before "<!DOCTYPE html" is cut into records at "^@", and the first
 * record also carries the number before its "@". For each record, parse sets the stringChildBean
 * field and then calls parseChild. parseChild fills that shared bean and appends it to mList, so
 * it only works when called from inside parse.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲子档案
 */
public class ParentChildParseString {


    public ParentChildParseString() {

    }

    /**
     * 解析总方法
     */
    public void parse(String string, OnStringParseListener listener) {
        // A fresh list and bean on each call keep results already handed to an earlier listener
        // from changing on a later parse. Null input yields number null and an empty list.
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (null != string) {
            String[] split = string.split("<!DOCTYPE html");
            // "^" is escaped because split takes a regular expression. Example:
            // "7@n1#u1$t1~e1^@n2#u2$t2~e2^" gives the segments "7@n1#u1$t1~e1" and "n2#u2$t2~e2^".
            // The first yields number "7" and the record n1, u1, t1, e1.
            String[] split1 = split[0].split("\\^@");
            for (int i = 0; i < split1.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The number is the text before "@"; with nothing after it there are no
                    // records.
                    String[] split2 = split1[0].split("@");
                    stringBean.setNumber(split2[0].trim());
                    if (split2.length > 1) parseChild(split2[1].trim());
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
     *
     * @param child
     */
    private void parseChild(String child) {
        // Each call appends one record, even when "#" or "$" is missing; unmatched fields keep the
        // null from the constructor.
        String[] split3 = child.split("#");
        if (split3.length > 1) {
            stringChildBean.setParentChildParseName(split3[0].trim());
            String[] split4 = split3[1].split("\\$");
            if (split4.length > 1) {
                stringChildBean.setUserName(split4[0].trim());
                String[] split5 = split4[1].split("~");
                // Without "~", the whole rest after "$" becomes time and endString stays null.
                stringChildBean.setTime(split5[0].trim());
                if (split5.length > 1) {
                    // Cutting at "^" removes the marker left on the last record, so "e2^" gives
                    // endString "e2".
                    String[] split6= split5[1].split("\\^");
                    stringChildBean.setEndString(split6[0].trim());
                }
            }
        }
        mList.add(stringChildBean);
    }


    /**
     * 解析成的Bean
     */
    private StringBean stringBean;
    /**
     * Record currently being filled; parse replaces it before every parseChild call.
     */
    private StringChildBean stringChildBean;
    private List<StringChildBean> mList;

    /**
     * Result handed to the listener: the number and the records in reply order.
     */
    public static class StringBean { //最外层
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


    public static class StringChildBean {// 子节点
        private String parentChildParseName;
        private String userName;
        private String time;
        private String endString;

        public StringChildBean() {

        }

        public StringChildBean(String parentChildParseName, String userName, String time, String endString) {
            this.parentChildParseName = parentChildParseName;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getParentChildParseName() {
            return parentChildParseName;
        }

        public void setParentChildParseName(String parentChildParseName) {
            this.parentChildParseName = parentChildParseName;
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
                    "ParentChildParseName='" + parentChildParseName + '\'' +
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
