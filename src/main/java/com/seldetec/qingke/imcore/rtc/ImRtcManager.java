/*
 * Joins a TRTC audio-call room using credentials from the main activity, pushes every reported
 * speaker volume into the home page's WebView, and tears the SDK down on exit. Call enterRoom
 * before muteLocalAudio or unmuteLocalAudio, since both use mTRTCCloud directly. exitRtcRoom stops
 * audio and leaves the room, and the SDK's later onExitRoom callback clears mTRTCCloud and
 * destroys the shared instance.
 */
package com.seldetec.qingke.imcore.rtc;

import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.seldetec.qingke.HomeActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.ui.home.HomeFragment;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

/**
 * im rtc 管理类，用于进行im音频实时通讯的开启，关闭，验证和资源释放
 */
public class ImRtcManager extends TRTCCloudListener {

    /**
     * Set by enterRoom and cleared in onExitRoom, so it is null before the first entry and after
     * exit completes.
     */
    private TRTCCloud mTRTCCloud;   //定义 SDK 核心类 TRTCCloud
    private HomeActivity activity;

    /**
     * 构造函数
     * @param activity 全局入口view
     */
    public ImRtcManager(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 进入房间
     *
     * @param roomId 房间号
     */
    public void enterRoom(String roomId) {
        mTRTCCloud = TRTCCloud.sharedInstance(activity.getApplicationContext());    //传入 ApplicationContext，防止内存泄露
        mTRTCCloud.addListener(this);                //SDK 监听，传入实现 TRTCCloudListener 的当前类
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = MyApplication.getMainActivity().getSdkAppId();
        trtcParams.userId = MyApplication.getMainActivity().getImUserIdStore();
        // roomId must be a decimal integer string; otherwise parseInt throws after this object is
        // already registered as a listener, and the room is never entered.
        trtcParams.roomId = Integer.parseInt(roomId);
        trtcParams.userSig = MyApplication.getMainActivity().getUserSign();
        TRTCCloudDef.TRTCAudioVolumeEvaluateParams param = new TRTCCloudDef.TRTCAudioVolumeEvaluateParams();
        // Volume reports arrive roughly every 300 ms, each one driving onUserVoiceVolume.
        param.interval = 300;
        mTRTCCloud.enableAudioVolumeEvaluation(true, param);
        // Microphone capture starts before the room is entered.
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);

        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
    }

    /**
     * 退出房间
     */
    public void exitRtcRoom() {
        // Skips teardown when no room was entered or onExitRoom has already run.
        if(mTRTCCloud != null){
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();                       // 调用 exitRoom 接口以退出并释放房间相关资源
            mTRTCCloud.addListener(null);          // 销毁前取消 trtcCloudListener 的设置（很重要，销毁后 TRTCCloud 将不再抛出状态回调）
        }

    }

    /**
     * 静音
     */
    public void muteLocalAudio(){
        // The permission check runs on every mute and unmute call, before the SDK call.
        activity.checkPermissionSettingEnterRtcRoom();
        // 静音
        mTRTCCloud.muteLocalAudio(true);
    }

    /**
     * 关闭静音
     */
    public void unmuteLocalAudio(){
        activity.checkPermissionSettingEnterRtcRoom();
        // 关闭静音
        mTRTCCloud.muteLocalAudio(false);
    }


    // -----------------------------------------------------------------------------------------------------音量监听回调
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Finds the fragment currently shown inside the navigation host; volumes reach the page
        // only while that fragment is the HomeFragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof HomeFragment) {
            WebView myWebView = ((HomeFragment) fragment).getMyWebView();
            if(myWebView != null){
                if(userVolumes != null){
                    if(userVolumes.size() > 0){
                        for(TRTCCloudDef.TRTCVolumeInfo userVolume : userVolumes){ // 获得当前麦上用户的音量信息
                            if(userVolume != null){
                                int progress = userVolume.volume; // 获取声音大小
                                // Each non-null entry triggers a separate script call; for
                                // example, a volume of 42 runs updateVolumeByIOSCall(42). The
                                // returned value is ignored.
                                myWebView.evaluateJavascript("updateVolumeByIOSCall("+progress+")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------房间监听回调
    @Override
    public void onEnterRoom(long result) {
        // A zero or negative result does nothing here, since error results are not handled.
        if (result > 0) {
            // result 表示加入房间所耗的时间（ms），如果 result 大于0，则代表成功，若小于0，则代表失败
            MyApplication.getsHomeActivity().checkPermissionSettingEnterRtcRoom();
        }
    }

    @Override
    public void onExitRoom(int reason) {
        // Clearing the field makes a later exitRtcRoom a no-op, and the next enterRoom fetches a
        // fresh shared instance.
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();  //销毁对象并且重置所有资源，否则会出现内存泄露。
    }

    /**
     * Network quality reports are received but ignored.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // 更新网络信号质量，0 - 6，0 代表网络最佳，6 代表网络最差
    }

    /**
     * SDK errors are ignored, so failures surface only through other callbacks.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // 错误信息回调，具体错误码请参见 TRTCLiteav 目录文件夹下的 TXLiteAVCode.h 头文件
    }


}
