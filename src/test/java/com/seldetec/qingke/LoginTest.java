/*
 * Tests MainActivity's login flow against the backend server: input checks, the privacy consent
 * dialog, refused logins and an unreachable server. It also tests a stored login that opens
 * HomeActivity at once and is cleared in the background when the server refuses it, and the IM
 * session that follows a login. The IM tests feed messages through receiveFromCloud and count
 * posted notifications. One-to-one messages from visitors notify, a visitor joining a room
 * notifies only while the app is in the background, and being kicked offline logs out back to the
 * login screen.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seldetec.qingke.backend.BackendServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitForToast(int id) {
        // Polls, because the toast appears only after a background request returns.
        waitFor(() -> str(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The tests read notifications by index, relying on the order in which they were posted.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void emptyNameAndEmptyPasswordEachToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Validation runs during the click, so the toast is there without waiting; an empty name
        // is reported before the password is looked at.
        main.findViewById(R.id.login_submit).performClick();
        assertEquals(str(R.string.validate_login_name), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.login_name)).setText("zhangsan");
        main.findViewById(R.id.login_submit).performClick();
        assertEquals(str(R.string.validate_login_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickedPrivacyBoxAsksFirstAndItsAgreeLogsIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.login_name)).setText("zhangsan");
        ((EditText) main.findViewById(R.id.login_password)).setText("123456");
        main.findViewById(R.id.login_submit).performClick();

        // With the box unticked, the click opens the privacy dialog instead of logging in; its
        // agree button ticks the box and carries on with the login.
        Dialog privacyWin = ShadowDialog.getLatestDialog();
        assertNotNull(privacyWin.findViewById(R.id.privacy_win_content));
        privacyWin.findViewById(R.id.agree_button).performClick();
        assertTrue(((CheckBox) main.findViewById(R.id.privacy_checkbox)).isChecked());

        waitForStarted(HomeActivity.class);
        assertFalse(main.isNeedLogin());
        // For this login the backend gives U1001 both as the account's own sn and as its parent
        // sn.
        assertEquals("U1001", main.getUserSnStore());
        assertEquals("U1001", main.getParentUserSnStore());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedLoginsToastTheError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        submitLogin(main, "zhangsan", "wrong");// actionStatus 0
        waitForToast(R.string.validate_login_error);

        ShadowToast.reset();
        submitLogin(main, "zhaoliu", "123456");// actionStatus 2：账号已停用
        waitForToast(R.string.validate_login_error);
        // After a refused login the progress bar is hidden again and no login is stored.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar_login).getVisibility());
        assertTrue(main.isNeedLogin());
    }

    @Test
    public void noServerGivesTheTimeoutToast() {
        // The server is stopped before the activity starts, so the login request cannot connect,
        // and the app reports that with the timeout toast.
        BackendServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        submitLogin(main, "zhangsan", "123456");
        waitForToast(R.string.network_connect_timeout);
        assertTrue(main.isNeedLogin());
    }

    @Test
    public void storedLoginOpensHomeAtOnceAndARefusedOneIsCleared() throws Exception {
        // Logging in stores a token; changing the password on the server afterwards makes the
        // background check of that stored login fail.
        logIn("zhangsan");
        JSONObject account = backend.data().getJSONArray("accounts").getJSONObject(0);
        assertEquals("zhangsan", account.getString("loginName"));
        account.put("password", "changed");

        // navIndex is sent as the string "1" and must reach HomeActivity as the int 1, while
        // langCode passes through unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navIndex", "1").putExtra("langCode", "en");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent home = waitForStarted(HomeActivity.class);
        assertEquals(1, home.getIntExtra("navIndex", -1));
        assertEquals("en", home.getStringExtra("langCode"));
        assertTrue(main.isFinishing());

        // 后台以 EXPIRED_CHECK 检查已存储的登录，服务器拒绝后清空
        waitFor(main::isNeedLogin);
    }

    @Test
    public void imSessionNotifiesOfVisitors() throws Exception {
        ActivityController<HomeActivity> home = logIn("zhangsan");
        // The IM user id is the account sn with the host_ prefix.
        waitFor(() -> "host_U1001".equals(V2TIMManager.getInstance().getLoginUser()));
        Thread.sleep(1100);// 只提醒 App 启动以后发送的消息（时间精确到秒）

        V2TIMManager im = V2TIMManager.getInstance();
        // The notification text is read from payload.message.content in the message's JSON.
        im.receiveFromCloud("visitor_7", null, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT,
                "{\"payload\":{\"message\":{\"content\":\"你好\"}}}");
        // An image message carries no text, so its notification shows the image-type string.
        im.receiveFromCloud("visitor_7", null, V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null);
        im.receiveFromCloud("host_U2001", null, V2TIMMessage.V2TIM_ELEM_TYPE_FILE, null);// 不是游客
        waitFor(() -> notifications().size() == 2);
        assertEquals(str(R.string.visitor_talk_notify_title), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(str(R.string.qingke_msg_type_img), notifications().get(1).extras.getString(Notification.EXTRA_TEXT));

        // The group message's payload is itself a JSON string; the joinedGroup action with a
        // visitor user id marks a visitor entering the room.
        String joined = "{\"type\":2,\"payload\":\"{\\\"userId\\\":\\\"visitor_8\\\",\\\"action\\\":\\\"joinedGroup\\\"}\"}";
        im.receiveFromCloud("administrator", "room_100001", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, joined);
        im.receiveFromCloud("administrator", "room_100001", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "大家好");// 不是 JSON 的群消息
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, notifications().size());// 应用在前台时不提醒

        home.recreate();// 旋转屏幕：应用仍在前台
        im.receiveFromCloud("administrator", "room_100001", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, joined);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, notifications().size());

        home.pause().stop();// 应用切换到后台
        im.receiveFromCloud("administrator", "room_100001", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, joined);
        // Once home is stopped, the same join event posts a third notification, titled with the
        // visitor-access string.
        waitFor(() -> notifications().size() == 3);
        assertEquals(str(R.string.visitor_access_notify_title), notifications().get(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void kickedOfflineLogsOutBackToLogin() {
        HomeActivity home = logIn("zhangsan").get();
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);

        // The kicked-offline callback must log the IM user out, finish home and bring back the
        // login screen.
        V2TIMManager.getInstance().kickOfflineFromCloud();
        waitForStarted(MainActivity.class);
        assertTrue(home.isFinishing());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(MyApplication.getMainActivity().isNeedLogin());
        // The toast can arrive after the login screen starts, so the test waits for it separately.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前账号已在其他设备登录，该设备自动退出", ShadowToast.getTextOfLatestToast());
    }
}
