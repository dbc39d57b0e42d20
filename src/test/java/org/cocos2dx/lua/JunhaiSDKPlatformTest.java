/*
 * Tests JunhaiSDKPlatform's channel SDK calls after AppActivity's start. Results are read back
 * through TestUtil: what Lua received, and what each SDK logged under its tag. Each test clears
 * sdkUniqueId, starts a fresh AppActivity and sets the Lua callback to 7, so reports to Lua have a
 * handler. The main Looper is advanced by hand, because init and logout complete only after a
 * delay.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The channel SDK calls, through JunhaiSDKPlatform as AppActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class JunhaiSDKPlatformTest {

    /**
     * A role record that stops just before actionType's value; each test appends the action type
     * and the closing brace, so ROLE + "1}" is action 1.
     */
    private static final String ROLE = "{\"sid\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\","
            + "\"roleName\":\"Ann\",\"roleLevel\":3,\"balance\":10,\"partyName\":\"p\","
            + "\"createTime\":1700000000,\"updateTime\":1700000001,\"rolePower\":99,\"actionType\":";

    @Before
    public void startAppActivity() throws Exception {
        // Clears the static sdkUniqueId before the start, so getUniqueID begins from its fallback
        // in every test.
        TestUtil.setStatic(JunhaiSDKPlatform.class, "sdkUniqueId", null);
        Robolectric.buildActivity(AppActivity.class).setup();
        JunhaiSDKPlatform.setCallbackLuaFunc(7);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initSucceedsAfterTheDelayAndRunsTheCallback() {
        // Before the delayed init has run, the ID is a 32-character lowercase hex fallback, and it
        // changes once init succeeds, so an ID read this early is not the final one.
        String fallback = JunhaiSDKPlatform.getUniqueID();
        assertTrue(fallback.matches("[0-9a-f]{32}"));
        assertEquals("", TestUtil.logged("AppActivity"));

        // Init completes on the main Looper within 1500 ms and not during onCreate: before this
        // the AppActivity callback has logged nothing, and after it isIniting and isInitFailed are
        // both false.
        idle(1500);
        assertFalse(JunhaiSDKPlatform.isIniting());
        assertFalse(JunhaiSDKPlatform.isInitFailed());
        assertEquals("sdk init callback\n", TestUtil.logged("AppActivity"));
        assertNotEquals(fallback, JunhaiSDKPlatform.getUniqueID());
    }

    @Test
    public void loginReportsTheAuthorizeCodeAndHandsTheServerAnswerOn() throws Exception {
        // login answers Lua at once, even before init has completed, with method 1 and a non-empty
        // authorize_code; it marks the user logged in and starts NeteaseProtect, whose log begins
        // with init.
        JunhaiSDKPlatform.login();
        JSONObject login = TestUtil.lua().get(0);
        assertEquals(1, login.getInt("method"));
        assertFalse(login.getString("authorize_code").isEmpty());
        assertTrue(JunhaiSDKPlatform.isLogined());
        assertTrue(TestUtil.logged("NeteaseProtect").startsWith("init"));

        // A server answer without uid never reaches the channel SDK; ChannelApi logs only the
        // answer that also carries uid.
        JunhaiSDKPlatform.onLoginResponse("{\"accessToken\":\"t\",\"unique_id\":\"q\"}");
        assertEquals("", TestUtil.logged("ChannelApi"));
        JunhaiSDKPlatform.onLoginResponse("{\"accessToken\":\"t\",\"uid\":\"u\",\"unique_id\":\"q\"}");
        assertTrue(TestUtil.logged("ChannelApi").startsWith("onLoginResponse"));
    }

    @Test
    public void logoutReachesLuaOnlyAfterTheDelay() throws Exception {
        idle(1500);
        JunhaiSDKPlatform.login();
        JunhaiSDKPlatform.logout();
        assertFalse(JunhaiSDKPlatform.isLogined());
        // logout clears the login flag at once, but Lua still holds only the login report; method
        // 3 arrives after a further 1500 ms.
        assertEquals(1, TestUtil.lua().size());

        idle(1500);
        assertEquals(3, TestUtil.lua().get(1).getInt("method"));
    }

    @Test
    public void buyItemReportsTheUnpaidOrderAndNeedsEveryKey() throws Exception {
        String order = "{\"orderId\":\"o1\",\"realPayMoney\":6,\"productName\":\"Gems\","
                + "\"productCount\":60,\"payInfo\":\"60 gems\",\"notifyUrl\":\"http://localhost/n\"";
        // This order lacks productId, and buyItem then reports nothing to Lua.
        JunhaiSDKPlatform.buyItem(order + "}");
        assertTrue(TestUtil.lua().isEmpty());

        JunhaiSDKPlatform.buyItem(order + ",\"productId\":\"gems60\"}");
        JSONObject result = TestUtil.lua().get(0);
        // A complete order is answered with method 125, resultCode 1 and the order's own id, o1.
        assertEquals(125, result.getInt("method"));
        assertEquals(1, result.getInt("resultCode"));
        assertEquals("o1", result.getString("orderId"));
    }

    @Test
    public void uploadUserInfoReportsTheRoleOrThePayResponse() {
        // Action type 1 hands the role to the channel SDK as uploadRoleInfo 1 and starts the ad
        // SDK with initAdSdk.
        JunhaiSDKPlatform.uploadUserInfo(ROLE + "1}");
        assertTrue(TestUtil.logged("ChannelApi").startsWith("uploadRoleInfo 1 "));
        assertTrue(TestUtil.logged("AdHelper").startsWith("initAdSdk"));

        // Action type 4 sends onPayResponse to the channel SDK instead; the check for initAdSdk
        // after a line break shows that the ad SDK was not started a second time.
        JunhaiSDKPlatform.uploadUserInfo(ROLE + "4}");
        assertTrue(TestUtil.logged("ChannelApi").endsWith("\nonPayResponse\n"));
        assertFalse(TestUtil.logged("AdHelper").contains("\ninitAdSdk"));
    }

    @Test
    public void exitReachesLuaOnceACallbackIsSet() throws Exception {
        // A callback of -1 counts as unset, and exit then reports nothing; with 7 set, exit
        // reports method 99.
        JunhaiSDKPlatform.setCallbackLuaFunc(-1);
        JunhaiSDKPlatform.exit();
        assertTrue(TestUtil.lua().isEmpty());

        JunhaiSDKPlatform.setCallbackLuaFunc(7);
        JunhaiSDKPlatform.exit();
        assertEquals(99, TestUtil.lua().get(0).getInt("method"));
    }

    @Test
    public void channelIdsPrivacyAndRewardVideoReachTheSdks() {
        assertEquals("standin", JunhaiSDKPlatform.getChannelId());
        assertEquals("standin_pkg", JunhaiSDKPlatform.getGameChannelId());
        assertEquals("0", JunhaiSDKPlatform.getJHAppID());

        idle(1500);
        // showPrivacy, called after init has completed, shows an AlertDialog, which is read back
        // through ShadowAlertDialog.
        JunhaiSDKPlatform.showPrivacy();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Both arguments reach the ad SDK unchanged and in order, and this is AdHelper's only log
        // line in the test.
        JunhaiSDKPlatform.playRewardVideo("slot1", "x");
        assertEquals("playRewardVideo slot1 x\n", TestUtil.logged("AdHelper"));
    }
}
