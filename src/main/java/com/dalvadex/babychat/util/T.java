package com.dalvadex.babychat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A new message replaces the one still showing.
 */
public class T {

    private static Toast toast;

    public static void show(Context context, CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
