/*
 * Immutable carrier for one payment outcome, PAY_SUCCESS or PAY_FAIL. The status is fixed at
 * construction and can only be read afterwards.
 */
package com.mivaren.weixin;

/**
 * 微信支付结果，通过EventBus发给支付页面
 */
public class PayEntity {

    public enum Status {
        PAY_SUCCESS,
        PAY_FAIL
    }

    private Status status;

    public PayEntity(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
