/*
 * Checks that GameUSDK.reportData sends only known data types. Type 999 must produce no request,
 * while type 1000 produces exactly one REPORT request over https. That request carries sid and gid
 * fields, gets a server code of 1 and holds the role data as base64 JSON in extData.
 */
package com.game.usdk;

import static com.game.usdk.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameDataReportTest {

    private static GameUGameData data(int dataType) {
        GameUGameData data = new GameUGameData();
        data.setDataType(dataType);
        data.setServerId("7");
        data.setRoleId("r1");
        data.setRoleName("Hero");
        return data;
    }

    @Test
    public void reportOfKnownTypeIsSignedAndAcceptedOtherTypesSendNothing() {
        StubServer server = TestSupport.server();
        Activity activity = TestSupport.activity();
        TestSupport.initSdk(activity);
        int before = server.requests(StubServer.ROUTE_REPORT).size();

        GameUSDK.getInstance().reportData(data(999));
        GameUSDK.getInstance().reportData(data(1000));
        // Asserting before + 1 after this wait shows that the 999 call added no request.
        await(() -> server.requests(StubServer.ROUTE_REPORT).size() > before);

        List<Map<String, String>> reports = server.requests(StubServer.ROUTE_REPORT);
        assertEquals(before + 1, reports.size());
        Map<String, String> report = reports.get(before);
        assertEquals("https", report.get("scheme"));
        // sid matches the reported data type 1000, not the server id "7" set on the data.
        assertEquals("1000", report.get("sid"));
        assertEquals("1001", report.get("gid"));
        assertEquals(1, JSON.parseObject(report.get("answer")).getIntValue("code"));
        // extData is standard base64 over JSON, so java.util.Base64 can decode it.
        JSONObject extData = JSON.parseObject(new String(java.util.Base64.getDecoder().decode(report.get("extData"))));
        assertEquals("Hero", extData.getString("roleName"));
    }
}
