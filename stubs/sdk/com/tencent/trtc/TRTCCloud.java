// Stand-in for the Tencent TRTC SDK (native audio engine and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared TRTC instance: room, local microphone and volume evaluation state. Listener
 * callbacks are posted to the main thread. There is no microphone here, so the stand-in
 * microphone hears silence (level 0).
 */
public class TRTCCloud {
    static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    static final int ERR_SDK_APPID_INVALID = -3317;
    static final int ERR_ROOM_ID_INVALID = -3318;
    static final int ERR_USER_ID_INVALID = -3319;
    static final int ERR_USER_SIG_INVALID = -3320;

    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private int roomId;
    private String userId;
    private boolean audioStarted;
    private boolean audioMuted;
    private int volumeInterval;

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
            int interval;
            synchronized (TRTCCloud.this) {
                if (volumeInterval <= 0 || roomId == 0) {
                    return;
                }
                interval = volumeInterval;
                info.userId = userId;
                info.volume = audioStarted && !audioMuted ? microphoneLevel() : 0;
            }
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
            volumes.add(info);
            for (TRTCCloudListener listener : listeners) {
                listener.onUserVoiceVolume(volumes, info.volume);
            }
            mainHandler.postDelayed(this, interval);
        }
    };

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    /** Adds a listener; null adds nothing (and removes nothing). */
    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void enableAudioVolumeEvaluation(boolean enable,
            TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
        volumeInterval = enable && params != null ? Math.max(params.interval, 0) : 0;
        scheduleVolume();
    }

    public synchronized void startLocalAudio(int quality) {
        // The quality argument is ignored in this stub, which only records that capture is on,
        // unlike the real SDK, which starts the microphone at that quality.
        audioStarted = true;
    }

    public synchronized void stopLocalAudio() {
        audioStarted = false;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final int error;
        final String message;
        if (params == null) {
            error = ERR_ENTER_ROOM_PARAM_NULL;
            message = "enterRoom params is null";
        } else if (params.sdkAppId <= 0) {
            error = ERR_SDK_APPID_INVALID;
            message = "invalid sdkAppId " + params.sdkAppId;
        } else if (params.roomId <= 0) {
            error = ERR_ROOM_ID_INVALID;
            message = "invalid roomId " + params.roomId;
        } else if (TextUtils.isEmpty(params.userId)) {
            error = ERR_USER_ID_INVALID;
            message = "userId is empty";
        } else if (TextUtils.isEmpty(params.userSig)) {
            error = ERR_USER_SIG_INVALID;
            message = "userSig is empty";
        } else {
            error = 0;
            message = null;
        }
        final List<TRTCCloudListener> targets = new ArrayList<>(listeners);
        if (error != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (TRTCCloudListener listener : targets) {
                        listener.onEnterRoom(error);
                        listener.onError(error, message, new Bundle());
                    }
                }
            });
            return;
        }
        // Success is reported after these local checks alone, with no server contact, so any
        // non-empty userSig enters the room here, unlike the real SDK, which verifies the
        // signature with its servers.
        final long start = SystemClock.elapsedRealtime();
        synchronized (this) {
            roomId = params.roomId;
            userId = params.userId;
            scheduleVolume();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                for (TRTCCloudListener listener : targets) {
                    listener.onEnterRoom(elapsed);
                }
            }
        });
    }

    /** Leaves the room; onExitRoom(0) is posted, so it arrives after the caller returns. */
    public void exitRoom() {
        synchronized (this) {
            roomId = 0;
            userId = null;
            scheduleVolume();
        }
        final List<TRTCCloudListener> targets = new ArrayList<>(listeners);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : targets) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /** Stand-in's own state getter (not SDK API): the current room, 0 when not in one. */
    public synchronized int getRoomId() {
        return roomId;
    }

    /** Stand-in's own state getter (not SDK API): whether the local audio is muted. */
    public synchronized boolean isLocalAudioMuted() {
        return audioMuted;
    }

    /** Stand-in's own state getter (not SDK API): whether microphone capture is on. */
    public synchronized boolean isLocalAudioStarted() {
        return audioStarted;
    }

    /** Level the stand-in microphone hears: there is no microphone here, so silence. */
    private int microphoneLevel() {
        return 0;
    }

    private void scheduleVolume() {
        mainHandler.removeCallbacks(volumeTick);
        if (volumeInterval > 0 && roomId != 0) {
            mainHandler.postDelayed(volumeTick, volumeInterval);
        }
    }

    private synchronized void destroy() {
        roomId = 0;
        userId = null;
        audioStarted = false;
        audioMuted = false;
        volumeInterval = 0;
        mainHandler.removeCallbacks(volumeTick);
        listeners.clear();
    }
}
