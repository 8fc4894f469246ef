/*
 * Drives account flows end to end through real activities under Robolectric, against BabyServer,
 * whose tables the tests also seed and read directly. Each test builds its user with account() and
 * signIn() from AppTestCase, then clicks views, types text and follows started activities with
 * next(). Because network answers arrive on the main looper, it waits on toasts or conditions with
 * idleUntil. Results between screens are handed over explicitly with receiveResult. Assertions
 * check both what a screen shows and what the server stored.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutActivity;
import com.dalvadex.babychat.activity.AddIdentityActivity;
import com.dalvadex.babychat.activity.AppUpdateActivity;
import com.dalvadex.babychat.activity.BeginActivity;
import com.dalvadex.babychat.activity.ChangePasswordActivity;
import com.dalvadex.babychat.activity.ChooseIdentityActivity;
import com.dalvadex.babychat.activity.FeedbackActivity;
import com.dalvadex.babychat.activity.GuLuDouActivity;
import com.dalvadex.babychat.activity.LoginActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.MoreProfileActivity;
import com.dalvadex.babychat.activity.MultiplePhotoActivity;
import com.dalvadex.babychat.activity.PersonInviteActivity;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.activity.RegisterActivity;
import com.dalvadex.babychat.activity.SettingsActivity;
import com.dalvadex.babychat.activity.SplashScreenActivity;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.activity.User_integrateActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.broadcastreceiver.LoadService;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ImageData;
import com.easemob.chat.EMChat;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import babyserver.BabyServer;

/** Accounts, profile, points, update, feedback. */
public class AccountsTest extends AppTestCase {

    /**
     * Linear scan of the server's users table by the username field, which holds the mobile
     * number. Returns null when no user matches, which the registration test relies on to show
     * that a refused code stored nothing. The points and expired-login tests edit the record it
     * returns.
     */
    private static JSONObject user(String mobile) {
        for (Object o : BabyServer.table("users")) {
            if (mobile.equals(((JSONObject) o).getString("username"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Clicks, then drains the main looper once so work the click posts runs before the next step;
     * network answers may still need idleUntil.
     */
    private static void click(Activity a, int id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, moving the app clock, until the latest toast's text equals text exactly. A previous
     * toast with the same text would match at once, so each expected toast must differ from the
     * one shown before it.
     */
    private static void toast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the component on the given intent, keeping its extras, and opens that screen directly,
     * skipping the splash and login steps in front of it.
     */
    private static <T extends Activity> T screen(Class<T> cls, Intent extras) {
        return open(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next start of the app: its launcher intent. */
    private static SplashScreenActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the splash gets the same intent a start from the
        // home screen would give it.
        return open(SplashScreenActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void registerAsATeacherWithTheSmsCodeThenResetAForgottenPassword() {
        // With no saved login, the splash moves on to BeginActivity, and that screen moves on to
        // login.
        LoginActivity login = next(next(launch(), BeginActivity.class), LoginActivity.class);
        click(login, R.id.button_register);
        ChooseIdentityActivity choose = next(login, ChooseIdentityActivity.class);
        // The teacher choice is what makes the server store userGroups "2", checked after
        // registration.
        click(choose, R.id.choose_group_teacher);
        RegisterActivity reg = next(choose, RegisterActivity.class);
        type(reg, R.id.phone_number_input, "13800000002");
        click(reg, R.id.send_vcode_button);
        // The server records each code it sends; lastVcode reads it back so the test can type the
        // right one.
        toast("验证码已发送至13800000002");
        String code = BabyServer.lastVcode("13800000002");
        // Picks a code certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000". The form must then show the wrong-code toast and create no
        // user.
        type(reg, R.id.vcode_input, "000000".equals(code) ? "111111" : "000000", R.id.password_input, "secret2",
                R.id.password_repeat_input, "secret2", R.id.nickname_input, "Bob");
        click(reg, R.id.complete);
        toast("验证码错误");
        assertNull(user("13800000002"));

        type(reg, R.id.vcode_input, code);
        click(reg, R.id.complete);
        // Success finishes the form with RESULT_OK and signs the chat in, as the next asserts
        // check.
        idleUntil("registered", reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals("Bob", user("13800000002").getString("nickname"));
        assertEquals("2", user("13800000002").getString("userGroups"));
        assertTrue(EMChat.getInstance().isLoggedIn());
        // ChooseIdentityActivity started the form for a result. Once that result is handed back,
        // it goes through the splash to the main screen.
        shadowOf(choose).receiveResult(shadowOf(choose).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        next(next(choose, SplashScreenActivity.class), MainActivity.class);

        // Another day: the password is forgotten. The login screen opens the same form in reset mode.
        LoginActivity again = screen(LoginActivity.class, new Intent());
        click(again, R.id.forgot_password_button);
        RegisterActivity reset = next(again, RegisterActivity.class);
        // Reset mode is recognised by its heading text; it reuses the code and password fields and
        // has no nickname.
        assertTrue(shows(reset, "忘记密码"));
        type(reset, R.id.phone_number_input, "13800000002");
        click(reset, R.id.send_vcode_button);
        toast("验证码已发送至13800000002");
        // lastVcode is read again after the second send, so it gives the code for this reset
        // request.
        type(reset, R.id.vcode_input, BabyServer.lastVcode("13800000002"), R.id.password_input, "newpass2",
                R.id.password_repeat_input, "newpass2");
        click(reset, R.id.complete);
        toast("修改成功");
        assertTrue(reset.isFinishing());
        // Signing in with the new password through the full login flow shows that the server
        // stored it.
        assertNotNull(signIn("13800000002", "newpass2"));
    }

    /** A picture the user picks: a PNG file in the app's cache, as the gallery would give. */
    private static ImageData picture(String name) {
        // Writes a blank 40x40 ARGB bitmap as a PNG into the cache dir. The same file Uri fills
        // both ImageData arguments.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new ImageData(Uri.fromFile(f), Uri.fromFile(f));
    }

    /** Opens "my profile" from the side menu of the main screen. */
    private static ProfileInfoActivity myProfile(MainActivity main) {
        // The nickname block in the side menu opens the profile. The profile only counts as ready
        // once info_nickname exists.
        view(main, R.id.profile_nickname_block).performClick();
        ProfileInfoActivity p = next(main, ProfileInfoActivity.class);
        idleUntil("profile", () -> p.findViewById(R.id.info_nickname) != null);
        return p;
    }

    private static List<String> identityDialog(ProfileInfoActivity p) {
        // Opens the identity dialog and returns its visible texts. Callers then read the latest
        // AlertDialog, so no other dialog may open between the click and the read.
        click(p, R.id.info_usergroup_block);
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    @Test
    public void aTeacherAppliesForTheDirectorIdentityWithAPicture() {
        // Group 2 registers a teacher, so the profile shows the teacher identity before the
        // application.
        account("13800000005", "secret5", "Fay", 2);
        ProfileInfoActivity profile = myProfile(signIn("13800000005", "secret5"));
        assertTrue(shows(profile, "老师"));
        List<String> rows = identityDialog(profile);
        assertTrue(rows.toString(), rows.contains("（当前）") && rows.contains("申请新身份"));
        // The dialog's last row is the entry for applying for a new identity; clicking it opens
        // AddIdentityActivity.
        LinearLayout list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_choose_addidentity_linearlayout);
        list.getChildAt(list.getChildCount() - 1).performClick();
        AddIdentityActivity add = next(profile, AddIdentityActivity.class);

        // The third radio button selects group 3, which the stored role's userGroup is checked
        // against below.
        click(add, R.id.add_indetity_radiobutton_three);
        type(add, R.id.add_identity_why, "我开办了一所幼儿园");
        FlowLayout flow = view(add, R.id.add_identity_image_list);
        // The image list starts with one add tile. Tapping it shows a chooser dialog whose file
        // option starts MultiplePhotoActivity for a result.
        flow.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_file).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MultiplePhotoActivity.class.getName(), pick.getComponent().getClassName());
        Bundle chosen = new Bundle();
        // The picker's answer is built by hand: an ArrayList of ImageData under "selectedItem",
        // inside a bundle under "bundle". After it, the flow layout grows from one child to two.
        chosen.putParcelableArrayList("selectedItem", new ArrayList<>(Collections.singletonList(picture("licence.png"))));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, flow.getChildCount());

        // The top text button asks for confirmation; its positive button sends the application,
        // and the stored role's img then holds an http URL for the picture.
        click(add, R.id.action_button_top_txt_only);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("添加身份成功");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject role = BabyServer.table("roles").getJSONObject(0);
        // Group and reason are checked as one joined string: "3" followed by the typed reason.
        assertEquals("3我开办了一所幼儿园", role.getString("userGroup") + role.getString("reason"));
        assertTrue(role.getString("img").startsWith("http://"));
        assertEquals("2", user("13800000005").getString("userGroups")); // pending until the back office approves

        // The add screen's result is passed back to the profile. After that, the dialog lists the
        // director identity as under review, while the server's group stays unchanged.
        shadowOf(profile).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        rows = identityDialog(profile);
        assertTrue(rows.toString(), rows.contains("园长") && rows.contains("（审核中）"));
    }

    /** The view under root whose text is exactly text. */
    private static View withText(View root, String text) {
        // Depth-first search in child index order that returns the first TextView whose whole text
        // equals text, or null when none does. Unlike AppTestCase.texts, it does not skip hidden
        // views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void myProfileEditsTheNicknameAndABabyInvitesARelativeAndChangesThePassword() {
        // Two parents; the second account is the relative invited later in this test.
        account("13800000006", "secret6", "Gil", 1);
        account("13800000007", "secret7", "Hal", 1);
        String gil = user("13800000006").getString("uid");
        // The baby is inserted straight into the server's babies table with the first user as its
        // type "1" relation, so the profile lists it without using the add-baby screen.
        BabyServer.table("babies").add(JSON.parseObject("{bid:'1',name:'Tom',sex:'1',birthday:'1420070400',zodiac:'羊',avatar:'',"
                + "relations:[{uid:'" + gil + "',type:'1',name:'',phone:'13800000006'}]}"));
        MainActivity main = signIn("13800000006", "secret6");
        ProfileInfoActivity profile = myProfile(main);
        assertTrue(shows(profile, "Gil") && shows(profile, "13800000006") && shows(profile, "家长") && shows(profile, "Tom"));

        click(profile, R.id.layNickname);
        // The nickname editor is the latest AlertDialog; its edt field takes the new name before
        // OK sends it.
        AlertDialog nick = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nick.findViewById(R.id.edt)).setText("Gilly");
        nick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("信息更新成功");
        assertEquals("Gilly", user("13800000006").getString("nickname"));
        assertTrue(shows(profile, "Gilly"));

        // The baby: rename it.
        LinearLayout babies = view(profile, R.id.layChilds);
        // Each child of layChilds is one baby row. The first opens the edit screen with that
        // baby's bid as an extra.
        babies.getChildAt(0).performClick();
        UpdateBabyProfileActivity baby = next(profile, UpdateBabyProfileActivity.class);
        assertEquals("1", baby.getIntent().getStringExtra("bid"));
        type(baby, R.id.baby_name, "Tommy");
        click(baby, R.id.submit);
        toast("修改成功");
        assertEquals("Tommy", BabyServer.table("babies").getJSONObject(0).getString("name"));
        // The edit screen's result goes back to the profile, which then shows the new name.
        shadowOf(profile).receiveResult(baby.getIntent(), Activity.RESULT_OK, null);
        assertTrue(shows(profile, "Tommy"));
        // Adding one: no spinner until a pull, which reloads the user without an error (no baby to
        // show yet).
        click(profile, R.id.user_iofo_add_child);
        // Add mode opens the same edit screen with no refresh spinner running.
        SwipeRefreshLayout pull = view(next(profile, UpdateBabyProfileActivity.class), R.id.swipe);
        assertFalse(pull.isRefreshing());
        // Clears the toast record, so the assertNull below sees only toasts raised by the reload
        // itself.
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // SwipeRefreshLayout has no public way to fire a pull, so the listener is read from its
        // mListener field and called directly. The wait ends when the screen stops refreshing.
        idleUntil("user reloaded", () -> !pull.isRefreshing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Invite the baby's mother.
        babies.getChildAt(0).performClick();
        baby = next(profile, UpdateBabyProfileActivity.class);
        // The invite view on the edit screen opens the invite form, whose heading includes the
        // baby's current name.
        click(baby, R.id.update_baby_add_invite_view);
        PersonInviteActivity invite = next(baby, PersonInviteActivity.class);
        assertTrue(shows(invite, "一起关注Tommy健康成长"));
        ((View) withText(view(invite, R.id.person_invite_linearlayout_two), "妈妈").getParent()).performClick();
        // The relation label's parent is the clickable cell, so the click before this went to
        // withText's parent. Choosing the mother gives type "2" in the stored relation.
        type(invite, R.id.person_invite_phone, "13800000007");
        view(invite, R.id.person_invite_fasong).performClick();
        toast("邀请成功");
        // The new relation is appended after the existing one, at index 1, with the invited user's
        // uid.
        JSONArray rels = BabyServer.table("babies").getJSONObject(0).getJSONArray("relations");
        assertEquals(user("13800000007").getString("uid"), rels.getJSONObject(1).getString("uid"));
        assertEquals("2", rels.getJSONObject(1).getString("type"));
        // The success dialog is the latest Dialog of any kind. Its button reloads the signed-in
        // user, and the test waits until LoginManager's first baby has two relations.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("您已成功邀请Tommy妈妈，萌娃需要更多爱，继续邀请吧~"));
        done.findViewById(R.id.btn_item_show_invite).performClick();
        idleUntil("reloaded", () -> LoginManager.getUserInfo().babyList.get(0).relations.size() == 2);
        // The invite screen is finished and its intent handed to the edit screen as the result,
        // which refreshes the family list.
        invite.finish();
        shadowOf(baby).receiveResult(invite.getIntent(), Activity.RESULT_OK, invite.getIntent());

        // The mother (a friend) among the baby's family: her profile and its "more" page list the baby.
        BabyServer.table("friends").add(JSON.parseObject("{owneruid:'" + gil + "',frienduid:'" + user("13800000007").getString("uid") + "',status:'1'}"));
        UpdateBabyProfileActivity invited = baby;
        RecyclerView family = view(invited, R.id.my_recycler_view);
        idleUntil("family row", () -> withText(family, "妈妈") != null);
        // profile() retries opening up to three times, for the reason given in AppTestCase. Each
        // try clicks the mother's family row again.
        ProfileInfoActivity mother = profile(() -> {
            ((View) withText(family, "妈妈").getParent()).performClick();
            return next(invited, ProfileInfoActivity.class);
        }, "Hal");
        // The profile's top text button opens the more page, which lists her babies once they have
        // loaded.
        click(mother, R.id.action_button_top_txt_only);
        MoreProfileActivity more = next(mother, MoreProfileActivity.class);
        idleUntil("her babies", () -> shows(more, "Tommy"));

        // Change the password from settings.
        view(main, R.id.profile_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings, R.id.settings_change_password);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // The old password must match the stored one and the new one is typed twice. The last
        // assert reads the server's password field.
        type(change, R.id.oldpassword, "secret6", R.id.newpassword, "better6", R.id.repeat_newpassword, "better6");
        click(change, R.id.confirm);
        toast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("better6", user("13800000006").getString("password"));
    }

    @Test
    public void pointsShowTheGradeAndBeansListTheirHistoryUnderTheHeader() {
        account("13800000008", "secret8", "Ivy", 2);
        // Seeds 700 points straight on the user record before sign-in, so the profile and the
        // points screen load that value.
        user("13800000008").put("point", "700");
        MainActivity main = signIn("13800000008", "secret8");
        ProfileInfoActivity profile = myProfile(main);
        assertTrue(shows(profile, "(700)"));
        click(profile, R.id.info_user_integrate);
        User_integrateActivity points = next(profile, User_integrateActivity.class);
        idleUntil("points", () -> shows(points, "700/1280"));

        view(main, R.id.profile_gulu_bean).performClick();
        GuLuDouActivity beans = next(main, GuLuDouActivity.class);
        RecyclerView list = view(beans, R.id.all_dou_list);
        // Registration grants beans, so exactly one history row is expected: the 100-bean
        // registration reward.
        idleUntil("bean rows", () -> list.getChildCount() == 1);
        View header = view(beans, R.id.header_item);
        assertEquals("100", ((TextView) view(beans, R.id.me_gulu)).getText().toString());
        // The header must be laid out with real height, and the first row must start at or below
        // its bottom so it is not drawn under the header.
        assertTrue(header.isShown() && header.getHeight() > 0);
        View row = list.getChildAt(0);
        assertTrue(texts(row).containsAll(Arrays.asList("注册奖励", "+100", "新用户注册赠送G豆")));
        assertTrue("row under the header", row.getTop() >= header.getBottom());
        // Tapping the header starts the rules page with the current bean count in the url's query.
        header.performClick();
        Intent rule = shadowOf(beans).getNextStartedActivity();
        assertTrue(rule.getStringExtra("url").contains("gbean=100&"));
    }

    @Test
    public void theUpdateCheckFindsTheNewerVersionAndDownloadsItWithProgress() {
        account("13800000010", "secret10", "Jo", 1);
        MainActivity main = signIn("13800000010", "secret10");
        view(main, R.id.profile_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        // Nothing newer on the server: the check says so.
        JSONObject version = ((JSONObject) ReflectionHelpers.getStaticField(BabyServer.class, "db")).getJSONObject("version");
        version.put("versionnum", "1.8.3");
        click(settings, R.id.settings_version);
        toast("已是最新版本");
        version.put("versionnum", "1.9.0");
        // The previous latest dialog is kept so the wait can tell when the update offer has
        // appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(settings, R.id.settings_version);
        idleUntil("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.9.0", shadowOf(offer).getTitle().toString());
        // As Android would: the download service, created and bound on request.
        Context app = RuntimeEnvironment.getApplication();
        // The download service is created here and its binder registered with the shadow
        // application, so the app's bindService call with this intent connects to it.
        LoadService service = Robolectric.buildService(LoadService.class).create().get();
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LoadService.class),
                new ComponentName(app, LoadService.class), service.onBind(null));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppUpdateActivity update = next(settings, AppUpdateActivity.class);
        assertTrue(shows(update, "新增亲子课程；修复已知问题"));

        // Drains every started activity until an ACTION_VIEW one appears; that is the install
        // request, sent once the download completes.
        Intent[] install = new Intent[1];
        idleUntil("install", () -> {
            Intent i;
            while ((i = shadowOf(update).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        });
        // The install intent carries the APK MIME type and a file Uri, and that file must be
        // exactly 262144 bytes long.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(262144, new File(install[0].getData().getPath()).length());
        View progress = view(update, R.id.tasks_view);
        // The progress view's private progress and text fields are read by reflection: complete at
        // 100 and labelled for install.
        assertEquals(100f, (float) ReflectionHelpers.getField(progress, "progress"), 0f);
        assertEquals("点击安装", ReflectionHelpers.getField(progress, "text"));

        // Leaving the screen puts the download in a notification, which opens the screen again.
        click(update, R.id.btnFinish);
        // Leaving the screen moves the service into the foreground. Its notification's RemoteViews
        // are applied into a FrameLayout so their texts can be read.
        Notification n = shadowOf(service).getLastForegroundNotification();
        List<String> shown = texts(n.contentView.apply(app, new FrameLayout(app)));
        assertTrue(shown.toString(), shown.contains("下载完成"));
        // The notification's tap intent reopens AppUpdateActivity with the done extra set to true.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppUpdateActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue(reopen.getBooleanExtra("done", false));
    }

    @Test
    public void feedbackIsStoredAndAboutOpensItsPagesAndTheServicePhone() {
        account("13800000011", "secret11", "Kim", 1);
        MainActivity main = signIn("13800000011", "secret11");
        view(main, R.id.profile_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Sending with empty content is refused with the hint text from resources, and nothing is
        // stored.
        click(feedback, R.id.feedback_send);
        toast(feedback.getString(R.string.feedback_hint_content));
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        click(feedback, R.id.feedback_send);
        toast("反馈发送成功，谢谢您的意见");
        assertTrue(feedback.isFinishing());
        JSONObject opinion = BabyServer.table("opinions").getJSONObject(0);
        // The stored contents begin with the typed text, then a newline and the client version.
        // The sender's nickname, mobile and uid are stored beside it.
        assertTrue(opinion.getString("contents").startsWith("希望增加夜间模式\n客户端版本:1.8.3"));
        assertEquals("Kim", opinion.getString("nickname"));
        assertEquals("13800000011", opinion.getString("mobile"));
        assertEquals(user("13800000011").getString("uid"), opinion.getString("uid"));

        view(main, R.id.profile_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings, R.id.settings_about);
        AboutActivity about = next(settings, AboutActivity.class);
        // The terms and website entries each open WebAnnouncementActivity with a url extra. The
        // service entry starts ACTION_VIEW on a tel: Uri.
        click(about, R.id.terms_of_service);
        assertEquals("http://www.kidsapp.example/seller/rule/p_01.htm", next(about, WebAnnouncementActivity.class).getIntent().getStringExtra("url"));
        click(about, R.id.website);
        assertEquals("http://www.kidsapp.example", next(about, WebAnnouncementActivity.class).getIntent().getStringExtra("url"));
        click(about, R.id.customer_service);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    @Test
    public void logInWithAWrongThenTheRightPasswordAndLogOutFromSettings() {
        account("13800000003", "secret3", "Cat", 1);
        // The screen is opened directly, so a wrong password keeps it open with the error toast.
        // signIn then opens a login screen of its own.
        LoginActivity login = screen(LoginActivity.class, new Intent());
        type(login, R.id.phone_number_input, "13800000003", R.id.password_input, "wrong33");
        click(login, R.id.login_button);
        toast("用户名或密码错误");
        assertFalse(login.isFinishing());

        MainActivity main = signIn("13800000003", "secret3");
        assertTrue(LoginManager.isLogin());
        view(main, R.id.profile_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        // Logout asks for confirmation. OK returns to LoginActivity with the logout extra, clears
        // LoginManager and leaves the server user with no access token.
        click(settings, R.id.settings_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity back = next(settings, LoginActivity.class);
        assertTrue(back.getIntent().getBooleanExtra("logout", false));
        assertFalse(LoginManager.isLogin());
        assertNull(user("13800000003").getString("accesstoken"));
        // The saved login is gone: the next start asks for a login.
        ReflectionHelpers.setStaticField(LoginManager.class, "sInstance", null);
        // LoginManager's singleton was cleared so it rereads stored state, as a new process would.
        // With no saved login, the splash goes to login.
        next(launch(), LoginActivity.class);
    }

    @Test
    public void anExpiredLoginAnswersMinus100AndTheAppLogsOutToTheLoginScreen() {
        account("13800000004", "secret4", "Dan", 1);
        signIn("13800000004", "secret4");
        // Removing the token on the server invalidates the saved login without the app knowing.
        user("13800000004").remove("accesstoken");
        // The next start: init is refused with -100, the app drops the saved login and the chat.
        next(launch(), LoginActivity.class);
        assertFalse(LoginManager.isLogin());
        assertFalse(EMChat.getInstance().isLoggedIn());
    }

    @Test
    public void theRegisterFormRefusesAMismatchedRepeat() {
        // The group extra carries the parent choice's view id, as passed from the identity screen.
        // The mismatch toast is read straight after the click, without waiting for a network
        // answer.
        RegisterActivity reg = screen(RegisterActivity.class, new Intent().putExtra("group", R.id.choose_group_parent));
        type(reg, R.id.phone_number_input, "13800000013", R.id.vcode_input, "123456", R.id.password_input, "secret13",
                R.id.password_repeat_input, "secret14", R.id.nickname_input, "Max");
        click(reg, R.id.complete);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordRefusesAMismatchedRepeatAndAWrongOldPassword() {
        account("13800000014", "secret14", "Ned", 1);
        signIn("13800000014", "secret14");
        ChangePasswordActivity change = screen(ChangePasswordActivity.class, new Intent());
        // The repeat mismatch is toasted at once after the click. The wrong old password is
        // refused only after a wait for its toast, and the stored password stays the same.
        type(change, R.id.oldpassword, "secret14", R.id.newpassword, "better14", R.id.repeat_newpassword, "better15");
        click(change, R.id.confirm);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Only the old password and the repeat are retyped; the new field still holds better14
        // from the first attempt.
        type(change, R.id.oldpassword, "guess14", R.id.repeat_newpassword, "better14");
        click(change, R.id.confirm);
        toast("原密码错误");
        assertFalse(change.isFinishing());
        assertEquals("secret14", user("13800000014").getString("password"));
    }
}
