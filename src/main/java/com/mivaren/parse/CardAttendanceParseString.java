/*
 * Turns a delimited text reply into a count plus records of photo, time, user id and end text, and
 * passes them to a listener on the calling thread. parse cuts everything from the first "<!DOCTYPE
 * html" on, splits records on "^@", takes the count before the first '@', and hands each record to
 * parseChild. parseChild fills the child bean that parse created just before the call and appends
 * it to the shared list. Only the end text is trimmed; the other values keep any surrounding
 * spaces.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * CardAttendanceParseString
 */

public class CardAttendanceParseString {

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
            // split drops trailing empty strings, so "2@p#t$u~e^@" yields one record, not an empty
            // second one.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The first record is expected as count, '@', record: one[1] is read directly,
                    // so a first record with nothing after the count throws
                    // ArrayIndexOutOfBoundsException.
                    String[] one = strings[0].split("@");
                    stringBean.setNumber(one[0]);
                    parseChild(one[1]);
                } else {
                    parseChild(strings[i]);
                }
            }
        }
        stringBean.setmList(mList);
        onStringParseListener.onStringParse(stringBean);
    }

    /**
     * "pic.jpg#8:05$42~ok^x" gives photo pic.jpg, time 8:05, userId 42 and endString ok; the piece
     * after '^' is dropped, as is anything after a second '#', '$' or '~'. A missing delimiter
     * leaves the fields from that point on null.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        if (two.length > 1) {
            stringChildBean.setPhoto(two[0]);
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setTime(three[0]);
                String[] four = three[1].split("~");
                if (four.length > 1) {
                    stringChildBean.setUserId(four[0]);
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
        private String photo;
        private String time;
        private String userId;
        private String endString;

        public StringChildBean() {
        }

        public StringChildBean(String photo, String time, String userId, String endString) {
            this.photo = photo;
            this.time = time;
            this.userId = userId;
            this.endString = endString;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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
                    "photo='" + photo + '\'' +
                    ", time='" + time + '\'' +
                    ", userId='" + userId + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }

    /**
     * The result of one parse: the untrimmed count text and the records in input order.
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
