/*
 * Robolectric tests that drive the baby-circle screens the way a user would, then check both the
 * UI and the stored rows the server side wrote. Each test signs accounts in and out in turn,
 * builds data partly through the business APIs and partly by clicking views, and waits on the main
 * looper with idleUntil before asserting. Activities are chained by taking the one started next
 * and handing its result back with deliver, so a screen that finishes reaches its caller only when
 * a test delivers it. The helpers share static Robolectric state: the latest dialog, the latest
 * toast, the fake media store and the picked-photo store.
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
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.BabyCircleDetailActivity;
import com.dalvadex.babychat.activity.BabyRecordActivity;
import com.dalvadex.babychat.activity.BabycircleRecord;
import com.dalvadex.babychat.activity.CreateTopicActivity;
import com.dalvadex.babychat.activity.DataCenterActivity;
import com.dalvadex.babychat.activity.FavoriteActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.MultiplePhotoActivity;
import com.dalvadex.babychat.activity.ReplyTopicActivity;
import com.dalvadex.babychat.activity.SysMsgActivity;
import com.dalvadex.babychat.activity.TouchGalleryActivity;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.fragment.BabyCircleFragment;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.ImageData;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.SPUtil;
import com.easemob.chatui.activity.ShowBigImage;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/** Baby circle, favourites, system messages, photos: pick and full screen. */
public class CircleTest extends AppTestCase {
    /**
     * Ann and Dora log in with these mobile numbers and share one password; tests pass the numbers
     * to uid and messages to find each user's rows.
     */
    private static final String ANN = "13800000031", DORA = "13800000032", PW = "pw1234";

    /** Picked photos are kept app-wide until a post is sent; each test starts with none. */
    @Before
    public void noPickedPhotos() {
        // Without this, photos left picked by an earlier test would add children to the post
        // screen's image list, and compose's wait for photos + 1 children would not match.
        PicAddUtil.clear();
    }

    // ---- helpers ----

    private static void post(String text, List<byte[]> images) {
        // Posts through the API and skips the post screen; images may be null for a text-only
        // post, as the favourites and rules tests do.
        api((c, h) -> TopicApi.addTopic(c, h, "1", text, images, null, null));
    }

    /**
     * Takes the first topic row whose contents equal text, so callers keep post texts unique; with
     * no match, get(0) throws.
     */
    private static String tid(String text) {
        return rows("topics", "contents", text).get(0).getString("tid");
    }

    /** Writes the comment on the reply screen and sends it. */
    private static void send(ReplyTopicActivity reply, String text) {
        ((EditText) view(reply, R.id.comment_input)).setText(text);
        // The reply screen finishing is the sign that the comment went through; the gone-post test
        // clicks send itself because there the screen must stay open.
        view(reply, R.id.comment_send).performClick();
        // Only Dora's side waits here; the caller still has to deliver the result before the list
        // row shows the comment.
        idleUntil("comment sent", reply::isFinishing);
    }

    private static String label(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Ann's baby Bao is in a class of Dora's school. Returns Bao's bid. */
    private static String annAndBaoInDorasSchool() {
        // Ann and Dora get different values in the last argument (1 and 3), and only Dora goes on
        // to create a school.
        account(ANN, PW, "Ann", 1);
        account(DORA, PW, "Dora", 3);
        // Signed in as Ann, so the baby created next belongs to her.
        signIn(ANN, PW);
        BabyInfo bao = (BabyInfo) api((c, h) -> UserApi.UpdateBaby(c, h, null, "Bao", "1", "", "1420070400", "羊", "", "1"));
        // Switches to Dora, who creates the school and class and then invites Ann's baby in.
        signIn(DORA, PW);
        api((c, h) -> SchoolApi.createSchool(c, h, "1", "阳光幼儿园", "河边路1号", "", "", "Dora", DORA, ""));
        // createSchool's result is not used, so the school id is read back from its row by name;
        // the class id is read the same way.
        String sid = rows("schools", "schoolname", "阳光幼儿园").get(0).getString("sid");
        api((c, h) -> ClassApi.createClass(c, h, sid, "小一班"));
        String cid = rows("classes", "classname", "小一班").get(0).getString("cid");
        // The invitation joins Ann's uid with Bao's bid into the class, which is what lets Dora
        // see Ann's posts and count them in the school records.
        api((c, h) -> UserApi.InviteJoinClass(c, h, uid(DORA), cid, uid(ANN), bao.bid));
        return bao.bid;
    }

    private static BabyCircleFragment circleTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Switching tabs adds the fragment asynchronously under tag "2", so the lookup below would
        // return null if it ran before this wait.
        idleUntil("circle tab", () -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        return (BabyCircleFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    /** The list position of the row showing text (no header, no pending row), or -1. */
    private static int row(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        // A null adapter ends the loop at once, so the result stays -1 until the list has data and
        // idleUntil can keep polling.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Items that are null are skipped, which drops non-data rows; getView with a null
            // convert view builds a fresh row from the adapter, so the text is matched even for
            // rows not laid out. The circle tests wait for a result above 0, not 0 or more.
            if (a.getItem(i) != null && texts(a.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row's view as the list lays it out. */
    private static View shown(ListView list, int position) {
        // Selecting first and then laying out at 480 by 2000 makes the row one of the list's
        // children; without the layout pass getChildAt could return null.
        list.setSelection(position);
        list.layout(0, 0, 480, 2000);
        // Children are indexed from the first visible row: if position 5 is selected and laid out
        // as first visible, this reads child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A long press on the row, then the context menu item with that id. */
    private static void contextPick(ListView list, int position, int itemId) {
        View child = shown(list, position);
        // performLongPress is not public on AbsListView, so reflection is used; passing the
        // adapter's item id keeps the context menu's info consistent with the row.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress", ClassParameter.from(View.class, child),
                ClassParameter.from(int.class, position), ClassParameter.from(long.class, list.getItemIdAtPosition(position)));
        pick(itemId);
    }

    /** Picks the item with that id from the context menu on screen. */
    private static void pick(int itemId) {
        // The context menu is shown as an AlertDialog whose list adapter holds MenuItem objects,
        // so items are matched by id rather than by title.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        // A missing item fails the test at once instead of clicking nothing.
        throw new AssertionError("no menu item " + itemId);
    }

    private static void positive() {
        // Waits for a showing AlertDialog before pressing its positive button; callers use it for
        // the confirmations after sending a post or choosing delete.
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void waitToast(String text) {
        // Matches only the latest toast, so a repeated text needs ShadowToast.reset first, or the
        // old toast would satisfy the wait at once.
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Photos in the device's media store: its rows, and each photo's content as the resolver serves it. */
    private static void gallery(int n) throws IOException {
        // Registers the fake media provider under the media store authority so the photo picker's
        // queries find these rows.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < n; i++) {
            // Hue i/n gives each photo a distinct colour: with n = 3 the hues are 0, 1/3 and 2/3.
            byte[] jpeg = jpeg(Color.getHSBColor(i / (float) n, 0.6f, 0.9f));
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".jpg");
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Taken dates fall as i rises: with n = 3, photo0 gets 3000, photo1 2000 and photo2
            // 1000.
            v.put(MediaStore.Images.Media.DATE_TAKEN, 1000L * (n - i));
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            v.clear();
            v.put(MediaStore.Images.Media.SIZE, jpeg.length);
            // The size is written in a second update against the new row's uri and set to the
            // JPEG's byte length.
            cr.update(uri, v, null, null);
            // Each open of the uri gets a new stream over the same bytes, so the photo can be read
            // more than once.
            shadowOf(cr).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
        }
    }

    /** From the circle's camera button: the post screen with the gallery's first photos picked and the text written. */
    private static CreateTopicActivity compose(MainActivity main, String text, int photos) {
        // The circle tab must already be showing, since its top button opens the post screen.
        view(main, R.id.action_button_top).performClick();
        CreateTopicActivity create = next(main, CreateTopicActivity.class);
        FlowLayout flow = view(create, R.id.image_list);
        // The image list's last child is the add control; after picking, the list holds the photos
        // plus that control.
        flow.getChildAt(flow.getChildCount() - 1).performClick();
        // Idling lets the chooser dialog show before its file option is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_file).performClick();
        MultiplePhotoActivity picker = next(create, MultiplePhotoActivity.class);
        GridView grid = view(picker, R.id.gridview);
        for (int i = 0; i < photos; i++) {
            // Taps grid positions 0 to photos - 1 in order.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // The picker's top button finishes it with the selection, and deliver then hands that
        // result to the post screen.
        view(picker, R.id.action_button_top_txt_only).performClick();
        deliver(create, picker);
        // For 2 photos this waits for 3 children: two thumbnails and the add control.
        idleUntil("photos in the post", () -> flow.getChildCount() == photos + 1);
        ((EditText) view(create, R.id.topic_content)).setText(text);
        return create;
    }

    private static byte[] jpeg(Color colour) throws IOException {
        // A 64 by 48 solid-colour JPEG made with AWT on the JVM, used as both gallery content and
        // post images.
        BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "jpg", out);
        return out.toByteArray();
    }

    /** Clicks the row's comment that reads text. */
    private static void tapComment(View row, String text) {
        // Comments are matched on their whole text, so callers pass the form the row shows, such
        // as ":Lovely".
        for (View v : row.findViewById(R.id.comment_list).getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // Fails when no comment view in the row has exactly this text.
        throw new AssertionError("no comment " + text);
    }

    private static void deliver(Activity to, Activity from) {
        // Robolectric matches the request by the intent that started from, so the result reaches
        // the call that launched it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static ListView circleList(MainActivity main) {
        // Opens the circle tab first, then reads the list from the fragment's view.
        return circleTab(main).getView().findViewById(R.id.baby_circle_list);
    }

    // ---- jobs ----

    @Test
    public void circlePostWithPhotosCommentReplyPraiseReportRecordsAndDelete() throws Exception {
        // Bao's class ties Ann to Dora's school, which the visibility and records checks below
        // depend on.
        String bid = annAndBaoInDorasSchool();
        // Three gallery photos; compose picks only the first two.
        gallery(3);

        // Ann posts two photos with a text from the circle tab.
        MainActivity annMain = signIn(ANN, PW);
        circleTab(annMain);
        CreateTopicActivity create = compose(annMain, "Bao's first day", 2);
        // The same top button sends the post; a confirmation follows before the success toast.
        view(create, R.id.action_button_top_txt_only).performClick();
        positive();
        waitToast("发布成功");
        JSONObject topic = rows("topics", "contents", "Bao's first day").get(0);
        assertEquals(bid, topic.getString("bid"));
        // image_urls is stored as a JSON array with one entry per picked photo.
        assertEquals(2, JSON.parseArray(topic.getString("image_urls")).size());
        String tid = topic.getString("tid");

        // Dora sees it in her circle, praises it, comments and reports it.
        MainActivity doraMain = signIn(DORA, PW);
        ListView list = circleList(doraMain);
        // Dora's list holds Ann's post because of the class link made in setup.
        idleUntil("Ann's post", () -> row(list, "Bao's first day") > 0);
        int pos = row(list, "Bao's first day");
        View row = shown(list, pos);
        assertEquals(2, ((FlowLayout) row.findViewById(R.id.images)).getChildCount());
        row.findViewById(R.id.digg).performClick();
        // The praise button's label changes once the praise is saved, and Dora's name then shows
        // in the row.
        idleUntil("praised", () -> "已赞".equals(((TextView) row.findViewById(R.id.digg)).getText().toString()));
        assertTrue(texts(row).contains("Dora"));
        row.findViewById(R.id.comment).performClick();
        ReplyTopicActivity reply = next(doraMain, ReplyTopicActivity.class);
        send(reply, "Lovely");
        // The comment reaches the list row only after the reply result is delivered back to the
        // main screen.
        deliver(doraMain, reply);
        assertTrue(texts(row).contains(":Lovely"));
        contextPick(list, pos, R.id.topic_report);
        waitToast("已经收到您的举报，我们会尽快处理");
        // A report is stored as an opinions row under Dora's uid pointing at the post's tid.
        assertEquals(tid, rows("opinions", "uid", uid(DORA)).get(0).getString("tid"));
        row.findViewById(R.id.share).performClick();
        // Picks the share dialog's first item; the share notice Ann finds later comes from this
        // step.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        // The school's circle records count Ann's post; her row opens her circle.
        DataCenterActivity centre = open(DataCenterActivity.class, new Intent());
        view(centre, R.id.relativelayout_datacenter).performClick();
        BabycircleRecord records = next(centre, BabycircleRecord.class);
        ListView people = view(records, R.id.record_listview);
        idleUntil("records", () -> row(people, "Ann") == 0);
        // record_number counts Ann's one post, and her row shows her name, Bao's class and the
        // same count.
        assertEquals("1", label(records, R.id.record_number));
        assertTrue(texts(people.getAdapter().getView(0, null, people)).containsAll(Arrays.asList("Ann", "小一班", "1")));
        // With unread notices stored, the bar atop Ann's circle opens them.
        SPUtil.saveInt(RuntimeEnvironment.getApplication(), Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT, 2);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        BabyRecordActivity annCircle = next(records, BabyRecordActivity.class);
        idleUntil("Ann's circle", () -> shows(annCircle, "Bao's first day"));
        view(annCircle, R.id.header_image_count).performClick();
        next(annCircle, SysMsgActivity.class);

        // Ann opens her post, replies to Dora's comment; Bao's record lists the post; she deletes it.
        signIn(ANN, PW);
        BabyCircleDetailActivity detail = open(BabyCircleDetailActivity.class, new Intent().putExtra("tid", tid));
        idleUntil("detail", () -> shows(detail, ":Lovely"));
        tapComment(detail.findViewById(R.id.layContent), ":Lovely");
        ReplyTopicActivity answer = next(detail, ReplyTopicActivity.class);
        // The reply hint names the commenter, showing the reply is addressed to Dora.
        assertEquals("回复 Dora:", ((EditText) view(answer, R.id.comment_input)).getHint().toString());
        send(answer, "Thanks");
        deliver(detail, answer);
        assertTrue(shows(detail, ":Thanks"));
        // The reply row stores Dora's uid as toUid.
        assertEquals(uid(DORA), rows("comments", "contents", "Thanks").get(0).getString("toUid"));
        // Back from the post: her notices tell that Dora shared it.
        view(detail, R.id.back).performClick();
        // Leaving the detail screen opens the notices screen, where Dora's share appears.
        ListView notices = view(next(detail, SysMsgActivity.class), R.id.list_view);
        idleUntil("share notice", () -> row(notices, "分享了你的帖子") >= 0);

        // Bao's record is opened with the same uid, bid and birthday used in setup; the list shows
        // the post along with a line containing Bao's name.
        BabyRecordActivity record = open(BabyRecordActivity.class, new Intent()
                .putExtra("topicType", BabyCircleFragment.TopicType.BabyRecord).putExtra("uid", uid(ANN))
                .putExtra("name", "Bao").putExtra("avatar", "").putExtra("bid", bid).putExtra("birthday", "1420070400"));
        idleUntil("Bao's record", () -> shows(record, "Bao's first day"));
        assertTrue(shows(record, "我叫Bao"));

        // A fresh sign-in gives a new main screen whose list reloads after the earlier steps.
        ListView mine = circleList(signIn(ANN, PW));
        idleUntil("Ann's list", () -> row(mine, "Bao's first day") > 0);
        contextPick(mine, row(mine, "Bao's first day"), R.id.topic_delete);
        positive();
        waitToast("已删除");
        assertEquals(-1, row(mine, "Bao's first day"));
        // Deleting the post also removes its comment and praise rows, not only the topic row.
        assertTrue(rows("topics", "tid", tid).isEmpty());
        assertTrue(rows("comments", "tid", tid).isEmpty());
        assertTrue(rows("praises", "tid", tid).isEmpty());
    }

    @Test
    public void favouritesAddFromCircleListTwoPagesAndRemove() {
        // Posts 1 to 12 are favourited through the API and post 13 from the list's context menu.
        account(ANN, PW, "Ann", 2);
        MainActivity main = signIn(ANN, PW);
        for (int i = 1; i <= 13; i++) {
            String text = "Note " + i;
            post(text, null);
        }
        for (int i = 1; i <= 12; i++) {
            String tid = tid("Note " + i);
            api((c, h) -> MiscApi.addFavorite(c, h, tid));
        }
        ListView circle = circleList(main);
        idleUntil("Ann's posts", () -> row(circle, "Note 13") > 0);
        contextPick(circle, row(circle, "Note 13"), R.id.topic_add_favorite);
        waitToast("收藏成功");

        view(main, R.id.profile_collection).performClick();
        FavoriteActivity favourites = next(main, FavoriteActivity.class);
        ListView list = view(favourites, R.id.list_view);
        idleUntil("first page", () -> list.getAdapter() != null);
        ListAdapter a = list.getAdapter();
        // The first page holds 10 favourites plus a pending row at position 10, so 11 in all;
        // newest first puts Note 13 at 0 and Note 4 at 9.
        assertEquals(11, a.getCount());
        assertEquals(0, row(list, "Note 13"));
        assertEquals(9, row(list, "Note 4"));
        assertNotNull(a.getView(10, null, list).findViewById(R.id.pending_text));
        // The pending row loads the next page: 10 + 3 = 13, with the pending row gone and Note 1
        // last at 12.
        idleUntil("second page", () -> a.getCount() == 13);
        assertEquals(12, row(list, "Note 1"));

        contextPick(list, 0, R.id.delete);
        waitToast("收藏已取消");
        // Removing the top favourite leaves 12 both in the list and in the stored favourites.
        assertEquals(12, a.getCount());
        assertEquals(-1, row(list, "Note 13"));
        assertEquals(12, rows("favorites", "uid", uid(ANN)).size());
    }

    @Test
    public void praiseAndCommentMessagesListedOpenedAndDeleted() {
        account(ANN, PW, "Ann", 2);
        account(DORA, PW, "Dora", 2);
        signIn(ANN, PW);
        post("Sunny day", null);
        // The friendship is made in two calls, the second made as Dora with the ids swapped, after
        // which Ann's post is in Dora's circle.
        api((c, h) -> FriendsApi.addFriend(c, h, uid(ANN), uid(DORA)));

        // Dora, now Ann's friend, praises, takes it back, praises again and comments.
        MainActivity doraMain = signIn(DORA, PW);
        api((c, h) -> FriendsApi.accessFriend(c, h, uid(DORA), uid(ANN)));
        ListView list = circleList(doraMain);
        idleUntil("Ann's post", () -> row(list, "Sunny day") > 0);
        View row = shown(list, row(list, "Sunny day"));
        TextView digg = row.findViewById(R.id.digg);
        digg.performClick();
        // A praise stores one message for Ann; taking it back removes it, so the count goes 1, 0,
        // then 1 again.
        idleUntil("praised", () -> "已赞".equals(digg.getText().toString()) && messages(ANN) == 1);
        digg.performClick();
        idleUntil("praise taken back", () -> "赞".equals(digg.getText().toString()) && messages(ANN) == 0);
        digg.performClick();
        idleUntil("praised again", () -> messages(ANN) == 1);
        row.findViewById(R.id.comment).performClick();
        ReplyTopicActivity reply = next(doraMain, ReplyTopicActivity.class);
        send(reply, "Nice");
        // The comment adds a second message for Ann.
        idleUntil("comment message", () -> messages(ANN) == 2);

        // Ann: the circle's "new messages" bar (set by the server's pushes) opens them.
        MainActivity annMain = signIn(ANN, PW);
        BabyCircleFragment circle = circleTab(annMain);
        idleUntil("circle list", () -> row(circle.getView().findViewById(R.id.baby_circle_list), "Sunny day") > 0);
        View bar = circle.getView().findViewById(R.id.header_image_count);
        idleUntil("new messages bar", () -> bar.getVisibility() == View.VISIBLE);
        // The bar's label counts the two messages.
        assertEquals("2条新消息", ((TextView) circle.getView().findViewById(R.id.header_image_count_num)).getText().toString());
        bar.performClick();
        SysMsgActivity msgs = next(annMain, SysMsgActivity.class);
        ListView msgList = view(msgs, R.id.list_view);
        idleUntil("two messages", () -> row(msgList, "赞了你的帖子") >= 0 && row(msgList, "Nice") >= 0);
        assertTrue(texts(msgList.getAdapter().getView(row(msgList, "Nice"), null, msgList)).contains("Dora"));

        // A long click on a message asks for confirmation; the positive button deletes only that
        // message, leaving one.
        msgList.getAdapter().getView(row(msgList, "赞了你的帖子"), null, msgList).performLongClick();
        positive();
        idleUntil("praise message gone", () -> row(msgList, "赞了你的帖子") < 0);
        assertEquals(1, messages(ANN));

        // Opening the comment message shows the post with its comment, and the message is then
        // deleted, leaving none.
        msgList.getAdapter().getView(row(msgList, "Nice"), null, msgList).performClick();
        BabyCircleDetailActivity detail = next(msgs, BabyCircleDetailActivity.class);
        idleUntil("the post", () -> shows(detail, "Sunny day") && shows(detail, ":Nice"));
        idleUntil("opened message deleted", () -> messages(ANN) == 0);
    }

    /**
     * Counts the stored message rows for the user with that mobile number.
     */
    private static int messages(String mobile) {
        return rows("messages", "uid", uid(mobile)).size();
    }

    @Test
    public void pickedPhotosAndPostedPhotosShowFullScreen() throws Exception {
        account(ANN, PW, "Ann", 2);
        gallery(3);
        MainActivity main = signIn(ANN, PW);
        // Three posted photos, so the full-screen pager and the touch gallery both have three
        // pages.
        post("Three pictures", Arrays.asList(jpeg(Color.RED), jpeg(Color.GREEN), jpeg(Color.BLUE)));

        // A post's third photo opens its pictures full screen there; the touch gallery pages through them.
        ListView list = circleList(main);
        idleUntil("the post", () -> row(list, "Three pictures") > 0);
        FlowLayout images = shown(list, row(list, "Three pictures")).findViewById(R.id.images);
        // Tapping the third thumbnail passes all the post's urls and starts on index 2.
        images.getChildAt(2).performClick();
        ShowBigImage posted = next(main, ShowBigImage.class);
        List<String> urls = posted.getIntent().getStringArrayListExtra("urls");
        assertEquals(JSON.parseArray(rows("topics", "contents", "Three pictures").get(0)
                .getString("image_urls"), String.class), urls);
        assertEquals(2, pager(posted).getCurrentItem());

        // Given index 0, the title reads "(1/3)", and after moving to page 2 it reads "(3/3)".
        TouchGalleryActivity gallery = open(TouchGalleryActivity.class, new Intent()
                .putStringArrayListExtra("images", new ArrayList<>(urls)).putExtra("index", 0));
        assertTrue(shows(gallery, "(1/3)"));
        GalleryViewPager gp = view(gallery, R.id.view_pager);
        assertEquals(3, gp.getAdapter().getCount());
        gp.setCurrentItem(2);
        assertTrue(shows(gallery, "(3/3)"));
        // A click on the pager hides the title bar.
        gp.performClick();
        assertEquals(View.GONE, view(gallery, R.id.common_title_bar).getVisibility());

        // The second picked photo opens full screen and is dropped from there.
        CreateTopicActivity create = compose(main, "", 3);
        FlowLayout flow = view(create, R.id.image_list);
        ImageData second = (ImageData) flow.getChildAt(1).getTag();
        flow.getChildAt(1).performClick();
        ShowBigImage big = next(create, ShowBigImage.class);
        ViewPager pager = pager(big);
        // Opening the second photo starts the pager at index 1 with all 3 photos in it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        deliver(create, big);
        // After delivery the list holds two photos plus the add control, and neither remaining
        // photo is the dropped one.
        assertEquals(3, flow.getChildCount());
        assertFalse(Arrays.asList(((ImageData) flow.getChildAt(0).getTag()).uri, ((ImageData) flow.getChildAt(1).getTag()).uri)
                .contains(second.uri));
    }

    private static ViewPager pager(Activity a) {
        // The pager is the first child of the first child of the content view; another layout
        // shape here would fail the cast or return the wrong view.
        return (ViewPager) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    // ---- rules and branches ----

    @Test
    public void emptyPostRefusedCommentsOffFavouriteOnceOwnCommentDeletableGonePostReported() {
        account(ANN, PW, "Ann", 2);
        MainActivity main = signIn(ANN, PW);
        post("Open post", null);
        String open = tid("Open post");
        // Ann comments on her own post so that later she can delete that comment herself.
        api((c, h) -> TopicApi.addComment(c, h, "my note", open, null));
        ListView list = circleList(main);
        idleUntil("Ann's post", () -> row(list, "Open post") > 0);

        // Nothing to send; then a post with comments turned off.
        view(main, R.id.action_button_top).performClick();
        CreateTopicActivity create = next(main, CreateTopicActivity.class);
        // Sending with neither text nor photos is refused with a toast, and the screen stays to be
        // filled in.
        view(create, R.id.action_button_top_txt_only).performClick();
        waitToast("文字和图片不能都为空");
        ((EditText) view(create, R.id.topic_content)).setText("No comments please");
        // This toggle turns comments off, stored as iscomment "0".
        view(create, R.id.type_comment_box).performClick();
        view(create, R.id.action_button_top_txt_only).performClick();
        positive();
        waitToast("发布成功");
        assertEquals("0", rows("topics", "contents", "No comments please").get(0).getString("iscomment"));
        // Delivering the post screen's result to the main screen makes the list show the new post.
        deliver(main, create);
        idleUntil("the new post", () -> row(list, "No comments please") > 0);
        View closed = shown(list, row(list, "No comments please"));
        // With comments off the comment button is made invisible rather than gone, keeping the
        // row's layout.
        idleUntil("comment button hidden", () -> closed.findViewById(R.id.comment).getVisibility() == View.INVISIBLE);

        // A second favourite of the same post is refused with the server's word.
        contextPick(list, row(list, "Open post"), R.id.topic_add_favorite);
        waitToast("收藏成功");
        // The second favourite of the same post gets the server's refusal text as a toast.
        contextPick(list, row(list, "Open post"), R.id.topic_add_favorite);
        waitToast("已经收藏过了");

        // Tapping one's own comment offers its deletion.
        View openRow = shown(list, row(list, "Open post"));
        // Tapping one's own comment opens a menu with a delete item.
        tapComment(openRow, ":my note");
        pick(R.id.comment_delete);
        waitToast("删除成功");
        assertFalse(texts(openRow).contains(":my note"));
        assertTrue(rows("comments", "tid", open).isEmpty());

        // A post gone meanwhile: its detail and a reply to it get the server's word; the reply screen stays.
        open(BabyCircleDetailActivity.class, new Intent().putExtra("tid", "999"));
        waitToast("帖子不存在");
        // The reply below ends with the same toast text, so the old toast is cleared first.
        ShadowToast.reset();
        ReplyTopicActivity reply = open(ReplyTopicActivity.class, new Intent().putExtra("tid", "999"));
        ((EditText) view(reply, R.id.comment_input)).setText("Hello?");
        view(reply, R.id.comment_send).performClick();
        waitToast("帖子不存在");
        // A failed send leaves the reply screen open with its text.
        assertFalse(reply.isFinishing());
    }

    @Test
    public void photoPickerKeepsTapOrderAndRefusesPastItsLimit() throws Exception {
        gallery(3);
        // photoCount caps the selection at 2.
        Intent request = new Intent().putExtra("photoCount", 2);
        MultiplePhotoActivity picker = open(MultiplePhotoActivity.class, request);
        GridView grid = view(picker, R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        Uri third = ((ImageData) grid.getAdapter().getItem(2)).uri, first = ((ImageData) grid.getAdapter().getItem(0)).uri;
        // Taps the third photo, then the first, then the second; the third tap is over the cap, so
        // it is refused with a toast and the counter stays at 2.
        for (int i : new int[]{2, 0, 1}) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2)", label(picker, R.id.action_button_top_txt_only));
        view(picker, R.id.action_button_top_txt_only).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<ImageData> picked = shadowOf(picker).getResultIntent().getBundleExtra("bundle").getParcelableArrayList("selectedItem");
        // The result keeps tap order, not grid order: the third photo first, then the first.
        assertEquals(Arrays.asList(third, first), Arrays.asList(picked.get(0).uri, picked.get(1).uri));
    }
}
