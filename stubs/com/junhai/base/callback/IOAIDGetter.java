/*
 * Stand-in for the channel SDK's OAID callback.
 */
package com.junhai.base.callback;

public interface IOAIDGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
