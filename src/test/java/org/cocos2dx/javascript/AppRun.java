/*
 * A manual harness with no assertions. It launches the app, adds one image-sharing app, then plays
 * each whitespace-separated command from the "js" system property. After the start and after each
 * command, report prints only what is new since the previous report. A command that throws is
 * printed, and the run goes on with the next one.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app: starts it as the launcher would, then plays the JS side, sending each command of
 * the system property "js" to NativeAndJsUtil: "201" to jsCallParamInt, "3001:1" to jsCallParam2
 * ("501:" passes a null payload, "{cache}" stands for the directory that 503 sends), "void" to
 * jsCallVoid, "dialog:title:text" to showDialog. One app on the device takes shared images. It
 * prints what JS receives, and the toasts, dialogs, started intents, Adjust events and ad views
 * that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * These counters hold how far each recorded list has already been printed. Together with
     * screen and dialog, they make each report show only changes.
     */
    private int scripts;
    private int toasts;
    private int events;
    private int revenues;
    private String screen = "";
    private AlertDialog dialog;

    @Test
    public void run() throws Exception {
        AppStart.launch();
        AppStart.addImageSharer();
        report("start");
        // A blank or unset property splits into one empty string, which is skipped, so the run
        // then reports only the start.
        for (String command : System.getProperty("js", "").trim().split("\\s+")) {
            if (command.isEmpty()) {
                continue;
            }
            // The limit of 3 keeps colons of a dialog text inside parts[2]: "dialog:A:b:c" gives
            // title "A" and text "b:c". Other commands use only parts[1], so "501:a:b" drops ":b".
            String[] parts = command.split(":", 3);
            try {
                if (command.equals("void")) {
                    NativeAndJsUtil.jsCallVoid();
                } else if (parts[0].equals("dialog") && parts.length == 3) {
                    NativeAndJsUtil.showDialog(parts[1], parts[2]);
                } else if (parts.length > 1) {
                    String payload = parts[1].replace("{cache}", NativeAndJsUtil.myActivity.getExternalCacheDir().getPath());
                    NativeAndJsUtil.jsCallParam2(parts[0], payload.isEmpty() ? null : payload);
                } else {
                    // A non-numeric command throws NumberFormatException, which the catch below
                    // prints.
                    NativeAndJsUtil.jsCallParamInt(Integer.parseInt(command));
                }
                shadowOf(getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("after " + command + ": the call threw " + e);
            }
            report(command);
        }
    }

    private void report(String after) {
        System.out.println("after " + after + ":");
        for (; scripts < Cocos2dxJavascriptJavaBridge.scripts.size(); scripts++) {
            System.out.println("  JS receives: " + Cocos2dxJavascriptJavaBridge.scripts.get(scripts));
        }
        // Only the latest toast text can be read, so a command that shows several toasts prints
        // that last text once per toast.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Only the latest dialog is compared, so a dialog replaced by another within one command
        // is never printed.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        if (latest != null && latest != dialog) {
            dialog = latest;
            System.out.println("  dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
        }
        Intent intent;
        // This drains the queue of started activities. For a chooser, it also prints the intent
        // wrapped in EXTRA_INTENT.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  started: " + describe(intent) + (inner == null ? "" : " of " + describe(inner)));
        }
        for (; events < Adjust.events.size(); events++) {
            System.out.println("  Adjust event: \"" + Adjust.events.get(events).eventToken + "\"");
        }
        for (; revenues < Adjust.adRevenues.size(); revenues++) {
            AdjustAdRevenue revenue = Adjust.adRevenues.get(revenues);
            System.out.println("  Adjust ad revenue: " + revenue.revenue + " " + revenue.currency + " " + revenue.network
                    + " " + revenue.unit + " " + revenue.placement);
        }
        StringBuilder views = new StringBuilder();
        ViewGroup content = NativeAndJsUtil.myActivity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            views.append(' ').append(child.getClass().getSimpleName()).append(child.isShown() ? " shown" : " hidden");
        }
        // The "on screen" line is printed only when the content children, or whether each is
        // shown, differ from the last report.
        if (!views.toString().equals(screen)) {
            screen = views.toString();
            System.out.println("  on screen:" + screen);
        }
    }

    private static String describe(Intent intent) {
        // The description gives the action, then the data URI or else the MIME type, then the
        // EXTRA_STREAM value if there is one.
        return intent.getAction() + " " + (intent.getData() != null ? intent.getDataString() : intent.getType())
                + (intent.hasExtra(Intent.EXTRA_STREAM) ? " " + intent.getParcelableExtra(Intent.EXTRA_STREAM) : "");
    }
}
