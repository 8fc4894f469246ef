/*
 * Robolectric tests that drive the school-content screens of the app against the in-memory
 * BabyServer and assert what each screen shows and which table rows change. Most tests first call
 * kindergarten(), which writes rows straight into the server tables, then sign in as the director,
 * teacher or parent. From there they tap home-header tiles, fill in forms and answer dialogs and
 * pickers through Robolectric shadows. The helpers share no fields: the BabyServer tables and the
 * main looper are the only state that carries from one step to the next, so a step must idle the
 * looper before it reads what an earlier click produced.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.AnnouncementActivity;
import com.dalvadex.babychat.activity.ArrangeHomeworkActivity;
import com.dalvadex.babychat.activity.BabyCheckOutActivity;
import com.dalvadex.babychat.activity.BabyCheckSureActivity;
import com.dalvadex.babychat.activity.BabyTipsActivity;
import com.dalvadex.babychat.activity.ChatActivity;
import com.dalvadex.babychat.activity.CheckBabyHistoryActivity;
import com.dalvadex.babychat.activity.CheckClassHistoryActivity;
import com.dalvadex.babychat.activity.CheckSchoolHistoryActivity;
import com.dalvadex.babychat.activity.CourseDetailsActivity;
import com.dalvadex.babychat.activity.CourseListActivity;
import com.dalvadex.babychat.activity.HomeWorkActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.activity.TrainCourseListActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.fragment.CheckInFrag;
import com.dalvadex.babychat.fragment.CheckOutFrag;
import com.dalvadex.babychat.model.Announcement;
import com.dalvadex.babychat.model.BabyEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import babyserver.BabyServer;

/** A school's announcements, homework, attendance, recipes, timetable, tips and courses. */
public class SchoolContentTest extends AppTestCase {
    /**
     * Phone numbers used as the usernames of the three accounts that kindergarten() creates; every
     * account shares one password.
     */
    private static final String DIRECTOR = "13900000001", TEACHER = "13900000002", PARENT = "13900000003", PWD = "secret9";

    /** A director's school "1" with class "1" headed by the teacher, holding the parent's babies "1" and "2". */
    private static void kindergarten() {
        // The last argument matches the usergroup value of each account's members row below: 3 for
        // the director, 2 for the teacher and 1 for the parent. The accounts must exist before
        // uid() is asked for their ids.
        account(DIRECTOR, PWD, "Dora", 3);
        account(TEACHER, PWD, "Tom", 2);
        account(PARENT, PWD, "Pam", 1);
        String d = uid(DIRECTOR), t = uid(TEACHER), p = uid(PARENT);
        // School "1" is created by the director and has status "1". Its introduce, license_url and
        // inviCode fields are left empty.
        put("schools", "sid", "1", "aid", "0", "schoolname", "阳光幼儿园", "address", "花园路1号", "introduce", "", "license_url", "",
                "link_man", "Dora", "link_tel", DIRECTOR, "inviCode", "", "create_uid", d, "status", "1");
        // The teacher is both the creator and the head of class "1", which the homework and
        // check-in screens use.
        put("classes", "cid", "1", "sid", "1", "classname", "大一班", "avatar", "", "create_uid", t, "head", t, "group_id", "grp1");
        // The director's membership ties them to school "1" with cid and bid "0". The teacher's
        // row below ties them to class "1" with bid "0".
        put("members", "id", "1", "uid", d, "sid", "1", "cid", "0", "bid", "0", "usergroup", "3", "status", "1");
        put("members", "id", "2", "uid", t, "sid", "1", "cid", "1", "bid", "0", "usergroup", "2", "status", "1");
        // Both babies belong to the parent, so the check-in grid lists two entries: position 0 is
        // 小明 (bid "1") and position 1 is 小红 (bid "2").
        for (String bid : new String[]{"1", "2"}) {
            JSONArray rel = new JSONArray();
            // A new relations array is built for each baby, so the two baby rows do not share one
            // JSONArray.
            rel.add(obj("uid", p, "type", "1", "name", "", "phone", PARENT));
            put("babies", "bid", bid, "name", bid.equals("1") ? "小明" : "小红", "sex", "1", "birthday", "2013-01-01", "zodiac", "",
                    "avatar", "", "relations", rel);
            // Member ids are 2 + bid, giving "3" and "4" after the staff rows "1" and "2". A later
            // test adds id "5" by hand to follow them.
            put("members", "id", String.valueOf(2 + Integer.parseInt(bid)), "uid", p, "sid", "1", "cid", "1", "bid", bid, "usergroup", "1", "status", "1");
        }
    }

    /**
     * Pairs the arguments as key, value, key, value. For example, obj("sid", "1", "status", 3)
     * gives {"sid":"1","status":3}. Keys must be Strings or the cast throws, and an odd count
     * throws ArrayIndexOutOfBoundsException when kv[i + 1] is read.
     */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Appends one row to the named table without checking for an existing row with the same id.
     */
    private static void put(String table, Object... kv) {
        BabyServer.table(table).add(obj(kv));
    }

    /** Taps a button of the home tab's role header. */
    /** Taps a tile of the home header and returns the screen it opens. */
    private static <T extends Activity> T tapHome(MainActivity main, int id, Class<T> cls) {
        // The tile is awaited before the click because it may not be in the view tree yet when the
        // home screen has just opened. next() then returns the screen of class cls that main
        // started.
        idleUntil("home header", () -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        return next(main, cls);
    }

    /**
     * The tips, notices, homework, class-history and course screens all reuse the id babytips_list
     * for their list, so one helper serves them all.
     */
    private static ListView list(Activity a) {
        return a.findViewById(R.id.babytips_list);
    }

    /**
     * Calls the long-click listener on the first child directly rather than through a touch event.
     * It returns whether the listener consumed the press, and a test relies on false to show that
     * nothing was offered.
     */
    private static boolean longPress(Activity a) {
        ListView lv = list(a);
        return lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
    }

    /** Picks a real JPEG through the screen's photo dialog, as the gallery would answer. */
    private static void pickPhoto(Activity a, View imageView) throws Exception {
        // A real 40×30 RGB JPEG is written to the screen's cache directory, so the file URI handed
        // back below points to an image that can be decoded.
        File f = new File(a.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        // The click opens the photo dialog, and the looper is idled so the dialog is showing
        // before its choose-file entry is clicked.
        imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_file).performClick();
        // The entry must start a pick-for-result with ACTION_PICK. The shadow then answers that
        // same intent with RESULT_OK and the file URI, and the final idle lets the screen handle
        // the result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void directorPublishesAnAnnouncementThatIsListedOpenedAndDeleted() throws Exception {
        // The parent is signed in once before the director, and the push that ends this test is
        // opened as the parent.
        kindergarten();
        signIn(PARENT, PWD);
        MainActivity main = signIn(DIRECTOR, PWD);
        AnnouncementActivity add = tapHome(main, R.id.main_fbgg, AnnouncementActivity.class);
        ((EditText) view(add, R.id.input_title)).setText("六一活动通知");
        EditText con = view(add, R.id.input_con);
        // Fills the field with 5000 characters and puts the cursor at the end, so the following
        // append tests the length limit.
        con.setText("字".repeat(5000));
        con.setSelection(5000);
        con.append("字"); // the 5001st character, typed at the end
        // The length stays at 5000 after the append, so the field rejects the 5001st character,
        // and the screen has not closed.
        assertEquals(5000, con.length());
        assertFalse(add.isFinishing());
        // Short real content replaces the long text before the photo is attached and the
        // announcement is published.
        con.setText("六月一日上午举行亲子运动会");
        pickPhoto(add, view(add, R.id.image_list));
        view(add, R.id.btnWithText).performClick();
        // Publishing finishes the screen. The stored notice carries school "1", and its image path
        // ends in .jpg from the picked photo.
        idleUntil("published", add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((JSONObject) BabyServer.table("notices").get(0)).getString("sid"));
        assertTrue(((JSONObject) BabyServer.table("notices").get(0)).getString("image").endsWith(".jpg"));

        AboutAnnouncementActivity notices = tapHome(main, R.id.main_yngg, AboutAnnouncementActivity.class);
        idleUntil("notice listed", () -> shows(notices, "六一活动通知"));
        ListView lv = list(notices);
        // Clicking the first row must start WebAnnouncementActivity, and the test asserts the tail
        // of that page's url query.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebAnnouncementActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("messionid=1&type=1"));
        assertTrue(shows(open(WebAnnouncementActivity.class, page), "公告详情"));

        // The long press opens a dialog whose dialog_text entry deletes the notice. The notice
        // then leaves both the list and the notices table.
        longPress(notices);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text).performClick();
        idleUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(notices, "六一活动通知"));
        assertTrue(BabyServer.table("notices").isEmpty());
        // The parent's push for the deleted notice still opens the web page with the same url
        // tail.
        assertTrue(tapPush(PARENT, PWD, "六一活动通知", WebAnnouncementActivity.class).getIntent().getStringExtra("url").endsWith("messionid=1&type=1"));
    }

    @Test
    public void teacherArrangesHomeworkWithAPhotoTheClassSeesItAndItIsDeleted() throws Exception {
        kindergarten();
        signIn(PARENT, PWD);
        MainActivity main = signIn(TEACHER, PWD);
        // The main_t_bzzy tile is the teacher's home entry for arranging homework.
        ArrangeHomeworkActivity arrange = tapHome(main, R.id.main_t_bzzy, ArrangeHomeworkActivity.class);
        ((EditText) view(arrange, R.id.input_con)).setText("和爸爸妈妈一起画一幅春天的画");
        pickPhoto(arrange, view(arrange, R.id.image_list));
        view(arrange, R.id.input_button).performClick();
        idleUntil("homework sent", arrange::isFinishing);
        // The stored homework row carries class "1", which the teacher heads, and the image path
        // from the picked photo.
        JSONObject work = (JSONObject) BabyServer.table("works").get(0);
        assertEquals("1", work.getString("cid"));
        assertTrue(work.getString("image").endsWith(".jpg"));

        // shows() is given only part of the text, 春天的画, which still matches the full homework
        // sentence.
        HomeWorkActivity seen = tapPush(PARENT, PWD, "和爸爸妈妈一起画一幅春天的画", HomeWorkActivity.class);
        idleUntil("homework listed", () -> shows(seen, "春天的画"));

        // tapPush was given the parent's credentials, so the teacher signs in again before
        // returning to the homework list through the keep button.
        main = signIn(TEACHER, PWD);
        arrange = tapHome(main, R.id.main_t_bzzy, ArrangeHomeworkActivity.class);
        view(arrange, R.id.keep).performClick();
        HomeWorkActivity mine = next(arrange, HomeWorkActivity.class);
        idleUntil("homework listed", () -> shows(mine, "春天的画"));
        // A teacher's long press on their own homework opens an AlertDialog. Its positive button
        // deletes the row, and afterwards the dialog is no longer showing.
        longPress(mine);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("deleted", () -> !shows(mine, "春天的画"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(BabyServer.table("works").isEmpty());
    }

    /**
     * Returns the first checks row for the baby. bid.equals tolerates rows without a bid, and if
     * nothing matches an AssertionError naming the bid fails the test.
     */
    private static JSONObject check(String bid) {
        for (Object o : BabyServer.table("checks")) {
            if (bid.equals(((JSONObject) o).getString("bid"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(bid);
    }

    /** The view of the check page (check-in 0, check-out 1) of the attendance screen. */
    private static View page(FragmentActivity a, Class<?> cls) {
        // Scans the attached fragments in order and returns the view of the first fragment of
        // class cls. The caller's class picks the check-in or check-out page.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls);
    }

    private static GridView babies(View page, int n) {
        // Waits until the adapter exists and holds exactly n babies, so rows are clicked only
        // after the list has loaded with the expected count.
        GridView g = page.findViewById(R.id.gridView);
        idleUntil(n + " babies listed", () -> g.getAdapter() != null && g.getAdapter().getCount() == n);
        return g;
    }

    @Test
    public void teacherChecksBabiesInAndOutAndTheHistoriesShowIt() {
        kindergarten();
        signIn(PARENT, PWD);
        MainActivity main = signIn(TEACHER, PWD);
        BabyCheckOutActivity check = tapHome(main, R.id.checkout, BabyCheckOutActivity.class);
        View in = page(check, CheckInFrag.class);
        // Selects position 0 (小明) and commits. The confirm screen then lists only the babies left
        // unselected, which here is just 小红.
        babies(in, 2).performItemClick(null, 0, 0);
        in.findViewById(R.id.btnCommit).performClick();
        BabyCheckSureActivity sure = next(check, BabyCheckSureActivity.class);
        View absent = page(sure, CheckInFrag.class);
        assertEquals("小红", ((BabyEntity) babies(absent, 1).getAdapter().getItem(0)).name);
        absent.findViewById(R.id.btnCommit).performClick();
        // Confirming the absentees closes both the confirm screen and the check screen.
        idleUntil("confirmed", () -> sure.isFinishing() && check.isFinishing());

        BabyCheckOutActivity check2 = tapHome(main, R.id.checkout, BabyCheckOutActivity.class);
        // On the check-out page only the baby checked in earlier is listed, so one entry is
        // expected.
        view(check2, R.id.btnCheckOut).performClick();
        View out = page(check2, CheckOutFrag.class);
        babies(out, 1);
        out.findViewById(R.id.checkAll).performClick();
        // The idle applies the check-all selection before commit is pressed. The confirm dialog's
        // positive button then empties the grid.
        shadowOf(Looper.getMainLooper()).idle();
        out.findViewById(R.id.btnCommit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("checked out", () -> ((GridView) out.findViewById(R.id.gridView)).getAdapter().getCount() == 0);
        // Baby 1, checked in and then out, is stored with status 4. Baby 2, confirmed absent, is
        // stored with status 2.
        assertEquals(4, check("1").getIntValue("status"));
        assertEquals(2, check("2").getIntValue("status"));

        view(check2, R.id.action_button_top_txt_only).performClick();
        CheckClassHistoryActivity cls = next(check2, CheckClassHistoryActivity.class);
        // The class history counts one arrival and one absence and names the absent baby.
        idleUntil("class history", () -> shows(cls, "到校1人") && shows(cls, "未到1人") && shows(cls, "小红"));
        list(cls).performItemClick(null, 0, 0);
        CheckBabyHistoryActivity baby = next(cls, CheckBabyHistoryActivity.class);
        assertEquals("1", baby.getIntent().getStringExtra("bid"));
        // The baby history lists today's date in yyyy-MM-dd form, taken from the device clock.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        idleUntil("baby history", () -> shows(baby, today));
        // The parent's departure push for 小明 opens the history of bid "1".
        assertEquals("1", tapPush(PARENT, PWD, "小明已离园", CheckBabyHistoryActivity.class).getIntent().getStringExtra("bid"));

        main = signIn(DIRECTOR, PWD);
        CheckSchoolHistoryActivity school = tapHome(main, R.id.main_kqjl, CheckSchoolHistoryActivity.class);
        // The director's school-wide history lists the class by name with its arrival count.
        idleUntil("school history", () -> shows(school, "大一班") && shows(school, "到校1人"));
    }

    @Test
    public void parentReadsTheWeeksRecipesAndTheClassTimetableByDate() {
        kindergarten();
        MainActivity main = signIn(PARENT, PWD);
        RecipeActivity recipes = tapHome(main, R.id.main_p_sp, RecipeActivity.class);
        // The recipes for the chosen weekday must show, and the assertion also checks that a
        // recipe belonging to another school is not shown.
        view(recipes, R.id.monday_rdoBtn).performClick();
        idleUntil("Monday's recipes", () -> shows(recipes, "小米粥、鸡蛋、小馒头") && shows(recipes, "番茄炒蛋、清炒西兰花、米饭"));
        assertFalse("another school's recipe", shows(recipes, "牛奶、面包"));
        view(recipes, R.id.tuesday_rdoBtn).performClick();
        idleUntil("Tuesday's recipes", () -> shows(recipes, "豆浆、菜包"));

        CourseListActivity lessons = tapHome(main, R.id.main_p_kcb, CourseListActivity.class);
        // Lessons are filtered to the parent's class, so another class's lesson must not appear.
        view(lessons, R.id.tuesday_rdoBtn).performClick();
        idleUntil("Tuesday's lessons", () -> shows(lessons, "音乐：小星星"));
        assertFalse("another class's lesson", shows(lessons, "体育：跳绳"));
        view(lessons, R.id.courseList_week_right_btn).performClick();
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (dow + 5) % 7 gives Monday 0 through
        // Sunday 6. Adding 7 minus that value gives next Monday: Wednesday (4) gives 9 % 7 = 2, so
        // 5 days are added. On a Monday 7 days are added, and on a Sunday 1 day.
        monday.add(Calendar.DAY_OF_MONTH, 7 - (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        String nextMonday = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
        try {
            // After stepping one week right, the week label must begin with next Monday's date.
            assertTrue(((TextView) view(lessons, R.id.courseList_week_text)).getText().toString().startsWith(nextMonday));
            idleUntil("next Monday's lessons", () -> shows(lessons, "语言：认识动物") && shows(lessons, "美术：画太阳"));
        } finally {
            // The week is stepped back even when an assertion fails, returning the screen to the
            // current week.
            view(lessons, R.id.courseList_week_left_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void directorReadsTipsAndJoinsATrainingCourse() {
        kindergarten();
        MainActivity main = signIn(DIRECTOR, PWD);
        // The tips screen is opened by intent directly rather than through a home tile.
        BabyTipsActivity tips = open(BabyTipsActivity.class, new Intent(main, BabyTipsActivity.class));
        idleUntil("tips listed", () -> shows(tips, "宝宝发烧时先量体温") && shows(tips, "入园前一周按幼儿园作息调整宝宝的睡眠"));

        TrainCourseListActivity courses = tapHome(main, R.id.main_p_course, TrainCourseListActivity.class);
        idleUntil("courses listed", () -> shows(courses, "宝贝爱音乐") && shows(courses, "幼儿急救常识"));
        list(courses).performItemClick(null, 0, 0);
        CourseDetailsActivity course = next(courses, CourseDetailsActivity.class);
        Button join = view(course, R.id.course_details_join_button);
        // The join button is read only after the course has loaded and its text has become the
        // enrol label.
        idleUntil("course shown", () -> shows(course, "0-6岁音乐启蒙课") && "我要报名".contentEquals(join.getText()));
        // Joining shows a success toast and opens the course chat with cid "c101".
        join.performClick();
        ChatActivity chat = next(course, ChatActivity.class);
        assertEquals("c101", chat.getIntent().getStringExtra("cid"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // Opening the same first course again shows one of fifty places taken and the enter-class
        // label.
        list(courses).performItemClick(null, 0, 0);
        CourseDetailsActivity again = next(courses, CourseDetailsActivity.class);
        idleUntil("joined", () -> shows(again, "(1/50)") && shows(again, "进入课堂"));
    }

    private static String day(int offset) {
        // Calendar.add rolls over month and year ends. The compact yyyyMMdd form differs from the
        // dashed form used elsewhere in this file; for example, day(-1) is yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void teacherIsRefusedEmptyHomeworkAndCheckInCannotDeleteOthersContentAndSeesAttendanceByDay() {
        kindergarten();
        String d = uid(DIRECTOR);
        // Content is seeded as the director's own, so the teacher's long presses below must offer
        // no delete. Yesterday's check for baby 1 has status 3.
        put("notices", "noticeid", "1", "sid", "1", "uid", d, "subject", "园内通知", "text", "", "image", "", "date", "2016-05-01 08:00");
        put("works", "workid", "1", "cid", "1", "text", "园长布置的作业", "image", "", "date", "2016-05-01", "createid", d);
        put("checks", "id", "1", "bid", "1", "cid", "1", "sid", "1", "date", day(-1), "status", 3, "arriveTime", "08:00");
        MainActivity main = signIn(TEACHER, PWD);
        ArrangeHomeworkActivity arrange = tapHome(main, R.id.main_t_bzzy, ArrangeHomeworkActivity.class);
        // Sending with no content is refused with a toast before anything is stored.
        view(arrange, R.id.input_button).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        view(arrange, R.id.keep).performClick();
        HomeWorkActivity works = next(arrange, HomeWorkActivity.class);
        idleUntil("homework listed", () -> shows(works, "园长布置的作业"));
        // The number of shown dialogs is recorded so the test can prove the long press on another
        // person's homework opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        longPress(works);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AboutAnnouncementActivity notices = tapHome(main, R.id.main_t_yngg, AboutAnnouncementActivity.class);
        idleUntil("notice listed", () -> shows(notices, "园内通知"));
        dialogs = ShadowDialog.getShownDialogs().size();
        // On the notices list the listener returns false and no dialog appears.
        assertFalse(longPress(notices));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        BabyCheckOutActivity check = tapHome(main, R.id.checkout, BabyCheckOutActivity.class);
        View in = page(check, CheckInFrag.class);
        babies(in, 2);
        // Committing check-in with no baby selected is refused.
        in.findViewById(R.id.btnCommit).performClick();
        assertEquals("请至少选择一名宝贝!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        view(check, R.id.action_button_top_txt_only).performClick();
        CheckClassHistoryActivity cls = next(check, CheckClassHistoryActivity.class);
        // Today has no arrivals. Moving to a future day is refused with a toast, and moving back
        // one day shows the seeded record from yesterday.
        idleUntil("today", () -> shows(cls, "到校0人"));
        view(cls, R.id.checkclass_image_dayafter).performClick();
        assertEquals("您选择的日期还未产生考勤记录", ShadowToast.getTextOfLatestToast());
        view(cls, R.id.checkclass_image_daybefore).performClick();
        idleUntil("yesterday", () -> shows(cls, "到校1人") && shows(cls, "未到1人"));
        // None of the refused actions added rows: there is still one check and one work.
        assertEquals(1, BabyServer.table("checks").size());
        assertEquals(1, BabyServer.table("works").size());

        // Checking in baby "12" alone leaves babies "1" and "2" to be confirmed absent.
        put("babies", "bid", "12", "name", "小刚", "sex", "1", "birthday", "2013-01-01", "zodiac", "", "avatar", "", "relations", new JSONArray());
        // Member id "5" follows the ids 1 to 4 from kindergarten().
        put("members", "id", "5", "uid", uid(PARENT), "sid", "1", "cid", "1", "bid", "12", "usergroup", "1", "status", "1");
        BabyCheckOutActivity check2 = tapHome(main, R.id.checkout, BabyCheckOutActivity.class);
        in = page(check2, CheckInFrag.class);
        // Three babies are listed now, and position 2 is clicked.
        babies(in, 3).performItemClick(null, 2, 0);
        in.findViewById(R.id.btnCommit).performClick();
        // The confirm screen's grid must hold exactly the two unselected babies.
        babies(page(next(check2, BabyCheckSureActivity.class), CheckInFrag.class), 2);
    }

    @Test
    public void emptyAnnouncementIsRefusedAndNoticesPageOnByTheLastId() {
        kindergarten();
        // Twelve notices with ids 1 to 12 and subjects 通知1 to 通知12 are seeded, one more than the
        // first page holds.
        for (int i = 1; i <= 12; i++) {
            put("notices", "noticeid", String.valueOf(i), "sid", "1", "uid", uid(DIRECTOR), "subject", "通知" + i, "text", "", "image", "",
                    "date", "2016-05-01 08:00");
        }
        MainActivity main = signIn(DIRECTOR, PWD);
        AnnouncementActivity add = tapHome(main, R.id.main_fbgg, AnnouncementActivity.class);
        ((EditText) view(add, R.id.input_title)).setText("只有标题");
        view(add, R.id.btnWithText).performClick();
        // A title without content is refused with a toast, and the screen stays open.
        assertEquals("标题、内容不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) view(add, R.id.input_con)).setText("内容");
        // Removing the only school row makes the server reject the publish. The row is put back
        // afterwards, and since it is the sole row its position is the same.
        Object school = BabyServer.table("schools").remove(0);
        shadowOf(Looper.getMainLooper()).idle();
        view(add, R.id.btnWithText).performClick();
        idleUntil("refused", () -> "幼儿园不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the publish button can still be clicked.
        assertTrue("publish can be retried", view(add, R.id.btnWithText).isClickable());
        BabyServer.table("schools").add(school);

        AboutAnnouncementActivity notices = tapHome(main, R.id.main_yngg, AboutAnnouncementActivity.class);
        ListView lv = list(notices);
        // The first page holds 11 rows with the newest first, so 通知12 is at position 0.
        idleUntil("first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 11);
        assertEquals("通知12", ((Announcement) lv.getAdapter().getItem(0)).subject);
        // Asking the adapter for the view of its last row, position 10, makes the list fetch the
        // next page. After that, 通知1 appears at position 11.
        lv.getAdapter().getView(10, null, lv);
        idleUntil("second page", () -> lv.getAdapter().getCount() >= 12 && "通知1".equals(((Announcement) lv.getAdapter().getItem(11)).subject));
    }
}
