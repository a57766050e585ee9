/*
 * Builds a game process under Robolectric for the SDK tests: the application context and activity
 * tracking, manifest meta-data, the client app's provider and banner receiver, and a main looper
 * that the tests drive by hand. In the shown tests, attach comes first, installClient is called
 * when the client app should be reachable, and idle or idleFor follows each SDK call, because
 * answers are posted to the main looper and are only delivered when it runs. The other helpers
 * read back what the SDK did from Robolectric's captured logs, started intents and view tree, and
 * Answers records each callback as a string.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import app.ad.core.api.AdCallbacks;
import core.util.ActivityLifecycleHelper;
import core.util.ContextHolder;
import stub.client.ClientAdActivity;
import stub.client.ClientAdProvider;
import stub.client.ClientBannerReceiver;

/**
 * The game around the SDK under test: its meta-data, its activity, and the stand-ins it talks to.
 */
public class TestGame {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The game's own context and activity tracking, as the SDK's start keeps them. */
    public static void attach() {
        ContextHolder.setContext(app());
        ActivityLifecycleHelper.register(app());
    }

    public static void meta(String key, String value) {
        // This edits the package manager's own record of the package, so later meta-data reads
        // through the package manager see the change. metaData is null when the manifest declares
        // none, which is why a Bundle is created first.
        ApplicationInfo info = shadowOf(app().getPackageManager())
                .getInternalMutablePackageInfo(app().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // A later call with the same key replaces the earlier value.
        info.metaData.putString(key, value);
    }

    /** A game with good meta-data, in test mode. */
    public static void goodGame() {
        meta("lg_app_id", "10001_88");
        meta("lg_app_name", "SDK演示游戏");
        meta("lg_app_channel", "vapp");
        meta("lg_test_mode", "true");
    }

    public static Activity activity() {
        // setup runs create, start, post-create, resume and visible, so each call returns a new,
        // resumed activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void installClient() {
        // Registers the provider under the authority MmyBuyOutGameAdProvider and a receiver for
        // the banner action prefixed with the game's package name. Until this runs, the init test
        // sees only failures.
        Robolectric.setupContentProvider(ClientAdProvider.class, "MmyBuyOutGameAdProvider");
        app().registerReceiver(new ClientBannerReceiver(),
                new IntentFilter(app().getPackageName() + ".momoyu.intent.ad.banner.receiver"));
    }

    /** Hands each ad screen the game started to the client app's stand-in; returns the intents. */
    public static List<Intent> showStartedAds(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity removes the oldest started intent, so the loop drains all of
        // them, and a second call returns an empty list.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.add(intent);
            // Only actions that start with momoyu.intent.ad. get a ClientAdActivity, and only its
            // create step runs. Other intents are only collected.
            if (intent.getAction() != null && intent.getAction().startsWith("momoyu.intent.ad.")) {
                Robolectric.buildActivity(ClientAdActivity.class, intent).create();
            }
        }
        // Runs the main looper once after every activity has been created, so answers they posted
        // are delivered before the intents are returned.
        idle();
        return intents;
    }

    public static void idle() {
        // Runs each task that is already due on the main looper without moving its clock, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs each post that falls due, which lets
        // the init test step through retry delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: background calls answer through it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Allows up to 20 seconds of wall time, checking the condition before each 20 ms sleep and
        // main-looper run, and throws AssertionError once the deadline has passed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The params of each event that reached the analytics stand-in under this name, keys sorted. */
    public static List<String> events(String name) throws Exception {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            // The trailing space in the prefix keeps one name from matching a longer event name
            // that starts with it: "ad_show " does not match a line that begins "ad_show_fail ".
            if (item.msg.startsWith(name + " ")) {
                JSONObject json = new JSONObject(item.msg.substring(name.length() + 1));
                // The TreeMap sorts keys, so the string form stays the same whatever order the
                // JSON keys come in, and tests can compare against a fixed text such as {a=1,
                // b=x}.
                Map<String, Object> params = new TreeMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
                events.add(params.toString());
            }
        }
        return events;
    }

    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        // Keeps only each message, in the order it was logged, and drops priority and throwable.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /** The view under root whose text is this one, or null. */
    public static View withText(View root, String text) {
        // Only the full displayed text counts as a match. The search is depth-first, so the first
        // match in child order wins.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records each answer as "code msg". */
    public static class Answers extends ArrayList<String> implements AdCallbacks.InitCallback, AdCallbacks.AdListener, AdCallbacks.AdLogListener {

        @Override
        public void onResult(int code, String msg) {
            add(code + " " + msg);
        }

        @Override
        public void onAdResult(int code, String msg) {
            add(code + " " + msg);
        }

        @Override
        public void onLog(String msg) {
            add(msg);
        }
    }
}
