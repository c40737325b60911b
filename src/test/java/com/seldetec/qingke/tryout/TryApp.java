/*
 * A loop reads commands from standard input, acts on the current screen, then calls settle and
 * snapshot, so each command's effects, started activities and toasts are in place before the
 * picture is taken. The stack list plays the task's back stack, with its last entry being the
 * screen in front. settle pushes the activities the app asked to start and pops the finishing
 * ones. topDialog and topWindow choose the dialog or activity window on which find and snapshot
 * work. main runs the single test through JUnitCore and turns its result into the process exit
 * code.
 */
package com.seldetec.qingke.tryout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seldetec.qingke.PrivacyActivity;
import com.seldetec.qingke.backend.BackendServer;
import com.seldetec.qingke.offlinepush.OfflinePushService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts QingKe headless under Robolectric so a person can try it, with the backend replacement running in
 * this JVM. It launches PrivacyActivity, starts the activities the app starts (as Android would), lets the
 * app's background work finish, and after each command writes the screen to target/tryout/screen.png (plus
 * a numbered copy) and prints the latest toast. Not run by "mvn test" (its name does not end in Test).
 *
 *   mvn -q test-compile exec:java
 *   commands: click <id> | type <id> <text> | back | shot | quit   (dialog buttons: button1 positive, button2 negative)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TryApp {

    /**
     * Runs only the run test, prints each failure's trace to standard error, and exits with 0 on
     * success or 1 otherwise.
     */
    public static void main(String[] args) {
        // exec:java runs inside Maven's JVM: set what surefire's argLine would have set
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(TryApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon thread: without exit, exec:java waits forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Activity controllers in start order, the last being in front. settle never removes the final
     * remaining entry, and a CLEAR_TASK start empties the list only to push one at once, so it is
     * never empty after run begins.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Gives each snapshot file a two-digit prefix so the shots sort in command order.
     */
    private int shotNo;
    /**
     * The toast already printed, compared by reference so the same toast is not printed again
     * after every later command.
     */
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        BackendServer.start();
        // Android creates the manifest's providers at the app's start; Robolectric does not
        Robolectric.setupContentProvider(OfflinePushService.class, "com.seldetec.qingke.offlinepush");
        stack.add(Robolectric.buildActivity(PrivacyActivity.class).setup());
        // Settling before the first snapshot lets the privacy dialog and any early background work
        // show up.
        settle();
        snapshot("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (true) {
            System.out.print("tryapp> ");
            System.out.flush();
            String line = in.readLine();
            // End of input (readLine returning null) ends the session the same way quit does, and
            // the backend is then stopped.
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            // A limit of three parts keeps spaces inside typed text, e.g. "type name a b" splits
            // into "type", "name" and "a b".
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "click":
                        find(words[1]).performClick();
                        break;
                    case "type":
                        ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        // A dialog over the front activity takes the back press first, as it would
                        // on a device.
                        Dialog dialog = topDialog();
                        if (dialog != null) {
                            dialog.onBackPressed();
                        } else {
                            top().onBackPressed();
                        }
                        break;
                    case "shot":
                    // An empty line behaves like shot: it only settles and takes a new picture.
                    case "":
                        break;
                    default:
                        System.out.println("  commands: click <id>, type <id> <text>, back, shot, quit");
                        // Unknown commands print help and skip both settle and snapshot.
                        continue;
                }
                settle();
                // The shot name is the command plus its first argument, e.g. "click agree_button"
                // gives click_agree_button.
                snapshot(words[0] + (words.length > 1 ? "_" + words[1] : ""));
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
        }
        BackendServer.stop();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The newest dialog still showing over the top activity, or null. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so that the most recently shown dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context context = dialog.getContext();
            // Unwraps wrapper contexts, such as a themed context, until an Activity is reached, so
            // each dialog is matched to the activity that owns it.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Dismissed dialogs and those belonging to activities lower in the stack are skipped.
            if (dialog.isShowing() && context == top()) {
                return dialog;
            }
        }
        return null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        // Clicks, typing and pictures target the showing dialog if there is one, otherwise the
        // activity's window.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String idName) {
        // getIdentifier returns 0 for an unknown name, which triggers the second lookup among the
        // framework's ids.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        if (id == 0) {
            id = top().getResources().getIdentifier(idName, "id", "android");// dialog buttons: button1, button2
        }
        View view = id == 0 ? null : topWindow().findViewById(id);
        // A view that exists but is not shown counts as absent, so commands cannot reach hidden
        // parts of a layout.
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    /** Runs the main looper while the app's background work comes back, and does the host's part. */
    private void settle() throws InterruptedException {
        // Thirty rounds of idling plus a 50 ms sleep give background threads about 1.5 s in all to
        // post their results back to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Robolectric only records started activities; each recorded intent is built here so
            // the app moves on as it would on a device.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
            }
            // Scans from the top down and always keeps at least one entry, so the last activity
            // stays on screen even while finishing.
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                if (stack.get(j).get().isFinishing()) {
                    // Removing index j while walking downward leaves the lower indexes still to be
                    // visited unchanged.
                    stack.remove(j).pause().stop().destroy();
                }
            }
            Thread.sleep(50);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Only a toast not printed before is shown.
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // Intents with no explicit component, or naming a class that cannot be loaded or is not an
        // Activity, are only printed, as they would leave the app.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<?> cls = null;
        try {
            cls = name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException ignored) {
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            System.out.println("  -> outside the app: " + intent);
            return;
        }
        // With CLEAR_TASK every current activity is torn down, top first, before the new one is
        // pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        }
        System.out.println("  -> " + cls.getSimpleName());
        // setup runs create, start and resume, so the new activity is in front before the next
        // settle round.
        stack.add(Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup());
    }

    private void snapshot(String name) throws Exception {
        View view = topWindow();
        // Width and height are raised to at least 1, since a view not laid out yet reports 0 and
        // createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/tryout");
        dir.mkdirs();
        // Characters other than letters, digits and underscore become underscores; the first shot,
        // named "start", is written as 00-start.png.
        File numbered = new File(dir, String.format("%02d-%s.png", shotNo++, name.replaceAll("[^A-Za-z0-9_]", "_")));
        // The same image goes to the numbered file and to screen.png, which therefore always shows
        // the latest screen.
        for (File f : new File[]{numbered, new File(dir, "screen.png")}) {
            try (OutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("  [" + top().getClass().getSimpleName() + "] -> " + numbered.getPath());
    }
}
