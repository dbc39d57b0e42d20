/*
 * Stand-in for the channel SDK's logout callback.
 */
package com.junhai.core.callback;

public interface LogoutListener {

    void onLogoutSuccess();

    void onLogoutFail();
}
