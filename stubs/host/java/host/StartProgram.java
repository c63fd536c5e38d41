// The start example (README's start command), the host's part only, standing in for a phone and its user starting
// the app: it registers the host stand-ins, launches the launcher activity (MySplash) or the activity named by
// -Dstart.activity=<fqcn>, runs the main looper and the clock while the app works, grants the permissions a screen
// asks for, follows the activities the app starts (a result goes back to its caller, a finished screen returns to
// the one below), and for each screen reached saves <outDir>/screens/<n>-<Class>.png and prints its class and visible
// text (also into <outDir>/screens/screens.txt). Run: mvn -q test -Dtest=StartProgram [-Dstart.activity=<fqcn>]
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final String LAUNCHER = "com.draravik.mynameringtone.MySplash";
    private static final int MAX_SCREENS = 10;
    /** How long one screen may keep working (app clock and wall clock) before it counts as waiting for the user. */
    private static final long MAX_SCREEN_CLOCK_MS = 330_000;
    private static final long MAX_SCREEN_WALL_MS = 30_000;
    private static final long QUIET_WALL_MS = 8_000;
    private static final int MAX_TEXT = 200;

    static {
        // No name resolves, so nothing the app asks for on the network leaves this machine (unless the run
        // already names a hosts file, e.g. one mapping hosts to 127.0.0.1).
        if (System.getProperty("jdk.net.hosts.file") == null) {
            // With an empty hosts file every name lookup fails, so the app sees no network, unlike
            // a device.
            try {
                File none = File.createTempFile("no-hosts", ".txt");
                none.deleteOnExit();
                System.setProperty("jdk.net.hosts.file", none.getAbsolutePath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A screen on the back stack, with the caller waiting on its result and the request code (-1 if none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Intent intent;
        final int requestCode;
        final Screen caller;
        ShadowActivity.PermissionsRequest answered;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Screen caller) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = requestCode >= 0 ? caller : null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private File dir;
    private PrintWriter log;
    private int toasts;

    @Test
    public void start() throws Exception {
        Host.install();
        String name = System.getProperty("start.activity", "").trim();
        Class<?> first = Class.forName(name.isEmpty() ? LAUNCHER : name);
        dir = new File(System.getProperty("outDir", "target"), "screens");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        log = new PrintWriter(new FileOutputStream(new File(dir, "screens.txt")), true);
        try {
            run(new Intent(app, first));
        } finally {
            log.close();
        }
    }

    private void run(Intent intent) throws IOException {
        Screen cur = open(intent, -1, null);
        int shown = 1;
        show(shown, cur);
        while (true) {
            ShadowActivity.IntentForResult started = waitForNext(cur);
            if (started != null) {
                Intent next = started.intent;
                int requestCode = started.requestCode;
                Class<?> target = activityClass(next);
                // An intent for another app or an unknown class ends the run, where a device would
                // open that app.
                if (target == null) {
                    say("-> leaves the app: " + next);
                    return;
                }
                if (++shown > MAX_SCREENS) {
                    say("-> next " + target.getSimpleName() + " (stopping after " + MAX_SCREENS + " screens)");
                    return;
                }
                cur = open(next, requestCode, cur);
                show(shown, cur);
            } else if (cur.activity.isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause();
                Screen below = stack.peek();
                if (below == null) {
                    done.controller.stop().destroy();
                    say("-> " + done.activity.getClass().getSimpleName() + " finished: the program has ended");
                    return;
                }
                if (done.caller == below) {
                    ShadowActivity sa = shadowOf(done.activity);
                    say("-> " + done.activity.getClass().getSimpleName() + " returns result " + sa.getResultCode()
                            + " to " + below.activity.getClass().getSimpleName());
                    shadowOf(below.activity).receiveResult(done.intent, sa.getResultCode(), sa.getResultIntent());
                } else {
                    say("-> " + done.activity.getClass().getSimpleName() + " finished, back to "
                            + below.activity.getClass().getSimpleName());
                }
                if (!below.activity.isFinishing()) {
                    below.controller.restart().start().resume().postResume();
                }
                done.controller.stop().destroy();
                cur = below;
            } else {
                say("-> " + cur.activity.getClass().getSimpleName() + " waits for the user");
                return;
            }
        }
    }

    /** Starts an intent's activity as the system does: the one below pauses, the new one comes up, the one below
     * stops (and goes, if it finished). */
    @SuppressWarnings("unchecked")
    private Screen open(Intent intent, int requestCode, Screen below) {
        if (below != null) {
            below.controller.pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) activityClass(intent);
        Screen s = new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode, below);
        if (below != null) {
            below.controller.stop();
            if (below.activity.isFinishing()) {
                below.controller.destroy();
                stack.remove(below);
            }
        }
        stack.push(s);
        settle();
        return s;
    }

    private Class<?> activityClass(Intent intent) {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        try {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Lets the app's main-thread work and short background work (threads, AsyncTasks) finish, without the clock. */
    private void settle() {
        // Ten rounds with 30 ms sleeps give background threads about 300 ms of wall time while the
        // app clock stays still, unlike a device, where time runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleepWall(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app (main looper, clock, background threads) until it starts an activity (answered with that intent
     * and its request code, -1 for none), finishes or goes quiet (null).
     */
    private ShadowActivity.IntentForResult waitForNext(Screen cur) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long clockStart = SystemClock.uptimeMillis();
        long wallStart = System.currentTimeMillis();
        long quietSince = wallStart;
        while (true) {
            main.idle();
            answerPermissions(cur);
            reportToasts();
            // every start is logged in both lists, newest last
            Intent next = shadowOf(app).getNextStartedActivity();
            ShadowActivity.IntentForResult started = shadowOf(cur.activity).getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue; // the system's permission dialog, answered above
            }
            if (next != null) {
                return started != null && started.intent == next ? started
                        : new ShadowActivity.IntentForResult(next, -1);
            }
            if (cur.activity.isFinishing()) {
                return null;
            }
            long now = System.currentTimeMillis();
            // A screen still busy after 30 s of wall time or 330 s of app clock counts as waiting,
            // though on a device it would carry on.
            if (SystemClock.uptimeMillis() - clockStart > MAX_SCREEN_CLOCK_MS || now - wallStart > MAX_SCREEN_WALL_MS) {
                return null;
            }
            Duration at = main.getNextScheduledTaskTime();
            if (at.isZero()) {
                if (now - quietSince > QUIET_WALL_MS) {
                    return null;
                }
                sleepWall(50);
            } else {
                quietSince = now;
                long wait = Math.min(1000, Math.max(1, at.toMillis() - SystemClock.uptimeMillis()));
                main.idleFor(Duration.ofMillis(wait));
                sleepWall(5);
            }
        }
    }

    /** A new user taps "Allow" on the system's permission dialog. */
    private void answerPermissions(Screen cur) {
        ShadowActivity.PermissionsRequest req = shadowOf(cur.activity).getLastRequestedPermission();
        if (req == null || req == cur.answered) {
            return;
        }
        cur.answered = req;
        String[] perms = req.requestedPermissions;
        int[] granted = new int[perms.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every permission is granted at once; a device user may deny one, which this run never
        // does.
        shadowOf(app).grantPermissions(perms);
        say("   (user allows " + String.join(", ", perms) + ")");
        cur.activity.onRequestPermissionsResult(req.requestCode, perms, granted);
    }

    private void reportToasts() {
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            say("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
    }

    /** Saves the screen (and a dialog shown over it) as PNG and prints its class and visible text. */
    private void show(int n, Screen s) throws IOException {
        String cls = s.activity.getClass().getSimpleName();
        View decor = s.activity.getWindow().getDecorView();
        File png = save(decor, n + "-" + cls + ".png");
        say("[" + n + "] " + s.activity.getClass().getName() + "  (" + png + ")");
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && isOn(dialog, s.activity)) {
            View d = dialog.getWindow().getDecorView();
            File dpng = save(d, n + "-" + cls + "-dialog.png");
            say("    dialog over it  (" + dpng + ")");
            printTexts(d);
        }
    }

    private static boolean isOn(Dialog dialog, Activity activity) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && c != activity) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == activity;
    }

    private File save(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void printTexts(View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        for (String line : lines) {
            say("    " + line);
        }
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "(hint) " + t.getHint();
            }
            if (!text.isEmpty()) {
                String id = "";
                if (v.getId() != View.NO_ID) {
                    try {
                        id = " #" + v.getResources().getResourceEntryName(v.getId());
                    } catch (RuntimeException noName) {
                        // an id made in code
                    }
                }
                text = text.replace('\n', ' ');
                out.add(v.getClass().getSimpleName() + id + ": "
                        + (text.length() > MAX_TEXT ? text.substring(0, MAX_TEXT) + "..." : text));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private void say(String line) {
        System.out.println(line);
        log.println(line);
    }

    private static void sleepWall(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
