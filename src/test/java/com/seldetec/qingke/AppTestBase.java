package com.seldetec.qingke;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seldetec.qingke.backend.BackendServer;
import com.seldetec.qingke.offlinepush.OfflinePushService;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/**
 * Runs each test against a fresh backend replacement and fresh SDK stand-ins, on a device of brand
 * "google" (FCM push).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void resetWorld() {
        backend = BackendServer.start();
        backend.reset();
        V2TIMManager.getInstance().unInitSDK();
        TRTCCloud.destroySharedInstance();
        ShadowBuild.setBrand("google");
        // Android creates the manifest's providers at the app's start; Robolectric does not
        Robolectric.setupContentProvider(OfflinePushService.class, "com.seldetec.qingke.offlinepush");
    }

    /** Runs the main looper, while the app's background work comes back, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity of that class, skipping others; returns its intent. */
    protected static Intent waitForStarted(Class<?> activityClass) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && activityClass.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Fills in the login screen and submits it with the privacy box ticked. */
    protected static void submitLogin(MainActivity main, String loginName, String password) {
        ((EditText) main.findViewById(R.id.login_name)).setText(loginName);
        ((EditText) main.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) main.findViewById(R.id.privacy_checkbox)).setChecked(true);
        main.findViewById(R.id.login_submit).performClick();
    }

    /** Logs in through the login screen (password 123456) and opens the HomeActivity it starts. */
    protected static ActivityController<HomeActivity> logIn(String loginName) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        submitLogin(main.get(), loginName, "123456");
        Intent home = waitForStarted(HomeActivity.class);
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        main.pause().stop().destroy();// the login screen has finished
        return homeController;
    }
}
