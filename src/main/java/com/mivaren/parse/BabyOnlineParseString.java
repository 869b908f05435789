/*
 * Turns a delimited text reply into a count plus records of four text fields, and passes them to a
 * listener on the calling thread. parse drops everything from the first "<!DOCTYPE html" on,
 * splits records on "^@", reads the count before the first '@', and gives each record to
 * parseChild. parseChild peels off fields with '#', '$', '~' and '^', then appends the child bean
 * that parse created just before the call. Each parse call starts a new list and a new result
 * bean, so one result never holds another call's records.
 */
package com.mivaren.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * BabyOnlineParseString 解析获取的相关字符串
 */

public class BabyOnlineParseString {

    /**
     * Holds the records of the current parse call; stringBean refers to this same list.
     */
    private List<StringChildBean> mList;
    private StringBean stringBean;
    /**
     * The bean for the record being parsed; parse replaces it before each parseChild call, so no
     * two records share one.
     */
    private StringChildBean stringChildBean;

    public void parse(String s, OnStringParseListener onStringParseListener) {
        mList = new ArrayList<>();
        stringBean = new StringBean(null, mList);
        if (s != null) {
            // split drops trailing empty strings, so "3@u1#1$acc~end^@" yields one record, not an
            // empty second one.
            String[] strings = s.split("<!DOCTYPE html")[0].split("\\^@");
            for (int i = 0; i < strings.length; i++) {
                stringChildBean = new StringChildBean(null, null, null, null);
                if (i == 0) {
                    // The first record is number@child; without '@' (e.g. an empty body) it holds only
                    // the number.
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
        // Runs on every call, even for null input, which gives a null number and an empty list.
        onStringParseListener.onStringParse(stringBean);
    }

    /**
     * "u1#1$acc~end^x" gives classmate u1, accountType 1, account acc and endString end. Each
     * split keeps only its first two pieces, so text after a second '#', '$' or '~' is dropped.
     * When a delimiter is missing, the fields from that point on stay null, yet the record is
     * still appended; an empty record between two "^@" adds a bean of four nulls.
     */
    private void parseChild(String string) {
        String[] two = string.split("#");
        if (two.length > 1) {
            stringChildBean.setClassmate(two[0].trim());
            String[] three = two[1].split("\\$");
            if (three.length > 1) {
                stringChildBean.setAccountType(three[0].trim());
                String[] four = three[1].split("~");
                if (four.length > 1) {
                    stringChildBean.setAccount(four[0].trim());
                    String[] five = four[1].split("\\^");
                    stringChildBean.setEndString(five[0].trim());
                }
            }
        }
        mList.add(stringChildBean);
    }

    public interface OnStringParseListener {
        void onStringParse(StringBean stringBean);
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

    public static class StringChildBean {
        private String classmate;//同学那一栏
        private String accountType;
        private String account;
        private String endString;

        public StringChildBean(String classmate, String accountType, String account, String endString) {
            this.classmate = classmate;
            this.accountType = accountType;
            this.account = account;
            this.endString = endString;
        }

        public String getClassmate() {
            return classmate;
        }

        public void setClassmate(String classmate) {
            this.classmate = classmate;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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
                    "classmate='" + classmate + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", account='" + account + '\'' +
                    ", endString='" + endString + '\'' +
                    '}';
        }
    }
}
