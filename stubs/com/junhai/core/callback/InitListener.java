/*
 * Stand-in for the channel SDK's init callback.
 */
package com.junhai.core.callback;

public interface InitListener {

    void initSuccess();

    void initFail(int code, String msg);
}
