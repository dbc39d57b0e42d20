/*
 * Stand-in for the voice SDK's push-to-talk part. Microphone and speaker are devices and stay
 * plain: a recording is a file of silence written at StopRecording whose length follows the
 * recorded time, playing completes at once and the mic level is 0. The voice server is replaced
 * by a folder of the app: upload stores the file there under a new file id, download copies it
 * back. Speech-to-text has no recognizer here: a known file id gives empty text. A missing file
 * or unknown file id gives the result FAILED.
 */
package com.gme.TMG;

import android.content.Intent;
import android.os.SystemClock;

import com.gme.TMG.ITMGContext.ITMG_MAIN_EVENT_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class ITMGPTT {

    public static final int FAILED = 1;
    // Silence at 8 kHz, 16-bit mono.
    private static final int BYTES_PER_MS = 16;

    private final ITMGContext owner;
    private String recordPath;
    private long recordStart;

    ITMGPTT(ITMGContext owner) {
        this.owner = owner;
    }

    public int ApplyPTTAuthbuffer(byte[] authBuffer) {
        return 0;
    }

    public int StartRecording(String filePath) {
        recordPath = filePath;
        recordStart = SystemClock.elapsedRealtime();
        return 0;
    }

    public int CancelRecording() {
        recordPath = null;
        return 0;
    }

    public int StopRecording() {
        if (recordPath == null) {
            return FAILED;
        }
        String path = recordPath;
        recordPath = null;
        int result = 0;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[(int) (SystemClock.elapsedRealtime() - recordStart) * BYTES_PER_MS]);
        } catch (IOException e) {
            result = FAILED;
        }
        owner.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
                new Intent().putExtra("result", result).putExtra("file_path", path));
        return 0;
    }

    public int UploadRecordedFile(String filePath) {
        String fileId = UUID.randomUUID().toString().replace("-", "");
        Intent data = new Intent().putExtra("file_path", filePath);
        int result = copy(new File(filePath), stored(fileId));
        if (result == 0) {
            data.putExtra("file_id", fileId);
        }
        owner.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
                data.putExtra("result", result));
        return 0;
    }

    public int DownloadRecordedFile(String fileId, String filePath) {
        int result = copy(stored(fileId), new File(filePath));
        owner.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
                new Intent().putExtra("result", result).putExtra("file_id", fileId)
                        .putExtra("file_path", filePath));
        return 0;
    }

    public int SpeechToText(String fileId) {
        Intent data = new Intent().putExtra("file_id", fileId);
        if (stored(fileId).isFile()) {
            data.putExtra("result", 0).putExtra("text", "");
        } else {
            data.putExtra("result", FAILED);
        }
        owner.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, data);
        return 0;
    }

    public int PlayRecordedFile(String filePath) {
        int result = new File(filePath).isFile() ? 0 : FAILED;
        owner.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
                new Intent().putExtra("result", result).putExtra("file_path", filePath));
        return 0;
    }

    public int StopPlayFile() {
        return 0;
    }

    public int GetVoiceFileDuration(String filePath) {
        return (int) (new File(filePath).length() / BYTES_PER_MS);
    }

    public int GetMicLevel() {
        return 0;
    }

    private File stored(String fileId) {
        return new File(new File(owner.context.getFilesDir(), "ptt_server"), fileId);
    }

    private static int copy(File from, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return FAILED;
        }
    }
}
