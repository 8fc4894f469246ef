/*
 * Robolectric tests for creating and finding kindergartens, joining schools and classes, handling
 * join requests and appointing school staff, all checked against the server's tables through
 * rows(). A @Before method creates four accounts for every test. Setup helpers such as as(),
 * school(), headsAClass() and baby() call the business APIs directly. as() stores the login that
 * the following api() calls act under, so the order of as() calls decides who performs each step.
 * Screen helpers find rows by their text, press views in a row, accept AlertDialogs by message and
 * wait for toasts. Each toast is cleared after it is seen, so one toast cannot satisfy two waits.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AddSubdecanalTeacherActivity;
import com.dalvadex.babychat.activity.AppointmentActivity;
import com.dalvadex.babychat.activity.ClassDetailActivity;
import com.dalvadex.babychat.activity.ClassMemerListActivity;
import com.dalvadex.babychat.activity.ClassRegisteredYwglActivity;
import com.dalvadex.babychat.activity.CreateSchoolActivity;
import com.dalvadex.babychat.activity.CreateTopicActivity;
import com.dalvadex.babychat.activity.DataCenterActivity;
import com.dalvadex.babychat.activity.InviteKindergartenRegisteredActivity;
import com.dalvadex.babychat.activity.KindergartenRegisteredActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.PropagandaActivity;
import com.dalvadex.babychat.activity.RegisterActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.SelectClassActivity;
import com.dalvadex.babychat.activity.SysMsgActivity;
import com.dalvadex.babychat.activity.SystemMessageActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.OrganizationInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;


/** Kindergartens, classes, join requests and school staff. */
public class SchoolTest extends AppTestCase {
    /**
     * One password serves all four accounts, and the deputy tests give new users their own
     * password.
     */
    private static final String PWD = "secret1";
    private static final String DIRECTOR = "13900000001", TEACHER = "13900000002", PARENT = "13900000003", TEACHER2 = "13900000004";

    @Before
    public void people() {
        account(DIRECTOR, PWD, "王园长", 3);
        account(TEACHER, PWD, "李老师", 2);
        account(TEACHER2, PWD, "张老师", 2);
        account(PARENT, PWD, "小明妈妈", 1);
    }

    private static Context app() {
        // The application context is used to build intents and to reach the cache directory.
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T screen(Class<T> cls) {
        // Opens the screen with a bare intent carrying no extras.
        return open(cls, new Intent(app(), cls));
    }

    private static void idle() {
        // Goes through idleUntil with a condition that is already met, so pending main-thread work
        // runs without waiting on any result.
        idleUntil("idle", () -> true);
    }

    /** The laid-out row showing the text, once there. */
    private static View rowView(ListView list, String text) {
        // A one-element array lets the lambda hand out the row it found. Only children that are
        // laid out are searched, and each child's texts are joined with "|". As a result, a row
        // scrolled out of view is never found, and a text split across two views only matches if
        // it includes the "|".
        View[] row = new View[1];
        idleUntil("row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (String.join("|", texts(list.getChildAt(i))).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Presses a view of the row showing the text. */
    private static void press(ListView list, String text, int id) {
        // Fails with a NullPointerException if the found row has no view with that id.
        rowView(list, text).findViewById(id).performClick();
    }

    private static void tap(Activity a, String text) {
        // Serves screens whose list has the id list_view.
        tap((ListView) view(a, R.id.list_view), text);
    }

    private static void tap(ListView list, String text) {
        View v = rowView(list, text);
        // getPositionForView maps the found child to its adapter position, which differs from the
        // child index once the list has scrolled. The click therefore reports the item's real
        // position and id.
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        idle();
    }

    /** Presses the positive button of the dialog showing the message, once shown. */
    private static void confirm(String message) {
        AlertDialog[] d = new AlertDialog[1];
        idleUntil("dialog " + message, () -> {
            // ProgressDialog is itself an AlertDialog, so it is excluded so that only message
            // dialogs match. When several shown dialogs match, the last one in the list wins.
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x instanceof AlertDialog && !(x instanceof ProgressDialog) && x.isShowing()
                        && String.join("|", texts(x.getWindow().getDecorView())).contains(message)) {
                    d[0] = (AlertDialog) x;
                }
            }
            return d[0] != null;
        });
        // Presses the positive button and then idles so that the dialog's callback and any request
        // it sends can run.
        d[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for a toast with the text; each toast is awaited once. */
    private static void toast(String text) {
        // String.valueOf turns a missing toast into "null" rather than throwing. The reset
        // afterwards makes a later call with the same text wait for a new toast.
        idleUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    private static SelectClassActivity classes(String sid) {
        // Opens the class list of school sid, passing the id under the INTENT_SID key that the
        // screen reads.
        return open(SelectClassActivity.class, new Intent(app(), SelectClassActivity.class).putExtra(SelectClassActivity.INTENT_SID, sid));
    }

    private static void headsAClass(String sid) {
        // Creates 大一班 in school sid through the API as the teacher, and leaves the teacher as the
        // current API user.
        as(TEACHER);
        api((c, h) -> ClassApi.createClass(c, h, sid, "大一班"));
    }

    /** The parent's baby, asking to join the class when cid is given. */
    private static void baby(String cid) {
        as(PARENT);
        // Creates the parent's baby 小明 through the API.
        api((c, h) -> UserApi.UpdateBaby(c, h, "0", "小明", "1", "", "1262304000", "虎", "", "1"));
        if (cid != null) {
            // The request names the bid of the first babies row, so it is expected to be the only
            // baby.
            api((c, h) -> ClassApi.joinClass(c, h, cid, null, rows("babies").get(0).getString("bid")));
        }
    }

    /** Picks a photo from the gallery through the app's picture dialog. */
    private static void pickPhoto(Activity a) throws Exception {
        File f = new File(app().getCacheDir(), "photo.jpg");
        // A 40×40 bitmap is compressed to JPEG at quality 90. The stream is closed by
        // try-with-resources before the picker is answered, so the file is complete.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Starts from the create_school_upload button, so the helper only works on a screen that
        // has it. The intent the screen starts for a result is then answered with RESULT_OK and
        // the file URI.
        view(a, R.id.create_school_upload).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_file).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        // The yyyyMMdd form is the eight-digit form that the appointment screen's format error
        // cites. For example, day(1) is tomorrow and day(-1) is yesterday.
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** Signs in for API calls only. */
    private static void as(String mobile) {
        // Logs in through the API with an empty last argument and stores the returned LoginInfo.
        // Later api() calls then act as this user without any screen being opened.
        LoginManager.getInstance().updateLoginInfo((LoginInfo) api((c, h) -> UserApi.login(c, h, mobile, PWD, "")));
    }

    /** The director's kindergarten, with the teachers applied and accepted; its sid. */
    private static String school(String... teachers) {
        as(DIRECTOR);
        // Creates the school as the director in area "330106", the area the search screens reach
        // through 浙江省, 杭州市 and 西湖区.
        String sid = ((OrganizationInfo) api((c, h) -> SchoolApi.createSchool(c, h, "330106", "阳光幼儿园", "文三路1号", "双语特色",
                "", "王园长", "0571-1234", ""))).sid;
        // Every teacher first asks to join. The director then accepts each request by uid, which
        // requires the request to exist already. The helper ends signed in as the director, and
        // with no teachers it only creates the school.
        for (String t : teachers) {
            as(t);
            api((c, h) -> SchoolApi.joinSchool(c, h, sid));
        }
        as(DIRECTOR);
        for (String t : teachers) {
            api((c, h) -> SchoolApi.accessJoinSchool(c, h, uid(t), sid));
        }
        return sid;
    }

    /** Taps down the areas, each opening the next search screen; the last one. */
    private static SearchSchoolActivity down(SearchSchoolActivity s, String... areas) {
        // Each area tap opens a new search screen for the next level, and that screen becomes s.
        // The caller taps the final level itself, since that tap opens a different screen.
        for (String area : areas) {
            tap(s, area);
            s = next(s, SearchSchoolActivity.class);
        }
        return s;
    }

    private static String header(MainActivity main, int id) {
        // The header view may not exist yet when main is returned, so it is awaited before its
        // text is read.
        idleUntil("home header", () -> main.findViewById(id) != null);
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void createFindByAreaAndNameBookAVisitJoin() throws Exception {
        // The home header leads a director down the areas; a district opens the creation form.
        MainActivity main = signIn(DIRECTOR, PWD);
        // A director without a school sees this prompt in the header, and tapping it asks for
        // confirmation first.
        assertEquals("您还未创建幼儿园，是否创建幼儿园", header(main, R.id.txtSchoolName));
        main.findViewById(R.id.laySchool).performClick();
        confirm("您还未创建幼儿园，是否创建幼儿园");
        SearchSchoolActivity s = next(main, SearchSchoolActivity.class);
        assertTrue(shows(s, "创建幼儿园"));
        s = down(s, "浙江省", "杭州市");
        tap(s, "西湖区");
        // Tapping the district opens the creation form. The district's area code is later found
        // stored as the school's aid.
        CreateSchoolActivity create = next(s, CreateSchoolActivity.class);
        type(create, R.id.school_name, "阳光幼儿园", R.id.school_address, "文三路1号", R.id.school_intro, "双语特色");
        type(create, R.id.school_contact_name, "王园长", R.id.school_contact_phone, "0571-1234");
        pickPhoto(create);
        // After the post screen turned big-image viewing on, the filled photo still offers its
        // change.
        open(CreateTopicActivity.class, new Intent());
        // Tapping the filled photo must still open the picture dialog.
        view(create, R.id.school_thumb).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Completing the form stores the school with area "330106" and the director as creator.
        // Its license_url begins with http, coming from the uploaded photo.
        view(create, R.id.complete).performClick();
        toast("幼儿园创建成功");
        assertTrue(create.isFinishing());
        JSONObject school = rows("schools").get(0);
        assertEquals("330106", school.getString("aid"));
        assertEquals(uid(DIRECTOR), school.getString("create_uid"));
        assertTrue(school.getString("license_url").startsWith("http"));

        // A teacher finds it by area (only areas holding a school are offered), books a visit and applies.
        main = signIn(TEACHER, PWD);
        // A teacher without a school gets a join prompt rather than a create prompt.
        assertEquals("您还未加入幼儿园", header(main, R.id.txtClassName));
        main.findViewById(R.id.layClass).performClick();
        confirm("您还未加入幼儿园，是否加入幼儿园");
        s = next(main, SearchSchoolActivity.class);
        assertTrue(shows(s, "加入幼儿园"));
        // Waits for the top area list to load before checking which areas are offered.
        rowView(view(s, R.id.list_view), "浙江省");
        assertFalse(shows(s, "北京市"));
        s = down(s, "浙江省", "杭州市", "西湖区");
        assertTrue(shows(s, "选择幼儿园"));
        tap(s, "阳光幼儿园");
        PropagandaActivity page = next(s, PropagandaActivity.class);
        idleUntil("school page", () -> shows(page, "双语特色"));
        assertTrue(shows(page, "地址：文三路1号"));

        // The visit is booked for tomorrow, and the reserves row stores the school's sid and that
        // date.
        view(page, R.id.btnAppointment).performClick();
        AppointmentActivity visit = next(page, AppointmentActivity.class);
        assertTrue(shows(visit, "尊敬的教师"));
        type(visit, R.id.come_time, day(1), R.id.come_name, "李老师", R.id.come_mobile, TEACHER, R.id.come_text, "想来参观");
        view(visit, R.id.action_button_top_txt_only).performClick();
        toast("提交成功");
        JSONObject reserve = rows("reserves").get(0);
        assertEquals(school.getString("sid"), reserve.getString("sid"));
        assertEquals(day(1), reserve.getString("date"));

        // After confirming, the teacher's membership row has status "2" while waiting. After
        // approval, another test finds status "1".
        view(page, R.id.btnJoin).performClick();
        confirm("确定申请加入阳光幼儿园吗？");
        toast("已提交加入申请");
        assertEquals("2", rows("members", "uid", uid(TEACHER)).get(0).getString("status"));

        // A parent finds it by name and goes on to choose the baby's class.
        signIn(PARENT, PWD);
        s = screen(SearchSchoolActivity.class);
        type(s, R.id.search_keyword_input, "阳光");
        view(s, R.id.search_button).performClick();
        tap(s, "阳光幼儿园");
        PropagandaActivity page2 = next(s, PropagandaActivity.class);
        // For a parent, joining does not ask for confirmation. It starts the class chooser for a
        // result, passing the school's sid.
        view(page2, R.id.btnJoin).performClick();
        Intent choose = shadowOf(page2).getNextStartedActivityForResult().intent;
        assertEquals(SelectClassActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(school.getString("sid"), choose.getStringExtra(SelectClassActivity.INTENT_SID));
    }

    @Test
    public void schoolSearchPagesWithAPendingRow() {
        as(DIRECTOR);
        for (int i = 1; i <= 12; i++) {
            String name = "星星幼儿园" + i;
            // Twelve schools are created in one area, with names 星星幼儿园1 to 星星幼儿园12 and addresses
            // built from those names.
            api((c, h) -> SchoolApi.createSchool(c, h, "330108", name, "江南大道" + name, "", "", "王园长", "0571-1", ""));
        }
        signIn(TEACHER, PWD);
        SearchSchoolActivity s = screen(SearchSchoolActivity.class);
        type(s, R.id.search_keyword_input, "星星");
        view(s, R.id.search_button).performClick();
        ListView list = view(s, R.id.list_view);
        // The first page holds 11 rows. Asking for the view at position 10 brings the next page,
        // and the count reaches 12.
        idleUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        list.getAdapter().getView(10, null, list);
        idleUntil("second page", () -> list.getAdapter().getCount() == 12);
        assertTrue(texts(list.getAdapter().getView(11, null, list)).contains("星星幼儿园12"));
        // Position 0 holds the first school created, and its second text is the address, so this
        // list keeps creation order.
        assertEquals("江南大道星星幼儿园1", texts(list.getAdapter().getView(0, null, list)).get(1));
    }

    @Test
    public void classCreatedJoinedManagedAndLeft() {
        // Both teachers are accepted into the school, and the parent has a baby that is not yet in
        // any class.
        String sid = school(TEACHER, TEACHER2);
        baby(null);

        // The teacher creates a class from the home header.
        MainActivity main = signIn(TEACHER, PWD);
        assertEquals("您还未创建/加入班级", header(main, R.id.txtClassName));
        main.findViewById(R.id.layClass).performClick();
        confirm("您还未创建/加入班级，是否创建/加入班级");
        SelectClassActivity select = next(main, SelectClassActivity.class);
        // The 创建新班级 row opens a dialog with a name field, and the dialog's positive button creates
        // the class.
        rowView(view(select, R.id.list_view), "创建新班级").performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt)).setText("大一班");
        confirm("创建班级");
        toast("创建班级成功");
        JSONObject cls = rows("classes").get(0);
        // The class row's head is the teacher who created it.
        assertEquals(uid(TEACHER), cls.getString("head"));

        // Another teacher and a parent with a baby ask to join; the class's teacher accepts them.
        for (String who : new String[]{TEACHER2, PARENT}) {
            signIn(who, PWD);
            select = classes(sid);
            tap(select, "大一班");
            // The confirmation message quotes the school and class names in the form the app
            // builds them.
            confirm("确定向 阳光幼儿园幼儿园 大一班提交加入申请吗？");
            toast("申请已提交，请等待老师审核");
        }
        // The push for the latest request opens the request list, which holds both requests.
        SystemMessageActivity requests = tapPush(TEACHER, PWD, "小明妈妈 请求加入班级", SystemMessageActivity.class);
        ListView list = view(requests, R.id.list_view);
        idleUntil("two requests", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A refresh with the rows shown; the user's first touch lays the list out again before the
        // reply.
        Object shown = list.getAdapter();
        // onRefresh must install a new adapter, so the wait compares against the adapter that was
        // shown before the refresh.
        requests.onRefresh();
        list.onTouchModeChanged(true);
        idleUntil("the refreshed list", () -> list.getAdapter() != shown && list.getAdapter().getCount() == 2);
        for (String who : new String[]{"张老师", "小明妈妈"}) {
            // n is read before each accept, so each wait expects the list to shrink by one: from 2
            // to 1, then from 1 to 0.
            int n = list.getAdapter().getCount();
            press(list, who + " 请求加入班级", R.id.access_friend);
            toast("已同意");
            idleUntil("the list reloaded", () -> list.getAdapter().getCount() == n - 1);
        }

        // The class page: members, then the parent is moved out.
        main = signIn(TEACHER, PWD);
        // Once the teacher is head of the class, the header shows its name and leads to the class
        // page instead of the prompt.
        assertEquals("大一班", header(main, R.id.txtClassName));
        main.findViewById(R.id.layClass).performClick();
        ClassDetailActivity detail = next(main, ClassDetailActivity.class);
        view(detail, R.id.txtMembers).performClick();
        ClassMemerListActivity members = next(detail, ClassMemerListActivity.class);
        ListView memberList = view(members, R.id.babytips_list);
        rowView(memberList, "小明妈妈");
        assertTrue(shows(members, "李老师") && shows(members, "张老师"));
        // The top button switches the member list into manage mode, which shows the delete
        // buttons.
        view(members, R.id.action_button_top_txt_only).performClick();
        press(memberList, "小明妈妈", R.id.btnDel);
        confirm("是否将小明妈妈移出?");
        toast("移出成功");
        // Removing the parent leaves no membership row for them at all.
        assertTrue(rows("members", "uid", uid(PARENT)).isEmpty());

        // The registered users: the other teacher becomes head teacher.
        view(detail, R.id.txtRegistered).performClick();
        ClassRegisteredYwglActivity registered = next(detail, ClassRegisteredYwglActivity.class);
        ListView regList = view(registered, R.id.title_bar_list);
        // The row's checkbox is pressed first and then the switch, which makes 张老师 the head.
        press(regList, "张老师", R.id.item_other_register_checkBox);
        press(regList, "张老师", R.id.item_other_register_swbar);
        toast("已设为班主任");
        // cls was fetched before this change and is read again here, so the row must reflect the
        // server's update to head.
        assertEquals(uid(TEACHER2), cls.getString("head"));
        idleUntil("head teacher mark", () -> texts(rowView(regList, "张老师")).contains("(班主任)"));

        // The new head teacher manages the members and moves the old one out of the class.
        main = signIn(TEACHER2, PWD);
        main.findViewById(R.id.layClass).performClick();
        detail = next(main, ClassDetailActivity.class);
        view(detail, R.id.txtMembers).performClick();
        members = next(detail, ClassMemerListActivity.class);
        memberList = view(members, R.id.babytips_list);
        rowView(memberList, "李老师");
        view(members, R.id.action_button_top_txt_only).performClick();
        idle();
        // The new head sees a delete button on other members' rows but not on their own.
        assertTrue(shows(members, "管理") && rowView(memberList, "李老师").findViewById(R.id.btnDel).isShown());
        assertFalse(rowView(memberList, "张老师").findViewById(R.id.btnDel).isShown());
        view(detail, R.id.txtRegistered).performClick();
        registered = next(detail, ClassRegisteredYwglActivity.class);
        ListView classRegs = view(registered, R.id.title_bar_list);
        press(classRegs, "李老师", R.id.item_other_register_checkBox);
        // As head, 张老师 removes 李老师 from the class, which deletes that teacher's row for this cid.
        press(classRegs, "李老师", R.id.item_other_register_ycbj);
        toast("已移出班级");
        assertTrue(rows("members", "uid", uid(TEACHER), "cid", cls.getString("cid")).isEmpty());

        // The new head teacher leaves the class from its page.
        view(detail, R.id.btnLeave).performClick();
        confirm("确定退出大一班?");
        toast("已退出班级");
        assertTrue(detail.isFinishing());
        // Leaving as head clears the class's head to an empty string and removes the leaver's
        // membership row.
        assertEquals("", cls.getString("head"));
        assertTrue(rows("members", "uid", uid(TEACHER2), "cid", cls.getString("cid")).isEmpty());
    }

    @Test
    public void schoolRequestsApprovedAndRefused() {
        // The school has no teachers, so both requests below stay unanswered until the director
        // acts.
        String sid = school();
        as(TEACHER);
        api((c, h) -> SchoolApi.joinSchool(c, h, sid));
        // While the request waits, the teacher's header names the school and says it is under
        // review.
        assertEquals("加入'阳光幼儿园'正在审核中", header(signIn(TEACHER, PWD), R.id.txtClassName));

        // Signed in on the director's device: the next request comes as a push that opens them.
        signIn(DIRECTOR, PWD);
        // The director stays signed in so that the second request arrives as a push. tapPush then
        // opens the request list holding both requests.
        as(TEACHER2);
        api((c, h) -> SchoolApi.joinSchool(c, h, sid));
        SystemMessageActivity requests = tapPush(DIRECTOR, PWD, "张老师 请求加入幼儿园", SystemMessageActivity.class);
        ListView list = view(requests, R.id.list_view);
        // Accepting leaves one request and refusing leaves none. A refused teacher keeps no
        // membership row.
        press(list, "李老师 请求加入幼儿园", R.id.access_friend);
        toast("已同意");
        idleUntil("the list reloaded", () -> list.getAdapter().getCount() == 1);
        press(list, "张老师 请求加入幼儿园", R.id.not_access_friend);
        toast("已拒绝");
        idleUntil("no requests left", () -> list.getAdapter().getCount() == 0);

        assertEquals("1", rows("members", "uid", uid(TEACHER)).get(0).getString("status"));
        assertTrue(rows("members", "uid", uid(TEACHER2)).isEmpty());
        SysMsgActivity notice = tapPush(TEACHER, PWD, "您加入'阳光幼儿园'的申请已通过", SysMsgActivity.class);
        idleUntil("the notice", () -> shows(notice, "您加入'阳光幼儿园'的申请已通过"));
        // The accepted teacher is now asked to create or join a class, and the refused teacher is
        // asked to join a school again.
        assertEquals("您还未创建/加入班级", header(signIn(TEACHER, PWD), R.id.txtClassName));
        assertEquals("您还未加入幼儿园", header(signIn(TEACHER2, PWD), R.id.txtClassName));
    }

    @Test
    public void deputiesTeachersInvitesAndCounts() {
        String sid = school(TEACHER, TEACHER2);
        headsAClass(sid);
        // The post is added by the teacher, who is the last user as() set inside headsAClass.
        api((c, h) -> TopicApi.addTopic(c, h, "1", "今天学画画", null, "", ""));

        // The data centre counts the school's posts and leads to the registered users.
        signIn(DIRECTOR, PWD);
        DataCenterActivity data = screen(DataCenterActivity.class);
        // The data centre shows the school's post count, which is 1 here.
        idleUntil("post count", () -> "1".equals(((TextView) view(data, R.id.data_number_text)).getText().toString()));
        view(data, R.id.datacenter_cygl).performClick();
        KindergartenRegisteredActivity users = next(data, KindergartenRegisteredActivity.class);
        ListView list = view(users, R.id.title_bar_list);
        // The class row shows its head teacher. The number in the bracket goes from 1 to 2 after
        // the invitation below.
        assertTrue(texts(rowView(list, "大一班(1)")).contains("班主任：李老师"));

        // A teacher is appointed deputy director from the school's teacher list, then removed.
        press(list, "添加副园长", R.id.item_add_subdecanal);
        idle();
        // The dialog's appoint entry opens the school's teacher list, whose rows show each
        // teacher's phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_choose_addsubdecanal_appoint).performClick();
        AddSubdecanalTeacherActivity pick = next(users, AddSubdecanalTeacherActivity.class);
        ListView teachers = view(pick, R.id.add_subdecanal_teacher_listview);
        assertTrue(texts(rowView(teachers, "李老师")).contains(TEACHER));
        tap(teachers, "张老师");
        confirm("确定把张老师设为副园长？");
        idleUntil("deputy set", pick::isFinishing);
        // Being appointed deputy is stored as a membership row with usergroup "5".
        assertEquals(1, rows("members", "uid", uid(TEACHER2), "usergroup", "5").size());
        // Back on the screen, the user's first touch lays the list out again before the reload's
        // reply.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(users);
        list.onTouchModeChanged(true);
        press(list, "张老师", R.id.item_del_subdecanal);
        confirm("确定删除副园长？");
        toast("删除副院长成功");
        // Removing the deputy deletes every membership row with usergroup "5".
        assertTrue(rows("members", "usergroup", "5").isEmpty());
        idleUntil("deputy gone", () -> !shows(users, "张老师"));

        // A class's registered users: a teacher not yet in it is invited in.
        press(list, "大一班(1)", R.id.item_ywgl_class_layout);
        ClassRegisteredYwglActivity cls = next(users, ClassRegisteredYwglActivity.class);
        // The add_teacher button opens the invite list, which only holds school teachers not in
        // the class, so only 张老师 is offered.
        rowView(view(cls, R.id.title_bar_list), "李老师").findViewById(R.id.add_teacher).performClick();
        AddSubdecanalTeacherActivity invite = next(cls, AddSubdecanalTeacherActivity.class);
        assertTrue(shows(invite, "大一班"));
        ListView others = view(invite, R.id.add_subdecanal_teacher_listview);
        tap(others, "张老师");
        assertEquals(1, others.getAdapter().getCount());
        confirm("确定把张老师加入班级？");
        idleUntil("invited", invite::isFinishing);
        // Resuming reloads the registered users, and the class row now shows two members.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(users);
        rowView(list, "大一班(2)");

        // The invite screen lists the school's groups and leads to the invite page.
        InviteKindergartenRegisteredActivity inv = screen(InviteKindergartenRegisteredActivity.class);
        // The invite list shows each group with its count and the director's name.
        idleUntil("invite list", () -> shows(inv, "(2)大一班") && shows(inv, "园长：王园长"));
        // The top button opens a web page whose url ends with the invite-code path.
        view(inv, R.id.action_button_top_txt_only).performClick();
        assertTrue(next(inv, WebAnnouncementActivity.class).getIntent().getStringExtra("url").endsWith("/h5/inviteCode/index"));
    }

    @Test
    public void formsRefuseBadInputBeforeSending() {
        String sid = school();
        signIn(TEACHER, PWD);
        SearchSchoolActivity s = screen(SearchSchoolActivity.class);
        // An empty keyword is refused before any search request is made.
        view(s, R.id.search_button).performClick();
        toast("请输入关键字");

        CreateSchoolActivity create = open(CreateSchoolActivity.class, new Intent(app(), CreateSchoolActivity.class).putExtra("aid", "330106"));
        type(create, R.id.school_name, "月亮幼儿园", R.id.school_address, "文二路2号");
        // The form is refused without a school photo even though the name and address are filled
        // in.
        view(create, R.id.complete).performClick();
        toast("学校照片不能为空");

        AppointmentActivity visit = open(AppointmentActivity.class, new Intent(app(), AppointmentActivity.class)
                .putExtra("sid", sid).putExtra("schoolname", "阳光幼儿园"));
        View submit = view(visit, R.id.action_button_top_txt_only);
        // An empty form is refused first. A date of yesterday is then refused as too early.
        submit.performClick();
        toast("输入内容不可为空");
        type(visit, R.id.come_name, "李老师", R.id.come_text, "想来参观", R.id.come_mobile, TEACHER, R.id.come_time, day(-1));
        idle();
        submit.performClick();
        toast("您输入的日期过早，请往后推移");
        // Takes the year of a day 800 days ahead and appends 0230. February 30 does not exist, so
        // the date is refused as badly formatted even though it lies in the future.
        type(visit, R.id.come_time, day(800).substring(0, 4) + "0230");
        idle();
        submit.performClick();
        toast("时间输入错误，参考格式20160608");
        // None of the refused forms wrote a row: there are no reserves, and only the school from
        // setup exists.
        assertTrue(rows("reserves").isEmpty());
        assertEquals(1, rows("schools").size());
    }

    @Test
    public void serverRefusalsAreShown() {
        String sid = school(TEACHER);
        headsAClass(sid);
        // The baby asks to join class cid "1" and is left waiting for approval.
        baby("1");

        // A waiting baby shows at home; asking again is refused and closes the screen without a result.
        MainActivity main = signIn(PARENT, PWD);
        // The header marks a waiting baby, and the main_p_gg tile answers with a dialog saying the
        // request is under review.
        assertEquals("小明(加入幼儿园审核中)", header(main, R.id.txtBabyName));
        main.findViewById(R.id.main_p_gg).performClick();
        confirm("加入'阳光幼儿园'正在审核中");
        SelectClassActivity again = classes(sid);
        tap(again, "大一班");
        confirm("提交加入申请吗？");
        // The server refuses a second request, and the screen closes with RESULT_CANCELED.
        toast("已申请加入该班级");
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void deputyByPhoneNewOrExisting() {
        String sid = school();
        signIn(DIRECTOR, PWD);
        // One number is new and one belongs to an existing teacher. The extras switch the register
        // screen to appointing a deputy with group 5.
        for (String phone : new String[]{"13900000009", TEACHER}) {
            RegisterActivity reg = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class)
                    .putExtra("isaddsubdecanal", true).putExtra("group", 5));
            assertTrue(shows(reg, "设置副园长"));
            type(reg, R.id.phone_number_input, phone, R.id.password_input, "deputy1", R.id.password_repeat_input, "deputy1",
                    R.id.nickname_input, "赵副园长");
            view(reg, R.id.complete).performClick();
            if (phone.equals(TEACHER)) {
                // An existing number asks for confirmation before becoming a deputy, while a new
                // number is registered directly.
                confirm("该手机号已注册，是否设为副园长？");
                toast("已设为副园长");
            } else {
                toast("添加成功");
            }
            assertTrue(reg.isFinishing());
        }
        assertEquals("5", rows("users", "username", "13900000009").get(0).getString("userGroups"));
        // The existing teacher's userGroups becomes "2,5", keeping the teacher group. The new user
        // has only "5", and the school gains two deputy membership rows.
        assertEquals("2,5", rows("users", "username", TEACHER).get(0).getString("userGroups"));
        assertEquals(2, rows("members", "sid", sid, "usergroup", "5").size());

        // The drawer counts the school's registered users, the one the director invited, and shows the beans' mark.
        MainActivity main = signIn(DIRECTOR, PWD);
        // The drawer shows each count inside full-width brackets.
        idleUntil("drawer counts", () -> "（3）".equals(((TextView) view(main, R.id.profile_kindergarten_registered_num_counts)).getText().toString())
                && "（1）".equals(((TextView) view(main, R.id.profile_invite_kindergarten_registered_num_counts)).getText().toString()));
        assertEquals(View.VISIBLE, view(main, R.id.profile_gbean_change).getVisibility());
    }
}
