package com.game.usdk.stub;

import android.content.Context;

import com.game.usdk.listener.GameUBaseListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.platform.Platform;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DigestUtil;

import java.util.UUID;

/**
 * STAND-IN, not a real channel SDK: the channel (third-party sign-in and billing) that Platform
 * hands to, named in assets/plugin_config.properties. Init succeeds once StubChannelApplication
 * has seen the Application start; login signs in the channel user of this device (puid from the
 * device id, a fresh ptoken) and hands it to loginVerifyToken; billing answers unpaid, unless a
 * test's own call to setAnswerPaidForTest says otherwise. Like a channel's floating button, it
 * logs when the game's activity resumes and pauses.
 */
public class StubChannelPlatform extends Platform {

    private static boolean answerPaid = false;

    public StubChannelPlatform(Context context) {
        super(context);
    }

    /**
     * For tests only: makes the stand-in billing answer paid.
     */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void initPlatform(Context context, GameUInitListener initListener) {
        if (StubChannelApplication.isReady()) {
            initListener.initSuccess();
        } else {
            initListener.initFail(GameUBaseListener.CODE_FAIL, "channel not started: APPLICATION_PROXY_NAME not set up");
        }
    }

    @Override
    protected void loginPlatform(Context context, GameULoginListener loginListener) {
        String deviceId = CommonUtils.getUnionDeviceId(StubChannelApplication.getAppContext());
        GameUPlatformUser user = new GameUPlatformUser(context);
        user.setPuid("ch" + DigestUtil.md5(deviceId).substring(0, 16));
        user.setPtoken(UUID.randomUUID().toString());
        user.setPuname("player_" + user.getPuid());
        loginVerifyToken(context, user, loginListener);
    }

    @Override
    protected void payPlatform(Context context, GameUOrder order, String orderId, String paydata, GameUPayListener payListener) {
        if (answerPaid) {
            payListener.paySuccess();
        } else {
            payListener.payFail(GameUBaseListener.CODE_FAIL, "unpaid: order " + orderId);
        }
    }

    @Override
    public void onResume() {
        LoggerU.i("[stub channel] onResume: show floating button");
    }

    @Override
    public void onPause() {
        LoggerU.i("[stub channel] onPause: hide floating button");
    }
}
