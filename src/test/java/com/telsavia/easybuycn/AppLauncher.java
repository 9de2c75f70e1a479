package com.telsavia.easybuycn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import shopserver.ShopServer;

/**
 * Starts the app as a user would (launcher activity, local shop server) and prints each screen.
 * Script steps, separated by ';': type &lt;id&gt; &lt;text&gt;, click &lt;id&gt;, back, wait, print.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dlauncher.script="..."
 * or mvn -q test-compile exec:exec -Dlauncher.script="..."
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int toastsSeen;
    private Dialog dialogSeen;
    private PopupWindow popupSeen;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShopServer shop = ShopTestBase.useShop(new ShopServer().start());
        try {
            open(ShopTestBase.launchIntent());
            settle();
            for (String step : System.getProperty("launcher.script", "").split(";")) {
                String[] words = step.trim().split("\\s+", 3);
                if (words[0].isEmpty()) continue;
                System.out.println("> " + step.trim());
                if (screens.isEmpty()) throw new IllegalStateException("the app has closed");
                Activity activity = screens.peek().get();
                switch (words[0]) {
                    case "type":
                        TextView field = (TextView) view(activity, words[1]);
                        field.requestFocus();
                        shadowOf(activity).setCurrentFocus(field); // Robolectric keeps getCurrentFocus() apart
                        field.setText(words.length > 2 ? words[2] : "");
                        break;
                    case "click": view(activity, words[1]).performClick(); break;
                    case "back":
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        break;
                    case "wait":
                        for (int i = 0; i < 200; i++) {
                            ShopTestBase.sleep(10);
                            ShopTestBase.idle();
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

    /** Looks in the shown popup window and dialog first, then in the activity. */
    private static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && popup != null && popup.isShowing()) view = popup.getContentView().findViewById(id);
        if (id != 0 && view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (id != 0 && view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        return view;
    }

    /** Follows hand-overs to started activities and back from finished ones. */
    private void settle() throws Exception {
        ShopTestBase.idle();
        while (!screens.isEmpty()) {
            Activity activity = screens.peek().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else if (activity.isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (screens.isEmpty()) System.out.println("== the app has closed");
                else print(screens.peek().restart().resume().get());
            } else {
                break;
            }
            ShopTestBase.idle();
        }
        report();
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("== started outside the app: " + intent);
            return;
        }
        ActivityController<? extends Activity> previous = screens.peek();
        if (previous != null) previous.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                screens.remove(previous);
            }
        }
        print(screens.peek().get());
    }

    private void print() {
        if (!screens.isEmpty()) print(screens.peek().get());
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTree(activity.findViewById(android.R.id.content), "  ");
        dialogSeen = null;
        popupSeen = null;
        report();
    }

    /** A toast or dialog shown since the last report. */
    private void report() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
            System.out.println(indent + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text != null ? " \"" + text + "\"" : "")
                    + (view.isEnabled() ? "" : " disabled")
                    + (view.getVisibility() == View.GONE ? " gone" : view.getVisibility() == View.INVISIBLE ? " invisible" : ""));
        }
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
            return pkg.equals("android") ? null : res.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
