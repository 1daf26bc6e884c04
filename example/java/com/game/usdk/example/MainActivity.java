package com.game.usdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

/**
 * The example game's activity (action "<package>.Main", opened by SplashActivity): forwards its
 * lifecycle to GameUSDK, then runs init, login, reportData, pay, performFeature and logout, logging
 * each result under the tag "ExampleGame".
 */
public class MainActivity extends Activity {

    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameUSDK.getInstance().onCreate(this, savedInstanceState);
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                Log.i(TAG, "switch account: logged out");
            }

            @Override
            public void logoutFail(int code, String msg) {
                Log.i(TAG, "switch account: logout failed " + code + " " + msg);
            }
        });
        GameUSDK.getInstance().init(this, new GameUInitListener() {
            @Override
            public void initSuccess() {
                Log.i(TAG, "init: success");
                login();
            }

            @Override
            public void initFail(int code, String msg) {
                Log.i(TAG, "init: failed " + code + " " + msg);
            }
        });
    }

    private void login() {
        GameUSDK.getInstance().login(this, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                Log.i(TAG, "login: success uid=" + user.getUid() + " uname=" + user.getUname());
                play();
            }

            @Override
            public void loginFail(int code, String msg) {
                Log.i(TAG, "login: failed " + code + " " + msg);
            }
        });
    }

    private void play() {
        GameUGameData data = new GameUGameData();
        data.setDataType(1000);
        data.setServerId("1");
        data.setServerName("S1");
        data.setRoleId("role-1");
        data.setRoleName("Hero");
        data.setRoleLevel("1");
        GameUSDK.getInstance().reportData(data);
        Log.i(TAG, "reportData: sent dataType 1000");

        GameUOrder order = new GameUOrder();
        order.setCpOrderId("cp" + System.currentTimeMillis());
        order.setRealPayMoney(6);
        order.setRadio(10);
        order.setProductId("gems_60");
        order.setProductName("60 gems");
        order.setRoleId("role-1");
        order.setRoleName("Hero");
        order.setServerId(1);
        order.setServerName("S1");
        GameUSDK.getInstance().pay(this, order, new GameUPayListener() {
            @Override
            public void paySuccess() {
                Log.i(TAG, "pay: paid");
                finishSession();
            }

            @Override
            public void payFail(int code, String msg) {
                Log.i(TAG, "pay: failed " + code + " " + msg);
                finishSession();
            }
        });
    }

    private void finishSession() {
        GameUSDK.getInstance().performFeature(IData.FEATURE_USERCENTER);
        Log.i(TAG, "performFeature: " + IData.FEATURE_USERCENTER);
        GameUSDK.getInstance().logout(this, null);
        Log.i(TAG, "logout: uid=" + GameUSDK.getInstance().getGameUser().getUid());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
