package com.dalvadex.babychat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvadex.babychat.activity.GeTuiUtilActivity;
import com.dalvadex.babychat.activity.LoginActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.SplashScreenActivity;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.SPUtil;
import com.loopj.android.http.SyncHttpClient;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.alibaba.fastjson.JSONObject;

import babyserver.BabyServer;

/** Runs each job against the server stand-in: started once per JVM, reset before every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() {
        BabyServer.start();
    }

    @Before
    public void resetState() {
        BabyServer.reset();
        EMChatManager.getInstance().reset();
        ReflectionHelpers.setStaticField(LoginManager.class, "sInstance", null);
        // A test that ends right after a ButterKnife click leaves clicks disabled for the next one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on it); the app's clock
     * moves on 50 ms a round, so its timers fire too.
     */
    public static void idleUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and opens it, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        final Intent[] seen = new Intent[1];
        idleUntil("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return open(cls, seen[0]);
    }

    /**
     * Opens another user's profile until it shows text. The screen sends two requests at once through one
     * loopj client, and loopj gives a client's requests one shared HttpContext: on a busy machine one request
     * can pick up the other's finished connection ("Connection has been shut down"), and the screen closes as
     * on any network failure. The user then opens it again; the third failure fails the test.
     */
    public static <T extends Activity> T profile(Supplier<T> opener, String text) {
        for (int tries = 1; ; tries++) {
            T p = opener.get();
            idleUntil("profile of " + text, () -> shows(p, text) || p.isFinishing());
            if (shows(p, text) || tries == 3) {
                assertTrue("profile of " + text, shows(p, text));
                return p;
            }
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Every visible text under the view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Registers an account through the app's own UserApi, with the SMS code the stand-in keeps. */
    public static void account(String mobile, String password, String nickname, int group) {
        api((c, h) -> UserApi.obtainVerifyCode(c, h, mobile, "1"));
        api((c, h) -> UserApi.register(c, h, mobile, BabyServer.lastVcode(mobile), password, password, nickname, String.valueOf(group)));
    }

    /** One of the app's own API calls, as the signed-in user: its data (an error answer fails the test). */
    public static Object api(BiConsumer<SyncHttpClient, BabyAsyncHttpResponseHandler> call) {
        Object[] out = new Object[2];
        call.accept(new SyncHttpClient(), new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int action, int code, String msg, Object data) {
                out[0] = data;
            }

            @Override
            public void onFailure(int action, int code, String msg) {
                out[1] = msg;
            }
        });
        assertNull(out[1]);
        return out[0];
    }

    /** The server stand-in's records of a table whose fields have the given values (key, value, …). */
    public static List<JSONObject> rows(String table, String... kv) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : BabyServer.table(table)) {
            JSONObject r = (JSONObject) o;
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                match &= kv[i + 1].equals(r.getString(kv[i]));
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    public static String uid(String mobile) {
        return rows("users", "username", mobile).get(0).getString("uid");
    }

    /** Logs in on the login screen as a user does and follows the app to its main screen. */
    public static MainActivity signIn(String mobile, String password) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveBoolean(app, Config.SP_NAME, Config.SP_USE_GUIDE, false);
        // Another user may have been signed in here: the app's flag makes the splash log the chat in as this one.
        SPUtil.saveBoolean(app, Config.SP_NAME, Config.EM_LOGIN, true);
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) view(login, R.id.phone_number_input)).setText(mobile);
        ((EditText) view(login, R.id.password_input)).setText(password);
        view(login, R.id.login_button).performClick();
        return next(next(login, SplashScreenActivity.class), MainActivity.class);
    }

    /**
     * The user, signed in on their own device (this one), taps the push notification that reads text; the app, not in
     * front, opens the pushed screen through its splash.
     */
    public static <T extends Activity> T tapPush(String mobile, String password, String text, Class<T> cls) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] n = new Notification[1];
        idleUntil("push " + text, () -> {
            for (Notification x : shadowOf(nm).getAllNotifications()) {
                n[0] = text.equals(String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TEXT))) ? x : n[0];
            }
            return n[0] != null;
        });
        LoginManager.getInstance().updateLoginInfo((LoginInfo) api((c, h) -> UserApi.login(c, h, mobile, password,
                PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()))));
        Activity tap = open(GeTuiUtilActivity.class, shadowOf(n[0].contentIntent).getSavedIntent());
        return next(next(next(next(tap, SplashScreenActivity.class), MainActivity.class), GeTuiUtilActivity.class), cls);
    }

    /** Types each text into its field: id, text, id, text … */
    public static void type(Activity a, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) view(a, (Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    public static <V extends View> V view(Activity a, int id) {
        V v = a.findViewById(id);
        assertNotNull(v);
        return v;
    }
}
