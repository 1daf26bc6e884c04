package com.game.usdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.stub.StubServer;
import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.utils.ResUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the stand-in server, a plain host Activity, waiting on async work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /**
     * PermissionManager keeps the Activity of its first caller; a test that checks permissions on
     * its own Activity forgets it first.
     */
    public static void forgetPermissionManager() {
        try {
            Field instance = PermissionManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The fields of the newest request the stand-in server received on a route.
     */
    public static Map<String, String> lastRequest(String route) {
        List<Map<String, String>> requests = server().requests(route);
        return requests.get(requests.size() - 1);
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idles the main looper until the condition holds (background tasks post their results there).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets a switch-account listener and runs GameUSDK.init on the activity, as a game does.
     */
    public static void initSdk(Activity activity) {
        Quiet quiet = new Quiet();
        GameUSDK.getInstance().setSwitchAccountListener(quiet);
        GameUSDK.getInstance().init(activity, quiet);
    }

    public static class Quiet implements GameUSwitchAccountListener, GameUInitListener {
        @Override
        public void initSuccess() {
        }

        @Override
        public void initFail(int code, String msg) {
        }

        @Override
        public void logoutSuccess() {
        }

        @Override
        public void logoutFail(int code, String msg) {
        }
    }

    public static View view(View root, String name) {
        return root.findViewById(ResUtil.view(root.getContext(), name));
    }
}
