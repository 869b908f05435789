/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the answer to a request, on the main thread; result 0 means it failed, any other
 * value that it succeeded (the stand-in answers 1).
 */
package com.tongguan.yuanjian.family.Utils;

public class RequestCallback {

    public void onPostExecute(int result) {
    }
}
