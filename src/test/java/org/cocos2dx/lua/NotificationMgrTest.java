/*
 * Tests NotificationMgr after AppActivity's start, covering token registration, account and tag
 * binding, local notifications and the initOk gate. Each result is read from the preferences that
 * the push SDK writes. Registration happens during start, so every test begins with initOk true
 * and a token stored, unless it clears the flag itself.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push notifications, through NotificationMgr as AppActivity starts it; the push stand-in keeps its state in "XGPush". */
@RunWith(RobolectricTestRunner.class)
public class NotificationMgrTest {

    private SharedPreferences push;

    @Before
    public void startAppActivity() {
        // Opens the same preferences the push SDK writes; mode 0 is MODE_PRIVATE.
        push = Robolectric.buildActivity(AppActivity.class).setup().get()
                .getSharedPreferences("XGPush", 0);
    }

    private Set<String> scheduled() {
        // Scheduled local notifications are a string set of JSON messages; a missing set reads as
        // empty, meaning none is scheduled.
        return push.getStringSet("local_notifications", new HashSet<String>());
    }

    @Test
    public void initRegistersAndUnregisterDropsTheToken() {
        assertTrue(NotificationMgr.initOk);
        assertNotNull(push.getString("token", null));

        // Unregistering removes the stored token, and setAutoInit passes its flag straight to
        // XGPushConfig.
        NotificationMgr.unRegisterNotification();
        assertNull(push.getString("token", null));
        NotificationMgr.setAutoInit(false);
        assertTrue(TestUtil.logged("XGPushConfig").endsWith("setAutoInit false\n"));
    }

    @Test
    public void registerNotificationBindsTheAccountAndReplacesTheTags() {
        // Without uid no account is bound. With uid u1 the account is bound as account_0, and the
        // tags string is split on | with duplicates dropped, so vip|cn|vip gives vip and cn.
        NotificationMgr.registerNotification("{\"tags\":\"a\"}");
        assertNull(push.getString("account_0", null));

        NotificationMgr.registerNotification("{\"uid\":\"u1\",\"tags\":\"vip|cn|vip\"}");
        assertEquals("u1", push.getString("account_0", null));
        assertEquals(new HashSet<>(Arrays.asList("vip", "cn")), push.getStringSet("tags", null));
    }

    @Test
    public void pushNotificationSchedulesAtTheMinuteOfTheDelay() throws Exception {
        // A message without a title is not scheduled.
        NotificationMgr.pushNotification("{\"content\":\"c\",\"delay\":90}");
        assertTrue(scheduled().isEmpty());

        // The time is stored only to the minute, as date, hour and min, so the seconds are cut.
        // Parsed back, it must lie after before - 60000 and no later than after, where both are
        // now + 90000 ms.
        long before = System.currentTimeMillis() + 90000;
        NotificationMgr.pushNotification("{\"title\":\"t\",\"content\":\"c\",\"delay\":90}");
        long after = System.currentTimeMillis() + 90000;
        assertEquals(1, scheduled().size());
        JSONObject message = new JSONObject(scheduled().iterator().next());
        long at = new SimpleDateFormat("yyyyMMddHHmm").parse(message.getString("date")
                + message.getString("hour") + message.getString("min")).getTime();
        assertTrue(at > before - 60000 && at <= after);
        // This message is scheduled with type 1 and action_type 1.
        assertEquals(1, message.getInt("type"));
        assertEquals(1, message.getInt("action_type"));

        NotificationMgr.clearLocalNotifications();
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void callsBeforeRegistrationSucceedsAreDropped() {
        // initOk is a public static flag; with it false, registerNotification and pushNotification
        // store neither an account nor a notification.
        NotificationMgr.initOk = false;
        NotificationMgr.registerNotification("{\"uid\":\"u1\",\"tags\":\"vip\"}");
        NotificationMgr.pushNotification("{\"title\":\"t\",\"content\":\"c\",\"delay\":90}");
        assertFalse(push.contains("account_0"));
        assertTrue(scheduled().isEmpty());
    }
}
