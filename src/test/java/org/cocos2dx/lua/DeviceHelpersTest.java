/*
 * Tests, under Robolectric, the device, network, storage, package and screen queries that
 * JunhaiSDKPlatform answers. Each test first builds and starts a fresh AppActivity, whose onCreate
 * runs JunhaiSDKPlatform.init. The static queries are then called with no Context. Each answer is
 * compared with a value the test placed in a Robolectric shadow or read from the build.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The device, storage, package and screen helpers, through JunhaiSDKPlatform as AppActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private Activity activity;

    @Before
    public void startAppActivity() {
        // setup() drives the activity through create, start and resume, so JunhaiSDKPlatform.init,
        // VoiceAssistant.init and NotificationMgr.init have all been called before each test body
        // runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * A NetworkInfo in the CONNECTED state for the given connectivity type, with subtype 0 and
     * available true, so the network-state cases below differ only in their type.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void deviceFacts() throws Exception {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("acme A1");
        // A model that already begins with the manufacturer is not prefixed again; only its first
        // letter is raised, so acme plus acme A1 gives Acme A1.
        assertEquals("Acme A1", JunhaiSDKPlatform.getDeviceName());
        ShadowBuild.setModel("Z9");
        // A model without the manufacturer gets it in front, capitalized: acme plus Z9 gives Acme
        // Z9.
        assertEquals("Acme Z9", JunhaiSDKPlatform.getDeviceName());
        assertEquals(35, JunhaiSDKPlatform.getDeviceSDKINT());
        assertEquals(Runtime.getRuntime().availableProcessors(), JunhaiSDKPlatform.getNumberOfCPUCores());
        // With no Wi-Fi connection set up, the SSID query answers the fixed text unknown id rather
        // than an empty string.
        assertEquals("unknown id", JunhaiSDKPlatform.getWifiSSID());

        // Resets JunhaiSDKPlatform's static deviceId to null, because static fields outlive the
        // Activity that each test builds.
        TestUtil.setStatic(JunhaiSDKPlatform.class, "deviceId", null);
        assertEquals("", JunhaiSDKPlatform.getPhoneIMEI());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35123");
        // Even with READ_PHONE_STATE granted and a device id of 35123 set on the TelephonyManager,
        // the answer stays empty, so this query does not pass that id on.
        assertEquals("", JunhaiSDKPlatform.getPhoneIMEI());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4294967296L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // totalMem is given in bytes and the answer is in mebibytes: 4294967296 / 1048576 = 4096.
        assertEquals(4096, JunhaiSDKPlatform.getRamMemory());

        TimeZone zone = TimeZone.getDefault();
        // The default time zone is process-wide, so the finally block restores it and later tests
        // never see Asia/Shanghai; the query returns the zone's ID.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("Asia/Shanghai", JunhaiSDKPlatform.getTimeZone());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void networkStateTellsWifiMobileAndNone() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        assertEquals(InternetUtil.NETWORK_WIFI, JunhaiSDKPlatform.getNetworkState());
        shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
        assertEquals(InternetUtil.NETWORK_MOBILE, JunhaiSDKPlatform.getNetworkState());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(InternetUtil.NETWORK_NONE, JunhaiSDKPlatform.getNetworkState());
    }

    @Test
    public void storageSizesInMegabytes() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 256000);
        // ShadowStatFs reports 4096-byte blocks, so 1000000 blocks make 4096000000 bytes; dividing
        // by 1048576 and truncating gives 3906.
        assertEquals(3906, JunhaiSDKPlatform.getRomMemroy());
        // Available storage counts the 256000 available blocks, not the 500000 free ones: 256000 ×
        // 4096 = 1048576000 bytes, exactly 1000 MB.
        assertEquals(1000, JunhaiSDKPlatform.getAvailableStorage());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The SD path is empty unless external storage reports mounted; once mounted, it is the
        // external storage directory's path.
        assertEquals("", JunhaiSDKPlatform.getSDPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().toString(), JunhaiSDKPlatform.getSDPath());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 800, 512);
        // 512 available blocks × 4096 bytes = 2097152 bytes, which gives 2 MB.
        assertEquals(2, JunhaiSDKPlatform.getAvailableSDCardStorage());
    }

    @Test
    public void packageFactsComeFromTheManifest() {
        assertEquals("Lua Game", JunhaiSDKPlatform.getAppName());
        assertEquals("1.0", JunhaiSDKPlatform.getVersionName());
        assertEquals(1, JunhaiSDKPlatform.getVersionCode());
        assertEquals("org.cocos2dx.lua", JunhaiSDKPlatform.getPackageName());
    }

    @Test
    public void screenOrientationPreferenceWinsOverMetaData() {
        // Writes screen_orientation 1 into the package's meta-data, the key
        // MetaDataUtil.getScreenOrientation reads; with nothing set yet, the answer follows it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("org.cocos2dx.lua")
                .applicationInfo.metaData.putInt("screen_orientation", 1);
        assertEquals(1, JunhaiSDKPlatform.getScreenOrientation());
        // After setScreenOrientation(0) the answer is 0 although the meta-data still says 1, so
        // the set value takes precedence.
        JunhaiSDKPlatform.setScreenOrientation(0);
        assertEquals(0, JunhaiSDKPlatform.getScreenOrientation());

        JunhaiSDKPlatform.setOrientation(1);
        // setOrientation(1) also requests portrait on the running activity, not only the stored
        // value.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, JunhaiSDKPlatform.getOrientation());
        JunhaiSDKPlatform.setOrientation(0);
        assertEquals(0, JunhaiSDKPlatform.getOrientation());

        // Expects 0, which NotchScreenUtil gives when the window has no cutout or no insets yet.
        assertEquals(0, JunhaiSDKPlatform.getNotchSize());
    }

    @Test
    public void copyTextAndOpenOtherApp() {
        // Leading and trailing spaces are trimmed before the text reaches the clipboard.
        JunhaiSDKPlatform.copyText("  code-42 ");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A package that is not installed gives false; the app's own package gives true and starts
        // SplashActivity, where the program begins.
        assertFalse(JunhaiSDKPlatform.openOtherApp("com.example.absent"));
        assertTrue(JunhaiSDKPlatform.openOtherApp("org.cocos2dx.lua"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
