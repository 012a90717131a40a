package com.vellemex.ecgapplication.ui.activity.login;

import static com.vellemex.ecgapplication.ServerLogin.newPhone;
import static com.vellemex.ecgapplication.ServerLogin.signUp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.basic.BasicEditActivity;
import com.vellemex.ecgapplication.ui.fragment.BasicInfoFragment;
import com.vellemex.ecgapplication.ui.fragment.mine.BasicInfoSecondFragment;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.utils.CheckCodeTimer;
import com.vellemex.ecgapplication.utils.LoginUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Steps the account and test-person tests share: the stand-in server, an account on it, waiting for
 * the app's background answers, and the stop of what a login leaves running.
 */
public final class AcctSteps {

    private AcctSteps() {
    }

    /**
     * Points the app's HTTP config at a freshly started server, then stops the process-wide
     * check-code countdown so a code asked for in an earlier test does not block a new one. Call
     * it before any screen is built.
     */
    public static void startServer() throws InterruptedException {
        IkEcgHttpConfig.baseUrl_config = BackendServer.start();
        CheckCodeTimer.getInstance().stopTimer();
        // The one-second tap debounce is process-wide.
        Thread.sleep(1000);
    }

    /**
     * First runs about two seconds of main-looper work (20 steps of 100 ms) so the sync a login
     * starts can finish. Then it stops the services and timers the login left running, so they do
     * not reach into the next test.
     */
    public static void stopApp() throws InterruptedException {
        waitFor(() -> false, 20);
        LoginSyncService.instance().stopLoginSyncService();
        LoginUtil.stopCheckToken();
        LoginUtil.stopMsgSync();
    }

    /** The server's result code for a login with this password. */
    public static int loginCode(String phone, String pwd) throws Exception {
        String answer = new HttpService().postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt(pwd)).toString());
        // Throws if the answer has no resultcode.
        return new JSONObject(answer).getInt("resultcode");
    }

    /**
     * Polls up to `steps` times. Each step moves the main looper's clock on by 100 ms and sleeps
     * 50 ms so background HTTP threads can answer. It returns quietly when the steps run out, so
     * the caller must assert. With `() -> false` it is a plain wait: 20 steps give 2 s of looper
     * time.
     */
    public static void waitFor(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The next activity the app starts, waiting up to a minute for it (the machine may be loaded). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in a one-element array for the
        // lambda rather than read twice. The result is null if nothing starts.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 400);
        return next[0];
    }

    /** Taps a view a second after the last tap, as a user would (the app ignores taps closer than that). */
    public static void tapLater(Activity activity, int id) throws InterruptedException {
        Thread.sleep(1000);
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in from the login screen with a new account; returns the first-profile screen it opens. */
    public static Intent newAccountLoggedIn() throws Exception {
        // A new phone on each call keeps accounts from colliding between tests in one process.
        String phone = newPhone();
        signUp(phone, "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_phone, phone);
        type(login, R.id.edittext_pswd, "secret12");
        login.findViewById(R.id.btnLogin).performClick();
        return nextStarted();
    }

    /** Types one value of the profile form in its edit screen, as a tap on the cell opens it. */
    public static void editCell(BasicInfoActivity activity, String key, String text) throws InterruptedException {
        BasicInfoFragment form = (BasicInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // This opens the edit screen for a result. If the cell starts nothing, the next line
        // throws.
        form.cellViewClick(key, "");
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        BasicEditActivity editor = Robolectric.buildActivity(BasicEditActivity.class, edit).setup().get();
        type(editor, R.id.edContent, text);
        editor.findViewById(R.id.base_toolbar_right_text).performClick();
        // Robolectric does not hand the editor's result back by itself, so it is delivered here by
        // hand.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Two steps (200 ms of looper time) let the form take the value.
        waitFor(() -> false, 2);
    }

    /** Fills the required values of the profile form (the birthday through the date picker) and saves. */
    public static void fillAndSave(BasicInfoActivity activity, String name, String weight) throws InterruptedException {
        editCell(activity, "username", name);
        BasicInfoFragment form = (BasicInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        form.cellViewClick("birthday", "");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker's submit button is looked up by name in the app's package, not through R. It
        // submits whatever date the picker opened on.
        picker.getContentView().findViewById(activity.getResources().getIdentifier("pickerview_submit", "id", activity.getPackageName())).performClick();
        editCell(activity, "height", "172");
        editCell(activity, "weight", weight);
        save(activity);
    }

    /**
     * Taps Save on the form's tool bar, a second after the last tap as a user would (taps are debounced);
     * the form closes, or on first login goes on to its second step.
     */
    public static void save(BasicInfoActivity activity) throws InterruptedException {
        Thread.sleep(1000);
        activity.findViewById(R.id.base_toolbar_right_text).performClick();
        // Waits up to 50 steps; either outcome ends the wait.
        waitFor(() -> activity.isFinishing() || activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof BasicInfoSecondFragment, 50);
    }

    /** Makes a test person on the form this intent opens, then closes the form as the device does. */
    public static void createPerson(Intent form, String name, String weight) throws InterruptedException {
        ActivityController<BasicInfoActivity> controller = Robolectric.buildActivity(BasicInfoActivity.class, form).setup();
        fillAndSave(controller.get(), name, weight);
        controller.pause().stop().destroy();
    }

    /** Lays out a list and taps the view of that id in row N, or the row's first clickable parent of that text. */
    public static void tapRow(RecyclerView rows, int n, int id) {
        // A detached list has no size. Measuring and laying it out at 1000 by 3000 px binds its
        // rows; without this, findViewHolderForAdapterPosition returns null. Row n must fit in
        // those 3000 px.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(n).itemView.findViewById(id).performClick();
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        // Throws if no view shows the text.
        v.performClick();
    }

    public static View findText(View v, String text) {
        // contentEquals compares the characters whatever CharSequence type the view holds, a
        // Spanned included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }

    public static boolean stored(String key) {
        // A missing key and an empty value both count as not stored.
        return !ECGApplication.getSpUtils().getString(key, "").isEmpty();
    }
}
