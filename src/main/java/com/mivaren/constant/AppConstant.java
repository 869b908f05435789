/*
 * Holds the server base URL, including its port, as a compile-time string constant.
 */
package com.mivaren.constant;

public class AppConstant {
    public static final String BASE_URL = "http://www.kidcare.example:22066";
}
