/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: asking for the signed-in account's cameras.
 */
package com.tongguan.yuanjian.family.Utils.req;

public class GetDeviceListRequest extends BaseRequest {
}
