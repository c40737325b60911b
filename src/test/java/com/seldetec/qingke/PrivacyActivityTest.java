/*
 * Drives the privacy-consent flow that the launcher intent opens. The first dialog carries text
 * with two links plus agree and disagree buttons; disagree leads to a second dialog offering agree
 * again or exit. Agreeing is checked through PrivacyUtils.isAgree, the activity finishing, and
 * MainActivity being started. Exiting is caught by a SecurityManager whose checkExit throws, so
 * System.exit surfaces as an exception instead of ending the test JVM. The link test follows the
 * first span into PrivacyPageActivity and checks its WebView URL, the page the backend serves, and
 * the progress bar.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldetec.qingke.utils.PrivacyUtils;
import com.seldetec.qingke.utils.RpcUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyActivityTest extends AppTestBase {

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first one still showing
     * that contains the view. Dismissed dialogs stay in that list, so the isShowing check is what
     * tells the first and second window apart. Returns null when none match, so a chained
     * findViewById then fails with NullPointerException.
     */
    private static Dialog showingDialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void appStartsFromPrivacyActivityAndAgreeOpensLoginOnce() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be PrivacyActivity, so consent is asked before
        // anything else.
        assertEquals(PrivacyActivity.class.getName(), launcher.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, launcher).setup().get();
        Dialog first = showingDialogWith(R.id.agree_button);
        TextView content = first.findViewById(R.id.privacy_win_content);
        // Exactly two clickable spans are expected; the link test below treats index 0 as the user
        // agreement.
        assertEquals(2, new SpannableString(content.getText()).getSpans(0, content.length(), ClickableSpan.class).length);

        first.findViewById(R.id.agree_button).performClick();
        assertTrue(PrivacyUtils.isAgree(privacy));
        assertTrue(privacy.isFinishing());
        waitForStarted(MainActivity.class);

        // 再次启动：已同意，直接进入登录页
        PrivacyActivity second = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // This depends on the consent stored by the earlier click persisting across activity
        // instances.
        assertTrue(second.isFinishing());
        waitForStarted(MainActivity.class);
    }

    @Test
    @SuppressWarnings("removal")
    public void secondWindowsDisagreeEndsTheApp() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The first dialog's disagree button leads to the second window, whose exit button is
        // pressed below.
        showingDialogWith(R.id.disagree_button).findViewById(R.id.disagree_button).performClick();
        SecurityManager saved = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager and restoring the saved
        // one later are not refused; only checkExit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can assert that exit was called
                // with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            showingDialogWith(R.id.disagree_exit_button).findViewById(R.id.disagree_exit_button).performClick();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restored in finally so that a failure here does not leave later tests running with
            // exit blocked.
            System.setSecurityManager(saved);
        }
        assertTrue(privacy.isFinishing());
        // After exiting through the second window, no consent is stored.
        assertFalse(PrivacyUtils.isAgree(privacy));
    }

    @Test
    public void disagreeShowsSecondWindowWhoseAgreeOpensLogin() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Dialog first = showingDialogWith(R.id.agree_button);
        first.findViewById(R.id.disagree_button).performClick();
        // The first dialog must be closed before the second one is looked up.
        assertFalse(first.isShowing());

        Dialog second = showingDialogWith(R.id.agree_use_button);
        second.findViewById(R.id.agree_use_button).performClick();
        assertTrue(PrivacyUtils.isAgree(privacy));
        waitForStarted(MainActivity.class);
    }

    @Test
    public void agreementLinkOpensThePageTheBackendServes() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        TextView content = showingDialogWith(R.id.agree_button).findViewById(R.id.privacy_win_content);
        ClickableSpan[] links = new SpannableString(content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Clicking the first span is expected to start PrivacyPageActivity. Robolectric only
        // records the start, so the recorded intent is used to build that activity.
        links[0].onClick(content);

        Intent page = waitForStarted(PrivacyPageActivity.class);
        PrivacyPageActivity activity = Robolectric.buildActivity(PrivacyPageActivity.class, page).setup().get();
        WebView webView = activity.findViewById(R.id.privacy_page_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/qingke/user_agreement.html"));
        // Fetching the same URL directly checks that the backend serves the page and that it
        // contains the Chinese user-agreement title.
        assertTrue(RpcUtil.doGet(url).contains("用户协议"));

        // Progress is driven to 100 by hand through the chrome client the activity installed,
        // after which the progress bar must be gone.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_progressbar).getVisibility());
    }
}
