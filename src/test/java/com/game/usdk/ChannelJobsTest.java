/*
 * Robolectric tests that drive GameUSDK end to end against the local StubServer and the stub
 * channel plugin. setUp starts the server and inits the SDK on a fresh Activity. tearDown resets
 * the stub's paid flag and logs out, so the next test starts logged out. Async calls are waited on
 * with TestSupport.await, which idles the main looper until a listener has written its result into
 * a one-element array such as outcome.
 */
package com.game.usdk;

import static com.game.usdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.stub.StubChannelApplication;
import com.game.usdk.stub.StubChannelPlatform;
import com.game.usdk.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Login, logout, pay, extras and lifecycle through GameUSDK and the plugin that PluginFactory loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    private StubServer server;
    private Activity activity;
    /**
     * One-slot holder that payListener writes from its callback; null means no pay result has
     * arrived yet.
     */
    private final String[] outcome = new String[1];

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = TestSupport.activity();
        TestSupport.initSdk(activity);
    }

    @After
    public void tearDown() {
        StubChannelPlatform.setAnswerPaidForTest(false);
        // GameUSDK is a singleton, so without this logout a logged-in user would carry over into
        // the next test.
        GameUSDK.getInstance().logout(activity, null);
    }

    private GameUser login() {
        final GameUser[] user = new GameUser[1];
        GameUSDK.getInstance().login(activity, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void loginFail(int code, String msg) {
                // Every test that uses this helper expects success, so a failure callback is an
                // assertion error.
                throw new AssertionError("login failed " + code + " " + msg);
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    private final GameUPayListener payListener = new GameUPayListener() {
        @Override
        public void paySuccess() {
            outcome[0] = "paid";
        }

        @Override
        public void payFail(int code, String msg) {
            outcome[0] = "fail " + code + " " + msg;
        }
    };

    private static GameUOrder order(float money) {
        GameUOrder order = new GameUOrder();
        // nanoTime keeps each cp order id distinct between calls within a run.
        order.setCpOrderId("cp-" + System.nanoTime());
        order.setRealPayMoney(money);
        // The pay test expects game_coin "9" for 0.99 with this ratio: 0.99 × 10 = 9.9, cut down
        // to 9.
        order.setRadio(10);
        order.setProductName("gems");
        return order;
    }

    @Test
    public void applicationProxyCreatesTheManifestListenerAndHandsItAttachAndCreate() {
        // The stub channel Application must already hold the app's base context and be ready,
        // which shows that attach and create were forwarded to it.
        assertSame(RuntimeEnvironment.getApplication().getBaseContext(), StubChannelApplication.getAppContext());
        assertTrue(StubChannelApplication.isReady());
    }

    @Test
    public void loginStoresTheServersUserAndTheSameDeviceGetsTheSameUid() {
        GameUser first = login();
        Map<String, String> verify = TestSupport.lastRequest(StubServer.ROUTE_LOGIN);
        String serverUid = JSON.parseObject(verify.get("answer")).getJSONObject("data").getJSONObject("userinfo").getString("uid");
        assertEquals(serverUid, first.getUid());
        assertSame(first, GameUSDK.getInstance().getGameUser());
        assertEquals(verify.get("puid"), first.getPuid());
        assertFalse(first.getToken().isEmpty());

        GameUSDK.getInstance().logout(activity, null);
        // After logout the SDK still returns a GameUser, but its uid is null and the
        // DataReportManager GUID is cleared to "".
        assertNull(GameUSDK.getInstance().getGameUser().getUid());
        assertEquals("", DataReportManager.getInstance().GUID);

        GameUser second = login();
        // The same device gets the same uid back, but each login must issue a fresh token.
        assertEquals(first.getUid(), second.getUid());
        assertFalse(first.getToken().equals(second.getToken()));
    }

    @Test
    public void payBeforeLoginOnlyShowsAToast() {
        // Counting order requests first lets the test prove that no order was sent, whatever
        // earlier tests left on the server.
        int orders = server.requests(StubServer.ROUTE_ORDER).size();
        GameUSDK.getInstance().pay(activity, order(6), payListener);
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // Awaiting a condition that is already true just idles the main looper once, which flushes
        // any posted callback before outcome is checked.
        TestSupport.await(() -> true);
        assertNull(outcome[0]);
        assertEquals(orders, server.requests(StubServer.ROUTE_ORDER).size());
    }

    @Test
    public void payCreatesTheOrderAndTheChannelAnswersUnpaidUnlessSetPaid() {
        GameUser user = login();
        GameUSDK.getInstance().pay(activity, order(0.99f), payListener);
        await(() -> outcome[0] != null);
        Map<String, String> created = TestSupport.lastRequest(StubServer.ROUTE_ORDER);
        assertEquals(user.getUid(), created.get("uid"));
        assertEquals("9", created.get("game_coin"));
        String orderId = JSON.parseObject(created.get("answer")).getJSONObject("data").getString("order_id");
        // By default the stub channel answers unpaid, so payFail arrives with code -1 and a
        // message naming the order id the server created.
        assertEquals("fail -1 unpaid: order " + orderId, outcome[0]);

        outcome[0] = null;
        // With this flag set the stub channel answers paid; tearDown resets it.
        StubChannelPlatform.setAnswerPaidForTest(true);
        GameUSDK.getInstance().pay(activity, order(6), payListener);
        await(() -> outcome[0] != null);
        assertEquals("paid", outcome[0]);
    }

    @Test
    public void payWithAnOrderTheServerRefusesFails() {
        login();
        // With a zero amount the server refuses to create the order, and its error text reaches
        // payFail with code -1.
        GameUSDK.getInstance().pay(activity, order(0), payListener);
        await(() -> outcome[0] != null);
        assertEquals("fail -1 uid, order_no and money > 0 required", outcome[0]);
    }

    @Test
    public void lifecycleFeatureAndSupportCallsReachThePlugin() {
        // Clearing logs first stops GameUSDK log lines from earlier tests from satisfying these
        // checks.
        ShadowLog.clear();
        GameUSDK.getInstance().onResume();
        GameUSDK.getInstance().performFeature(IData.FEATURE_GIFT);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameUSDK");
        assertTrue(logs.stream().anyMatch(l -> l.type == Log.INFO && l.msg.startsWith("[stub channel] onResume")));
        // FEATURE_GIFT is expected to show up in the Platform log as feature 2.
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("[Platform] => performFeature:2")));
        assertTrue(GameUSDK.getInstance().isSupportMethod("pay"));
    }
}
