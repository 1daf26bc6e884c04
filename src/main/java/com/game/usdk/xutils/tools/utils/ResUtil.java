/*
 * Resolves resources by name at runtime through Resources.getIdentifier in the context's package,
 * with one helper per resource type.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * 按名称查找宿主应用中的资源id，找不到时为0
 */
public class ResUtil {

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return id(context, name, "layout");
    }

    /**
     * Type "id" gives view ids for findViewById. TestSupport.view uses this helper to find dialog
     * views by name.
     */
    public static int view(Context context, String name) {
        return id(context, name, "id");
    }

    public static int string(Context context, String name) {
        return id(context, name, "string");
    }

    public static int style(Context context, String name) {
        return id(context, name, "style");
    }
}
