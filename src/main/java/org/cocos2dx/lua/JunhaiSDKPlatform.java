/*
 * Connects a Cocos2d-x Lua game to a channel SDK reached through ChannelApi, and adds static
 * device, package, storage and screen helpers that the Lua side can query. init stores the
 * activity and a callback, waits 1500 ms, then initializes the SDK. On success it registers a
 * logout listener, records the status, requests an OAID and runs the callback on the UI thread.
 * Login, logout, payment and exit results go back to Lua as JSON strings with a numeric "method"
 * field through callLuaFunc, which drops them until setCallbackLuaFunc has supplied a Lua function
 * id. All state is static and shared, so init must run before any method that touches m_pActivity.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.junhai.api.ChannelApi;
import com.junhai.base.bean.Order;
import com.junhai.base.bean.Role;
import com.junhai.base.bean.UserInfo;
import com.junhai.base.callback.IOAIDGetter;
import com.junhai.core.callback.ExitListener;
import com.junhai.core.callback.InitListener;
import com.junhai.core.callback.LoginListener;
import com.junhai.core.callback.LogoutListener;
import com.junhai.core.callback.PayListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class JunhaiSDKPlatform {

    private static final String TAG = "JUNHAI_ANT";
    /**
     * Set only by init; every helper that needs a Context, the UI thread or the GL thread
     * dereferences it, so calling those before init throws a NullPointerException.
     */
    private static Cocos2dxActivity m_pActivity;
    /**
     * Runs on the UI thread only after a successful SDK init; initFail never runs it.
     */
    private static Runnable sdkInitCallback;

    /**
     * -1 means no Lua handler is registered; callLuaFunc silently drops events while it holds -1,
     * so events raised before setCallbackLuaFunc are lost.
     */
    private static int luaFuncId = -1;
    /**
     * These values are sent to Lua as the "method" field of event JSON, so they must match what
     * the Lua handler expects.
     */
    private static int LOGIN_CODE = 1;
    private static int LOGOUT_CODE = 2;
    private static int CHANGE_ACCOUNT_CODE = 3;
    private static int LOGIN_FAIL_CODE = 4;
    private static int PAY_RESULT = 125;
    private static int PLAYER_INFO = 124;
    private static int EXIT_CODE_CUSTOM = 98;
    private static int EXIT_CODE_DIRECTLY = 99;

    // 0 --- in initing.         1 --- success.         2 --- fail.
    private static int initStatus = 0;
    /**
     * init, login, logout and getPlayerInfoFromSdk all reset this to "", so getPlayerInfo always
     * returns an empty string.
     */
    private static String playerInfo = "";
    /**
     * Holds the game order id of the payment in progress; the pay listeners echo it to Lua and
     * then clear it. A second buyItem started before the first reports replaces it, and both
     * results then carry the newer id.
     */
    private static String tmpOrderId = "";
    /**
     * Filled asynchronously by getSdkUniqueId after SDK init; while it is null, for example before
     * the OAID callback or after an OAID error, getUniqueID falls back to a hash of build
     * properties.
     */
    private static String sdkUniqueId = null;
    /**
     * Cache for getPhoneIMEI; once set to "" on denied permission or a null id, later calls return
     * "" without checking the permission again.
     */
    private static String deviceId = null;

    //是否已经登录过
    private static boolean gameIsLogined = false;

    // 只接受 "cpu" 后面全是数字的文件名
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            if (!name.startsWith("cpu")) {
                return false;
            }
            // Scanning starts at index 3 to skip the "cpu" prefix, so "cpu0" and "cpu12" pass,
            // "cpufreq" fails, and a bare "cpu" passes because the loop never runs.
            for (int i = 3; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Returns at once; the SDK is initialized later by delayInitSdk, and the result shows only
     * through initStatus and the stored callback.
     */
    public static void init(Cocos2dxActivity pActivity,
                            Runnable callBack) {
        Log.d(TAG, "sdk platform init");
        playerInfo = "";
        m_pActivity = pActivity;
        sdkInitCallback = callBack;
        delayInitSdk();
    }

    public static void delayInitSdk() {
        // new Handler() binds to the calling thread's Looper, so init must be called from a thread
        // that has one; ChannelApi init starts 1500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "delayInitSdk");
                initSdk();
            }
        }, 1500);
    }

    public static void initSdk() {
        // initStatus stays 0 (initing) until one of these listener methods fires; isIniting and
        // isInitFailed read that value.
        ChannelApi.getInstance().init(m_pActivity, new InitListener() {
            @Override
            public void initSuccess() {
                // The logout listener is registered only after a successful init, so SDK logouts
                // are relayed to Lua only from then on.
                ChannelApi.getInstance().setLogoutListener(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        //退出成功，通知游戏切换账号
                        Log.d(TAG, "onLogoutSuccess");
                        // The login flag is cleared at once, but the CHANGE_ACCOUNT_CODE (3)
                        // message reaches Lua 1500 ms later, through a Handler created on the
                        // thread that delivers this callback.
                        gameIsLogined = false;
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", CHANGE_ACCOUNT_CODE);
                        } catch (Exception e) {
                            Log.d(TAG, "put jsonobject fail !");
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "delayLogoutGame");
                                callLuaFunc(jsonObject.toString());
                            }
                        }, 1500);
                    }

                    @Override
                    public void onLogoutFail() {

                    }
                });
                // Status and the OAID request are set before the init callback runs; the OAID
                // arrives on its own schedule, so getUniqueID may still use the fallback when the
                // callback executes.
                initStatus = 1;
                Log.d(TAG, "sdk init success !");
                getSdkUniqueId();
                m_pActivity.runOnUiThread(sdkInitCallback);
            }

            @Override
            public void initFail(int code, String msg) {
                // On failure the init callback never runs, so the caller learns of it only by
                // polling isInitFailed.
                initStatus = 2;
                Log.d(TAG, "sdk init fail !"+msg);
            }
        });
    }

    public static boolean isIniting() {
        return initStatus == 0;
    }

    public static boolean isInitFailed() {
        return initStatus == 2;
    }

    /**
     * Clears playerInfo and starts the SDK login on the UI thread. The result reaches Lua as
     * LOGIN_CODE (1) with an authorize_code key, or as LOGIN_FAIL_CODE (4) with no other data.
     */
    public static void login() {
        Log.d(TAG, "start to login");
        playerInfo = "";
        m_pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelApi.getInstance().login(new LoginListener() {
                    @Override
                    public void onLoginSuccess(String authorizeCode) {
                        Log.d(TAG, "login success");
                        gameIsLogined = true;
                        try {
                            final JSONObject obj = new JSONObject();
                            // With authorizeCode "abc", Lua receives an object holding
                            // authorize_code "abc" and method 1.
                            obj.put("authorize_code", authorizeCode);
                            obj.put("method", LOGIN_CODE);
                            callLuaFunc(obj.toString());
                        } catch (Exception e) {
                            Log.d(TAG, "put jsonobject fail !");
                        }
                    }

                    @Override
                    public void onLoginFail(int code, String msg) {
                        Log.d(TAG, "login failed");
                        gameIsLogined = false;
                        try {
                            final JSONObject obj = new JSONObject();
                            obj.put("method", LOGIN_FAIL_CODE);
                            callLuaFunc(obj.toString());
                        } catch (Exception e) {
                            Log.d(TAG, "put jsonobject fail !");
                        }
                    }
                });
                // This call runs on every login() invocation, on the UI thread, right after the
                // login request is issued, and it does not wait for the login result.
                NeteaseProtect.init(m_pActivity);
            }
        });
    }



    //是否已经登陆过
    public static boolean isLogined() {
        // True after onLoginSuccess; false after a failed login or after the SDK reports a logout.
        // logout() itself does not clear it.
        return gameIsLogined;
    }

    /**
     * Lua passes back the server's login result as JSON. accessToken, uid and unique_id are
     * required: a missing key throws a JSONException, which is caught, and
     * ChannelApi.onLoginResponse is then never called. extraData is optional.
     */
    public static void onLoginResponse(String userInfo) {
        Log.d(TAG, "onLoginResponse: " + userInfo);
        try {
            JSONObject loginInfo = new JSONObject(userInfo);
            UserInfo ui = new UserInfo();
            ui.setAccessToken(loginInfo.getString("accessToken"));
            ui.setUserId(loginInfo.getString("uid"));
            ui.setUniqueId(loginInfo.getString("unique_id"));
            if (loginInfo.has("extraData")) {
                ui.setExtraData(loginInfo.getString("extraData"));
            }
            ChannelApi.getInstance().onLoginResponse(ui);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only asks the SDK to log out; gameIsLogined and the Lua notification change later, in the
     * logout listener registered by initSdk.
     */
    public static void logout() {
        Log.d(TAG, "start to logout");
        playerInfo = "";
        ChannelApi.getInstance().logout();
    }

    /**
     * Every getString or getInt below throws on a missing key, which aborts the purchase before
     * pay is called; the exception is only printed and Lua gets no PAY_RESULT. tmpOrderId is set
     * first, so it may stay set after such a failure.
     */
    public static void buyItem(String jsonString) {
        Log.d(TAG, "buyItem: " + jsonString);
        tmpOrderId = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            tmpOrderId = jsonObj.getString("orderId");
            Order order = new Order();

            order.setMoney(jsonObj.getInt("realPayMoney"));
            order.setCpOrderId(tmpOrderId);
            order.setProductId(jsonObj.getString("productId"));
            order.setProductName(jsonObj.getString("productName"));
            order.setProductCount(jsonObj.getInt("productCount"));
            order.setProductDescription(jsonObj.getString("payInfo"));
            order.setNotifyUrl(jsonObj.getString("notifyUrl"));
            // extraData is optional and is sent to the SDK as "" when absent.
            if (jsonObj.has("extraData")) {
                order.setPayExtraData(jsonObj.getString("extraData"));
            } else {
                order.setPayExtraData("");
            }

            ChannelApi.getInstance().pay(order, new PayListener() {
                @Override
                public void paySuccess(String junhaiOrderId) {
                    Log.i(TAG, "sdk返回支付成功");
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("method", PAY_RESULT);
                        jsonObj.put("resultCode", 0); //如果支付失败则把resultCode定义为1，否则resultCode定义为0
                        jsonObj.put("orderId", tmpOrderId);
                        callLuaFunc(jsonObj.toString());
                        tmpOrderId = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void payFail() {
                    // Same message as on success but with resultCode 1; payFail carries no reason,
                    // so Lua cannot tell failure from cancellation.
                    Log.i(TAG, "sdk支付失败");
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("method", PAY_RESULT);
                        jsonObj.put("resultCode", 1); //如果支付失败则把resultCode定义为1，否则resultCode定义为0
                        jsonObj.put("orderId", tmpOrderId);
                        callLuaFunc(jsonObj.toString());
                        tmpOrderId = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void getPlayerInfoFromSdk() {
        playerInfo = "";
    }

    public static String getPlayerInfo() {
        getPlayerInfoFromSdk();
        return playerInfo;
    }

    /**
     * 向渠道 SDK 上报角色信息
     */
    public static void uploadUserInfo(String jsonString) {
        // Builds a Role from the Lua JSON and reports it to the channel SDK. Any missing required
        // key aborts the whole upload through the caught exception.
        Log.d(TAG, "uploadUserInfo: " + jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            Role role = new Role();


            role.setServerId(json.getString("sid"));
            role.setServerName(json.getString("serverName"));
            role.setRoleId(json.getString("roleId"));
            role.setRoleName(json.getString("roleName"));
            role.setRoleLevel(json.getInt("roleLevel"));
            // Rebirth level is always 1; VIP level starts at 1 and is replaced only when vipLv is
            // present.
            role.setRebirthLevel(1);
            role.setVipLevel(1);
            role.setBalance(json.getInt("balance"));
            role.setPartyName(json.getString("partyName"));
            role.setRoleCreateTime(json.getLong("createTime"));
            role.setRoleUpdateTime(json.getLong("updateTime"));
            role.setCombatPower(json.getLong("rolePower"));

            // Defaults for the optional keys below: specific server id "1" and server start time
            // 1, overwritten only when specificSid or serverStartTime exist.
            role.setSpecificServerId("1");
            role.setServerStartTime(1);

            if(json.has("specificSid")) {
                role.setSpecificServerId(json.getString("specificSid"));
            }
            if(json.has("serverStartTime")) {
                role.setServerStartTime(json.getInt("serverStartTime"));
            }

            if(json.has("vipLv")) {
                role.setVipLevel(json.getInt("vipLv"));
            }


            // actionType 1 to 3 is passed through as uploadRoleInfo's type, and 1 also starts
            // AdHelper.initAdSdk with this role. 4 calls onPayResponse and uploads no role. Any
            // other value does nothing after the JSON is parsed.
            int actionType = json.getInt("actionType");
            if (actionType == 1) {
                ChannelApi.getInstance().uploadRoleInfo(role, 1);
                AdHelper.initAdSdk(m_pActivity, role);
            } else if (actionType == 2) {
                ChannelApi.getInstance().uploadRoleInfo(role, 2);
            } else if (actionType == 3) {
                ChannelApi.getInstance().uploadRoleInfo(role, 3);
            }

            if(actionType == 4) {
                ChannelApi.getInstance().onPayResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK runs its exit flow. Success sends {"method":99}, EXIT_CODE_DIRECTLY, and cancel
     * sends {"method":100}.
     */
    public static void exit() {
        Log.i(TAG, "start to call exit...");
        ChannelApi.getInstance().exit(m_pActivity, new ExitListener() {
            @Override
            public void exitSuccess() {
                callLuaFunc("{\"method\":" + EXIT_CODE_DIRECTLY + "}");
            }

            @Override
            public void exitCancel() {
                callLuaFunc("{\"method\":100}");
            }
        });
    }


    public static String getChannelId() {
        //渠道号
        return ChannelApi.getInstance().getChannelId();
    }

    public static String getGameChannelId() {
        return ChannelApi.getInstance().getPackageId();
    }

    public static String getGameId() {
        return null;
    }

    public static String getPaySign() {
        return "";
    }

    /**
     * funcId comes from the Lua bridge; passing -1 makes callLuaFunc drop all later events.
     */
    public static void setCallbackLuaFunc(int funcId) {
        luaFuncId = funcId;
    }

    /**
     * Lua has to be called on the GL thread, so the call is posted with runOnGLThread. luaFuncId
     * is read when the runnable executes, not when it is queued.
     */
    public static void callLuaFunc(final String jsonString) {
        if (luaFuncId == -1) {
            return;
        }
        m_pActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, jsonString);
            }
        });
    }

    /**
     * getWifiSSID
     * 获得wifi名字
     * unknown id
     */
    public static String getWifiSSID() {
        // Results by API level: 27 reads the active network's extra info with quotes removed,
        // falling back to "unknown id". 29 and above always return "unknown id". 26, 28 and
        // earlier read WifiManager.
        String ssid = "unknown id";
        Log.d(TAG, ""+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {

                // android 8.1 通过 NetworkInfo.getExtraInfo() 获取WiFi名，WiFi名带引号
                ConnectivityManager connManager
                        = (ConnectivityManager) m_pActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                    return networkInfo.getExtraInfo().replace("\"", "");
                }
            }

            return ssid;
        }

        WifiManager mWifiManager = (WifiManager) m_pActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();

        //判断是否是android 4.4 以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return info.getSSID();

        } else {

            return info.getSSID().replace("\"", "");
        }

    }

    /**
     * Above API 11 the content ClipboardManager is used with the label "simple text"; older levels
     * use the legacy text clipboard. A null text throws inside the try and is only printed.
     */
    public static void copyText(String text) {
        Log.d(TAG, "***************************=" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            Log.d(TAG, "***************************1");
            try {
                //noinspection deprecation
                ClipboardManager cmb = (ClipboardManager) m_pActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                Log.d(TAG, "***************************2");
                ClipData clip = ClipData.newPlainText("simple text", text.trim());
                cmb.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                //noinspection deprecation
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) m_pActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the application label resource. If the label is not a resource, labelRes is 0 and
     * getString throws; that is caught and "" is returned.
     */
    public static String getAppName() {
        Context mContext = m_pActivity;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext
                    .getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionName() {
        Context mContext = m_pActivity;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext
                    .getPackageName(), 0);
            // Returns "" if the package lookup fails.
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode() {
        Context mContext = m_pActivity;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext
                    .getPackageName(), 0);
            // Returns 0 if the package lookup fails.
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getPackageName() {
        Context mContext = m_pActivity;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext
                    .getPackageName(), 0);
            // Returns "" on any failure of the lookup.
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The prefix test is case-sensitive. Manufacturer "acme" with model "acme A1" gives "Acme A1";
     * with model "Z9" it gives "Acme Z9".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is upper-cased and the rest is kept, so "acme corp" becomes "Acme
     * corp"; null or empty gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static int getNetworkState() {
        return InternetUtil.getNetworkState(m_pActivity);
    }

    public static int getDeviceSDKINT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Prefers the OAID stored by getSdkUniqueId. Otherwise it hashes with MD5 the string "35",
     * followed by 13 digits (each listed Build field's length mod 10) and the literal
     * "android_id". A BOARD of length 12 adds the digit 2. The fallback is recomputed on every
     * call and is the same on any two devices whose field lengths match.
     */
    public static String getUniqueID() {

        if (sdkUniqueId != null) {
            return sdkUniqueId;
        }
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String m_szAndroidID = "android_id";
        String m_szLongID = m_szDevIDShort + m_szAndroidID;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking turns the signed byte into 0 to 255: byte -1 becomes 255 and gives "ff",
            // byte 10 gives "a" padded to "0a", so the result is always 32 hex characters.
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF) m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }
        return m_szUniqueID.toLowerCase();
    }


    /**
     * Called from initSdk after a successful init; on error sdkUniqueId keeps its previous value,
     * and getUniqueID keeps using the fallback.
     */
    public static void getSdkUniqueId() {
        ChannelApi.getInstance().getOAID(new IOAIDGetter() {
            @Override
            public void onOAIDGetComplete(String s) {
                sdkUniqueId = s;
            }

            @Override
            public void onOAIDGetError(Exception e) {

            }
        });
    }

    /**
     * The first result, "" included, is cached in deviceId. Without READ_PHONE_STATE no telephony
     * call is made.
     */
    public static String getPhoneIMEI() {
        if (deviceId != null) {
            return deviceId;
        }
        final Context context = m_pActivity;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            Log.d(TAG, "getPhoneIMEI permision dinied");
            deviceId = "";
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();// 获取智能设备唯一编号
        if(deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }




    /**
     * Returns a fixed 1 at API 10 and below; otherwise the count of processors available to the
     * runtime.
     */
    public static int getNumberOfCPUCores() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * totalMem is in bytes and is divided twice by 1024 to give MB: 4294967296 bytes gives 4096.
     * Below Jelly Bean it returns a fixed 1.
     */
    public static int getRamMemory() {
        Context context = m_pActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(memInfo);
            long ret = memInfo.totalMem / 1024;// KB
            ret /= 1024;
            Log.d(TAG, "ramMemory" + String.valueOf(ret));
            return (int) ret;//MB
        } else {
            return 1;
        }
    }

    /**
     * Takes the text after the first colon of the first line containing "Hardware", leading space
     * included: "Hardware\t: XYZ" gives " XYZ". Returns "" if no such line exists or reading
     * fails.
     */
    public static String getCpuName() {
        String cpuInfoPath = "/proc/cpuinfo";
        String cpu = "";
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader reader = new BufferedReader(fr);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    cpu = line.split(":")[1];
                    break;
                }
            }
            if (cpu == null) {
                cpu = "";
            }
            reader.close();
            return cpu;
        } catch (IOException e) {
            cpu = "";
            e.printStackTrace();
            return cpu;
        }
    }

    /**
     * Total size of the data partition in MB. The product is taken in long to avoid int overflow:
     * 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which gives 3906 MB.
     */
    public static int getRomMemroy() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalCounts = statFs.getBlockCountLong();
        long size = statFs.getBlockSizeLong();
        long totalSize = totalCounts * size / 1024 / 1024;
        return (int) totalSize;
    }

    /**
     * Counts only the blocks available to the app, using the same bytes-to-MB steps as
     * getRomMemroy.
     */
    public static int getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long availableCounts = statFs.getAvailableBlocksLong();
        long size = statFs.getBlockSizeLong();
        long availROMSize = availableCounts * size / 1024 / 1024;
        return (int) availROMSize;
    }

    /**
     * Returns the external storage root path when its state is MEDIA_MOUNTED, else an empty string.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//获取SD卡分区是否可用
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    /**
     * 得到刘海的高度，如果没刘海就是0
     */
    public static int getNotchSize() {
        return NotchScreenUtil.getNotchScreenHeight(m_pActivity);
    }

    /**
     * 获取时区 ID
     */
    public static String getTimeZone() {
        // Returns the default zone id, such as "Europe/London", not an offset.
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    public static void getSkuDetails(String productIdJson) {

    }

    public static String getProductDetails() {
        return "";
    }

    public static void showPrivacy() {
        ChannelApi.getInstance().showPrivacy();
    }

    /**
     * Free space on external storage in MB, using the same arithmetic as getAvailableStorage.
     */
    public static int getAvailableSDCardStorage() {
        //获取可用sd卡空间
        File datapath = Environment.getExternalStorageDirectory();
        StatFs dataFs = new StatFs(datapath.getPath());
        long sizes = dataFs.getAvailableBlocksLong();
        long blockSize = dataFs.getBlockSizeLong();
        return (int)(sizes * blockSize / 1024 / 1024);
    }

    public static String getJHAppID() {
        String ret = ChannelApi.getInstance().getAppId();
        Log.d(TAG, "getJHAppId " + ret);
        return ret;
    }

    public static String getPacksAssetPaths() {
        return "";
    }

    public static boolean isLebianSDKSupported() {
        return false;
    }

    //启动其它app
    public static boolean openOtherApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which gives false. An ActivityNotFoundException also gives false;
        // other exceptions propagate.
        final PackageManager packageManager = m_pActivity.getPackageManager();
        final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                m_pActivity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                String errMsg = "Start app " + packageName + " fail!";
                Log.e(TAG, errMsg);
                return false;
            }
        } else {
            String errMsg = "App package " + packageName + " is error!";
            Log.e(TAG, errMsg);
            return false;
        }
    }

    /**
     * Stores the value under "orientation" in the private preferences file "yzjq". commit writes
     * it synchronously. The screen does not rotate here; setOrientation does that.
     */
    public static void setScreenOrientation(int orientation) {
        Log.i(TAG, "setScreenOrientation orientation is : " + orientation);
        SharedPreferences sp = m_pActivity.getSharedPreferences("yzjq", Context.MODE_PRIVATE);
        sp.edit().putInt("orientation", orientation).commit();
    }

    public static int getScreenOrientation() {
        return getScreenOrientation(m_pActivity);
    }

    /**
     * A stored preference wins over MetaDataUtil's value. The activity is passed in, so this
     * overload does not depend on init having set m_pActivity.
     */
    public static int getScreenOrientation(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("yzjq", Context.MODE_PRIVATE);
        int ret;
        if (sp.contains("orientation")) {
            ret = sp.getInt("orientation", 0);
            Log.i(TAG, "orientation is shared preference is: " + ret);
        } else {
            ret = MetaDataUtil.getScreenOrientation(activity);
        }
        Log.i(TAG, "screen orientation: " + ret);
        return ret;
    }

    /**
     * 0 requests sensor landscape and any other value requests portrait; setRequestedOrientation
     * is called only when the current request differs.
     */
    public static void setOrientation(int orientation) {
        Log.i(TAG, "setOrientation orientation is1: " + orientation);
        if (orientation == 0) {
            if (m_pActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            if (m_pActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        Log.i(TAG, "setOrientation orientation is2: " + orientation);
    }

    /**
     * Mirrors setOrientation's encoding: a portrait request gives 1, and every other request,
     * unspecified included, gives 0.
     */
    public static int getOrientation() {
        Log.i(TAG, "getOrientation orientation is: " + m_pActivity.getRequestedOrientation());
        if (m_pActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Passes the stored activity through to AdHelper, so init must have run first.
     */
    public static void playRewardVideo(String slotId, String extra) {
        AdHelper.playRewardVideo(m_pActivity, slotId, extra);
    }
}
