package com.game.usdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.game.usdk.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Starts the example game under Robolectric, the host here, as Android would: with the stand-in
 * server running, it launches the app's launcher activity, lets the splash time pass, follows the
 * splash's intent to the game's activity and prints each result the game logs until it has logged
 * out. Run by the README's command (mvn -B -q test -Dtest=ExampleGameLauncher); the default test
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameLauncher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("[example] 3 s later the splash is finishing: " + splash.isFinishing());
        start(shadowOf(splash).getNextStartedActivity());

        int printed = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MainActivity.TAG);
            for (; printed < logs.size(); printed++) {
                System.out.println("[example] " + logs.get(printed).msg);
                if (logs.get(printed).msg.startsWith("logout:")) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the example game did not reach logout in 30 s");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        System.out.println("[example] starting " + name + " for " + intent);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }
}
