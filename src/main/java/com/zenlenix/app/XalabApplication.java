package com.zenlenix.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the open screens so that they can all be closed at once.
 */
public class XalabApplication extends Application {

    private static XalabApplication instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static XalabApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void finishActivity() {
        finishActivities(null);
    }

    /**
     * Finishes every open screen except keep (which may be null).
     */
    public void finishActivities(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
