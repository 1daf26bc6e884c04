/*
 * Wraps the Activity's display metrics to give pixel width and height. Each getInstance call
 * builds a new wrapper and caches none.
 */
package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕像素尺寸
 */
public class ScreenUtil {

    private DisplayMetrics metrics;

    private ScreenUtil(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public static ScreenUtil getInstance(Activity activity) {
        return new ScreenUtil(activity);
    }

    public int getPxWidth() {
        return metrics.widthPixels;
    }

    public int getPxHeight() {
        return metrics.heightPixels;
    }
}
