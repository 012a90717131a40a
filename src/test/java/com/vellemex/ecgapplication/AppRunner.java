package com.vellemex.ecgapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.vellemex.ecgapplication.app.ECGApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command's runner (./start.sh [steps-file]; left out of the normal test run). Starts the
 * stand-in server when it is on the class path, points the app's baseurl setting at it, launches the
 * manifest's launcher activity, performs the steps of the file named by -Dapp.steps (GUIDE.md "The
 * start") and prints the screens. Without a steps file it shows the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRunner.RunnerApp.class)
public class AppRunner {

    /** The app, with its baseurl setting pointed at the stand-in server before it starts. */
    public static class RunnerApp extends ECGApplication {
        @Override
        public void onCreate() {
            Object url = callStatic("backend.BackendServer", "start");
            if (url != null) {
                getSharedPreferences(ECGApplication.FILE_NAME, Context.MODE_PRIVATE).edit().putString("baseurl", (String) url).commit();
            }
            super.onCreate();
        }
    }

    private final List<ActivityController<?>> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("app.steps", "");
        List<String> steps = file.isEmpty() ? List.of("wait 2", "screen")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        for (String raw : steps) {
            String line = raw.trim();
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
        String[] p = line.split("\\s+", 3);
        String rest = line.length() > p[0].length() ? line.substring(p[0].length()).trim() : "";
        switch (p[0]) {
            case "click":
                view(p[1]).performClick();
                break;
            case "tap":
                View v = findText(topRoot(), rest);
                if (v == null) throw new IllegalStateException("no visible view with text " + rest);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            case "text":
                String text = p.length > 2 ? p[2] : "";
                if (text.contains("$code")) text = text.replace("$code", String.valueOf(callStatic("backend.BackendServer", "lastCheckCode")));
                ((EditText) view(p[1])).setText(text);
                break;
            case "item":
                item(view(p[1]), Integer.parseInt(p[2]));
                break;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "wait":
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(p[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    followActivities();
                }
                break;
            case "screen":
                screen();
                break;
            case "device":
                callStatic("standin.StandInDevices", "step", rest);
                break;
            case "push":
                appTask();
                Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
                push.addCategory(top().getPackageName());
                push.setPackage(top().getPackageName());
                push.putExtra("cn.jpush.android.EXTRA", rest);
                top().sendBroadcast(push);
                break;
            default:
                throw new IllegalArgumentException("unknown step");
        }
    }

    // ------------------------------------------------------------------ activities

    /** Lists the app's running task as Android does (JPushReceiver asks whether the app runs). */
    private void appTask() {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = stack.get(0).get().getComponentName();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf((ActivityManager) top().getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<?> controller = Robolectric.buildActivity(cls, intent).setup();
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) stack.get(stack.size() - 1).stop();
        stack.add(controller);
    }

    /** Starts the activities the app asked for and ends the finished ones. */
    private void followActivities() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            followActivities();
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.get(stack.size() - 1).get();
    }

    // ------------------------------------------------------------------ windows and views

    private static Dialog topDialog() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) if (d.isShowing()) return d;
        return null;
    }

    private static PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private View topRoot() {
        PopupWindow popup = topPopup();
        if (popup != null) return popup.getContentView();
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private String topName() {
        PopupWindow popup = topPopup();
        if (popup != null) return popup.getClass().getName();
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getClass().getName() : top().getClass().getName();
    }

    private View view(String idName) {
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
        View v = id == 0 ? null : topRoot().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + topName());
        return v;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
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
        if (list instanceof AbsListView) {
            AbsListView lv = (AbsListView) list;
            View row = lv.getChildAt(n - lv.getFirstVisiblePosition());
            lv.performItemClick(row, n, lv.getAdapter().getItemId(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalStateException("no row " + n);
            holder.itemView.performClick();
        } else {
            throw new IllegalStateException(list.getClass().getName() + " is not a list");
        }
    }

    private void screen() {
        System.out.println("=== " + topName());
        print(topRoot(), RuntimeEnvironment.getApplication().getResources());
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastsSeen) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = toasts.size();
        System.out.println();
    }

    private static void print(View v, Resources res) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignore) {
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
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
            java.util.Arrays.fill(types, String.class);
            return cls.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + method + ": " + e.getCause(), e);
        }
    }
}
