/*
 * Provides the home screen's bottom navigation and the public methods the pano page uses for voice
 * rooms and file upload. Voice-room calls are parsed or forwarded to an ImRtcManager on the UI
 * thread. The microphone check asks for RECORD_AUDIO once, and afterwards points to system
 * settings when the system will no longer prompt. Upload works through shared fields: callers
 * store the WebView callback, accept types, click flag and camera Uri with the setters, check
 * camera permission, then start the chooser through getFileChooseLaucher. Each result path answers
 * the stored callback once and then clears it.
 */
package com.seldetec.qingke;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldetec.qingke.constant.BottomNavTypeEnum;
import com.seldetec.qingke.imcore.rtc.ImRtcManager;
import com.seldetec.qingke.ui.home.HomeFragment;
import com.seldetec.qingke.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：底部导航的三个标签页（全景、访客、我的），全景页面的语音房间和文件上传
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Created in onCreate; enterRoom and the other room methods use it without a null check, so
     * they rely on onCreate having run.
     */
    private ImRtcManager imRtcManager;

    // 全景页面选择文件的回调
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Passed unchanged to HomeFragment.openImageChooserActivity and stays null until
     * setUploadAcceptType is called.
     */
    private String[] uploadAcceptType;
    // 是否点击了全景页面的“上传”按钮
    private boolean isClickUploadBtn = false;
    // 拍照图片的保存地址
    private Uri cameraImageUrl;

    // 是否已申请过麦克风权限
    private boolean microphonePermissionAsked = false;

    // 选择文件或拍照的结果交给全景页面，取消时为 null
    private final ActivityResultLauncher<Intent> fileChooseLaucher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Stays null on cancel or when no Uri can be found, which the WebView file
                // callback takes as no file chosen.
                Uri[] uris = null;
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    // A picked file arrives as the result Intent's data; when there is none, the
                    // result is taken as a photo written to cameraImageUrl.
                    if (data != null && data.getData() != null) {
                        uris = new Uri[]{data.getData()};
                    } else if (cameraImageUrl != null) {
                        uris = new Uri[]{cameraImageUrl};// 拍照
                    }
                }
                // Cleared after answering so the callback is delivered only once; a result that
                // arrives with no pending callback is dropped.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uris);
                    uploadMessage = null;
                }
            });

    // 上传需要相机权限，允许后打开文件选择
    private final ActivityResultLauncher<String> uploadPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                // The chooser opens only if the grant followed an upload-button click; in every
                // other case the pending callback is answered with null so the page is not left
                // waiting.
                if (granted && isClickUploadBtn) {
                    openImageChooserActivity();
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            });

    /**
     * Only a denial is reported, as a long toast; a grant does nothing further here.
     */
    private final ActivityResultLauncher<String> microphonePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (!granted) {
                    ToastUtil.toastLongMessage(getString(R.string.permissions_microphone_allowed_not_yet));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published statically so code outside this activity can reach it through
        // MyApplication.getsHomeActivity.
        MyApplication.setsHomeActivity(this);
        setContentView(R.layout.activity_home);

        imRtcManager = new ImRtcManager(this);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavController navController = navHostFragment.getNavController();
        // Links bottom-bar items to navigation destinations; it must come before setSelectedItemId
        // so that selecting an item also navigates.
        NavigationUI.setupWithNavController(navView, navController);

        // 启动时打开的标签页
        int navIndex = getIntent().getIntExtra("navIndex", BottomNavTypeEnum.HOME.getCode());
        // The default is HOME (code 0), which keeps the start tab; navIndex 2 selects
        // navigation_user, and an unknown code also leaves the start tab.
        if (navIndex == BottomNavTypeEnum.DASHBOARD.getCode()) {
            navView.setSelectedItemId(R.id.navigation_dashboard);
        } else if (navIndex == BottomNavTypeEnum.USER.getCode()) {
            navView.setSelectedItemId(R.id.navigation_user);
        }
    }

    /////////////////////////////////////////////////////////////////////
    ////////////////////////// 语音房间 ////////////////////////////
    /////////////////////////////////////////////////////////////////////

    /**
     * 进入全景页面给出的房间，json 如 {"roomId":"1001"}
     */
    public void enterRoom(String json) {
        try {
            // For {"roomId":"1001"} this yields "1001"; malformed text or a missing key throws
            // JSONException, which is only logged, so no room is entered.
            String roomId = new JSONObject(json).getString("roomId");
            // Parsing happens on the calling thread, but the manager itself is always driven on
            // the UI thread.
            runOnUiThread(() -> imRtcManager.enterRoom(roomId));
        } catch (JSONException e) {
            Log.e("ENTER_ROOM", "房间信息有误，" + json);
        }
    }

    public void exitRtcRoom() {
        runOnUiThread(() -> imRtcManager.exitRtcRoom());
    }

    public void muteLocalAudio() {
        runOnUiThread(() -> imRtcManager.muteLocalAudio());
    }

    public void unmuteLocalAudio() {
        runOnUiThread(() -> imRtcManager.unmuteLocalAudio());
    }

    /**
     * 检查麦克风权限：未允许时申请；已拒绝且不再询问时，引导用户去设置中打开
     */
    public void checkPermissionSettingEnterRtcRoom() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", so the flag separates the two cases: only after one request does
        // false mean the system will not prompt again, and the dialog opens this app's details
        // page in Settings. The flag belongs to this instance only, so a recreated activity asks
        // once more first.
        if (microphonePermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permissions_microphone_allowed_not_yet)
                    .setMessage(R.string.dialog_setup_message)
                    .setPositiveButton(R.string.dialog_setup_button_set, (dialog, which) -> startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                    .setNegativeButton(R.string.dialog_setup_button_cancel, null)
                    .show();
        } else {
            // Set before launching so the next call can read a false rationale as a permanent
            // denial.
            microphonePermissionAsked = true;
            microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    /////////////////////////////////////////////////////////////////////
    ////////////////////////// 文件上传 ////////////////////////////
    /////////////////////////////////////////////////////////////////////

    /**
     * 检查上传所需的相机权限，未允许时申请（允许后再打开文件选择）
     */
    public boolean checkPermissionSettingForUpload() {
        // Returns true when the camera is already allowed, so the caller opens the chooser itself;
        // false means a request is pending and uploadPermissionLauncher continues the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        uploadPermissionLauncher.launch(Manifest.permission.CAMERA);
        return false;
    }

    /**
     * 由全景页面所在的 HomeFragment 打开文件选择
     */
    public void openImageChooserActivity() {
        // The fragment currently shown in the nav host is its primary navigation fragment; when
        // another tab is showing, no chooser opens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).openImageChooserActivity(uploadAcceptType);
        }
    }

    /**
     * Must be set before either launcher returns, because both answer this callback and then clear
     * it.
     */
    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadAcceptType(String[] uploadAcceptType) {
        this.uploadAcceptType = uploadAcceptType;
    }

    public void setIsClickUploadBtn(boolean isClickUploadBtn) {
        this.isClickUploadBtn = isClickUploadBtn;
    }

    /**
     * Read only when the chooser result carries no data Uri.
     */
    public void setCameraImageUrl(Uri cameraImageUrl) {
        this.cameraImageUrl = cameraImageUrl;
    }

    /**
     * The launcher is created in a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> getFileChooseLaucher() {
        return fileChooseLaucher;
    }
}
