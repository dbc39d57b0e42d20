/*
 * Stand-in for the push SDK's manager; its push server can't be had here. It keeps the device's
 * push state itself, in the shared preferences file "XGPush": the token made at registration
 * ("token"), the bound account of each type ("account_<type>"), the tag set ("tags") and the
 * scheduled local notifications as JSON ("local_notifications"), and answers the callbacks.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static final String LOCAL_NOTIFICATIONS = "local_notifications";

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        final int accountType;
        final String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = prefs(context).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("token", token).commit();
        }
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("token").commit();
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accounts,
                                      XGIOperateCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (AccountInfo account : accounts) {
            editor.putString("account_" + account.accountType, account.accountName);
        }
        editor.commit();
        callback.onSuccess(null, 0);
    }

    public static void clearAndAppendTags(Context context, String operateName, Set<String> tags,
                                          XGIOperateCallback callback) {
        prefs(context).edit().putStringSet("tags", new HashSet<String>(tags)).commit();
        callback.onSuccess(operateName, 0);
    }

    public static void addLocalNotification(Context context, XGLocalMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", message.title).put("content", message.content)
                    .put("date", message.date).put("hour", message.hour).put("min", message.min)
                    .put("builder_id", message.builderId).put("type", message.type)
                    .put("action_type", message.actionType);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Set<String> scheduled = new HashSet<String>(
                prefs(context).getStringSet(LOCAL_NOTIFICATIONS, new HashSet<String>()));
        scheduled.add(json.toString());
        prefs(context).edit().putStringSet(LOCAL_NOTIFICATIONS, scheduled).commit();
    }

    public static void clearLocalNotifications(Context context) {
        prefs(context).edit().remove(LOCAL_NOTIFICATIONS).commit();
    }
}
