/*
 * Tests a cold start from the launcher intent. The first start passes through BeginActivity to
 * LoginActivity. After an account is created and signed in, a second launch reaches MainActivity
 * with the chat client logged in and the tab host built.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.activity.BeginActivity;
import com.dalvadex.babychat.activity.LoginActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.SplashScreenActivity;
import com.dalvadex.babychat.fragment.HomeFragment;
import com.easemob.chat.EMChat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/** The start, from the launcher intent. */
public class StartTest extends AppTestCase {

    /**
     * Resolves the launcher intent from the package manager rather than building one, so the
     * assertion fails if the launcher entry stops pointing at SplashScreenActivity; the splash is
     * then opened with that exact intent.
     */
    private static SplashScreenActivity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        return open(SplashScreenActivity.class, launcher);
    }

    @Test
    public void firstRunShowsGuideThenLoginAndASavedLoginLandsOnTheTabs() {
        LoginActivity login = next(next(launch(), BeginActivity.class), LoginActivity.class);
        assertTrue(shows(login, "登录"));

        // The second launch below depends on this sign-in, because the first launch in this test
        // went to the guide screen.
        account("13800000001", "secret1", "Ann", 1);
        signIn("13800000001", "secret1");
        // The next start: saved login → init → chat login → main screen with its four tabs.
        MainActivity main = next(launch(), MainActivity.class);
        assertTrue(EMChat.getInstance().isLoggedIn());
        ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
        // Tag "3" present and "4" absent caps the tab tags at "3"; with tag "0" checked below,
        // that is four tabs when tags run consecutively.
        assertNotNull(tabs.getSpecByTag("3"));
        assertNull(tabs.getSpecByTag("4"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
    }
}
