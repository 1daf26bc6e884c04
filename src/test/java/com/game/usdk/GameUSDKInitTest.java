package com.game.usdk;

import static com.game.usdk.TestSupport.await;
import static com.game.usdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.stub.StubServer;
import com.game.usdk.weidget.GameUSDKNoticeDialog;
import com.game.usdk.weidget.GameUSDKUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKInitTest {

    private StubServer server;
    private Activity activity;
    /**
     * Holds "success" or "fail <code>". The assertions right after init show that the listener
     * fires before init returns.
     */
    private final String[] initResult = new String[1];

    private final GameUInitListener initListener = new GameUInitListener() {
        @Override
        public void initSuccess() {
            initResult[0] = "success";
        }

        @Override
        public void initFail(int code, String msg) {
            initResult[0] = "fail " + code;
        }
    };

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = TestSupport.activity();
        // These are reset before every test because the update test removes notice.msg and the
        // fallback test blanks notice.title.
        server.settings().setProperty("notice.title", "活动公告");
        server.settings().setProperty("notice.msg", "双倍经验");
    }

    @After
    public void restoreSettings() {
        server.settings().remove("update.url");
        server.settings().remove("update.msg");
    }

    /**
     * Waits until the route has more requests than the count taken before init, then returns the
     * newest, so an older request is never taken for this one.
     */
    private Map<String, String> awaitRequest(String route, int before) {
        await(() -> server.requests(route).size() > before);
        return TestSupport.lastRequest(route);
    }

    @Test
    public void initReportsDeviceAndShowsTheNoticeOfTheAnswer() {
        // Counts are taken before init because the server keeps the requests of earlier tests.
        int activations = server.requests(StubServer.ROUTE_ACTIVATION).size();
        int inits = server.requests(StubServer.ROUTE_INIT).size();
        GameUSDK.getInstance().setSwitchAccountListener(new TestSupport.Quiet());
        GameUSDK.getInstance().init(activity, initListener);
        assertEquals("success", initResult[0]);

        Map<String, String> activation = awaitRequest(StubServer.ROUTE_ACTIVATION, activations);
        assertEquals("https", activation.get("scheme"));
        assertEquals("1001", activation.get("GAME_ID"));
        assertFalse(activation.get("ACTIVATION_CODE").isEmpty());
        assertEquals("1", activation.get("IS_FIRSTLAUNCH"));
        assertFalse(activation.get("ACTIVATION_TIME").isEmpty());
        Map<String, String> init = awaitRequest(StubServer.ROUTE_INIT, inits);
        assertEquals("1001", init.get("gameId"));
        assertEquals(GameUSDK.PID_DEFAULT, init.get("pid"));

        // The notice comes from an async answer, so the test waits until the latest dialog is a
        // GameUSDKNoticeDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKNoticeDialog);
        GameUSDKNoticeDialog notice = (GameUSDKNoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("活动公告", ((TextView) view(notice.getRootView(), "text_dialog_title")).getText().toString());
        assertEquals("双倍经验", ((TextView) view(notice.getRootView(), "text_dialog_msg")).getText().toString());
    }

    @Test
    public void noticeWithoutTitleFallsBackToDefaultTitle() {
        // With an empty title from the server, the dialog must show the default title "公告".
        server.settings().setProperty("notice.title", "");
        GameUSDK.getInstance().setSwitchAccountListener(new TestSupport.Quiet());
        GameUSDK.getInstance().init(activity, initListener);

        await(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKNoticeDialog);
        GameUSDKNoticeDialog notice = (GameUSDKNoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("公告", ((TextView) view(notice.getRootView(), "text_dialog_title")).getText().toString());
    }

    @Test
    public void updateInTheAnswerOpensTheForcedUpdateDialog() {
        // With notice.msg removed, the test expects the update dialog to be the latest one shown.
        server.settings().remove("notice.msg");
        server.settings().setProperty("update.msg", "新版本上线");
        server.settings().setProperty("update.url", "http://localhost/game.apk");
        GameUSDK.getInstance().setSwitchAccountListener(new TestSupport.Quiet());
        GameUSDK.getInstance().init(activity, initListener);

        await(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        View root = ((GameUSDKUpdateDialog) update).getRootView();
        assertEquals("新版本上线", ((TextView) view(root, "text_dialog_msg")).getText().toString());
        // A forced update hides the close icon and makes the dialog non-cancelable, so Back or an
        // outside tap cannot dismiss it.
        assertEquals(View.GONE, view(root, "img_dialog_close").getVisibility());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void initWithoutSwitchAccountListenerFails() {
        // Clearing the singleton's listener makes init report initFail with code -1 before it
        // returns.
        GameUSDK.getInstance().setSwitchAccountListener(null);
        GameUSDK.getInstance().init(activity, initListener);
        assertEquals("fail -1", initResult[0]);
    }
}
