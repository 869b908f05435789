/*
 * Turns a delimited text reply into a count plus records of name, user name, time and end text,
 * and passes them to a listener on the calling thread. parse cuts everything from the first
 * "<!DOCTYPE html" on, splits records on "^@", takes the count before the first '@', and hands
 * each record to parseChild. parseChild fills the child bean that parse made just before the call,
 * trims each field, and appends the bean to the shared list. Each parse call starts a new list and
 * a new result bean, so results of separate calls never share records.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassPresentationParseString
 */

public class ClassPresentationParseString {
    /**
     * Filled by parseChild during one parse call and replaced by the next; the result bean refers
     * to this same list.
     */
    private List<StringChildBean> mList;
    private StringBean stringBean;
    /**
     * parse creates a fresh bean here before each parseChild call, and parseChild appends that
     * object.
     */
    private StringChildBean stringChildBean;

    public void parse(String s, OnStringParseListener onStringParseListener) {
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (s != null) {
            // split drops trailing empty strings, so "2@a#b$c~d^@" yields one record; a reply
            // starting with the page leaves an empty count and no record.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The first record is the count, '@', then a record; with nothing after the
                    // count there is no record. Only this first record is trimmed as a whole;
                    // later ones rely on per-field trimming.
                    String[] one = strings[0].split("@");
                    stringBean.setNumber(one[0].trim());
                    if (one.length > 1) {
                        parseChild(one[1].trim());
                    }
                } else {
                    parseChild(strings[i]);
                }
            }
        }
        stringBean.setmList(mList);
        onStringParseListener.onStringParse(stringBean);
    }

    /**
     * " Show # u1 $ 9:00 ~ e ^x" gives classPresentationName Show, userName u1, time 9:00 and
     * endString e, since each piece is trimmed. Text after a second '#', '$' or '~', and after the
     * first '^', is dropped. A missing delimiter leaves the fields from that point on null.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        if (two.length > 1) {
            stringChildBean.setClassPresentationName(two[0].trim());
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setUserName(three[0].trim());
                String[] four = three[1].split("~");
                if (four.length > 1) {
                    stringChildBean.setTime(four[0].trim());
                    String[] five = four[1].split("\\^");
                    stringChildBean.setEndString(five[0].trim());
                }
            }
        }
        // Appended whatever was parsed, so a record without '#' adds a bean of four nulls.
        mList.add(stringChildBean);
    }

    /**
     * Receives the result once per parse call, synchronously, including for null input (null
     * count, empty list).
     */
    public interface OnStringParseListener {
        void onStringParse(StringBean stringBean);
    }

    /**
     * One record; the no-argument constructor leaves every field null, as parse does for each new
     * record.
     */
    public static class StringChildBean {
        private String classPresentationName;
        //用户名称
        private String userName;
        //发表时间
        private String time;
        private String endString;

        public StringChildBean() {
        }

        public StringChildBean(String classPresentationName, String userName, String time, String endString) {
            this.classPresentationName = classPresentationName;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getClassPresentationName() {
            return classPresentationName;
        }

        public void setClassPresentationName(String classPresentationName) {
            this.classPresentationName = classPresentationName;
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
                    "classPresentationName='" + classPresentationName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", time='" + time + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }

    /**
     * The result of one parse: the trimmed count text and the records in input order.
     */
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
}
