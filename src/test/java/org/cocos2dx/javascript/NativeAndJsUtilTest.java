/*
 * Robolectric tests of NativeAndJsUtil's non-ad commands and ToolManager's record encoding. Each
 * test starts from AppStart.launch. They cover the launcher path, vibration, the cache directory,
 * image sharing, web and mail intents, Adjust events, the attribution switch, the dialog and
 * logging. Results are read from what JS received, started intents, toasts, logs and the
 * Robolectric shadows of system services.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeAndJsUtilTest {
    private AppActivity activity;
    private Application application;

    @Before
    public void start() {
        activity = AppStart.launch().get();
        application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherStartsTheGameAndASecondStartIntoTheRunningTaskFinishes() {
        assertTrue(NativeAndJsUtil.myActivity == activity);

        ActivityController<LaunchActivity> again = Robolectric.buildActivity(LaunchActivity.class, AppStart.launcherIntent());
        // Marking the new LaunchActivity as not its task's root makes it act like a launcher start
        // into a task that already runs the game. It must then finish without starting anything.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void vibratesFor25MillisecondsWhereThereIsAVibrator() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(false);
        NativeAndJsUtil.jsCallParamInt(101);
        assertFalse(shadowOf(vibrator).isVibrating());

        shadowOf(vibrator).setHasVibrator(true);
        NativeAndJsUtil.jsCallParamInt(101);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void sendsTheExternalCacheDirectory() {
        NativeAndJsUtil.jsCallParamInt(503);
        // The answer is "502@" followed directly by the cache path, with no separator after it.
        assertEquals("\"502@" + activity.getExternalCacheDir().getPath() + "\"", AppStart.received());
    }

    @Test
    public void sharesAnImageWhenSomeAppTakesIt() throws Exception {
        String shot = activity.getExternalCacheDir().getPath() + "/shot.png";
        NativeAndJsUtil.jsCallParam2("501", shot); // no app takes it
        assertNull(shadowOf(application).getNextStartedActivity());

        // A null path ends in a toast rather than an exception.
        NativeAndJsUtil.jsCallParam2("501", null);
        assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        AppStart.addImageSharer();
        NativeAndJsUtil.jsCallParam2("501", shot);
        Intent chooser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Android 7 and later refuse a file URI: the image goes as a content URI that it may read.
        assertEquals(Uri.parse("content://com.zennerel.football.fileprovider/shots/shot.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void opensTheWebPagesAndTheMailChooser() {
        String[][] pages = {
                {"901", "https://developer.example/winners-of-emoji-legend/"},
                {"903", "https://play.google.com/store/apps/details?id=com.emojilegend.merge2048.freepuzzle"},
                {"907", "https://shop.example/discount/8K46WJ8D23FV"}};
        for (String[] page : pages) {
            NativeAndJsUtil.jsCallParamInt(Integer.parseInt(page[0]));
            Intent view = shadowOf(application).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(page[1], view.getDataString());
        }
        NativeAndJsUtil.jsCallParamInt(905);
        // 905 starts a chooser, and the SENDTO mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(application).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
    }

    @Test
    public void tracksTheAdjustEventOfEachListedPayload() {
        // An unlisted payload such as "7" still tracks an event, with an empty token, as the
        // expected list shows.
        for (String payload : new String[] {"1", "2", "101", "102", "103", "201", "7"}) {
            NativeAndJsUtil.jsCallParam2("3001", payload);
        }
        assertEquals(Arrays.asList("levfng", "j3d2q5", "q1ctoq", "kgi596", "xk7tbx", "yub2nu", ""), AppStart.eventTokens());
    }

    @Test
    public void switchIsSentOnlyForAnInstallFromANetwork() {
        // Adjust posts "Organic" on the first resume during launch, and the idle there runs it, so
        // the switch is off.
        NativeAndJsUtil.jsCallParamInt(2001); // the first session answered "Organic"
        assertEquals("", AppStart.received());

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Some Network";
        // Calling the registered listener directly with a network other than "Organic" turns the
        // switch on.
        Adjust.config.onAttributionChangedListener.onAttributionChanged(attribution);
        NativeAndJsUtil.jsCallParamInt(2001);
        assertEquals("\"2002@1\"", AppStart.received());
    }

    @Test
    public void showDialogAnswersJsThenShowsTheDialog() {
        NativeAndJsUtil.showDialog("Title", "Text");
        // JS gets "1" at once, while the dialog appears only after the looper runs the posted
        // show.
        assertEquals("\"1\"", AppStart.received());
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Text", shadowOf(dialog).getMessage());
    }

    @Test
    public void jsCallVoidLogsTheCall() {
        NativeAndJsUtil.jsCallVoid();
        assertEquals("---------> call success", ShadowLog.getLogsForTag("jsCallVoid").get(0).msg);
    }

    @Test
    public void encodesPlayerRecords() {
        // Fields are joined by "#", and the fourth is URL-safe base64: "~~~" gives "fn5-" and "ab"
        // gives "YWI=". In the list form each record ends with "$", the last one too, and an empty
        // list gives "".
        assertEquals("10#1#head.png#fn5-", ToolManager.encodePlayInfoToString("10", "1", "head.png", "~~~"));
        List<ArrayList<String>> records = new ArrayList<>();
        assertEquals("", ToolManager.encodePlayInfosToString(records));
        records.add(new ArrayList<>(Arrays.asList("10", "1", "a.png", "ab")));
        records.add(new ArrayList<>(Arrays.asList("8", "2", "b.png", "~~~")));
        assertEquals("10#1#a.png#YWI=$8#2#b.png#fn5-$", ToolManager.encodePlayInfosToString(records));
    }
}
