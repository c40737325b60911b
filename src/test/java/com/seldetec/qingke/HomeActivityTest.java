/*
 * Tests HomeActivity after a login: its tabs, and the WebView on the first tab that loads the
 * account's pano page with the login token and a language. It also covers the WebView's clients
 * and its JavaScript bridge. Helpers find the shown page through the nav host's child fragment
 * manager, call bridge methods by name through reflection as page scripts would, and fake the
 * framework's request, permission and file-chooser types. The tests cover which URLs stay in the
 * WebView and which origin gets its permissions granted, and the voice room with its microphone
 * permission flow. They also cover the camera permission and file chooser for uploads, and logout
 * asked for by the page.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.seldetec.qingke.ui.dashboard.DashboardFragment;
import com.seldetec.qingke.ui.home.HomeFragment;
import com.seldetec.qingke.ui.home.WebAppJsInterface;
import com.seldetec.qingke.ui.notifications.UserFragment;
import com.seldetec.qingke.utils.RpcUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends AppTestBase {

    private static Fragment currentPage(HomeActivity home) {
        // The nav host keeps its pages in its child fragment manager, where the primary navigation
        // fragment is the page shown now.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static WebView panoView(HomeActivity home) {
        // The cast only works while the home tab is the current page.
        return ((HomeFragment) currentPage(home)).getMyWebView();
    }

    /** The page's bridge, as the WebView hands it to the page's scripts. */
    private static Object bridge(HomeActivity home, String method, Object... args) throws Exception {
        Object jsInterface = shadowOf(panoView(home)).getJavascriptInterface("AndroidWebView");
        for (Method m : jsInterface.getClass().getMethods()) {
            // Methods match by name and argument count only, so every overload with that count
            // runs, and their return values are dropped.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(jsInterface, args);
            }
        }
        // Idling runs whatever the bridge posted to the main thread before the test checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return jsInterface;
    }

    private static WebResourceRequest request(String url) {
        // Only the URL matters to the client under test; the other fields describe a main-frame
        // GET with a user gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Records the client's answer: granted stays null if neither grant nor deny is called, becomes
     * true on grant and false on deny.
     */
    private static class RecordingPermissionRequest extends PermissionRequest {
        final String origin;
        Boolean granted;

        RecordingPermissionRequest(String origin) { this.origin = origin; }
        public Uri getOrigin() { return Uri.parse(origin); }
        public String[] getResources() { return new String[]{RESOURCE_AUDIO_CAPTURE}; }
        public void grant(String[] resources) { granted = true; }
        public void deny() { granted = false; }
    }

    @Test
    public void tabsAndThePanoPage() throws Exception {
        HomeActivity home = logIn("zhangsan").get();
        // The test expects the account's page on the backend, carrying the stored login token and
        // syslang=en.
        String url = shadowOf(panoView(home)).getLastLoadedUrl();
        String token = MyApplication.getMainActivity().getLoginTokenStore();
        assertEquals("http://127.0.0.1:18080/U1001/zh.html?token=" + token + "&syslang=en", url);
        // Fetches the page itself to confirm that it calls the bridge's enterRoom.
        assertTrue(RpcUtil.doGet(url).contains("AndroidWebView.enterRoom"));

        WebView webView = panoView(home);
        // Reporting 100% progress must hide the pano page's progress bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar_pano).getVisibility());

        home.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(home) instanceof DashboardFragment);
        home.findViewById(R.id.navigation_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(home) instanceof UserFragment);
    }

    @Test
    public void onlyThePanoOriginStaysInsideAndGetsItsPermissions() {
        HomeActivity home = logIn("zhangsan").get();
        WebView webView = panoView(home);

        // true from shouldOverrideUrlLoading means the client handled the load: a URL from the
        // same origin is loaded into this WebView, and no outside activity starts.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("http://127.0.0.1:18080/U1001/en.html")));
        assertEquals("http://127.0.0.1:18080/U1001/en.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Each URL differs from the pano origin in one part (scheme, port or host), and each must
        // leave the WebView through an ACTION_VIEW intent that carries it unchanged.
        for (String foreign : new String[]{"https://127.0.0.1:18080/a", "http://127.0.0.1:18081/a", "http://example.com/a"}) {
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(foreign));
            Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals(foreign, outside.getDataString());
        }

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        RecordingPermissionRequest pano = new RecordingPermissionRequest("http://127.0.0.1:18080/");
        RecordingPermissionRequest other = new RecordingPermissionRequest("http://127.0.0.1:18081/");
        // Only the request whose origin matches the page's scheme, host and port is granted; a
        // different port alone is enough for a denial.
        chrome.onPermissionRequest(pano);
        chrome.onPermissionRequest(other);
        assertEquals(Boolean.TRUE, pano.granted);
        assertEquals(Boolean.FALSE, other.granted);
    }

    @Test
    public void voiceRoomFromThePage() throws Exception {
        HomeActivity home = logIn("zhangsan").get();
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);// the room needs the IM session's userSig

        // The page passes JSON text; the string roomId "100001" must arrive as the int room 100001
        // in the TRTC cloud.
        bridge(home, "enterRoom", "{\"roomId\":\"100001\"}");
        TRTCCloud cloud = TRTCCloud.sharedInstance(home);
        assertEquals(100001, cloud.getRoomId());
        assertTrue(cloud.isLocalAudioStarted());
        // Entering the room starts local audio and asks for RECORD_AUDIO, since the app has not
        // been granted it.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // After 300 ms of idle time the app has reported the local volume to the page; with no
        // audio captured it calls updateVolumeByIOSCall(0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("updateVolumeByIOSCall(0)", shadowOf(panoView(home)).getLastEvaluatedJavascript());

        // asked already and refused for good: the settings guide instead of another request
        bridge(home, "muteLocalAudio", "{}");
        assertTrue(cloud.isLocalAudioMuted());
        assertEquals(home.getString(R.string.dialog_setup_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With RECORD_AUDIO granted first, unmuting goes through without another request or
        // dialog.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        bridge(home, "unmuteLocalAudio", "{}");
        assertTrue(!cloud.isLocalAudioMuted());

        // exitRoom takes no arguments; leaving resets the room id to 0 and stops local audio.
        bridge(home, "exitRoom");
        assertEquals(0, cloud.getRoomId());
        assertTrue(!cloud.isLocalAudioStarted());
    }

    /** Answers the camera permission request as the system's permission screen does. */
    private static void answerCameraRequest(HomeActivity home, int grantResult) {
        // requestPermissions goes out as a startActivityForResult with ACTION_REQUEST_PERMISSIONS;
        // returning the names and results extras reaches the activity's permission callback as the
        // system would.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grantResult}));
    }

    @Test
    public void uploadAsksForTheCameraThenHandsThePickOrNullToThePage() {
        HomeActivity home = logIn("zhangsan").get();
        WebView webView = panoView(home);
        // One slot for each chooser call lets each callback be checked on its own; the refused and
        // cancelled cases store null as an empty array, so an answer differs from no call at all.
        Uri[][] received = new Uri[3][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };

        // refused: the page gets null
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[0] = uris == null ? new Uri[0] : uris, params);
        // The first chooser call asks for CAMERA before anything else, and the chooser itself has
        // not started.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        answerCameraRequest(home, PackageManager.PERMISSION_DENIED);
        // A denial still answers the page's callback, with null.
        assertEquals(0, received[0].length);

        // the chooser waits for the permission: only the permission request has started
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[1] = uris, params);
        // Granting on the shadow application as well as in the result makes later permission
        // checks agree that CAMERA is granted.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCameraRequest(home, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // A RESULT_OK intent with data set hands the single picked URI to the page.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[1]);

        // With CAMERA already granted, the third call starts the chooser at once, with no
        // permission request first.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[2] = uris == null ? new Uri[0] : uris, params);
        chooser = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, received[2].length);// cancelled: the page gets null
    }

    @Test
    public void logoutAskedByThePage() throws Exception {
        HomeActivity home = logIn("zhangsan").get();
        // the page's scripts reach the bridge on a thread of the WebView's own
        WebAppJsInterface jsInterface = (WebAppJsInterface) shadowOf(panoView(home)).getJavascriptInterface("AndroidWebView");
        // Calling logout on a plain thread, as the bridge thread does, checks that the app brings
        // its dialog to the main thread; join then idle runs what was posted.
        Thread javaBridge = new Thread(jsInterface::logout);
        javaBridge.start();
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the logout must start the login screen, finish home and clear the stored
        // login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForStarted(MainActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(MyApplication.getMainActivity().isNeedLogin());
    }
}
