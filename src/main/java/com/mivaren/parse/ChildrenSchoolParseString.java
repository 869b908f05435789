/*
 * Turns a delimited text reply into a count plus records of name, user name, time and end text,
 * and passes them to a listener on the calling thread. parse drops everything from the first
 * "<!DOCTYPE html" on, splits records on "^@", reads the count before the first '@', and gives
 * each record to parseChild. parseChild splits on '#', '$', '~' and '^' in turn, fills the child
 * bean that parse created just before the call, and appends it to the shared list. Each parse call
 * starts a new list and a new result bean.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * ChildrenSchoolParseString
 */

public class ChildrenSchoolParseString {

    /**
     * Filled by parseChild during one parse call and replaced by the next; the result bean refers
     * to this same list.
     */
    private List<StringChildBean> mList;
    private StringBean stringBean;
    /**
     * Replaced before each parseChild call, so each record gets its own bean.
     */
    private StringChildBean stringChildBean;

    public void parse(String s, OnStringParseListener onStringParseListener) {
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (s != null) {
            // split drops trailing empty strings, so a reply ending in "^@" adds no empty last
            // record, while an empty record in the middle adds a bean of four nulls.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The first record carries the number before '@'; with nothing after it
                    // there are no records. Nothing is trimmed here, so surrounding spaces stay
                    // in the number and the fields.
                    String[] one = strings[0].split("@");
                    stringBean.setNumber(one[0]);
                    if (one.length > 1) parseChild(one[1]);
                } else {
                    parseChild(strings[i]);
                }
            }
        }
        stringBean.setmList(mList);
        onStringParseListener.onStringParse(stringBean);
    }

    /**
     * "Day#u1$9:00~e^x" gives childrenSchoolName Day, userName u1, time 9:00 and endString e. Each
     * split keeps only its first two pieces, so text after a second delimiter is dropped. time is
     * set only when '~' is present, so "Day#u1$9:00" leaves both time and endString null.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        if (two.length > 1) {
            stringChildBean.setChildrenSchoolName(two[0]);
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setUserName(three[0]);
                String[] four = three[1].split("~");
                if (four.length > 1) {
                    stringChildBean.setTime(four[0]);
                    String[] five = four[1].split("\\^");
                    // The end text is the only field trimmed; the piece after its first '^' is
                    // dropped.
                    stringChildBean.setEndString(five[0].trim());
                }
            }
        }
        // Appended even when nothing matched, so a record without '#' still adds a bean of four
        // nulls.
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
     * One record; the no-argument constructor leaves every field null, the same state parse starts
     * each record in.
     */
    public static class StringChildBean {
        private String childrenSchoolName;
        //发表人
        private String userName;
        //发表时间
        private String time;
        private String endString;

        public StringChildBean() {
        }

        public StringChildBean(String childrenSchoolName, String userName, String time, String endString) {
            this.childrenSchoolName = childrenSchoolName;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getChildrenSchoolName() {
            return childrenSchoolName;
        }

        public void setChildrenSchoolName(String childrenSchoolName) {
            this.childrenSchoolName = childrenSchoolName;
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
                    "childrenSchoolName='" + childrenSchoolName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", time='" + time + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }

    /**
     * The result of one parse: the count text and the records in input order.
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
