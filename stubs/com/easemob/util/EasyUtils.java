// Stand-in for the chat cloud SDK's EasyUtils (com.easemob.util): the name of the app's activity
// in front, and whether there is one, followed through the application's activity callbacks
// (EMChat.init starts watching).
package com.easemob.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class EasyUtils {
    private static String topActivity = "";

    public static String getTopActivityName(Context context) {
        return topActivity;
    }

    public static boolean isAppRunningForeground(Context context) {
        return !topActivity.isEmpty();
    }

    public static void watchActivities(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                topActivity = activity.getClass().getName();
            }

            public void onActivityPaused(Activity activity) {
                if (topActivity.equals(activity.getClass().getName())) {
                    topActivity = "";
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
