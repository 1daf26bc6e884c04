/*
 * Tests Platform directly, the user plugin that PluginFactory creates after SDK init: its login
 * failure paths and its decoding of pay data. loginListener collects failures in order, and any
 * successful login is an assertion error.
 */
package com.game.usdk.platform;

import static com.game.usdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Base64;

import com.game.usdk.PluginFactory;
import com.game.usdk.TestSupport;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private Platform platform;
    private Activity activity;
    /**
     * Holds "code message" strings in arrival order; the test reads them by index in call order.
     */
    private final List<String> failures = new ArrayList<>();

    private final GameULoginListener loginListener = new GameULoginListener() {
        @Override
        public void loginSuccess(GameUser userInfo) {
            throw new AssertionError("unexpected login " + userInfo.getUid());
        }

        @Override
        public void loginFail(int code, String msg) {
            failures.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        TestSupport.server();
        activity = TestSupport.activity();
        TestSupport.initSdk(activity);
        // initPlugin for the user plugin type returns the plugin instance, which is cast to
        // Platform to reach its login and parsing methods.
        platform = (Platform) PluginFactory.getInstance().initPlugin(IGameUserPluginApi.PLUGIN_TYPE);
    }

    @Test
    public void loginFailsWithMinusOneOnMissingUserBadAnswersAndServerErrors() {
        // A null platform user fails before any request is made.
        platform.loginVerifyToken(activity, null, loginListener);
        // An empty answer, and an answer without userinfo, each fail during parsing.
        platform.loginSuccess("", loginListener);
        platform.loginSuccess("{\"app_pst\":\"t\"}", loginListener);
        GameUPlatformUser noToken = new GameUPlatformUser(activity);
        noToken.setPuid("p-without-token");
        // A user with a puid but no token reaches the server, which refuses it with "puid and
        // ptoken required"; that async reply is the fourth failure.
        platform.loginVerifyToken(activity, noToken, loginListener);
        await(() -> failures.size() == 4);

        assertEquals("-1 第三方用户信息不能为空", failures.get(0));
        assertEquals("-1 数据异常，GameURespOfVerify 为空", failures.get(1));
        assertEquals("-1 数据异常，Userinfo 为空", failures.get(2));
        assertEquals("-1 puid and ptoken required", failures.get(3));
    }

    @Test
    public void parsePayDataDecodesUrlEncodedBase64Json() throws Exception {
        String json = "{\"cpOrderId\":\"cp-9\",\"realPayMoney\":6.5,\"radio\":10,\"productName\":\"礼包\",\"serverId\":3}";
        // The pay data is JSON, base64-encoded without line wraps, then URL-encoded; parsePayData
        // must undo all three steps.
        String payData = URLEncoder.encode(Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");

        GameUOrder order = platform.parsePayData(payData);
        assertEquals("cp-9", order.getCpOrderId());
        // A delta of 0 works because 6.5 is exactly representable as a float.
        assertEquals(6.5f, order.getRealPayMoney(), 0);
        assertEquals(10, order.getRadio());
        assertEquals("礼包", order.getProductName());
        assertEquals(3, order.getServerId());
    }

    @Test
    public void parsePayDataGivesAnEmptyOrderForEmptyOrBadInput() {
        // Empty or undecodable input yields a GameUOrder with unset fields, not null or an
        // exception.
        assertNull(platform.parsePayData("").getCpOrderId());
        assertNull(platform.parsePayData("%%not-base64").getCpOrderId());
    }
}
