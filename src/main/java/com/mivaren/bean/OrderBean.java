/*
 * Gson target for an order reply. Field names match the JSON keys, and LyData holds the payment
 * parameters as raw JSON text that needs a second parse.
 */
package com.mivaren.bean;

/**
 * 下单结果：订单号和微信支付参数
 */
public class OrderBean {

    private String LyStatus;
    //订单号
    private String OrderNo;
    //微信支付参数（JSON字符串）
    private String LyData;

    public String getLyStatus() {
        return LyStatus;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getLyData() {
        return LyData;
    }
}
