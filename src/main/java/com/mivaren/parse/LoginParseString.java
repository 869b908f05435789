/*
 * Extracts seven fields from a login reply string and hands them to a listener in one synchronous
 * call. Everything from the first "<!DOCTYPE html" onward is dropped. The rest is peeled apart at
 * @, #, $, %, ~ and ! in that order: each step keeps the first piece as a field and splits the
 * second piece further. A field whose separator is missing stays an empty string, and so does
 * every field after it.
 */
package com.mivaren.parse;

import android.content.Context;
import android.util.Log;

import com.mivaren.log.Logger;

public class LoginParseString {
    private String str;
    private Context context;


    public LoginParseString(Context context) {

        this.context = context;
    }

    /**
     * The listener is called even for null input, so callers always get a callback, with empty
     * strings for anything not found. Only pieces 0 and 1 of each split are used, so text after a
     * repeated separator is dropped. Example: "A@1#bob$x%0~t!v<!DOCTYPE html>" yields number "A",
     * status "1", userName "bob", pwd "x", bangdingStatus "0", optionTime "t" and yanzhengma "v".
     */
    public void parseString(String str, OnResultParseStringListener parses) {
        this.parses = parses;
        String number = "";
        String status = "";
        String userName = "";
        String pwd = "";
        String bangdingStatus = "";
        String optionTime = "";
        String yanzhengma = "";
        if (str != null) {
            String[] split = str.split("<!DOCTYPE html");
            // Without the page marker nothing is parsed. String.split also drops trailing empty
            // pieces, so "A@" gives a single piece and number stays empty.
            if (split.length > 1) {

                String[] split1 = split[0].split("@");
                if (split1.length > 1) {
                    Log.e("Parse", "1111");
                    number = split1[0].trim(); //1. 返回标名
                    String[] split2 = split1[1].split("#");
                    if (split2.length > 1) {
                        Log.e("Parse", "2222");
                        status = split2[0].trim();  //2.登录状态
                        // "$" is escaped because split takes a regular expression.
                        String[] split3 = split2[1].split("\\$");
                        if (split3.length > 1) {
                            Log.e("Parse", "3333");
                            userName = split3[0].trim(); //3. 用户名
                            String[] split4 = split3[1].split("%");
                            if (split4.length > 1) {
                                Log.e("Parse", "4444");
                                pwd = split4[0].trim();  //4. 用户密码
                                String[] split5 = split4[1].split("~");
                                if (split5.length > 1) {
                                    Log.e("Parse", "5555");
                                    bangdingStatus = split5[0].trim(); //5. 绑定部分状态
                                    String[] split6 = split5[1].split("\\!");
                                    if (split6.length > 1) {
                                        Log.e("Parse", "6666");
                                        optionTime = split6[0].trim();//6.最近操作日期
                                        Logger.e("Parse","time  = "+split6[0]);
                                        Logger.e("Parse","account  = "+split6[1]);
                                        yanzhengma = split6[1].trim();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        parses.onResult(number, status, userName, pwd, bangdingStatus, optionTime, yanzhengma);
    }

    //解析结果路口
    private OnResultParseStringListener parses;

    /**
     * Receives the fields in the order they appear in the reply; any field not reached arrives as
     * an empty string.
     */
    public interface OnResultParseStringListener {
        void onResult(String number, String status, String userName, String pwd, String bangdingStatus, String optionTime, String yanzhengma);
    }
}
