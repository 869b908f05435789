/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: signing out of the camera cloud.
 */
package com.tongguan.yuanjian.family.Utils.req;

public class LogoutRequest extends BaseRequest {
}
