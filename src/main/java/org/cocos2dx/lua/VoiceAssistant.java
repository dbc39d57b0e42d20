/*
 * Bridges the GME voice SDK's push-to-talk features to Lua. Lua calls the static methods to
 * record, upload, transcribe, download and play clips, and each call only starts an SDK operation.
 * The result arrives later as an event on delegate, which only audioPoll dispatches, so
 * audioPoll must be called regularly. Each event handler copies the Intent
 * extras into JSON and forwards it through notifyLua, tagged with a fixed method number. init must
 * precede initAudio, and initAudio must precede every PTT call, because those calls dereference
 * m_pITMGContext without a null check.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.gme.TMG.ITMGContext;
import com.gme.av.sig.AuthBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceAssistant {
    static private String TAG = "VoiceAssistant";
    /**
     * Set by init and used by initAudio, the permission check, gotoSetting and getAppName.
     * gotoSetting also casts it to Activity.
     */
    static private Context m_pContext = null;
    //语音服务
    static private ITMGContext m_pITMGContext = null;

    //回调给 Lua 的方法编号
    private static int METHOD_RECORD_COMPLETE = 1001;
    /**
     * These numbers are sent as the method field in notifyLua's JSON so Lua can tell which
     * operation finished.
     */
    private static int METHOD_UPLOAD_COMPLETE = 1002;
    private static int METHOD_SPEECH2TEXT_COMPLETE = 1003;
    private static int METHOD_DOWNLOAD_COMPLETE = 1004;
    private static int METHOD_PLAY_COMPLETE = 1005;

    /**
     * Registered by initAudio. Event types other than the five below fall to default and are
     * ignored.
     */
    private static ITMGContext.ITMGDelegate delegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, Intent data) {
            super.OnEvent(eventType, data);
            switch (eventType) {
                case ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE:
                    // 录音完成回调
                    onRecordComplete(data);
                    break;
                case ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE:
                    // 录音上传完成回调
                    onUploadRecordedFileComplete(data);
                    break;
                case ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE:
                    // 语音转文本回调
                    onSpeechToTextComplete(data);
                    break;
                case ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE:
                    // 录音文件下载完成回调
                    onDownloadRecordFileComplete(data);
                    break;
                case ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE:
                    // 录音播放完成回调
                    onPlayRecordedFileComplete(data);
                    break;

                default:
                    break;
            }
        }
    };

    //初始化环境
    static void init(Context context) {
        m_pContext = context;
    }

    //初始化语音SDK
    public static void initAudio(String appId, String openId, String key) {
        // Uses the context stored by init, so calling this before init passes null.
        m_pITMGContext = ITMGContext.GetInstance(m_pContext);
        Log.i(TAG, "appId: " + appId + " openId: " + openId);
        m_pITMGContext.Init(appId, openId);

        // 申请权限
        byte[] dst_bytes = AuthBuffer.getInstance().genAuthBuffer(
                Integer.parseInt(appId), "0", openId,
                key);
        // Init has already run before this point. If appId is not numeric, Integer.parseInt throws
        // above, and the delegate is never set.
        m_pITMGContext.GetPTT().ApplyPTTAuthbuffer(dst_bytes);

        // 设置事件监听器
        m_pITMGContext.SetTMGDelegate(delegate);
    }

    //反初始化语音SDK
    public static void unInitAudio() {
        if (null != m_pITMGContext) {
            // The only method here that checks for null, so it tolerates initAudio never having
            // run.
            m_pITMGContext.Uninit();
        }
    }

    //轮询SDK事件，触发事件回调
    public static void audioPoll() {
        m_pITMGContext.Poll();
    }

    //开始录音
    public static void startRecording(String filepath) {
        Log.i(TAG, "startRecording: " + filepath);
        m_pITMGContext.GetPTT().StartRecording(filepath);
    }

    //取消录音
    public static void cancelRecording() {
        m_pITMGContext.GetPTT().CancelRecording();
    }

    //结束录音
    public static void stopRecording() {
        Log.i(TAG, "stopRecording...");
        m_pITMGContext.GetPTT().StopRecording();
    }

    //录音完成结果
    static void onRecordComplete(Intent data) {
        // A missing result extra becomes -1, so Lua can tell it apart from a real SDK code. The
        // other handlers follow the same rule.
        int result = data.getIntExtra("result", -1);
        String file_path = data.getStringExtra("file_path");
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            // JSONObject.put with a null value removes the key, so a missing file_path extra
            // leaves the key out and does not send null.
            json.put("file_path", file_path);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // The payload is nested as a string inside message, for example
        // {"method":1001,"resultCode":0,"message":"{\"result\":0,...}"}. resultCode is always 0,
        // so the SDK outcome is only in message.result.
        notifyLua(METHOD_RECORD_COMPLETE, 0, json.toString());
    }

    //上传录音文件
    public static void uploadRecordedFile(String filepath) {
        m_pITMGContext.GetPTT().UploadRecordedFile(filepath);
    }

    //上传录音文件完成结果
    static void onUploadRecordedFileComplete(Intent data) {
        int result = data.getIntExtra("result", -1);
        String file_path = data.getStringExtra("file_path");
        // The file_id reported here is the id that speechToText and downloadRecordFile take.
        String file_id = data.getStringExtra("file_id");
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("file_path", file_path);
            json.put("file_id", file_id);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        notifyLua(METHOD_UPLOAD_COMPLETE, 0, json.toString());
    }

    //语音转文本，结果通过异步回调返回
    public static void speechToText(String fileId) {
        // fileId comes from an upload result and not from a local path.
        m_pITMGContext.GetPTT().SpeechToText(fileId);
    }

    //语音转文本完成结果
    static void onSpeechToTextComplete(Intent data) {
        int result = data.getIntExtra("result", -1);
        String text = data.getStringExtra("text");
        String file_id = data.getStringExtra("file_id");
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("text", text);
            json.put("file_id", file_id);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        notifyLua(METHOD_SPEECH2TEXT_COMPLETE, 0, json.toString());
    }

    //播放录音文件
    public static void playRecordedFile(String filepath) {
        m_pITMGContext.GetPTT().PlayRecordedFile(filepath);
    }

    //停止播放录音
    public static void stopPlayFile() {
        m_pITMGContext.GetPTT().StopPlayFile();
    }

    //录音播放完成结果
    static void onPlayRecordedFileComplete(Intent data) {
        int result = data.getIntExtra("result", -1);
        String file_path = data.getStringExtra("file_path");
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("file_path", file_path);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        notifyLua(METHOD_PLAY_COMPLETE, 0, json.toString());
    }

    //下载录音文件
    public static void downloadRecordFile(String fileId, String filepath) {
        // Downloads by file id to a local path, and the completion event reports both values.
        m_pITMGContext.GetPTT().DownloadRecordedFile(fileId, filepath);
    }

    //录音文件下载完成结果
    static void onDownloadRecordFileComplete(Intent data) {
        int result = data.getIntExtra("result", -1);
        String file_id = data.getStringExtra("file_id");
        String file_path = data.getStringExtra("file_path");
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("file_id", file_id);
            json.put("file_path", file_path);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        notifyLua(METHOD_DOWNLOAD_COMPLETE, 0, json.toString());
    }

    //获取音频录音文件时长
    public static int getAudioFileDuration(String filepath) {
        // Unlike the other PTT calls, this one returns its value directly and produces no event.
        return m_pITMGContext.GetPTT().GetVoiceFileDuration(filepath);
    }

    //检查麦克风权限
    public static boolean isMicrophoneAuthorized() {
        // Only checks the permission and never requests it; gotoSetting is the path offered to the
        // player.
        if (ContextCompat.checkSelfPermission(m_pContext, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            return false;
        }
    }

    public static void gotoSetting() {
        // The cast throws ClassCastException if init was given a non-Activity context.
        final Activity activity = (Activity)m_pContext;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI uses this app's own package name, so the app's details settings
                // page opens.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }

    public static int getMicLevel() {
        return m_pITMGContext.GetPTT().GetMicLevel();
    }

    /**
     * Every caller passes 0 as resultCode. A JSONException leaves the fields put so far, and the
     * JSON is still sent.
     */
    static void notifyLua(int method, int resultCode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            json.put("resultCode", resultCode);
            json.put("message", message);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        Log.i(TAG, "notify lua: " + json.toString());
        JunhaiSDKPlatform.callLuaFunc(json.toString());
    }

    static String getAppName() {
        try {
            PackageManager packageManager = m_pContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    m_pContext.getPackageName(), 0);
            // Any exception returns an empty string, including a label resource of 0 when the
            // label is not a resource.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return m_pContext.getResources().getString(labelRes);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }

}
