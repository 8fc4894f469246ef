package com.dalvadex.babychat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import babyserver.BabyServer;

/**
 * The README's start command: Robolectric hosts the app, launches the manifest's launcher activity
 * with its launcher intent, follows each activity it starts and prints every screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BabyServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = a.findViewById(R.id.title);
            System.out.println("screen: " + cls.getName() + "  title: " + (title != null ? title.getText() : a.getTitle())
                    + "\n  texts: " + AppTestCase.texts(a.getWindow().getDecorView()));
            intent = null;
            // Up to 15 s of the app's time pass (a few real seconds) before the screen counts as the last.
            for (int ms = 0; intent == null && ms < 15000; ms += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(a).getNextStartedActivity();
                Thread.sleep(20);
            }
        }
    }
}
