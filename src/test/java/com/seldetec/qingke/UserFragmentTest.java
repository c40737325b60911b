/*
 * Exercises the user tab of HomeActivity against the test backend. It covers profile fields for
 * main and sub accounts, the language spinner, the settings screen with its agreement pages,
 * version and logout, and account deletion. Helpers log in, click the user navigation item and
 * drain the main looper so the fragment is on screen. They also read accounts straight from the
 * backend's data, so a test can change server state or check what the app posted. Robolectric does
 * not run the activities the app starts, so each test builds the next one from the intent that
 * waitForStarted returns.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldetec.qingke.utils.RpcUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserFragmentTest extends AppTestBase {

    /**
     * Logs in and switches to the user tab in one step, for tests that need nothing in between.
     */
    private static HomeActivity userTab(String loginName) {
        return userTab(logIn(loginName).get());
    }

    private static HomeActivity userTab(HomeActivity home) {
        home.findViewById(R.id.navigation_user).performClick();
        // Idling the main looper runs the work posted by the click, so the tab's views exist
        // before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Looks the account up by userSn in the backend's live data, so a put here is what the server
     * then sees. An unknown userSn fails the test with that userSn as the message.
     */
    private JSONObject account(String userSn) {
        JSONArray accounts = backend.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString("userSn").equals(userSn)) {
                return accounts.optJSONObject(i);
            }
        }
        throw new AssertionError(userSn);
    }

    @Test
    public void profileOfAMainAccount() {
        HomeActivity home = userTab("zhangsan");
        waitFor(() -> text(home, R.id.userName).equals("张三"));
        assertEquals("Professional", text(home, R.id.userLevelName));// syslang en
        assertEquals(home.getString(R.string.user_account_level_main), text(home, R.id.userAccountTypeName));
        assertEquals("2025-01-01 ~ 2026-12-31", text(home, R.id.userServiceDateRange));
        assertNotNull(((ImageView) home.findViewById(R.id.userHeadImg)).getDrawable());
    }

    @Test
    public void aSubAccountIsShownAsSub() {
        HomeActivity home = userTab("lisi");
        waitFor(() -> text(home, R.id.userAccountTypeName).equals(home.getString(R.string.user_account_level_sub)));
    }

    @Test
    public void pickingALanguageStoresItAndTheServerKeepsIt() throws Exception {
        HomeActivity home = logIn("zhangsan").get();
        // Changed before the tab opens, so the tab loads while the server and the device disagree.
        account("U1001").put("appLang", "ja");// changed elsewhere; this device still stores zh
        userTab(home);
        Spinner spinner = home.findViewById(R.id.lang_spinner);
        // Three languages are expected from the backend for this account before the selection is
        // checked.
        waitFor(() -> spinner.getCount() == 3);
        // Runs posted work for 100 ms so that any selection callback fired while filling the
        // spinner has already happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("简体中文", spinner.getSelectedItem().toString());// the stored language, not posted again
        // Labels are in Chinese, matching the stored app language; position 1 is English, which is
        // chosen below.
        assertEquals("英语", spinner.getItemAtPosition(1).toString());
        Thread.sleep(300);// a post would have reached the server by now
        // The server still holds the value put above, so the initial selection did not post the
        // device's language.
        assertEquals("ja", account("U1001").getString("appLang"));

        // Choosing English must both store "en" on the device and post it to the server.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("en", MyApplication.getMainActivity().getDefaultLangStore());
        waitFor(() -> "en".equals(account("U1001").optString("appLang")));
    }

    @Test
    public void settingsScreenOpensThePagesShowsTheVersionAndLogsOut() {
        HomeActivity home = userTab("zhangsan");
        home.findViewById(R.id.user_account_setup).performClick();
        UserAccountSetupActivity setup = Robolectric.buildActivity(UserAccountSetupActivity.class,
                waitForStarted(UserAccountSetupActivity.class)).setup().get();
        assertEquals("v1.0.0", ((TextView) setup.findViewById(R.id.app_version_text)).getText().toString());

        setup.findViewById(R.id.user_agreement_line).performClick();
        // Both settings links start PrivacyPageMyActivity and differ only in the url extra.
        assertTrue(waitForStarted(PrivacyPageMyActivity.class).getStringExtra("url").endsWith("/qingke/user_agreement.html"));
        setup.findViewById(R.id.user_privacy_line).performClick();
        assertTrue(waitForStarted(PrivacyPageMyActivity.class).getStringExtra("url").endsWith("/qingke/privacy_policy.html"));

        setup.findViewById(R.id.logoutButton).performClick();
        waitForStarted(MainActivity.class);
        // Logout returns to MainActivity, finishes the home activity and leaves the app marked as
        // needing login.
        assertTrue(home.isFinishing());
        assertTrue(MyApplication.getMainActivity().isNeedLogin());
    }

    @Test
    public void accountDeletionReturnsToLoginAndTheAccountCanNoLongerLogIn() throws Exception {
        HomeActivity home = userTab("zhangsan");
        home.findViewById(R.id.user_account_setup).performClick();
        UserAccountSetupActivity setup = Robolectric.buildActivity(UserAccountSetupActivity.class,
                waitForStarted(UserAccountSetupActivity.class)).setup().get();
        setup.findViewById(R.id.account_delete_line).performClick();
        UserAccountDeleteActivity delete = Robolectric.buildActivity(UserAccountDeleteActivity.class,
                waitForStarted(UserAccountDeleteActivity.class)).setup().get();

        delete.findViewById(R.id.account_delete_btn).performClick();
        Intent login = waitForStarted(MainActivity.class);
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the deleted user's activities
        // are cleared from the task instead of staying under the login screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(MyApplication.getMainActivity().isNeedLogin());

        Map<String, String> params = new HashMap<>();
        params.put("loginName", "zhangsan");
        params.put("password", "123456");
        params.put("type", "1");
        // A direct login post with the deleted account's credentials is expected to answer
        // actionStatus 0; the test name ties that to the account no longer logging in.
        assertEquals(0, new JSONObject(RpcUtil.doPost("http://127.0.0.1:18080/rms/login", params)).getInt("actionStatus"));
    }
}
