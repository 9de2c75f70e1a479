/*
 * Runs the app under Robolectric the way a user would, driven by steps from the launcher.script
 * system property, and prints each screen's view tree. It keeps its own stack of activity
 * controllers in screens. open pushes a started screen, and after every step settle follows each
 * start and finish, passing results on through requests and pickerFor. report prints any popup,
 * dialog or toast not yet reported. A local ShopServer takes the app's requests for the whole run
 * and is stopped at the end, even on failure.
 */
package com.telsavia.easybuycn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import shopserver.ShopServer;

/**
 * Starts the app as a user would (launcher activity, local shop server) and prints each screen.
 * Script steps, separated by ';': type &lt;id&gt; &lt;text&gt;, copy &lt;from-id&gt; &lt;to-id&gt;, click &lt;id&gt; [n], item &lt;id&gt; &lt;position&gt;,
 * hold &lt;id&gt; [n], pull &lt;id&gt;, more &lt;id&gt;, pick &lt;file&gt;, back, wait, print, restart.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dlauncher.script="..."
 * or mvn -q test-compile exec:exec -Dlauncher.script="..."
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Screens in start order with the visible one on top, so peek gives the current screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int toastsSeen;
    /**
     * The dialog and popup already printed, so report prints a still-showing one only once;
     * print(Activity) clears both so they are printed again with a fresh screen.
     */
    private Dialog dialogSeen;
    private PopupWindow popupSeen;
    /** The request code of each screen started for a result by the screen below it. */
    private final Map<Activity, Integer> requests = new HashMap<>();
    /** The screen that last started a picker outside the app for a result, and its request code. */
    private Activity pickerFor;
    private int pickerRequest;

    public static void main(String[] args) {
        // Lets the launcher run as a plain program: the exit status is 0 only when the run passed,
        // and each failure's trace goes to standard error.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // useShop points the HTTP proxy system properties at this server, so the app's requests
        // reach it.
        ShopServer shop = ShopTestBase.useShop(new ShopServer().start());
        try {
            open(ShopTestBase.launchIntent(), -1);
            settle();
            for (String step : System.getProperty("launcher.script", "").split(";")) {
                // The split keeps at most three words, so the text of a type step keeps its
                // spaces: "type edt_name a b" gives [type, edt_name, "a b"]. An empty property or
                // a trailing ';' yields an empty step, which is skipped.
                String[] words = step.trim().split("\\s+", 3);
                if (words[0].isEmpty()) continue;
                System.out.println("> " + step.trim());
                // Once the last screen has closed, only restart can go on.
                if (screens.isEmpty() && !words[0].equals("restart")) throw new IllegalStateException("the app has closed");
                Activity activity = screens.isEmpty() ? null : screens.peek().get();
                // The third word is a count for click, hold and item, so "click btn_add 2" takes
                // the btn_add view at index 2, the third one; for type and copy it is text or an
                // id, so n stays 0.
                int n = words.length > 2 && !words[0].equals("type") && !words[0].equals("copy") ? Integer.parseInt(words[2]) : 0;
                switch (words[0]) {
                    case "type": type(activity, words[1], words.length > 2 ? words[2] : ""); break;
                    case "copy": type(activity, words[2], ((TextView) view(activity, words[1], 0)).getText()); break; // as a user reading it
                    case "click": view(activity, words[1], n).performClick(); break;
                    case "hold": view(activity, words[1], n).performLongClick(); break;
                    case "item":
                        AdapterView<?> list = (AdapterView<?>) view(activity, words[1], 0);
                        // Children are numbered from the first visible row: with row 5 at the top,
                        // position 7 is child 2. A row that is not laid out is built fresh from
                        // the adapter.
                        View row = list.getChildAt(n - list.getFirstVisiblePosition());
                        list.performItemClick(row != null ? row : list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
                        break;
                    case "pull": ((SmartRefreshLayout) view(activity, words[1], 0)).autoRefresh(); break;
                    case "more":
                        View layout = view(activity, words[1], 0);
                        if (layout instanceof SmartRefreshLayout) {
                            ((SmartRefreshLayout) layout).autoLoadmore();
                        } else { // a list that loads its next page when its last row comes into view
                            RecyclerView rows = ((XRecyclerContentLayout) layout).getRecyclerView();
                            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                        }
                        break;
                    case "pick":
                        if (pickerFor == null) throw new IllegalStateException("no picker is open");
                        // Gives the screen that opened the picker a RESULT_OK with a file URI of
                        // the absolute path, under its request code, then forgets the picker so a
                        // second pick fails.
                        shadowOf(pickerFor).callOnActivityResult(pickerRequest, Activity.RESULT_OK,
                                new Intent().setData(Uri.fromFile(new File(words[1]).getAbsoluteFile())));
                        pickerFor = null;
                        break;
                    case "restart": // a new start of the app: its stored data and the shop server stay
                        // With the clear-task flag, open destroys every screen still on the stack
                        // before pushing the new launcher screen.
                        open(ShopTestBase.launchIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), -1);
                        break;
                    case "back":
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        break;
                    case "wait":
                        // Each of the 200 rounds sleeps 10 ms of real time, letting background
                        // threads run, and advances the looper by 10 ms, running posted and
                        // delayed work: about 2 s of each.
                        for (int i = 0; i < 200; i++) { // the app's clock runs too: delayed work, layouts, hand-overs
                            ShopTestBase.sleep(10);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                            settle();
                        }
                        break;
                    case "print": print(); break;
                    default: throw new IllegalArgumentException("unknown step: " + step);
                }
                settle();
            }
            System.out.println("> end");
            print();
        } finally {
            shop.stop();
        }
    }

    /** Puts the text into the field, which takes the focus. */
    private static void type(Activity activity, String idName, CharSequence text) {
        TextView field = (TextView) view(activity, idName, 0);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field); // Robolectric keeps getCurrentFocus() apart
        field.setText(text.toString());
    }

    /** The n-th view (0 first) with the app's or the framework's id: in the shown popup window, else the dialog, else the activity. */
    private static View view(Activity activity, String idName, int n) {
        Resources res = activity.getResources();
        // The id is looked up in the app's package first and then in the framework's, so "text1"
        // finds android.R.id.text1; an unknown name stays 0, collects nothing and fails below.
        int id = res.getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = res.getIdentifier(idName, "id", "android");
        List<View> views = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The showing popup is searched first, then a showing dialog, then the activity, each only
        // if the earlier search found nothing; an id present both in a popup and under it
        // therefore resolves to the popup's view.
        if (id != 0 && popup != null && popup.isShowing()) collect(popup.getContentView(), id, views);
        if (id != 0 && views.isEmpty() && dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), id, views);
        if (id != 0 && views.isEmpty()) collect(activity.getWindow().getDecorView(), id, views);
        // With fewer than n+1 matches the step fails, naming the id, n when it is above 0, and the
        // screen.
        if (views.size() <= n) throw new IllegalArgumentException("no view " + idName + (n > 0 ? " " + n : "") + " on " + activity.getClass().getSimpleName());
        return views.get(n);
    }

    /** The views with the id, in the order findViewById meets them. */
    private static void collect(View view, int id, List<View> views) {
        if (view.getId() == id) views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, views);
        }
    }

    /** Follows hand-overs to started activities and back from finished ones. */
    private void settle() throws Exception {
        // Queued main-looper work runs first, so the starts and finishes it causes are recorded
        // before the loop reads them.
        ShopTestBase.idle();
        // Each turn handles one hand-over on the top screen and then idles again, so chains are
        // followed: a started screen that finishes at once is popped in the next turn.
        while (!screens.isEmpty()) {
            Activity activity = screens.peek().get();
            // Takes the next recorded start. A plain startActivity arrives here too, with request
            // code -1, because the platform routes it through startActivityForResult.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
            } else if (activity.isFinishing()) {
                screens.pop().pause().stop().destroy();
                Integer request = requests.remove(activity);
                if (screens.isEmpty()) {
                    System.out.println("== the app has closed");
                } else {
                    // The screen below is restarted, gets the result if it started the finished
                    // screen for one, and only then resumes and is printed; results thus arrive
                    // before resume, as on the platform.
                    ActivityController<? extends Activity> below = screens.peek().restart();
                    if (request != null) {
                        shadowOf(below.get()).callOnActivityResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    print(below.resume().get());
                }
            } else {
                break;
            }
            ShopTestBase.idle();
        }
        report();
    }

    /** Opens the started screen; requestCode is -1 unless it was started for a result. */
    private void open(Intent intent, int requestCode) throws Exception {
        ActivityController<? extends Activity> previous = screens.peek();
        // An intent with no component names no class in the app, so the stack is left as it is; a
        // start for a result is remembered for the pick step.
        if (intent.getComponent() == null) {
            System.out.println("== started outside the app: " + intent);
            if (requestCode >= 0) {
                pickerFor = previous.get();
                pickerRequest = requestCode;
            }
            return;
        }
        // The lifecycle order follows the platform: the old screen pauses, setup creates and
        // resumes the new one, then the old one stops.
        if (previous != null) previous.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (previous != null) {
            previous.stop();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) { // the new screen replaces the whole task
                screens.forEach(ActivityController::destroy);
                screens.clear();
            } else if (previous.get().isFinishing()) {
                previous.destroy();
                screens.remove(previous);
            } else if (requestCode >= 0) {
                // The code is keyed by the new activity, so settle can find it when that screen
                // finishes.
                requests.put(next.get(), requestCode);
            }
        }
        screens.push(next);
        print(next.get());
    }

    private void print() {
        if (!screens.isEmpty()) print(screens.peek().get());
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTree(activity.findViewById(android.R.id.content), "  ");
        // Clearing both here makes report list any popup or dialog still showing under the newly
        // printed screen.
        dialogSeen = null;
        popupSeen = null;
        report();
    }

    /** A toast or dialog shown since the last report. */
    private void report() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that is no longer showing clears popupSeen, so the same popup shown again is
        // printed again.
        if (popup == null || !popup.isShowing()) {
            popupSeen = null;
        } else if (popup != popupSeen) {
            popupSeen = popup;
            System.out.println("  popup:");
            printTree(popup.getContentView(), "    ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            dialogSeen = null;
        } else if (dialog != dialogSeen) {
            dialogSeen = dialog;
            System.out.println("  dialog:");
            printTree(dialog.getWindow().getDecorView(), "    ");
        }
        // Counts are compared, not toast objects, so two identical toasts in a row are both
        // noticed; if several arrived at once, only the latest text is printed.
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShopTestBase.latestToast());
        }
    }

    /** Views with an id or a text; below a hidden view nothing is printed. */
    private static void printTree(View view, String indent) {
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace("\n", "\\n") : null;
        if (id != null || (text != null && !text.isEmpty())) {
            // A view prints when it has an id or non-empty text, e.g. btn_login Button "Login",
            // with "-" for no id and flags for disabled, gone or invisible.
            System.out.println(indent + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text != null ? " \"" + text + "\"" : "")
                    + (view.isEnabled() ? "" : " disabled")
                    + (view.getVisibility() == View.GONE ? " gone" : view.getVisibility() == View.INVISIBLE ? " invisible" : ""));
        }
        // Children of a gone or invisible view are skipped; only a view with a printed id indents
        // its children deeper.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            printTree(((ViewGroup) view).getChildAt(i), id == null ? indent : indent + "  ");
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() == 0) return null;
        try {
            Resources res = view.getResources();
            String pkg = res.getResourcePackageName(view.getId());
            // framework ids only on texts: the buttons and message of a platform dialog
            return pkg.equals("android") && !(view instanceof TextView) ? null : res.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // Ids with no resource entry, such as ones set at runtime, print as none.
            return null;
        }
    }
}
