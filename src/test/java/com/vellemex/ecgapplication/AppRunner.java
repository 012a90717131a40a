/*
 * Drives the real app inside Robolectric from a plain text list of steps, one per line, and prints
 * what each screen shows. run prepares the phone, launches the launcher activity, and calls settle
 * after every step. settle idles the main looper, lets followActivities move the list of
 * ActivityControllers in step with what the app started or finished, runs started services, and
 * draws the top window through frame. The stack list stands for the back stack with the newest
 * activity last, asked links result-started activities to their callers, and the static services
 * outlive restart. View lookups and screen output always use the topmost window: a showing popup,
 * else a showing dialog, else the top activity.
 */
package com.vellemex.ecgapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.vellemex.ecgapplication.app.ECGApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * The start command's runner (./start.sh [steps-file]; left out of the normal test run). Starts the
 * stand-in server when it is on the class path, points the app's baseurl setting at it, launches the
 * manifest's launcher activity, performs the steps of the file named by -Dapp.steps and prints the
 * screens, each with a PNG under target/screens/. Without a steps file it shows
 * the first screen. It does the phone's part and no more: results, services, permission prompts, Bluetooth
 * and location, sounds, frames, web pages (README "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRunner.RunnerApp.class, qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /** The app, with its baseurl setting pointed at the stand-in server before it starts. */
    public static class RunnerApp extends ECGApplication {
        @Override
        public void onCreate() {
            // Returns null when backend.BackendServer is not on the class path, and then the
            // stored baseurl is left as it was. The write comes before super.onCreate and uses
            // commit, which writes synchronously, so the app reads the new address as it starts.
            Object url = callStatic("backend.BackendServer", "start");
            if (url != null) {
                getSharedPreferences(ECGApplication.FILE_NAME, Context.MODE_PRIVATE).edit().putString("baseurl", (String) url).commit();
            }
            super.onCreate();
        }

        /** Binding runs the service (onCreate once, then onBind) and hands its binder to the connection. */
        @Override
        public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            // Posted to the main looper so the connection arrives after bindService returns, as on
            // a phone. The flags are ignored, and the service is created only on first bind.
            new Handler(getMainLooper()).post(() -> connection.onServiceConnected(intent.getComponent(), service(intent).onBind(intent)));
            return true;
        }
    }

    /** The app's running services, one each, as in its process on a phone. */
    private static final Map<ComponentName, ServiceController<?>> services = new HashMap<>();

    /** The runtime permissions the app asks for: none allowed on a fresh install (the others the user allowed in the settings). */
    private static final List<String> RUNTIME = List.of("ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "CAMERA", "WRITE_EXTERNAL_STORAGE",
            "READ_EXTERNAL_STORAGE").stream().map(p -> "android.permission." + p).toList();

    /**
     * The back stack, bottom first; the last controller is the activity on top and the one top()
     * returns.
     */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity it answers and the intent it was asked with. */
    private final Map<Activity, Asked> asked = new HashMap<>();
    /**
     * The permission request already answered, compared by identity, so the same request is never
     * answered twice across calls to followServices.
     */
    private ShadowActivity.PermissionsRequest answered;
    /** The address each WebView last reported finished. */
    private final Map<WebView, String> finished = new WeakHashMap<>();
    /**
     * Reused between frames and reallocated only when the root's size changes.
     */
    private Bitmap drawn;
    /**
     * The number of toasts shown at the last screen step; screen prints a toast only when the
     * count has grown since.
     */
    private int toastsSeen;
    /**
     * Counts screen steps and gives the PNG names their two-digit prefix: 01, 02 and so on.
     */
    private int screens;

    private record Asked(Activity caller, Intent intent) {
    }

    @Test
    public void run() throws Exception {
        // Without -Dapp.steps the run waits two seconds and prints the first screen.
        String file = System.getProperty("app.steps", "");
        List<String> steps = file.isEmpty() ? List.of("wait 2", "screen")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String raw : steps) {
            String line = raw.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line);
            } catch (Exception | AssertionError e) {
                System.out.println("! " + line + ": " + e);
            }
            settle();
        }
    }

    private void step(String line) throws Exception {
        // Splits into at most three parts: the verb, one argument, and the rest kept whole. For
        // example, "text note two words" gives p[1] "note" and p[2] "two words", while rest holds
        // everything after the verb, "note two words".
        String[] p = line.split("\\s+", 3);
        String rest = line.length() > p[0].length() ? line.substring(p[0].length()).trim() : "";
        switch (p[0]) {
            case "click":
            case "tap":
                // click finds a view by id spec (see view); tap finds the first shown TextView
                // whose whole text equals rest.
                View v = p[0].equals("click") ? view(p[1]) : findText(topRoot(), rest);
                if (v == null) throw new IllegalStateException("no visible view with text " + rest);
                // a touch goes to the nearest clickable view under it
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            case "text":
                String text = p.length > 2 ? p[2] : "";
                // "$code" is replaced with the last check code the backend issued; with no backend
                // on the class path it becomes "null".
                if (text.contains("$code")) text = text.replace("$code", String.valueOf(callStatic("backend.BackendServer", "lastCheckCode")));
                ((EditText) view(p[1])).setText(text);
                break;
            case "item":
                // The row index counts data rows from 0; item adds list headers itself.
                item(view(p[1]), Integer.parseInt(p[2]));
                break;
            case "swipe":
                swipe(view(p[1]), Integer.parseInt(p[2]));
                break;
            case "picture":
                // Only "picture qr TEXT" is accepted; anything else throws, and run prints the
                // usage.
                if (p.length < 3 || !p[1].equals("qr")) throw new IllegalArgumentException("picture qr TEXT");
                picture(p[2]);
                break;
            case "back":
                Dialog dialog = topDialog();
                // A showing dialog takes the back press before the activity does, as it would on a
                // phone.
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "wait":
                // Seconds may be fractional; for example, "wait 1.5" ends 1500 ms of wall time
                // later, after about 15 rounds.
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(p[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                    // Each round also advances the looper 100 ms and follows started activities,
                    // so timers and screens opened during the wait take effect without waiting for
                    // settle.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    followActivities();
                }
                break;
            case "screen":
                screen();
                break;
            case "restart":
                restart();
                break;
            case "device":
                // Passes the rest of the line unchanged to StandInDevices.step; without that class
                // nothing happens.
                callStatic("standin.StandInDevices", "step", rest);
                break;
            case "push":
                // the notification comes and the user taps it ($ssid: the test person the server added last)
                appTask();
                Application app = RuntimeEnvironment.getApplication();
                for (String action : new String[]{"NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED"}) {
                    // Sent twice, first as received and then as opened, with the app's package as
                    // both category and target so only its receivers get them.
                    Intent push = new Intent("cn.jpush.android.intent." + action);
                    push.addCategory(app.getPackageName());
                    push.setPackage(app.getPackageName());
                    push.putExtra("cn.jpush.android.EXTRA", rest.replace("$ssid", String.valueOf(callStatic("backend.BackendServer", "lastPerson"))));
                    app.sendBroadcast(push);
                }
                break;
            default:
                // Caught by run, which prints the line and goes on.
                throw new IllegalArgumentException("unknown step");
        }
    }

    // ------------------------------------------------------------------ the phone

    /**
     * A phone whose user allowed the app's permissions and turned Bluetooth and location on; sounds
     * last a second and come to their end.
     */
    private void phone(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        // Every permission the manifest requests starts granted except those in RUNTIME, which
        // stay denied until a prompt allows them.
        List<String> atInstall = new ArrayList<>(List.of(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions));
        atInstall.removeAll(RUNTIME);
        shadowOf(app).grantPermissions(atInstall.toArray(new String[0]));
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Every media source reports a 1000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File dir = new File("target/screens");
        dir.mkdirs();
        // PNGs from an earlier run are removed so the numbering in target/screens starts afresh.
        for (File old : dir.listFiles()) old.delete();
    }

    /**
     * The running service an intent names, created on first use. FileDownloader's service has a process
     * of its own on a phone (":filedownloader"); here it shares the app's, so what its creation sets
     * process-wide (the receiver of the download messages, the library's context) is set back for the app.
     */
    static Service service(Intent intent) {
        return services.computeIfAbsent(intent.getComponent(), c -> {
            // The download receiver and the library context are captured before the service is
            // created, since creating the FileDownloader service replaces them.
            MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
            MessageSnapshotFlow.MessageReceiver receiver = ReflectionHelpers.getField(flow, "receiver");
            Context context = FileDownloadHelper.getAppContext();
            try {
                return Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                // Restored only for FileDownloader classes and only when a receiver had already
                // been set; other services leave both untouched.
                if (c.getClassName().startsWith("com.liulishuo.filedownloader.") && receiver != null) {
                    flow.setReceiver(receiver);
                    FileDownloadHelper.holdContext(context);
                }
            }
        }).get();
    }

    /** Runs the services the app started, and answers the top activity's permission prompt as the package manager stands. */
    private void followServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Each started service gets onStartCommand with flags 0 and start id 1; an intent
            // without an explicit component is dropped.
            if (next.getComponent() != null) service(next).onStartCommand(next, 0, 1);
        }
        if (stack.isEmpty()) return;
        ShadowActivity.PermissionsRequest ask = shadowOf(top()).getLastRequestedPermission();
        // Only a request not yet answered opens a prompt, and the answer reaches the top
        // activity's onRequestPermissionsResult.
        if (ask != null && ask != answered) {
            answered = ask;
            prompt(ask.requestedPermissions, grants -> top().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, grants));
        }
    }

    /** The system's prompt over the top activity pauses it; the user allows what it asks, the answer comes and the activity resumes. */
    private void prompt(String[] names, Consumer<int[]> answer) {
        ActivityController<?> asking = stack.get(stack.size() - 1);
        // Pausing before the answer and resuming after it gives the activity the same
        // onPause/onResume pair a system prompt causes.
        asking.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // A zeroed array means every permission is granted, since PERMISSION_GRANTED is 0; for
        // example, two names give {0, 0}.
        answer.accept(new int[names.length]);
        asking.resume();
    }

    /**
     * The user closes the app and opens it again: its windows go and the launcher starts it on its stored
     * data. The JVM stays, so what the process holds in memory (statics, running services) stays too.
     */
    private void restart() throws Exception {
        // Walked from the top down. Only the top activity is resumed, so only it is paused and
        // stopped before destroy; the ones below were stopped when they were covered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            c.get().finish();
            (i == stack.size() - 1 ? c.pause().stop() : c).destroy();
        }
        // Dialogs and a popup belong to the closed windows and would otherwise stay the top window
        // for view lookups.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        if (topPopup() != null) topPopup().dismiss();
        stack.clear();
        // Pending results are forgotten, since their callers are gone.
        asked.clear();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivityForResult() != null) {
            // what the closing windows started does not open
        }
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    // ------------------------------------------------------------------ activities

    /** Lists the app's task as Android does while it has a window, none once the user closed it (JPushReceiver asks whether the app runs). */
    private void appTask() {
        List<ActivityManager.AppTask> tasks = new ArrayList<>();
        // The list is empty when no activity is on the stack, as after restart closed everything.
        if (!stack.isEmpty()) {
            ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
            // The bottom activity stands as the task's base activity.
            info.baseActivity = stack.get(0).get().getComponentName();
            tasks.add(ShadowAppTask.newInstance());
            ((ShadowAppTask) Shadow.extract(tasks.get(0))).setTaskInfo(info);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(tasks);
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents can be started here; the class is loaded by name from the intent's
        // component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The old top is paused before the new one is created and resumed, and stopped only
        // afterwards, the order Android uses. An old top that is finishing is left for
        // followActivities to stop and destroy.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<?> controller = Robolectric.buildActivity(cls, intent).setup();
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) stack.get(stack.size() - 1).stop();
        stack.add(controller);
    }

    /**
     * Starts the activities the app asked for and ends the finished ones; one started for a result hands
     * its result to the activity that asked. Then runs the started services.
     */
    private void followActivities() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Activity caller = stack.isEmpty() ? null : top();
            // Permission prompts asked through the framework come as an activity intent with this
            // action. They are answered as a result to the calling activity rather than started.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()) && caller != null) {
                // a prompt asked through a framework fragment
                Intent request = next.intent;
                String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                prompt(names, grants -> shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants)));
            }
            // Intents without a component, such as the permission request above or implicit
            // intents, never open an activity.
            if (next.intent.getComponent() == null) continue;
            start(next.intent);
            // A requestCode of 0 or more marks startActivityForResult. The new top is linked to
            // its caller so its result can be returned when it finishes.
            if (next.requestCode >= 0 && caller != null) asked.put(top(), new Asked(caller, next.intent));
        }
        // Clears the rest of the started-activity record so the same intents are not seen again.
        shadowOf(app).clearNextStartedActivities();
        // Scans from the top down so removing an entry does not shift the indexes still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            Activity done = c.get();
            if (done.isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                // Follows the Android order: the activity below restarts, then receives the
                // result, then resumes, so onActivityResult runs before its onResume.
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart();
                Asked ask = asked.remove(done);
                // A result for a caller that was already destroyed is dropped.
                if (ask != null && !ask.caller().isDestroyed()) {
                    shadowOf(ask.caller()).receiveResult(ask.intent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
            }
        }
        followServices();
    }

    private void settle() throws Exception {
        // Runs five rounds of idling and following, each with 40 ms of real time so work on other
        // threads can post back to the main looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            followActivities();
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // One last idle, then the top window is drawn so the next step sees laid-out views.
        frame();
    }

    /**
     * Lays out and draws the top window, frame by frame while it changes (a pager's page sliding in),
     * as a phone does before the next touch; a page a WebView loads reports it finished, as a phone's
     * does even when it can't reach the page (nothing is fetched).
     */
    private void frame() {
        if (stack.isEmpty()) return;
        View root = topRoot().getRootView();
        // Draws at most 40 frames of 16 ms looper time, about 640 ms. A window not yet measured
        // (zero width or height) is not drawn.
        for (int i = 0; i < 40 && root.getWidth() > 0 && root.getHeight() > 0; i++) {
            if (drawn == null || drawn.getWidth() != root.getWidth() || drawn.getHeight() != root.getHeight()) {
                drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            try {
                root.draw(new Canvas(drawn));
            } catch (RuntimeException e) {
                break; // the app's own drawing failed: `screen` says where
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Stops as soon as a frame leaves nothing to redraw or lay out.
            if (!root.isDirty() && !root.isLayoutRequested()) break;
        }
        // Only the activity's own window is searched for WebViews, not a dialog or popup on top of
        // it.
        pagesFinished(top().getWindow().getDecorView());
    }

    private void pagesFinished(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            // put returns the address reported before, so each newly loaded address is reported
            // once and loading the same address again is not reported a second time.
            if (url != null && !url.equals(finished.put(web, url))) {
                WebViewClient client = shadowOf(web).getWebViewClient();
                WebChromeClient chrome = shadowOf(web).getWebChromeClient();
                if (client != null) client.onPageFinished(web, url);
                if (chrome != null) chrome.onProgressChanged(web, 100);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pagesFinished(((ViewGroup) v).getChildAt(i));
        }
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.get(stack.size() - 1).get();
    }

    // ------------------------------------------------------------------ windows and views

    private static Dialog topDialog() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        // Reversed so the most recently shown dialog that is still showing wins.
        for (Dialog d : dialogs) if (d.isShowing()) return d;
        return null;
    }

    private static PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is considered, and only while it shows.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * Returns the window a touch would reach: popup first, then dialog, then activity.
     */
    private View topRoot() {
        PopupWindow popup = topPopup();
        if (popup != null) return popup.getContentView();
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /**
     * Uses the same order as topRoot, so screen titles and error messages name the window that was
     * searched.
     */
    private String topName() {
        PopupWindow popup = topPopup();
        if (popup != null) return popup.getClass().getName();
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getClass().getName() : top().getClass().getName();
    }

    /** The N-th (from 0) shown view of that id, written ID#N; ID alone is the first. */
    private View view(String spec) {
        String[] p = spec.split("#", 2);
        Context ctx = RuntimeEnvironment.getApplication();
        // An unknown id name gives 0, finds nothing, and ends in the "no view" error. For example,
        // "list#2" is the third shown view with id list, in depth-first order.
        int id = ctx.getResources().getIdentifier(p[0], "id", ctx.getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) withId(topRoot(), id, found);
        int n = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        if (found.size() <= n) throw new IllegalStateException("no view " + spec + " on " + topName());
        return found.get(n);
    }

    private static void withId(View v, int id, List<View> found) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!shown(v)) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** Visible, and not beside the window as a pager's other pages are. */
    private static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getRootView().getWidth();
        // Before layout (root width 0) every visible view counts as shown. With a 1080-wide root,
        // a page at x 1080 lies to the right, and one at x -1080 with width 1080 ends at 0;
        // neither is shown. Math.max lets a zero-width view at x 0 still count.
        return width == 0 || at[0] < width && at[0] + Math.max(v.getWidth(), 1) > 0;
    }

    private static View findText(View v, String text) {
        if (!shown(v)) return null;
        // Returns the first match in depth-first order, comparing the whole text only.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void item(View list, int n) {
        if (list instanceof PullToRefreshAdapterViewBase) list = ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView();
        // A ListView counts its header rows as positions, so they are added; for example, with one
        // header, item 0 is position 1.
        if (list instanceof ListView) n += ((ListView) list).getHeaderViewsCount();
        View row = row(list, n);
        // Gives the list the same position and adapter id a touch would; other lists get a click
        // on the row view.
        if (list instanceof AbsListView) ((AbsListView) list).performItemClick(row, n, ((AbsListView) list).getAdapter().getItemId(n));
        else row.performClick();
    }

    /** A finger drags row N of the list leftwards across most of its width and lifts. */
    private void swipe(View list, int n) {
        View row = row(list, n);
        // Starts at 90% of the list's width and moves 8% per step. For example, a 1000-wide list
        // is dragged from x 900 to 100 in ten steps of 80, at the row's middle height.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.9f, step = list.getWidth() * 0.08f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Event 0 is the press, events 1 to 9 are moves, and event 10 is the lift; all share
            // the press time as their down time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - i * step, y, 0);
            list.dispatchTouchEvent(touch);
            touch.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Row N (from 0) of a ListView or RecyclerView, brought into view. */
    private View row(View list, int n) {
        if (list instanceof AbsListView) {
            AbsListView lv = (AbsListView) list;
            // A ListView row must already be on screen, since the index is taken relative to the
            // first visible position; for example, first visible 3 and n 5 give child 2.
            return lv.getChildAt(n - lv.getFirstVisiblePosition());
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // After scrolling, the list is measured and laid out at its current size right away,
            // so the holder for n is bound without waiting for a frame.
            rv.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalStateException("no row " + n);
            return holder.itemView;
        }
        throw new IllegalStateException(list.getClass().getName() + " is not a list");
    }

    /** A picture in the phone's Pictures folder (qr-N.png) holding the QR code of the text. */
    private static void picture(String text) throws Exception {
        // The code is 400 by 400 pixels, each module black and the rest white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Numbered by the files already in the folder; for example, two files there gives
        // qr-3.png.
        try (OutputStream out = new FileOutputStream(new File(dir, "qr-" + (dir.list().length + 1) + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void screen() throws Exception {
        System.out.println("=== " + topName());
        View root = topRoot();
        // The prefix comes from the screen counter and the class's simple name, the regex dropping
        // everything up to the last dot or dollar. For example, the third screen on
        // com.a.MainActivity is 03-MainActivity.png.
        File png = new File("target/screens", String.format("%02d-%s.png", ++screens, topName().replaceAll(".*[.$]", "")));
        try {
            // At least 1 by 1, since a window never laid out has zero size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + png.getAbsolutePath());
        } catch (RuntimeException e) {
            // the app's own drawing failed: say where, and still print the text
            StackTraceElement at = e.getStackTrace()[0];
            for (StackTraceElement f : e.getStackTrace()) {
                // The first frame outside the framework and test libraries points at the app's own
                // code; if there is none, the top frame is kept.
                if (!f.getClassName().matches("(android|java|jdk|sun|org\\.robolectric)\\..*")) {
                    at = f;
                    break;
                }
            }
            System.out.println("png: not drawn: " + e + " at " + at);
        }
        print(root, RuntimeEnvironment.getApplication().getResources());
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the latest toast is printed, and only if any was shown since the last screen.
        if (toasts.size() > toastsSeen) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = toasts.size();
        System.out.println();
    }

    private static void print(View v, Resources res) {
        if (!shown(v)) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // An id without a resource name, such as one generated at run time, prints as "-".
                id = res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignore) {
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        // Appends the switch state, e.g. "Remember [on]", or "[off]" alone when the button has no
        // text.
        if (v instanceof CompoundButton) text += (text.isEmpty() ? "[" : " [") + (((CompoundButton) v).isChecked() ? "on]" : "off]");
        // A view with neither id nor text prints nothing, but its children are still printed.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println((id.isEmpty() ? "-" : id) + ": " + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), res);
        }
    }

    /** A static method of a class that may be absent from the class path; null when it is. */
    static Object callStatic(String className, String method, String... args) {
        try {
            Class<?> cls = Class.forName(className);
            Class<?>[] types = new Class<?>[args.length];
            // Every parameter is a String, so the method looked up must take exactly args.length
            // strings.
            java.util.Arrays.fill(types, String.class);
            return cls.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ClassNotFoundException e) {
            // An absent class gives null, which callers treat as the optional helper not being
            // there.
            return null;
        } catch (ReflectiveOperationException e) {
            // A missing method, or a failure inside it, throws out of the step; for a failure
            // inside the method, the cause is the method's own exception.
            throw new IllegalStateException(className + "." + method + ": " + e.getCause(), e);
        }
    }
}
