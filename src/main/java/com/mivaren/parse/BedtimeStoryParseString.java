/*
 * Turns a delimited text reply into a count plus story records, and passes them to a listener on
 * the calling thread. parse discards everything from the first "<!DOCTYPE html" on, splits records
 * on "^@", takes the count before the first '@', and hands each record to parseChild. parseChild
 * splits on '#', '$', '~' and '^' in turn, filling the child bean that parse created for that
 * record, and appends it. Only the end text is trimmed; the count and the other fields keep any
 * surrounding spaces.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * BedtimeStoryParseString 获取字符串解析
 */

public class BedtimeStoryParseString {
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
            // record.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The first record is expected as count, '@', record: one[1] is read directly,
                    // so a first record with nothing after the count throws
                    // ArrayIndexOutOfBoundsException. Text after a second '@' is dropped.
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
     * "Moon#Tale$9:00~e^x" gives story Moon, type Tale, time 9:00 and endString e; the piece after
     * '^' and anything past a second delimiter are dropped. time is set only when '~' is present.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        if (two.length > 1) {
            stringChildBean.setStory(two[0]);//故事名称
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setType(three[0]);//故事类型
                String[] four = three[1].split("~");
                if (four.length > 1) {
                    stringChildBean.setTime(four[0]);//时间
                    String[] five = four[1].split("\\^");
                    stringChildBean.setEndString(five[0].trim());//每条故事的结束字符串
                }
            }

        }
        // Appended even when '#' is absent, so an empty record between two "^@" adds a bean of
        // four nulls.
        mList.add(stringChildBean);
    }

    /**
     * Receives the result once per parse call, synchronously, including for null input (null
     * count, empty list).
     */
    public interface OnStringParseListener {
        void onStringParse(StringBean stringBean);
    }

    public static class StringChildBean {
        private String story;//故事名称
        private String type;//故事类型
        private String time;
        private String endString;

        public StringChildBean() {
        }

        public StringChildBean(String story, String type, String time, String endString) {
            this.story = story;
            this.type = type;
            this.time = time;
            this.endString = endString;
        }

        public String getStory() {
            return story;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
                    "story='" + story + '\'' +
                    ", type='" + type + '\'' +
                    ", time='" + time + '\'' +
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
