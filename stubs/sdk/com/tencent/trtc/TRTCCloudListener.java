// Stand-in for the Tencent TRTC SDK (native audio engine and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** TRTC events; delivered on the main thread. */
public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
            ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
