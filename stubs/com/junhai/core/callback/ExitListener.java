/*
 * Stand-in for the channel SDK's exit callback.
 */
package com.junhai.core.callback;

public interface ExitListener {

    void exitSuccess();

    void exitCancel();
}
