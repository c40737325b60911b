/*
 * Tests the app's update check against the backend server. When the server lists a newer version,
 * an update dialog shows over the current activity. Its positive button shows a progress dialog
 * while the package downloads, saves it as QingKe.apk in the app's external files directory, and
 * starts an install intent with a content URI from the app's provider. The tests also check that
 * an equal version shows no dialog, and that a failed download closes the progress dialog and
 * leaves neither a file nor a started activity.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.seldetec.qingke.backend.BackendServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ApkUpdateTest extends AppTestBase {

    /** FileProvider keeps the roots it reads first for the whole run: every test gets the same external storage. */
    @Before
    public void sameExternalStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "external-files").toAbsolutePath());
    }

    /** Waits for the update dialog and checks that it shows over an activity of that class. */
    private static AlertDialog waitForUpdateDialog(Class<? extends Activity> over) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_update_title), shadowOf(dialog).getTitle().toString());
        // The dialog's context is a ContextWrapper around the activity it was built with, so its
        // base context shows which activity hosts the dialog.
        assertTrue(over.isInstance(((ContextWrapper) dialog.getContext()).getBaseContext()));
        return dialog;
    }

    /** Clicks the dialog's update button, then checks the download and the install it starts. */
    private static void updateAndInstall(AlertDialog dialog, Activity activity) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the progress dialog is already shown when it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes each intent it returns.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.seldetec.qingke.provider", install.getData().getAuthority());
        // The test expects the backend to serve exactly 204800 bytes, so any other length means
        // the saved file is not the whole download.
        assertEquals(204800, new File(activity.getExternalFilesDir(null), "QingKe.apk").length());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateAndInstall(waitForUpdateDialog(MainActivity.class), main);
    }

    @Test
    public void withAStoredLoginTheDialogShowsOverHome() {
        logIn("zhangsan");
        waitForUpdateDialog(MainActivity.class).dismiss();// the login screen's own check

        Robolectric.buildActivity(MainActivity.class).setup();
        // With a stored login, the new MainActivity starts HomeActivity at once; building
        // HomeActivity from that very intent lets the test check that the second dialog shows over
        // home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, waitForStarted(HomeActivity.class)).setup().get();
        updateAndInstall(waitForUpdateDialog(HomeActivity.class), home);
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        // Entry 1 of appVersions is the newest one the backend lists; renumbering it to 1.0.0
        // leaves the server with nothing newer than the app, so no dialog may appear.
        JSONObject newest = backend.data().getJSONArray("appVersions").getJSONObject(1);
        assertEquals("1.0.1", newest.getString("versionNum"));
        newest.put("versionNum", "1.0.0");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CountDownLatch checked = new CountDownLatch(1);
        main.executor.execute(checked::countDown);// the check runs before this on the same thread
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndInstallsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForUpdateDialog(MainActivity.class);
        // The server is stopped only after the dialog shows, so the version check succeeds and
        // only the download fails.
        BackendServer.stop();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
        // A failed download must start no install and must leave no partial QingKe.apk behind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(main.getExternalFilesDir(null), "QingKe.apk").exists());
    }
}
