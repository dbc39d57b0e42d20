/*
 * Tests VoiceAssistant's push-to-talk calls after AppActivity's start, with the voice SDK
 * initialised with a numeric app id and the Lua callback set to 7. Each operation only queues its
 * result, and audioPoll delivers it to Lua. polled then checks the last event's method and parses
 * its message JSON. Methods 1001 to 1005 are the completions of record, upload, speech-to-text,
 * download and play.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push-to-talk, through VoiceAssistant as AppActivity starts it, read where Lua receives them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {

    private Activity activity;
    private String recording;

    @Before
    public void startAppActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JunhaiSDKPlatform.setCallbackLuaFunc(7);
        // The app id is a string of digits; a non-numeric one makes initAudio throw
        // NumberFormatException, as the last test but one shows.
        VoiceAssistant.initAudio("1400000000", "p1", "k");
        recording = new File(activity.getCacheDir(), "talk.pcm").getPath();
    }

    /**
     * The recording's length follows elapsed SystemClock time, which idleFor advances under
     * Robolectric, so millis sets how long the recording is.
     */
    private void record(long millis) {
        VoiceAssistant.startRecording(recording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        VoiceAssistant.stopRecording();
    }

    /** The message of the last event Lua received, checking its method. */
    private static JSONObject polled(int method) throws Exception {
        VoiceAssistant.audioPoll();
        List<JSONObject> received = TestUtil.lua();
        // Only the last report is checked, so earlier reports left in the log do not disturb later
        // checks.
        JSONObject last = received.get(received.size() - 1);
        assertEquals(method, last.getInt("method"));
        return new JSONObject(last.getString("message"));
    }

    @Test
    public void recordingCompletesWithItsFileAndCancelSendsNothing() throws Exception {
        record(2000);
        JSONObject done = polled(1001);
        assertEquals(0, done.getInt("result"));
        assertEquals(recording, done.getString("file_path"));
        // A recording of 2000 ms reports a duration of 2000 ms.
        assertEquals(2000, VoiceAssistant.getAudioFileDuration(recording));

        VoiceAssistant.startRecording(recording);
        VoiceAssistant.cancelRecording();
        VoiceAssistant.audioPoll();
        // Cancelling before stopping queues nothing, so Lua still holds only the first record
        // report.
        assertEquals(1, TestUtil.lua().size());
    }

    @Test
    public void uploadTranscribeAndDownloadByFileId() throws Exception {
        record(500);
        polled(1001);
        VoiceAssistant.uploadRecordedFile(recording);
        // The file id comes only from the upload's completion; speech-to-text and download both
        // use it.
        String fileId = polled(1002).getString("file_id");

        VoiceAssistant.speechToText(fileId);
        JSONObject text = polled(1003);
        assertEquals(0, text.getInt("result"));
        assertEquals(fileId, text.getString("file_id"));

        String copy = new File(activity.getCacheDir(), "copy.pcm").getPath();
        VoiceAssistant.downloadRecordFile(fileId, copy);
        assertEquals(0, polled(1004).getInt("result"));
        // The downloaded copy has the same length as the recording, and an unknown id gives a
        // non-zero result.
        assertEquals(new File(recording).length(), new File(copy).length());

        VoiceAssistant.downloadRecordFile("unknown", copy);
        assertNotEquals(0, polled(1004).getInt("result"));
    }

    @Test
    public void playCompletes() throws Exception {
        record(100);
        VoiceAssistant.playRecordedFile(recording);
        // stopPlayFile before polling does not withhold play's completion, which still arrives
        // with result 0 and the played path.
        VoiceAssistant.stopPlayFile();
        JSONObject played = polled(1005);
        assertEquals(0, played.getInt("result"));
        assertEquals(recording, played.getString("file_path"));
        assertEquals(0, VoiceAssistant.getMicLevel());
    }

    @Test
    public void nonNumericAppIdThrowsAndSetsNoDelegate() throws Exception {
        VoiceAssistant.unInitAudio();
        // After unInitAudio, an initAudio that throws sets no delegate, so a recording made
        // afterwards reaches Lua with nothing even when polled.
        assertThrows(NumberFormatException.class, () -> VoiceAssistant.initAudio("app", "p1", "k"));
        record(100);
        VoiceAssistant.audioPoll();
        assertTrue(TestUtil.lua().isEmpty());
    }

    @Test
    public void microphonePermissionAndSettings() {
        // RECORD_AUDIO is not granted at first under Robolectric; once it is granted, the check
        // turns true.
        assertFalse(VoiceAssistant.isMicrophoneAuthorized());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(VoiceAssistant.isMicrophoneAuthorized());

        // gotoSetting opens the application-details settings screen for this package.
        VoiceAssistant.gotoSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "org.cocos2dx.lua", null), settings.getData());
    }
}
