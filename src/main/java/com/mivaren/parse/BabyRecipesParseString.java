/*
 * Turns a delimited text reply into a count plus records of four text fields, and passes them to a
 * listener on the calling thread. parse drops everything from the first "<!DOCTYPE html" on,
 * splits records on "^@", reads the count before the first '@', and hands each record to
 * parseChild. parseChild fills the child bean that parse created just before the call, then
 * appends it to the shared list. The count and the fields are trimmed, and each parse call starts
 * a new list and a new result bean.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * BabyRecipesParseString 获取字符串解析
 */

public class BabyRecipesParseString {

    /**
     * Filled by parseChild during one parse call and replaced by the next; the result bean refers
     * to this same list.
     */
    private List<StringChildBean> mList;
    private StringBean stringBean;
    /**
     * parse creates a fresh bean here before each parseChild call, and parseChild appends that
     * same object.
     */
    private StringChildBean stringChildBean;

    public void parse(String s, OnStringParseListener onStringParseListener) {
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (s != null) {
            // split drops trailing empty strings, so a reply ending in "^@" adds no empty last
            // record; a middle empty record still adds a bean of four nulls.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The number is the text before the first record's '@'; without an '@' (an
                    // empty reply, or one that starts with the page) there is no record.
                    String[] one = strings[0].split("@");
                    stringBean.setNumber(one[0].trim());
                    if (one.length > 1) {
                        parseChild(one[1].trim());
                    }
                } else {
                    parseChild(strings[i].trim());
                }
            }
        }
        stringBean.setmList(mList);
        onStringParseListener.onStringParse(stringBean);
    }

    /**
     * "Soup#u1$10:00~done" gives foodName Soup, userName u1, time 10:00 and endString done. The
     * end text is the piece between the first and second '~', and it is not cut at '^'. time is
     * set as soon as '$' is found, so "Soup#u1$10:00" leaves only endString null.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        // Without '#' no field is set, yet the record is still appended with all fields null.
        if (two.length > 1) {
            stringChildBean.setFoodName(two[0].trim());
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setUserName(three[0].trim());
                String[] four = three[1].split("~");
                stringChildBean.setTime(four[0].trim());
                if (four.length > 1) {
                    stringChildBean.setEndString(four[1].trim());
                }
            }
        }
        mList.add(stringChildBean);
    }

    /**
     * Receives the result once per parse call, synchronously, after all records are added.
     */
    public interface OnStringParseListener{
        void onStringParse(StringBean stringBean);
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

    /**
     * One record; the no-argument constructor leaves every field null, the same state parse starts
     * each record in.
     */
    public static class StringChildBean {
        //菜名
        private String foodName;

        private String userName;
        private String time;
        private String endString;

        public StringChildBean() {
        }

        public StringChildBean(String foodName, String userName, String time, String endString) {
            this.foodName = foodName;
            this.userName = userName;
            this.time = time;
            this.endString = endString;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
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
                    "foodName='" + foodName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", time='" + time + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }
}
