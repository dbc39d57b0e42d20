/*
 * Wraps the XG push SDK for the game: init starts device registration, and its asynchronous
 * callback sets the shared initOk flag. Every later call except unRegisterNotification checks that
 * flag and returns silently until registration has succeeded. registerNotification binds one
 * account and replaces the tag set, and pushNotification schedules a local notification built from
 * a JSON string. All SDK calls use the static pContext stored by init, so init must run first.
 * Outcomes appear only in the log, and nothing is returned to the caller.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMgr {
    public static String TAG = "NotificationMgr";
    /**
     * Assigned by init and passed to every SDK call below, so any call made before init passes
     * null.
     */
    public static Context pContext;

    /**
     * Written only by the registerPush callbacks, so it stays false until the server answers.
     * Calls made right after init are therefore dropped, and a failed registration sets it back to
     * false.
     */
    public static boolean initOk = false;

    public static void init(Context context) {
        Log.i(TAG, "start to call init...");
        pContext = context;
        XGPushConfig.enableDebug(pContext, true);

        // 应用每次启动都设置访问信鸽服务器
        XGPushManager.registerPush(pContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i(TAG, "Register Ok, token: " + data);
                initOk = true;
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "Register failed!, code: " + errCode + ", msg: " + msg);
                initOk = false;
            }
        });
    }

    //注册信鸽服务接口，参数：JSON，含 uid 账户名和 tags 标签集(可多标签，用|隔开)
    public static void registerNotification(String info) {
        Log.i(TAG, "start to registerNotification. " + info);

        // Returns without any further log line, so a dropped request is visible only through the
        // log line above.
        if (!initOk) {
            return;
        }

        try {
            JSONObject jInfo = new JSONObject(info);

            // getString throws JSONException when uid is missing. The catch below handles it, so
            // neither the account nor the tags are sent.
            String uid = jInfo.getString("uid");

            //绑定账号
            List<XGPushManager.AccountInfo> accounts = new ArrayList<XGPushManager.AccountInfo>();
            // Builds a single account entry of type UNKNOWN that carries the uid.
            accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), uid));
            XGPushManager.upsertAccounts(pContext, accounts, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.i(TAG, "upsertAccounts succ...");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e(TAG, "upsertAccounts failed... code: " + errCode + " msg: " + msg);
                }
            });

            // A missing tags key throws here, after upsertAccounts has already been dispatched, so
            // the account can be bound while the tags stay unchanged.
            String tags = jInfo.getString("tags");
            // The pipe is escaped because split takes a regex. For example, "vip|cn|vip" becomes
            // {vip, cn} because the set merges duplicates, and "a||b" adds an empty tag.
            HashSet<String> set = new HashSet<String>(Arrays.asList(tags.split("\\|")));
            // Appending the current millis gives each call its own operation name.
            String opName = "clearAndAppendTags :" + System.currentTimeMillis();
            XGPushManager.clearAndAppendTags(pContext, opName, set, new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {
                    Log.i(TAG, "append tags succ. " + data.toString());
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e(TAG, "append tags failed. " + msg);
                }
            });
        } catch (JSONException je) {
            Log.e(TAG, je.toString());
        }
    }

    //反注册
    public static void unRegisterNotification() {
        Log.i(TAG, "start to call unRegisterNotification...");
        // Unlike the other calls, this one does not check initOk; it only needs pContext from
        // init.
        XGPushManager.unregisterPush(pContext);
    }

    //清除所有本地通知
    public static void clearLocalNotifications() {
        Log.i(TAG, "start to call clearLocalNotifications...");
        if (!initOk) {
            return;
        }

        // Skipped while initOk is false, so notifications scheduled earlier stay in place until
        // registration succeeds.
        XGPushManager.clearLocalNotifications(pContext);
    }

    //添加本地通知
    //参数：JSON，含 title 标题、content 内容、delay 延迟秒数，可选 type、actionType（默认 1）
    public static void pushNotification(String msg) {
        Log.i(TAG, "start to call pushNotification...");
        if (!initOk) {
            return;
        }
        try {
            JSONObject json = new JSONObject(msg);
            XGLocalMessage localMsg = new XGLocalMessage();
            localMsg.setTitle(json.getString("title"));
            localMsg.setContent(json.getString("content"));

            // delay is in seconds, and multiplying by 1000L keeps the arithmetic in long. For
            // example, delay 90 at 10:59:30 gives date yyyyMMdd, hour "11" and minute "01".
            int delay = json.getInt("delay");
            Date date = new Date(System.currentTimeMillis() + delay * 1000L);
            // Only the date, hour and minute are passed, so the firing time is truncated to the
            // minute and any delay under the remaining seconds can land in the current minute.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            localMsg.setDate(sdf.format(date));
            sdf = new SimpleDateFormat("HH");
            localMsg.setHour(sdf.format(date));
            sdf = new SimpleDateFormat("mm");
            localMsg.setMin(sdf.format(date));
            localMsg.setBuilderId(0L);
            // type and actionType default to 1 when their keys are absent.
            int type = 1;
            if (json.has("type")) {
                type = json.getInt("type");
            }
            localMsg.setType(type);
            int actionType = 1;
            if (json.has("actionType")) {
                actionType = json.getInt("actionType");
            }
            localMsg.setAction_type(actionType);

            XGPushManager.addLocalNotification(pContext, localMsg);
        } catch (JSONException e) {
            // Malformed JSON, or a missing title, content or delay, is only printed, and no
            // notification is added.
            e.printStackTrace();
        }

    }

    static public void setAutoInit(boolean isAutoInit) {
        // Passes the flag straight to XGPushConfig and does not depend on init or initOk.
        XGPushConfig.setAutoInit(isAutoInit);
    }

}
