/*
 * Checks the offline-push registration that the app posts to the test backend. After login,
 * exactly one registration must appear, carrying the user, the push token, the OEM type and the
 * device model. It must disappear again after logout. When the build reports the HUAWEI brand, a
 * content provider registered under the launcher's authority records the badge reset sent at
 * start, and the token is expected from HMS instead of Firebase. The last test checks that the IM
 * session is restarted when the home activity returns to the foreground after an IM logout.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.seldetec.qingke.constant.LivesOEMTypeEnum;
import com.seldetec.qingke.imcore.interfaces.TUICallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

public class OfflinePushTest extends AppTestBase {

    /** The Huawei launcher's badge provider, as a Huawei device has it. */
    public static class HuaweiLauncher extends ContentProvider {
        /**
         * Set by call and cleared by the Huawei test before login, so it holds only that run's
         * badge bundle. It is static because Robolectric creates the provider instance, not the
         * test.
         */
        static Bundle lastBadge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only "change_badge" is recorded; any other method is ignored, and null is returned
            // in every case.
            if ("change_badge".equals(method)) {
                lastBadge = extras;
            }
            return null;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Waits for exactly one registration, so a duplicate registration makes the test time out
     * instead of passing on the first entry.
     */
    private JSONObject onlyRegistration() {
        waitFor(() -> backend.pushRegistrations().length() == 1);
        return backend.pushRegistrations().optJSONObject(0);
    }

    @Test
    public void registeredAfterImLoginAndRemovedAtLogout() throws Exception {
        logIn("zhangsan");
        JSONObject reg = onlyRegistration();
        assertEquals("U1001", reg.getString("userSn"));
        // regId is expected to be the Firebase token URL-encoded as UTF-8, so the expected value
        // is encoded the same way before comparing.
        assertEquals(URLEncoder.encode(FirebaseMessaging.getInstance().getToken().getResult(), "utf-8"), reg.getString("regId"));
        assertEquals(String.valueOf(LivesOEMTypeEnum.GOOGLE.getCode()), reg.getString("oemType"));
        // The device model is expected as "Google", a comma, then Build.MODEL.
        assertEquals("Google," + Build.MODEL, reg.getString("deviceModel"));

        MyApplication.getMainActivity().logout(new TUICallback() {
            public void onSuccess() {
            }

            public void onError(int errorCode, String errorMsg) {
            }
        });
        Thread.sleep(300);// the logout post reads the stored login before logoutInit clears it
        waitFor(() -> backend.pushRegistrations().length() == 0);
    }

    @Test
    public void onHuaweiTheStartClearsTheBadgeAndHuaweiPushGivesTheToken() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        // Registering the provider under this authority lets the app's badge call reach
        // HuaweiLauncher instead of failing to resolve.
        Robolectric.setupContentProvider(HuaweiLauncher.class, "com.huawei.android.launcher.settings");
        // Reset because the static field could still hold a bundle from an earlier test.
        HuaweiLauncher.lastBadge = null;

        logIn("zhangsan");
        // A badge number of 0 shows that the start cleared the badge. The -1 default makes a
        // missing key fail visibly.
        assertEquals(0, HuaweiLauncher.lastBadge.getInt("badgenumber", -1));
        assertEquals("com.seldetec.qingke.MainActivity", HuaweiLauncher.lastBadge.getString("class"));

        JSONObject reg = onlyRegistration();
        // The expected token comes from the same HMS instance with the same arguments, so the
        // comparison does not depend on the token's value.
        String token = HmsInstanceId.getInstance(RuntimeEnvironment.getApplication()).getToken("104857600", "HCM");
        assertEquals(token, reg.getString("regId"));
        assertEquals(String.valueOf(LivesOEMTypeEnum.HUAWEI.getCode()), reg.getString("oemType"));
    }

    @Test
    public void backInTheForegroundWithImLoggedOutRestartsIm() {
        ActivityController<HomeActivity> home = logIn("zhangsan");
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);

        home.pause().stop();// 应用切换到后台
        V2TIMManager.getInstance().logout(null);// the IM session ends meanwhile
        home.start().resume();
        // imInit must already be true right after resume, before the asynchronous IM login
        // completes.
        assertTrue(MyApplication.getMainActivity().imInit);
        // The IM login is expected again under "host_" followed by the userSn checked in the first
        // test.
        waitFor(() -> "host_U1001".equals(V2TIMManager.getInstance().getLoginUser()));
    }
}
