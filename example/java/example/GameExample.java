/*
 * Drives GameActivity end to end under Robolectric. It starts StubServer, registers the
 * client-side ad provider and banner receiver, and writes the lg_* manifest meta-data the SDK
 * reads, before the init provider and the activity are created. It then requests a reward ad, a
 * splash ad and a banner, and prints each listener result. Between steps, run lets background
 * threads finish and drains the main looper. showAds turns each activity intent the game started
 * into a ClientAdActivity, because nothing else launches them here. Finally it clicks the
 * behaviour tool and prints the behaviour store's entry count.
 */
package example;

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

import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ad.core.AdFacade;
import app.ad.core.AdShowRequest;
import app.ad.core.api.AdCallbacks;
import app.behaviour.store.BehaviourStoreProvider;
import stub.client.ClientAdActivity;
import stub.client.ClientAdProvider;
import stub.client.ClientBannerReceiver;
import stub.server.StubServer;

/**
 * Runs the game under Robolectric as Android would, against the stand-ins, and prints what the SDK
 * answered. Run it with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void play() throws Exception {
        StubServer.start();
        // This authority matches the one VEnvironment.isInV probes, so that check finds a provider
        // and returns true.
        Robolectric.setupContentProvider(ClientAdProvider.class, "MmyBuyOutGameAdProvider");
        app.registerReceiver(new ClientBannerReceiver(),
                new IntentFilter(app.getPackageName() + ".momoyu.intent.ad.banner.receiver"));

        // The meta-data goes into the shadow package info before SdkInitProvider and GameActivity
        // start. InitConfig reads it through ResUtils on every call, and lg_test_mode "true" makes
        // InitConfig.Game.isTestMode return true.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("lg_app_id", "10001_88");
        info.metaData.putString("lg_app_name", "SDK演示游戏");
        info.metaData.putString("lg_app_channel", "vapp");
        info.metaData.putString("lg_test_mode", "true");

        Robolectric.setupContentProvider(SdkInitProvider.class, "com.ss.union.game.sdk.init");
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        run(2000);

        AdFacade.showAd(game, new AdShowRequest(1, 1, "金币", 100, "看广告领金币"), print("reward ad"));
        showAds(game);
        run(1000);
        AdFacade.showSplashAd(game, print("splash"));
        showAds(game);
        AdFacade.showBanner(game, 1, print("banner"));
        run(1000);

        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The last child of the decor view is taken as the behaviour tool; the instanceof test in
        // the printed line reports whether it really is a BehaviourCheckFloatView.
        View tool = decor.getChildAt(decor.getChildCount() - 1);
        ((ViewGroup) tool).getChildAt(0).performClick();
        System.out.println("behaviour tool: " + (tool instanceof BehaviourCheckFloatView ? "open" : "missing")
                + ", " + BehaviourStoreProvider.getStore().getErrors().size() + " entries");
    }

    /**
     * Returns a listener that prints the label with the result code and message, so each ad call's
     * outcome shows in the test output.
     */
    private static AdCallbacks.AdListener print(final String what) {
        return new AdCallbacks.AdListener() {
            @Override
            public void onAdResult(int code, String msg) {
                System.out.println(what + ": " + code + " " + msg);
            }
        };
    }

    /** What Android does with the ad intents: the client app's screen opens. */
    private static void showAds(Activity game) throws Exception {
        Intent intent;
        // Drains every activity start recorded so far and creates a ClientAdActivity from each
        // intent, so the client screen's onCreate runs; run(0) then idles the looper for what
        // those screens posted.
        while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
            Robolectric.buildActivity(ClientAdActivity.class, intent).create();
        }
        run(0);
    }

    /** Lets the main thread run, and the backend answer. */
    private static void run(long millis) throws Exception {
        // Twenty sleeps of 50 ms (about one second of real time) give worker threads and the
        // server time to answer, and the main looper is idled after each so posted callbacks run.
        // idleFor then advances looper time to fire delayed tasks. For example, run(2000) waits
        // about 1 s of real time, then runs tasks due within the next 2 s of looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
