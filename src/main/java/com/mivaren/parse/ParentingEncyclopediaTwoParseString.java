/*
 * Reads one record from a reply and passes its five fields to a listener in one synchronous call.
 * The text before "<!DOCTYPE html" is split in turn at "@", "#", "$", "~" and "^", and each field
 * is trimmed. Fields not reached stay empty strings. The listener is called even for null input or
 * a reply without the page marker.
 */
package com.mivaren.parse;

import android.content.Context;
import android.util.Log;

/**
 * 育儿百科
 */
public class ParentingEncyclopediaTwoParseString {

    private Context context;
    private String str;


    public ParentingEncyclopediaTwoParseString(Context context) {

        this.context = context;
    }

    /**
     * Example: "N@s#u$b~t^<!DOCTYPE html>" gives number "N", status "s", userName "u",
     * bangdingStatus "b" and optionTime "t". Without a "~" after "$", bangdingStatus and
     * optionTime stay empty.
     */
    public void parseString(String str, OnResultParseStringListener parses) {
        this.parses = parses;
        String number = "";
        String status = "";
        String userName = "";
        String bangdingStatus = "";
        String optionTime = "";
        if (str != null) {
            String[] split = str.split("<!DOCTYPE html");
            if (split.length > 1) {

                String[] split1 = split[0].split("@");
                if (split1.length > 1) {
                    Log.e("Parse", "1111");
                    number = split1[0].trim(); //1. 返回标名
                    String[] split2 = split1[1].split("#");
                    if (split2.length > 1) {
                        Log.e("Parse", "2222");
                        status = split2[0].trim();
                        String[] split3 = split2[1].split("\\$");
                        if (split3.length > 1) {
                            Log.e("Parse", "3333");
                            userName = split3[0].trim();
                            String[] split4 = split3[1].split("~");
                            if (split4.length > 1) {
                                Log.e("Parse", "5555");
                                bangdingStatus = split4[0].trim();
                                // Cutting at "^" drops a trailing marker from optionTime; without
                                // "^" the whole rest is used.
                                String[] split6 = split4[1].split("\\^");
                                optionTime = split6[0].trim();
                            }
                        }
                    }
                }
            }

        }
        parses.onResult(number, status, userName, bangdingStatus, optionTime);
    }

    //解析结果路口
    private OnResultParseStringListener parses;

    public interface OnResultParseStringListener {
        void onResult(String number, String status, String userName, String bangdingStatus, String optionTime);
    }
}
