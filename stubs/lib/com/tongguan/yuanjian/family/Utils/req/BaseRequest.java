/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: what every request carries, the callback that gets its result.
 */
package com.tongguan.yuanjian.family.Utils.req;

import com.tongguan.yuanjian.family.Utils.RequestCallback;

public class BaseRequest {

    private RequestCallback requestCallback;

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }
}
