/*
 * Stand-in for the channel SDK's entry point. Sign-in and billing are the channel's services and
 * are not rebuilt: init succeeds, login succeeds with a fresh authorize code, and billing answers
 * unpaid (payFail). Its own configuration: channel id "standin", package id "standin_pkg", app id
 * "0". What the game reports to it is logged under the tag "ChannelApi".
 */
package com.junhai.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.junhai.base.bean.Order;
import com.junhai.base.bean.Role;
import com.junhai.base.bean.UserInfo;
import com.junhai.base.callback.IOAIDGetter;
import com.junhai.core.callback.ExitListener;
import com.junhai.core.callback.InitListener;
import com.junhai.core.callback.LoginListener;
import com.junhai.core.callback.LogoutListener;
import com.junhai.core.callback.PayListener;

import java.util.UUID;

public class ChannelApi {

    private static final String TAG = "ChannelApi";
    private static final String CHANNEL_ID = "standin";
    private static final String PACKAGE_ID = "standin_pkg";
    private static final String APP_ID = "0";

    private static final ChannelApi instance = new ChannelApi();

    private Activity activity;
    private LogoutListener logoutListener;
    private String oaid;

    public static ChannelApi getInstance() {
        return instance;
    }

    public void init(Activity activity, InitListener listener) {
        this.activity = activity;
        listener.initSuccess();
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void login(LoginListener listener) {
        listener.onLoginSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    public void onLoginResponse(UserInfo userInfo) {
        Log.d(TAG, "onLoginResponse " + userInfo);
    }

    public void logout() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void pay(Order order, PayListener listener) {
        Log.d(TAG, "pay " + order + ": unpaid");
        listener.payFail();
    }

    public void uploadRoleInfo(Role role, int type) {
        Log.d(TAG, "uploadRoleInfo " + type + " " + role);
    }

    public void onPayResponse() {
        Log.d(TAG, "onPayResponse");
    }

    public void exit(Activity activity, ExitListener listener) {
        listener.exitSuccess();
    }

    public String getChannelId() {
        return CHANNEL_ID;
    }

    public String getPackageId() {
        return PACKAGE_ID;
    }

    public String getAppId() {
        return APP_ID;
    }

    public void getOAID(IOAIDGetter getter) {
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
        }
        getter.onOAIDGetComplete(oaid);
    }

    public void showPrivacy() {
        final Activity owner = activity;
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(owner)
                        .setTitle("Privacy policy")
                        .setMessage("Privacy policy of the channel (stand-in).")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
