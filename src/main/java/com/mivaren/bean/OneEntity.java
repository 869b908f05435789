/*
 * Holds one public, mutable string that callers read and write directly, without accessors.
 */
package com.mivaren.bean;

public class OneEntity {
    public String content;
}
