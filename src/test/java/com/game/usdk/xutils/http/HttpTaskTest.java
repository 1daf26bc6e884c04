/*
 * Runs HttpTask's get, post and postJson against the init URL and records which GameSDKCallback
 * method fired. await polls until a result appears, since answers come back asynchronously. The
 * expected codes and messages match what StubServer's init route returns for the given parameters.
 */
package com.game.usdk.xutils.http;

import static com.game.usdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.game.usdk.TestSupport;
import com.game.usdk.UrlConfig;
import com.game.usdk.xutils.http.response.LogResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /**
     * One slot holding a summary of the callback that fired, e.g. "error 400 gameId required"; it
     * stays null until then.
     */
    private final String[] outcome = new String[1];

    private final GameSDKCallback callback = new GameSDKCallback() {
        @Override
        public void onSuccess(String result, String msg) {
            outcome[0] = "success " + result;
        }

        @Override
        public void onError(int code, String msg) {
            outcome[0] = "error " + code + " " + msg;
        }

        @Override
        public void onNetError(String error) {
            outcome[0] = "net " + error;
        }
    };

    @Before
    public void startServer() {
        TestSupport.server();
    }

    @Test
    public void getShowsLoadingAndHandsOnTheDataOfASuccessAnswer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameId", "1001");
        new HttpTask<String>(TestSupport.activity()).get(UrlConfig.URL_U_INIT, params, callback);
        // The loading dialog is already showing before any answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        await(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("success {"));
        // Once the callback has run, the loading dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postWithAnErrorCodeReachesOnErrorWithTheServersCodeAndMessage() {
        // No gameId is sent, so StubServer's init route answers code 400 with its message, which
        // reaches onError unchanged.
        new HttpTask<String>(TestSupport.activity(), false, true).post(UrlConfig.URL_U_INIT, new HashMap<>(), callback);
        await(() -> outcome[0] != null);
        assertEquals("error 400 gameId required", outcome[0]);
    }

    @Test
    public void unreachableHostReachesOnNetError() {
        // Names under .example never resolve, so the post fails before any answer and onNetError
        // gets the exception's text.
        new HttpTask<String>(TestSupport.activity(), false, true).post("https://unknown.usdk-service.example/", new HashMap<>(), callback);
        await(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("net java.net.UnknownHostException"));
    }

    @Test
    public void postJsonHandsOnTheRawResponse() {
        final String[] raw = new String[1];
        // The JSON body carries no form field. StubServer's form parser takes the whole body as
        // one key with an empty value, finds no gameId, and answers code 400 inside an HTTP 200,
        // which LogResp exposes as httpStatus and result.
        new HttpTask<String>(TestSupport.activity(), false, true).postJson(UrlConfig.URL_U_INIT, "{\"gameId\":\"1001\"}", result -> raw[0] = result);
        await(() -> raw[0] != null);
        LogResp resp = JSON.parseObject(raw[0], LogResp.class);
        assertEquals(200, resp.httpStatus);
        assertEquals(400, JSON.parseObject(resp.result).getIntValue("code"));
    }
}
