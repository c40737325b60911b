// Stand-in for the Tencent TRTC SDK (native audio engine and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.trtc;

/** TRTC constants and parameter/result holders. */
public class TRTCCloudDef {
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** Volume evaluation options; interval in ms, 0 or less disables it. */
    public static class TRTCAudioVolumeEvaluateParams {
        public int interval = 300;
    }

    /** One user's voice volume, 0 to 100. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    /** One user's network quality. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
