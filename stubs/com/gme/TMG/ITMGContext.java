/*
 * Stand-in for the voice SDK's context. Each push-to-talk operation queues its completion event,
 * and Poll hands the queued events to the delegate, in order, as Intents whose action is the
 * event type's name.
 */
package com.gme.TMG;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * GetInstance keeps one shared instance but replaces its Context on every call; Uninit drops
 * queued events and the delegate, and Poll discards events while no delegate is set.
 */
public class ITMGContext {

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE
    }

    public static abstract class ITMGDelegate {
        public void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        }
    }

    private static ITMGContext instance;

    Context context;
    private final ITMGPTT ptt = new ITMGPTT(this);
    private final Queue<Intent> events = new ArrayDeque<Intent>();
    private ITMGDelegate delegate;

    public static ITMGContext GetInstance(Context context) {
        if (instance == null) {
            instance = new ITMGContext();
        }
        instance.context = context;
        return instance;
    }

    public int Init(String appId, String openId) {
        return 0;
    }

    public int Uninit() {
        events.clear();
        delegate = null;
        return 0;
    }

    public ITMGPTT GetPTT() {
        return ptt;
    }

    public int SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
        return 0;
    }

    void post(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        events.add(data.setAction(type.name()));
    }

    public void Poll() {
        Intent data;
        while ((data = events.poll()) != null) {
            if (delegate != null) {
                delegate.OnEvent(ITMG_MAIN_EVENT_TYPE.valueOf(data.getAction()), data);
            }
        }
    }
}
