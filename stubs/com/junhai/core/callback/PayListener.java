/*
 * Stand-in for the channel SDK's payment callback.
 */
package com.junhai.core.callback;

public interface PayListener {

    void paySuccess(String junhaiOrderId);

    void payFail();
}
