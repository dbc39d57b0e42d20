/*
 * Stand-in for the channel SDK's login callback.
 */
package com.junhai.core.callback;

public interface LoginListener {

    void onLoginSuccess(String authorizeCode);

    void onLoginFail(int code, String msg);
}
