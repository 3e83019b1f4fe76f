/*
 * Shows toasts through an application Context held in a static field, so init must run before show
 * or showShort, which pass that field straight to Toast.makeText.
 */
package org.galvabex.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，init由Activity基类在创建时调用
 */
public class ToastUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        Toast.makeText(mContext, msg, duration).show();
    }
}
