/*
 * Exercises the app's social screens end to end under Robolectric: each test seeds accounts,
 * friendships, classes and memberships into BabyServer tables, signs users in with the inherited
 * helpers, then clicks through real activities and asserts on toasts, dialogs, list rows,
 * notifications and started intents. Incoming chat messages and push payloads enter through the
 * chat and push SDK singletons, and the main looper is then idled so their handlers run. Screens
 * fill in asynchronously, so most checks poll with idleUntil instead of asserting at once.
 * Config's static notification flag outlives a test, so the test that changes it switches it back
 * on in a finally block.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ChatActivity;
import com.dalvadex.babychat.activity.ContactListActivity;
import com.dalvadex.babychat.activity.FriendRequestMessageActivity;
import com.dalvadex.babychat.activity.GeTuiUtilActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.LoginActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.MultiplePhotoActivity;
import com.dalvadex.babychat.activity.NewMessageSettingActivity;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.activity.SearchFriendActivity;
import com.dalvadex.babychat.activity.SelectRecentChatActivity;
import com.dalvadex.babychat.activity.SettingsActivity;
import com.dalvadex.babychat.activity.SplashScreenActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.fragment.ProfileInfoOtherFragment;
import com.dalvadex.babychat.model.ImageData;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.util.SPUtil;
import com.dalvadex.babychat.view.letterview.MyLetterListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import babyserver.BabyServer;

/** Friends, chat, push, discovery web pages. */
public class SocialTest extends AppTestCase {

    /** The shown row of the list whose texts include text, or null. */
    private static View row(ListView list, String text) {
        // Only children currently laid out are searched, so a row scrolled out of view counts as
        // absent; pos covers the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The adapter position (headers counted) of the item whose texts include text, or -1. */
    private static int pos(ListView list, String text) {
        // The null check sits in the loop condition, so a list with no adapter yet returns -1
        // instead of throwing; pollers can call this before data arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh view for each position,
            // so items that are off screen can be inspected too.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void waitToast(String text) {
        // Polls the latest toast, because the toast comes from a server reply that may not have
        // arrived when the click returns.
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ContactListActivity contacts(MainActivity main) {
        // The top action button on the home screen opens the contact list; next returns the
        // activity that click started.
        view(main, R.id.action_button_top).performClick();
        return next(main, ContactListActivity.class);
    }

    /** Makes two users friends on the server, without going through the friend request. */
    private static void befriend(String a, String b) {
        JSONObject f = new JSONObject();
        // The id is built from the two uids, e.g. uids "5" and "7" give "957"; each seeded pair
        // therefore gets its own row id.
        f.put("id", "9" + a + b);
        f.put("owneruid", a);
        f.put("frienduid", b);
        // Status "1" is the value the request test later reads back after an accepted request, so
        // this row matches an accepted friendship.
        f.put("status", "1");
        BabyServer.table("friends").add(f);
    }

    /** The chat cloud delivers a text from another user. */
    private static void receive(String from, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new TextMessageBody(text));
        // Handing the message to the chat manager as if it came off the network runs the app's own
        // receive listeners.
        EMChatManager.getInstance().receiveMessage(m);
        // Idling the main looper lets the UI updates those listeners posted (badge, vibration,
        // notification) happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView homeList(MainActivity main) {
        // The home conversation list lives in the fragment tagged "0"; the view exists only once
        // that fragment has been created.
        return main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.list_view);
    }

    private static View searchAndAdd(SearchFriendActivity search, String name) {
        ((EditText) view(search, R.id.search_keyword_input)).setText(name);
        view(search, R.id.search_button).performClick();
        // Results arrive from the server, so the row is awaited before its add button is looked
        // up.
        ListView results = view(search, R.id.search_result_list);
        idleUntil("result " + name, () -> row(results, name) != null);
        View add = row(results, name).findViewById(R.id.add_friend);
        add.performClick();
        // The clicked button is returned so callers can check its state afterwards.
        return add;
    }

    private static JSONObject friendRecord(String a, String b) {
        for (Object o : BabyServer.table("friends")) {
            JSONObject f = (JSONObject) o;
            // && binds tighter than ||, so this matches a row in either direction: a as owner and
            // b as friend, or the reverse.
            if (a.equals(f.getString("owneruid")) && b.equals(f.getString("frienduid"))
                    || b.equals(f.getString("owneruid")) && a.equals(f.getString("frienduid"))) {
                return f;
            }
        }
        return null;
    }

    /** The push service delivers a pass-through message; returns the notification it posts. */
    private static Notification push(String type, String obj, String text) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken first so that only a notification posted by this payload is returned,
        // not one from earlier.
        int before = shadowOf(nm).getAllNotifications().size();
        PushManager.getInstance().sendPayload(app,
                "{\"text\":\"" + text + "\",\"type\":\"" + type + "\",\"count\":\"0\",\"obj\":\"" + obj + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Returns null when the payload posted nothing; the last test relies on that for pushes
        // that only mark a tab.
        return all.size() > before ? all.get(all.size() - 1) : null;
    }

    private static Intent opened(Notification n) {
        // The notification's PendingIntent keeps the intent it will fire; tests open that intent
        // themselves to simulate a tap.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The page the server stand-in serves for a url, as the WebView would fetch it. */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches over plain java.net, outside the WebView, so the test can read the page's
            // links itself.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first link on the page whose address contains tag. */
    private static String link(String page, String tag) {
        // Captures the whole href value around tag; the tag text is placed in the pattern as is.
        Matcher m = Pattern.compile("href=\"([^\"]*" + tag + "[^\"]*)\"").matcher(page);
        // Fails the test, with the tag as message, if the page has no such link.
        assertTrue(tag, m.find());
        return m.group(1);
    }

    private static Intent started(Activity a) {
        // Idling first lets startActivity calls the app posted to the looper run;
        // getNextStartedActivity then takes one intent off the queue, so successive calls return
        // successive starts.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void friendsSearchRequestAcceptRefuseContactsAndProfile() {
        account("13800000011", "pw1111", "Ann", 1);
        account("13800000012", "pw2222", "Bob", 1);
        account("13800000013", "pw3333", "Cat", 1);
        String ann = uid("13800000011"), bob = uid("13800000012"), cat = uid("13800000013");
        // Bob signs in once before anyone else, before Ann searches for him or Cat opens his
        // profile.
        signIn("13800000012", "pw2222");

        // Ann: home → contacts → add → search "Bob" → add.
        ContactListActivity annContacts = contacts(signIn("13800000011", "pw1111"));
        view(annContacts, R.id.action_button_top).performClick();
        SearchFriendActivity search = next(annContacts, SearchFriendActivity.class);
        // Searching with an empty keyword must only raise the prompt toast, checked at once since
        // it needs no server round trip.
        view(search, R.id.search_button).performClick();
        assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());
        // Lets that toast's handling finish so it does not linger as the latest toast during the
        // real search.
        shadowOf(Looper.getMainLooper()).idle();
        searchAndAdd(search, "Bob");
        waitToast("好友请求已发送");

        // Cat asks from Bob's profile.
        signIn("13800000013", "pw3333");
        ProfileInfoActivity bobProfile = profile(() -> open(ProfileInfoActivity.class,
                new Intent().putExtra("frienduid", bob)), "Bob");
        // Cat is not yet Bob's friend, so his profile must show his phone number masked.
        assertTrue(shows(bobProfile, "138********"));
        view(bobProfile, R.id.info_add_friend).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("好友请求已发送");

        // Bob: the pushed request opens his verify messages: accepts Ann, refuses Cat.
        FriendRequestMessageActivity requests = tapPush("13800000012", "pw2222", "Cat请求添加你为好友", FriendRequestMessageActivity.class);
        ListView list = view(requests, R.id.list_view);
        // Both pending requests (Ann's from search, Cat's from the profile) must be listed before
        // either is answered.
        idleUntil("two requests", () -> row(list, "Ann") != null && row(list, "Cat") != null);
        row(list, "Ann").findViewById(R.id.access_friend).performClick();
        waitToast("已接受");
        // An answered request drops out of the list; waiting for that keeps the next row lookup
        // from finding stale rows.
        idleUntil("Ann's request gone", () -> row(list, "Ann") == null);
        row(list, "Cat").findViewById(R.id.not_access_friend).performClick();
        waitToast("已拒绝");
        idleUntil("Cat's request gone", () -> row(list, "Cat") == null);

        // Bob's contacts: Ann under "A", the index jumps to her, her row opens her profile.
        ContactListActivity bobContacts = contacts(signIn("13800000012", "pw2222"));
        ListView people = view(bobContacts, R.id.list_view);
        idleUntil("Ann in contacts", () -> row(people, "Ann") != null);
        // A refused request must not produce a contact.
        assertNull(row(people, "Cat"));
        // Ann's row carries the section letter "A", taken from her name.
        assertTrue(texts(row(people, "Ann")).contains("A"));
        int annRow = people.getPositionForView(row(people, "Ann"));
        MyLetterListView letter = view(bobContacts, R.id.letter);
        // The index view is laid out by hand at 30 by 270 pixels so that a touch at (15, 15) lands
        // inside it.
        letter.layout(0, 0, 30, 270);
        long t = SystemClock.uptimeMillis();
        letter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 15, 0));
        // Touching near the top of the index must move the list selection to Ann's row.
        assertEquals(annRow, people.getSelectedItemPosition());
        ProfileInfoActivity annProfile = profile(() -> {
            // The row position is passed as both position and id.
            people.performItemClick(row(people, "Ann"), annRow, annRow);
            return next(bobContacts, ProfileInfoActivity.class);
        }, "13800000011");
        // A friend's profile is shown with ProfileInfoOtherFragment, which offers the send-message
        // button.
        assertTrue(annProfile.getSupportFragmentManager().getFragments().get(0) instanceof ProfileInfoOtherFragment);
        assertEquals(View.VISIBLE, view(annProfile, R.id.info_send_message).getVisibility());

        // On the server the accepted pair holds status "1"; the refused pair has no row in either
        // direction.
        assertEquals("1", friendRecord(ann, bob).getString("status"));
        assertNull(friendRecord(cat, bob));
    }

    @Test
    public void chatFromHomeTextAndPictureThenAnIncomingMessageOpensItsChat() throws Exception {
        account("13800000021", "pw1111", "Ann", 1);
        account("13800000022", "pw2222", "Bob", 1);
        String ann = uid("13800000021"), bob = uid("13800000022");
        // Ann and Bob are friends, and below they also share class 1, whose group chat id is
        // "grp1".
        befriend(ann, bob);
        BabyServer.table("classes").add(JSONObject.parseObject("{cid:'1',sid:'1',classname:'大一班',avatar:'',head:'',group_id:'grp1'}"));
        for (String u : new String[]{ann, bob}) {
            BabyServer.table("members").add(JSONObject.parseObject("{sid:'1',cid:'1',bid:'0',usergroup:'2',status:'1',uid:'" + u + "'}"));
        }
        // Bob signs in first and waits until his local contact store knows Ann, so her later
        // messages reach a contact he already has.
        MainActivity bobFirst = signIn("13800000022", "pw2222");
        idleUntil("Bob's contacts synced", () -> ContactManager.getIns(bobFirst).getMemberByChatId(ann) != null);

        // Home → contacts → Bob → his profile → send message.
        MainActivity main = signIn("13800000021", "pw1111");
        ContactListActivity contacts = contacts(main);
        ListView people = view(contacts, R.id.list_view);
        idleUntil("Bob in contacts", () -> row(people, "Bob") != null);
        ProfileInfoActivity profile = profile(() -> {
            // The item id passed is 0; the position comes from the row's place in the list.
            people.performItemClick(row(people, "Bob"), people.getPositionForView(row(people, "Bob")), 0);
            return next(contacts, ProfileInfoActivity.class);
        }, "Bob");
        assertEquals(View.VISIBLE, view(profile, R.id.info_send_message).getVisibility());
        view(profile, R.id.info_send_message).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        // The chat is keyed by the friend's uid, passed as the "cid" extra.
        assertEquals(bob, chat.getIntent().getStringExtra("cid"));
        assertTrue(shows(chat, "Bob"));

        ((EditText) view(chat, R.id.chat_input)).setText("Hello Bob");
        view(chat, R.id.chat_send).performClick();
        ListView messages = view(chat, R.id.chat_list);
        idleUntil("text shown", () -> row(messages, "Hello Bob") != null);
        // A sent text clears the input box.
        assertEquals("", ((EditText) view(chat, R.id.chat_input)).getText().toString());

        // A picture from the app's picker.
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        view(chat, R.id.chat_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment picker = null;
        // The picker shows as a framework DialogFragment; the last one found in the fragment
        // manager is taken.
        for (android.app.Fragment fr : chat.getFragmentManager().getFragments()) {
            if (fr instanceof android.app.DialogFragment) {
                picker = (android.app.DialogFragment) fr;
            }
        }
        picker.getDialog().findViewById(R.id.topic_choose_file).performClick();
        // Choosing a file starts the multiple photo picker, which the test answers itself instead
        // of running it.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(MultiplePhotoActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageData> picked = new ArrayList<>();
        picked.add(new ImageData(Uri.fromFile(f), Uri.fromFile(f)));
        Bundle b = new Bundle();
        b.putParcelableArrayList("selectedItem", picked);
        // The selection comes back as a Bundle under "bundle" holding the ImageData list under
        // "selectedItem".
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle", b));
        // The picture must be the second row, after the text, with its image view visible.
        idleUntil("picture shown", () -> messages.getChildCount() == 2
                && messages.getChildAt(1).findViewById(R.id.chat_image).getVisibility() == View.VISIBLE);
        EMMessage sent = EMChatManager.getInstance().getConversation(bob).getLastMessage();
        // The sent image message keeps the picked file's own path as its local URL.
        assertEquals(f.getPath(), ((ImageMessageBody) sent.getBody()).getLocalUrl());

        // A long press forwards the text to a recent chat.
        messages.getOnItemLongClickListener().onItemLongClick(messages, row(messages, "Hello Bob"), 0, 0);
        // The first item of the long-press menu is the one that opens SelectRecentChatActivity for
        // forwarding.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SelectRecentChatActivity forward = next(chat, SelectRecentChatActivity.class);
        ListView recent = view(forward, R.id.list);
        idleUntil("recent chats", () -> row(recent, "Bob") != null);
        recent.performItemClick(row(recent, "Bob"), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("转发成功!");
        // Bob's conversation now holds three messages: the text, the picture and the forwarded
        // copy of the text.
        assertEquals(3, EMChatManager.getInstance().getConversation(bob).getAllMessages().size());
        // The class appears in the same contact list as friends; tapping it opens a group chat.
        people.performItemClick(row(people, "大一班"), people.getPositionForView(row(people, "大一班")), 0);
        ChatActivity group = next(contacts, ChatActivity.class);
        ((EditText) view(group, R.id.chat_input)).setText("Hi class");
        view(group, R.id.chat_send).performClick();

        // Bob: Ann's three messages and the class's one wait unread; he answers Ann.
        MainActivity bobMain = signIn("13800000022", "pw2222");
        ListView bobHome = homeList(bobMain);
        // The group row shows its last message prefixed with the sender's name; pos is used
        // because either row may lie off screen.
        idleUntil("his conversations", () -> pos(bobHome, "Hello Bob") >= 0 && pos(bobHome, "Ann:Hi class") >= 0);
        // Ann's conversation row shows her name and an unread count of 3, one per message she
        // sent.
        assertTrue(texts(bobHome.getAdapter().getView(pos(bobHome, "Hello Bob"), null, bobHome)).containsAll(Arrays.asList("Ann", "3")));
        // A null view is enough; the list's click listener works from the position.
        bobHome.performItemClick(null, pos(bobHome, "Hello Bob"), 0);
        ChatActivity answer = next(bobMain, ChatActivity.class);
        ((EditText) view(answer, R.id.chat_input)).setText("Hi Ann");
        view(answer, R.id.chat_send).performClick();

        // Ann: the home list shows it with its unread count, and the row opens the chat.
        MainActivity annMain = signIn("13800000021", "pw1111");
        ListView home = homeList(annMain);
        idleUntil("conversation row", () -> pos(home, "Hi Ann") >= 0);
        int p = pos(home, "Hi Ann");
        // Bob's single reply leaves Ann with one unread message in that row.
        assertTrue(texts(home.getAdapter().getView(p, null, home)).containsAll(Arrays.asList("Bob", "1")));
        home.performItemClick(null, p, 0);
        ChatActivity again = next(annMain, ChatActivity.class);
        ListView all = view(again, R.id.chat_list);
        // Four rows: Ann's text, her picture, the forwarded copy and Bob's reply.
        idleUntil("four messages", () -> all.getChildCount() == 4 && row(all, "Hi Ann") != null && row(all, "Hello Bob") != null);
        // Opening the conversation marks its messages read, bringing the global unread count to 0.
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    @Test
    public void newMessageIsCountedAndAlertsOnlyAwayFromTheListAsTheSettingSays() throws Exception {
        account("13800000031", "pw1111", "Ann", 1);
        account("13800000032", "pw2222", "Bob", 1);
        String bob = uid("13800000032");
        befriend(uid("13800000031"), bob);
        MainActivity main = signIn("13800000031", "pw1111");
        TabHost tabs = view(main, android.R.id.tabhost);
        // The unread badge sits in the indicator view of the tab tagged "0", the conversation
        // list.
        TextView badge = shadowOf(shadowOf(tabs).getSpecByTag("0")).getIndicatorAsView().findViewById(R.id.txtMsgCount);
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Looking at the conversation list: counted, silent.
            receive(bob, "one");
            // While the conversation list is in view, a message raises the badge count but does
            // not vibrate.
            assertEquals("1", badge.getText().toString());
            assertFalse(vibrator.isVibrating());
            // On another tab: it rings.
            tabs.setCurrentTab(2);
            receive(bob, "two");
            assertEquals("2", badge.getText().toString());
            // Tab 2 is in front, so the same message now also vibrates.
            assertTrue(vibrator.isVibrating());
            // Advances the looper clock a second so the vibration from "two" is over before the
            // silent checks below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // The setting off: silent, in front and in the background.
            view(main, R.id.profile_settings).performClick();
            SettingsActivity settings = next(main, SettingsActivity.class);
            view(settings, R.id.settings_new_message_alert).performClick();
            NewMessageSettingActivity alert = next(settings, NewMessageSettingActivity.class);
            view(alert, R.id.setting_notification_alert).performClick();
            // Tapping the row toggles the alert setting; the checkbox mirrors it and must now be
            // off.
            assertFalse(((CheckBox) view(alert, R.id.checkbox_notification)).isChecked());
            receive(bob, "three");
            assertFalse(vibrator.isVibrating());
            // Pausing the settings screen puts the app in the background, where an alert would be
            // a notification.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(alert);
            receive(bob, "four");
            // With the setting off, a background message posts no notification.
            assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

            // On again, in the background: a notification that opens the chat.
            view(alert, R.id.setting_notification_alert).performClick();
            receive(bob, "five");
            // The notification list was empty, so the first entry is the one for "five", showing
            // the message text.
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("five", n.extras.getString(Notification.EXTRA_TEXT));
            // The tap intent is opened through MainActivity, which must go on to the chat with
            // Bob.
            ChatActivity chat = next(open(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()), ChatActivity.class);
            assertEquals(bob, chat.getIntent().getStringExtra("cid"));
            ListView messages = view(chat, R.id.chat_list);
            // All five received messages are in the adapter, and opening the chat leaves nothing
            // unread.
            idleUntil("the five messages", () -> messages.getAdapter().getCount() == 5);
            assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

            // Off again, then a new start (Config as first loaded): the setting is still off.
            view(alert, R.id.setting_notification_alert).performClick();
            // Points at the class-path root that holds Config's package, four directories up from
            // Config.class.
            URL classes = new URL(Config.class.getResource("Config.class"), "../../../../");
            // A loader with no parent loads Config afresh and runs its static initialisation
            // again; the value it computes replaces the live flag, as a new process would see it.
            Config.isNotificationAlert = (Boolean) new URLClassLoader(new URL[]{classes}, null)
                    .loadClass(Config.class.getName()).getField("isNotificationAlert").get(null);
            // The settings screen built after that reload must still show the alert as off.
            assertFalse(((CheckBox) view(open(NewMessageSettingActivity.class, null), R.id.checkbox_notification)).isChecked());
        } finally {
            // Runs even if an assertion failed, so later tests start with the alert on.
            Config.updateNotificationAlert(true);
        }
    }

    @Test
    public void pushedGoodsOpensItsDetailFromTheNotification() {
        account("13800000041", "pw1111", "Ann", 1);
        MainActivity main = signIn("13800000041", "pw1111");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        // The app's main screen is reported as the top running task, so the push arrives while the
        // app is in front.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

        // Type "11" with obj "1" leads to goods 1; the notification shows the pushed text.
        Notification n = push("11", "1", "新品上架：亲子乐园门票");
        assertEquals("新品上架：亲子乐园门票", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        GeTuiUtilActivity tap = open(GeTuiUtilActivity.class, opened(n));
        GoodsDetailActivity detail = next(tap, GoodsDetailActivity.class);
        idleUntil("goods detail", () -> shows(detail, "亲子乐园门票"));
        // GeTuiUtilActivity only forwards: after starting the detail it finishes.
        assertTrue(tap.isFinishing());
    }

    @Test
    public void discoveryTabLoadsItsPageAndItsLinksOpenTheirScreens() throws Exception {
        account("13800000051", "pw1111", "Ann", 1);
        MainActivity main = signIn("13800000051", "pw1111");
        // Paused while the tab opens: the page load shows before onResume calls the page's script.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        ((TabHost) view(main, android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.discuss_webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The discovery page URL carries the signed-in uid and an access token as query
        // parameters.
        assertTrue(url, url.startsWith("http://pay.app-host.example/api/twitte?uid=" + uid("13800000051") + "&accesstoken="));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        // On resume the fragment runs the page's nativeCall script, which becomes the last loaded
        // URL.
        assertEquals("javascript:nativeCall()", shadowOf(web).getLastLoadedUrl());
        String discovery = page(url);
        assertTrue(discovery.contains("好物：亲子乐园门票"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the WebView does not load the link; the app handles it by starting a
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, link(discovery, "TAG_TO_GOODS_DETAIL&gid=1")));
        Intent goods = started(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The gid in the link reaches GoodsDetailActivity as an int extra.
        assertEquals(1, goods.getIntExtra("gid", 0));
        assertTrue(client.shouldOverrideUrlLoading(web, link(discovery, "WEBTAG_TO_COURSE")));
        // The course link opens a screen with chat id "c101" as its "chatid" extra.
        assertEquals("c101", started(main).getStringExtra("chatid"));

        // A new frame: the travel page as it is, with the service phone in its title bar.
        String travelUrl = link(discovery, "WEBTAG_NEW_FRAME");
        assertTrue(client.shouldOverrideUrlLoading(web, travelUrl));
        Intent frame = started(main);
        assertEquals(WebAnnouncementActivity.class.getName(), frame.getComponent().getClassName());
        // Started but not resumed, so the URL it loads in onCreate or onStart can be checked
        // before anything else loads.
        ActivityController<WebAnnouncementActivity> c = Robolectric.buildActivity(WebAnnouncementActivity.class, frame).create().start();
        WebAnnouncementActivity travel = c.get();
        WebView travelWeb = view(travel, R.id.discuss_webView);
        assertEquals(travelUrl, shadowOf(travelWeb).getLastLoadedUrl());
        // Resuming and showing the screen wires up its title bar button, clicked below.
        c.resume().visible();
        String travelPage = page(travelUrl);
        assertTrue(travelPage.contains("亲子乐园门票 ￥88.00"));
        view(travel, R.id.action_button_top).performClick();
        // The title bar button starts a dial intent for the service phone.
        assertEquals(Uri.parse("tel:4000-000-000"), started(travel).getData());
        assertTrue(shadowOf(travelWeb).getWebViewClient().shouldOverrideUrlLoading(travelWeb, link(travelPage, "WEBTAG_TO_ORDER")));
        // The order link's data arrives as a serialized OrderInfo under "order", with name and
        // price read from the page.
        OrderInfo order = (OrderInfo) started(travel).getSerializableExtra("order");
        assertEquals("亲子乐园门票", order.name);
        assertEquals("88.00", order.price);
    }

    @Test
    public void deletingAFriendDropsTheContactOnBothSidesAndTheChat() {
        account("13800000071", "pw1111", "Ann", 1);
        account("13800000072", "pw2222", "Bob", 1);
        String ann = uid("13800000071"), bob = uid("13800000072");
        befriend(ann, bob);
        // Bob signs in first and syncs Ann into his contacts, so removing her there can be checked
        // at the end.
        MainActivity bobMain = signIn("13800000072", "pw2222");
        idleUntil("Bob's contacts synced", () -> ContactManager.getIns(bobMain).getMemberByChatId(ann) != null);

        signIn("13800000071", "pw1111");
        // A message from Bob gives Ann a conversation, so deleting him must also clear that chat.
        receive(bob, "hi");
        ProfileInfoActivity profile = profile(() -> open(ProfileInfoActivity.class, new Intent().putExtra("frienduid", bob)), "Bob");
        assertEquals(View.VISIBLE, view(profile, R.id.info_delete_friend).getVisibility());
        view(profile, R.id.info_delete_friend).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("已删除");
        // The profile closes itself once the friend is deleted.
        assertTrue(profile.isFinishing());
        assertTrue(EMChatManager.getInstance().getConversation(bob).getAllMessages().isEmpty());
        assertNull(ContactManager.getIns(profile).getMemberByChatId(bob));
        // Deletion removes the contact from Ann's local store and the friendship row from the
        // server.
        assertNull(friendRecord(ann, bob));

        ListView bobsPeople = view(contacts(signIn("13800000072", "pw2222")), R.id.list_view);
        // Bob's list must end up fully empty: Ann was his only contact.
        idleUntil("Ann gone from Bob's contacts", () -> bobsPeople.getAdapter().getCount() == 0);
    }

    @Test
    public void pushWhileSignedOutOpensItsScreenAfterLoginAndCirclePushesOnlyMarkTheTab() {
        account("13800000081", "pw1111", "Ann", 1);
        Context app = RuntimeEnvironment.getApplication();
        // With this preference stored as false, the path after login runs through
        // SplashScreenActivity to MainActivity, as asserted below.
        SPUtil.saveBoolean(app, Config.SP_NAME, Config.SP_USE_GUIDE, false);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LoginActivity.class);
        // The login screen is reported as the top task, so the push arrives while the user is
        // signed out.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

        // Tapping the notification for goods 2 while signed out leads to LoginActivity instead of
        // the goods screen.
        LoginActivity login = next(open(GeTuiUtilActivity.class, opened(push("11", "2", "营养套餐特价"))), LoginActivity.class);
        ((EditText) view(login, R.id.phone_number_input)).setText("13800000081");
        ((EditText) view(login, R.id.password_input)).setText("pw1111");
        view(login, R.id.login_button).performClick();
        MainActivity main = next(next(login, SplashScreenActivity.class), MainActivity.class);
        // After login the main screen hands the held push back to GeTuiUtilActivity, which then
        // opens goods 2.
        GoodsDetailActivity detail = next(next(main, GeTuiUtilActivity.class), GoodsDetailActivity.class);
        idleUntil("goods detail", () -> shows(detail, "宝贝营养套餐"));

        View circleDot = shadowOf(shadowOf((TabHost) view(main, android.R.id.tabhost)).getSpecByTag("2"))
                .getIndicatorAsView().findViewById(R.id.txtMsgCount);
        // The circle tab's dot stays hidden until a circle push arrives.
        assertEquals(View.GONE, circleDot.getVisibility());
        // Type "10" posts no notification; it only shows the dot on tab "2".
        assertNull(push("10", "", "宝贝圈有新动态"));
        assertEquals(View.VISIBLE, circleDot.getVisibility());
    }
}
