/*
 * Shows a splash layout for three seconds, then starts the game's main screen through an implicit
 * action and closes itself. The back key is ignored in the meantime.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SplashActivity extends Activity {

    private Handler mSplashHandler;

    public final static String ACTION_NAME_MAIN = ".Main";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("gus_layout_splash", "layout", getPackageName()));
        mSplashHandler = new Handler(Looper.getMainLooper());
        startGameActivity();
    }

    private void startGameActivity() {
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GameUSDK", "finish splash! startGameActivity");
                Intent intent = new Intent();
                // The action is the package name plus ".Main", so package com.example.game gives
                // com.example.game.Main. Some activity must declare that action, or startActivity
                // throws.
                intent.setAction(getPackageName() + ACTION_NAME_MAIN);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending launch so that a splash destroyed early doesn't start the game.
        mSplashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        //do nothing.
    }
}
