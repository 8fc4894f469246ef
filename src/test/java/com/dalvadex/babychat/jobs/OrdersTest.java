/*
 * Drives the app end to end under Robolectric against the in-process BabyServer tables. It covers
 * the address book and order placement through unpaid, paid and received, bean discounts,
 * cancelled and failed payments, and the multi-step loan application through approval,
 * reapplication and repayment proof. Each test creates an account, signs in, taps views, then
 * waits with idleUntil until screen text or a server row changes, and asserts on both. Helpers
 * find the intent an activity started, hand finished results back, pick a gallery photo through
 * the chooser dialog and read rows of the shared list id. Spinner mode is set for the whole class,
 * and payment answers and PicAddUtil are reset after each test.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;
import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AddressActivity;
import com.dalvadex.babychat.activity.AddressDetailActivity;
import com.dalvadex.babychat.activity.CreateOrderActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.GuLuDaiLoanDetailsActivity;
import com.dalvadex.babychat.activity.LoanApplyActivity;
import com.dalvadex.babychat.activity.LoanDetailActivity;
import com.dalvadex.babychat.activity.LoanHomeActivity;
import com.dalvadex.babychat.activity.LoanListActivity;
import com.dalvadex.babychat.activity.LoanRefundActivity;
import com.dalvadex.babychat.activity.LoanStatusActivity;
import com.dalvadex.babychat.activity.LoanSubmitActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.OrderCenterActivity;
import com.dalvadex.babychat.activity.PaySuccessActivity;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.fragment.AllOrderListFragment;
import com.dalvadex.babychat.fragment.GuluDaiApplyOneFragment;
import com.dalvadex.babychat.model.LeftInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CyFragDialog;
import com.dalvadex.babychat.util.PicAddUtil;
import com.loopj.android.http.SyncHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import babyserver.BabyServer;

/** Addresses, order, pay, order centre; loans. */
public class OrdersTest extends AppTestCase {

    /** Spinners report a selection on layout, as Android does, not inside setSelection. */
    @BeforeClass
    public static void realSpinners() {
        // Set in @BeforeClass, before any activity in this class is built, so every spinner
        // created here uses this mode; region() waits for an idle main looper because a selection
        // only fires after layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        // Cleared after the class so later test classes get Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Billing back to unpaid; PicAddUtil cleared as the finished screens' onDestroy would. */
    @After
    public void tidy() {
        // With a null result billing answers unpaid, which the first test expects until it sets a
        // paid answer itself.
        PayTask.setResult(null);
        // The UnionPay test relies on this "cancel" value for its first attempt ("用户取消了支付!") and
        // only then switches to "fail".
        PayActivity.setPayResult("cancel");
        PicAddUtil.clear();
    }

    /** The intent with which (null: a gallery pick) the activity starts another one. */
    private static Intent started(Activity from, Class<?> cls) {
        // A one-element array lets the lambda hand the matching intent out, since it cannot assign
        // a local.
        final Intent[] seen = new Intent[1];
        idleUntil("start of " + (cls == null ? "the gallery" : cls.getSimpleName()), () -> {
            Intent i;
            // Drains started intents in order and discards those that don't match, so an earlier
            // unrelated start is consumed and never returned later.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                // A null class matches by ACTION_PICK instead of by component; pickPhoto uses this
                // to find the gallery request, which has no component.
                if (cls == null ? Intent.ACTION_PICK.equals(i.getAction())
                        : i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void result(Activity to, Intent request, Activity done) {
        // The screen must have called finish, otherwise its result code and data are not final.
        assertTrue(done.isFinishing());
        // Passing the original request lets the receiving activity match the request code it used.
        shadowOf(to).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Idling runs any work that onActivityResult posted, so callers can assert on the screen
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an empty picture slot and picks a photo from the gallery. */
    private static void pickPhoto(Activity a, View slot) throws Exception {
        // A real 40×30 JPEG is written to the cache dir, so the app has a decodable file behind
        // the returned Uri.
        File f = new File(a.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The slot tap shows the CyFragDialog chooser; idling first makes sure the fragment is
        // added before it is searched for.
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no CyFragDialog was added, which fails the test at the tap that should
        // have opened it.
        CyFragDialog dialog = (CyFragDialog) a.getFragmentManager().getFragments().stream()
                .filter(x -> x instanceof CyFragDialog).findFirst().get();
        dialog.getDialog().findViewById(R.id.topic_choose_file).performClick();
        Intent pick = started(a, null);
        // Answers the gallery request as the picker would: RESULT_OK with the file Uri as data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits for both the slot's tag and the dialog's removal, so the next slot tap does not
        // find this dialog still added.
        idleUntil("photo shown", () -> slot.getTag() != null && !dialog.isAdded());
    }

    private static ListView list(View root) {
        // Every list screen used here (addresses, orders, loans) shares this view id.
        return root.findViewById(R.id.babytips_list);
    }

    private static View row(View root, int i) {
        ListView lv = list(root);
        // Builds a fresh row from the adapter with no convertView, so it reflects the adapter's
        // current data rather than what was laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static boolean rowShows(View root, int i, String text) {
        ListView lv = list(root);
        // Checks for an adapter and enough rows first, so it can be polled while the list is still
        // loading without throwing.
        return lv.getAdapter() != null && lv.getAdapter().getCount() > i && texts(row(root, i)).contains(text);
    }

    /**
     * Rows come back as the server's own objects: a test's put on one changes what the app is
     * served next, as the curStatus edits in the loan tests show.
     */
    private static List<JSONObject> takers() {
        return (List<JSONObject>) (List<?>) BabyServer.table("takers");
    }

    private static void fillAddress(AddressDetailActivity d, String name, String street) {
        // Region entries arrive from a request; the address keeps the default selection, which the
        // first test shows stored as ids 33,330100,330106.
        idleUntil("regions", () -> ((Spinner) d.findViewById(R.id.area)).getAdapter().getCount() > 0);
        type(d, R.id.medit, name, R.id.numberNo, "13900000021", R.id.postno, "310000", R.id.address_detail, street);
        view(d, R.id.submit).performClick();
        // Saving finishes the detail screen, so isFinishing marks the request as done.
        idleUntil("address saved", d::isFinishing);
    }

    /** A tap; idling after it lets ButterKnife take the next one. */
    private static void tap(Activity a, int id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a region on step one (spinner 0: none) and waits until the lists below it are in; a
     * province or city pick first sends its request.
     */
    private static void region(LoanApplyActivity a, int spinner, int position, String shown) {
        // The fragment's HTTP pool is read directly so the wait can count finished requests, not
        // just screen text.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((GuluDaiApplyOneFragment) a.oneFragment).mClient.getThreadPool();
        // Snapshot taken before the selection, so only requests completed after it count.
        long done = requests.getCompletedTaskCount();
        if (spinner != 0) {
            ((Spinner) view(a, spinner)).setSelection(position);
        }
        // Example: province 1 with shown 朝阳区 passes only once the text is up, a request has
        // completed since the snapshot, the pool is empty and the looper idle, so no city or
        // district list can still land afterwards; district picks skip the completed-count check.
        idleUntil(shown, () -> shows(a, shown) && (spinner == 0 || spinner == R.id.guludai_apple_one_area
                || requests.getCompletedTaskCount() > done)
                && requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean stepShows(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also checks every ancestor, so a step whose container is hidden counts as not
        // shown even though its view exists.
        return v != null && v.isShown();
    }

    private static CreateOrderActivity orderScreen(int gid, String name) {
        // Goods are chosen by gid; the tests use 3 (益智积木, 129.00) and 2 (宝贝营养套餐).
        GoodsDetailActivity goods = open(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("gid", gid));
        idleUntil("goods detail", () -> shows(goods, name));
        view(goods, R.id.btnToOrder).performClick();
        return next(goods, CreateOrderActivity.class);
    }

    private static View orders(OrderCenterActivity c, String type) {
        // The pager adds its pages after start, so the list is polled until at least one exists.
        idleUntil("order pages", () -> !c.getSupportFragmentManager().getFragments().isEmpty());
        for (android.support.v4.app.Fragment f : c.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their "type" argument: "0" is the all-orders page and "1"
            // the unpaid tab.
            if (f instanceof AllOrderListFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no order list");
    }

    private static boolean shows(android.app.Dialog d, String text) {
        // Dialogs are searched through their window's decor view, since they are outside the
        // activity's own view tree.
        return texts(d.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void addressesThenOrderUnpaidThenPaidAndReceived() {
        account("13800000021", "secret1", "Ann", 1);
        MainActivity main = signIn("13800000021", "secret1");
        view(main, R.id.profile_addr_center).performClick();
        // Built through a controller rather than next() so the test can cycle pause/resume to make
        // the list reload.
        ActivityController<AddressActivity> ac = Robolectric.buildActivity(AddressActivity.class,
                started(main, AddressActivity.class)).setup();
        AddressActivity addr = ac.get();
        View root = addr.getWindow().getDecorView();

        view(addr, R.id.action_button_top_txt_only).performClick();
        // Both addresses go in through the same top button, and each save pops its own detail
        // screen.
        fillAddress(next(addr, AddressDetailActivity.class), "王芳", "文三路1号");
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        view(addr, R.id.action_button_top_txt_only).performClick();
        fillAddress(next(addr, AddressDetailActivity.class), "李雷", "文三路2号");
        assertEquals(2, takers().size());
        // The list does not refresh by itself after the detail screen closes; cycling the activity
        // reloads it.
        ac.pause().resume();
        idleUntil("two addresses", () -> rowShows(root, 1, "李雷"));

        // Edit the first, make the second the default, delete the first.
        row(root, 0).findViewById(R.id.edit_addr).performClick();
        AddressDetailActivity edit = next(addr, AddressDetailActivity.class);
        assertTrue(shows(edit, "修改地址"));
        fillAddress(edit, "王芳芳", "文三路1号");
        assertEquals("王芳芳", takers().get(0).getString("tName"));
        // The edit changes only the name, so the region ids stay at the default selection.
        assertEquals("33,330100,330106", takers().get(0).getString("ids"));
        ac.pause().resume();
        idleUntil("edited", () -> rowShows(root, 0, "王芳芳"));
        row(root, 1).findViewById(R.id.change_addr).performClick();
        idleUntil("default set", () -> "设为默认地址成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Making the second address default clears the flag on the first, so exactly one row is
        // default.
        assertEquals(1, takers().get(1).getIntValue("isDefault"));
        assertEquals(0, takers().get(0).getIntValue("isDefault"));
        idleUntil("default shown", () -> row(root, 1).findViewById(R.id.isDefault).isSelected());
        row(root, 0).findViewById(R.id.delete_addr).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("deleted", () -> takers().size() == 1);
        assertEquals("李雷", takers().get(0).getString("tName"));

        // Place an order for an online goods; billing answers unpaid.
        CreateOrderActivity create = orderScreen(3, "益智积木");
        // The one remaining address, now the default, is filled in without any choice.
        assertTrue(shows(create, "李雷") && shows(create, "浙江省杭州市西湖区文三路2号"));
        view(create, R.id.Submit).performClick();
        // Billing answers unpaid because of the reset in tidy, so the order is created but left
        // unpaid.
        idleUntil("pay failed", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(ShadowDialog.getLatestDialog(), "订单支付失败!是否重新支付?"));
        JSONObject order = (JSONObject) BabyServer.table("orders").get(0);
        // Status 2 is unpaid; 129.00 is the goods price with no beans used (the bean test takes
        // 1.00 off it to reach 128.00).
        assertEquals(2, order.getIntValue("status"));
        assertEquals("129.00", order.getString("paySum"));

        // The main screen is still alive under the order screens, so the order centre is opened
        // from it.
        view(main, R.id.profile_order_center).performClick();
        OrderCenterActivity centre = next(main, OrderCenterActivity.class);
        View all = orders(centre, "0");
        idleUntil("unpaid order", () -> rowShows(all, 0, "待支付"));

        // A test-set paid answer: the success screen, then the order waits for receipt.
        PayTask.setResult("resultStatus={9000};memo={};result={}");
        row(all, 0).findViewById(R.id.btnPay).performClick();
        PaySuccessActivity paid = next(centre, PaySuccessActivity.class);
        // Paying moves the status from 2 to 4; confirming receipt later moves it to 5.
        idleUntil("paid", () -> order.getIntValue("status") == 4);
        assertTrue(shows(paid, order.getString("orderNo")));
        view(paid, R.id.btnToOrder).performClick();
        OrderCenterActivity centre2 = next(paid, OrderCenterActivity.class);
        View all2 = orders(centre2, "0");
        idleUntil("awaiting receipt", () -> rowShows(all2, 0, "确认收货"));
        // The same button is now labelled 确认收货, so the tap confirms receipt rather than paying.
        row(all2, 0).findViewById(R.id.btnPay).performClick();
        idleUntil("received", () -> order.getIntValue("status") == 5);
        idleUntil("done shown", () -> rowShows(all2, 0, "已完成"));
    }

    @Test
    public void loanAppliedApprovedConfirmedAndRepaid() throws Exception {
        account("13800000022", "secret1", "Bob", 2);
        MainActivity main = signIn("13800000022", "secret1");
        view(main, R.id.profile_gulu_loan).performClick();
        LoanHomeActivity home = next(main, LoanHomeActivity.class);
        idleUntil("products", () -> shows(home, "1000元"));
        // Each tap idles, so one step up in amount and the 24-stage choice give 3000元 at 138.00 a
        // stage.
        tap(home, R.id.btnAdd);
        tap(home, R.id.btn24);
        assertTrue(shows(home, "3000元") && shows(home, "138.00") && shows(home, "*24期"));
        view(home, R.id.btnApply).performClick();

        // Step 1: who, with the SMS code sent to the account's mobile.
        LoanApplyActivity apply = next(home, LoanApplyActivity.class);
        idleUntil("regions", () -> apply.findViewById(R.id.guludai_apple_one_area) != null
                && ((Spinner) apply.findViewById(R.id.guludai_apple_one_area)).getAdapter().getCount() > 0);
        // The account's mobile is filled in, and the SMS code is sent to that number.
        assertTrue(shows(apply, "13800000022"));
        // Once the first regions have all come in, another province: its city and district follow.
        region(apply, 0, 0, "西湖区");
        region(apply, R.id.guludai_apple_one_provice, 1, "朝阳区");
        type(apply, R.id.guludai_apple_one_username_input, "张三", R.id.guludai_apple_one_idnumber_input, "11010519491231002X");
        view(apply, R.id.guludai_apple_one_send_vcode_button).performClick();
        // The server records each code it sends, so the test reads it instead of receiving an SMS.
        idleUntil("code sent", () -> BabyServer.lastVcode("13800000022") != null);
        type(apply, R.id.guludai_apple_one_vcode_input, BabyServer.lastVcode("13800000022"),
                R.id.guludai_apple_one_landlinenumber_input, "057188880000", R.id.guludai_apple_one_emall_input, "zhang.san@mail.kid.com",
                R.id.guludai_apple_one_address_detail, "文三路3号", R.id.guludai_apple_one_paypalaccount_input, "zs@pay.com");
        tap(apply, R.id.guludai_apply_button_down);
        // Step 2: five photos; step 3: two contacts; step 4: the contract, agreed.
        idleUntil("photos step", () -> apply.findViewById(R.id.idcard_five) != null);
        // Moving on with no photos is refused with a toast for the first slot, and no waiting
        // dialog is left open.
        tap(apply, R.id.guludai_apply_button_down);
        assertEquals("请添加身份证正面图片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each slot needs its own pick; pickPhoto waits for each to finish before the next tap.
        for (int id : new int[]{R.id.idcard_one, R.id.idcard_two, R.id.idcard_three, R.id.idcard_four, R.id.idcard_five}) {
            pickPhoto(apply, view(apply, id));
        }
        tap(apply, R.id.guludai_apply_button_down);
        idleUntil("contacts step", () -> apply.findViewById(R.id.guludai_apple_three_phone_other_input) != null);
        type(apply, R.id.guludai_apple_three_username_input, "李四", R.id.guludai_apple_three_relationship_input, "父亲",
                R.id.guludai_apple_three_phone_input, "13700000001", R.id.guludai_apple_three_username_other_input, "王五",
                R.id.guludai_apple_three_relationship_other_input, "同事",
                R.id.guludai_apple_three_phone_other_input, "13700000002");
        tap(apply, R.id.guludai_apply_button_down);
        idleUntil("contract step", () -> apply.findViewById(R.id.guludai_apply_four_check) != null);
        view(apply, R.id.guludai_apply_four_check).performClick();
        tap(apply, R.id.guludai_apply_button_down);
        LoanStatusActivity status = next(apply, LoanStatusActivity.class);
        // The status screen shows the stage repayment 138.00 for the 3000元 over 24 stages chosen
        // earlier.
        assertTrue(shows(status, "审核中") && shows(status, "张三") && shows(status, "138.00元"));
        JSONObject loan = (JSONObject) BabyServer.table("loans").get(0);
        assertEquals("3000", loan.getString("money"));
        // These ids come from province 1 and its first city and district, as picked through
        // region().
        assertEquals("11,110100,110105", loan.getString("addrIds"));
        assertEquals("zhang.san@mail.kid.com", loan.getString("email"));
        assertEquals("13700000002", loan.getJSONArray("contacts").getJSONObject(1).getString("phone"));
        // All five image names are non-empty, one per slot.
        assertEquals(5, loan.getJSONArray("imgs").stream().filter(x -> !x.toString().isEmpty()).count());

        // My loans → status; the back office lends; the user confirms.
        view(home, R.id.action_button_top_txt_only).performClick();
        LoanListActivity mine = next(home, LoanListActivity.class);
        View root = mine.getWindow().getDecorView();
        idleUntil("my loan", () -> rowShows(root, 0, "3000元"));
        list(root).performItemClick(row(root, 0), 0, 0);
        LoanStatusActivity reviewing = next(mine, LoanStatusActivity.class);
        idleUntil("reviewing", () -> shows(reviewing, "审核中"));
        // The back office's action is a put on the row: 6 shows as 放款成功; the reapply test uses 2
        // for 申请失败, and 1 marks review.
        loan.put("curStatus", 6);
        // Tapping the row again opens a new status screen, which reads the updated row.
        list(root).performItemClick(row(root, 0), 0, 0);
        LoanStatusActivity lent = next(mine, LoanStatusActivity.class);
        idleUntil("lent", () -> shows(lent, "放款成功"));
        view(lent, R.id.guludai_apply_button).performClick();
        LoanDetailActivity detail = next(lent, LoanDetailActivity.class);
        idleUntil("repaying", () -> shows(detail, "第1期待还"));
        // 138.00 is 144.00 due minus a 6.00 reward.
        assertTrue(shows(detail, "本期还款") && shows(detail, "138.00") && shows(detail, "(应还款额144.00-奖励减免6.00)"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("月利率0.5%"));
        // The days left are computed at run time as the days from today to the same date next
        // month, e.g. 31 from a day in a 31-day month.
        assertTrue(shows(detail, "本期还款截止还剩余" + java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.LocalDate.now().plusMonths(1)) + "天"));

        // Repay this stage: the order, then the proof.
        view(detail, R.id.btnApply).performClick();
        // The intent is kept because the refund screen's result is later handed back with it.
        Intent toRefund = started(detail, LoanRefundActivity.class);
        LoanRefundActivity refund = open(LoanRefundActivity.class, toRefund);
        idleUntil("repay order", () -> shows(refund, "第1期(共24期)"));
        assertTrue(shows(refund, "138.00"));
        // Opened again, the screen shows the same unpaid order.
        LoanRefundActivity again = open(LoanRefundActivity.class, toRefund);
        idleUntil("same order", () -> shows(again, "138.00"));
        assertEquals(1, rows("repays").size());
        view(refund, R.id.btnApply).performClick();
        Intent toSubmit = started(refund, LoanSubmitActivity.class);
        LoanSubmitActivity submit = open(LoanSubmitActivity.class, toSubmit);
        pickPhoto(submit, view(submit, R.id.loan_submit_image));
        type(submit, R.id.loan_submit_content, "已还第1期");
        view(submit, R.id.loan_submit_btn).performClick();
        idleUntil("proof sent", submit::isFinishing);
        JSONObject repay = (JSONObject) BabyServer.table("repays").get(0);
        // Submitting the proof sets status "1" and stores the note and the image name.
        assertEquals("1", repay.getString("status"));
        assertEquals("已还第1期", repay.getString("mark"));
        assertTrue(!repay.getString("img").isEmpty());
        // Results go back innermost first: submit to refund, then refund to detail, so detail sees
        // the finished repayment.
        result(refund, toSubmit, submit);
        result(detail, toRefund, refund);
        idleUntil("waits for confirmation", () -> view(detail, R.id.txtWaitSure).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRefusedLoanIsAppliedForAgainAndAWrongCodeIsRefused() {
        String mobile = "13800000025";
        account(mobile, "secret1", "Eve", 2);
        MainActivity main = signIn(mobile, "secret1");
        // An earlier application through the app's LoanApi, refused by the back office.
        SyncHttpClient client = new SyncHttpClient();
        // Any failure answer fails the test at once; success needs nothing.
        BabyAsyncHttpResponseHandler none = new BabyAsyncHttpResponseHandler() {
            @Override public void onSuccess(int action, int code, String msg, Object data) {
            }

            @Override public void onFailure(int action, int code, String msg) {
                throw new AssertionError(msg);
            }
        };
        UserApi.obtainVerifyCode(client, none, mobile, "6");
        byte[] img = {1, 2, 3};
        // Submitted with the code just sent, with five three-byte images and two contacts.
        LoanApi.commitLoan(client, none, null, "1000", "12", "赵六", "11010519491231002X", BabyServer.lastVcode(mobile),
                "057188880000", "zl@kid.com", "文三路5号", "33,330100,330106", "zl@pay.com", img, img, img, img, img,
                "李四", "父亲", "13700000001", "王五", "同事", "13700000002");
        JSONObject loan = (JSONObject) BabyServer.table("loans").get(0);
        // Status 2 makes the status screen show 申请失败.
        loan.put("curStatus", 2);
        // The first image name is kept to show the reapplication reuses the stored photo.
        String photo = loan.getJSONArray("imgs").getString(0);

        view(main, R.id.profile_gulu_loan).performClick();
        LoanHomeActivity home = next(main, LoanHomeActivity.class);
        view(home, R.id.action_button_top_txt_only).performClick();
        LoanListActivity mine = next(home, LoanListActivity.class);
        View root = mine.getWindow().getDecorView();
        idleUntil("my loan", () -> rowShows(root, 0, "1000元"));
        list(root).performItemClick(row(root, 0), 0, 0);
        LoanStatusActivity refused = next(mine, LoanStatusActivity.class);
        idleUntil("refused", () -> shows(refused, "申请失败"));
        tap(refused, R.id.guludai_apply_button);
        LoanHomeActivity again = next(refused, LoanHomeActivity.class);
        // The refused loan's amount and stages are preselected on the home screen.
        idleUntil("amount kept", () -> shows(again, "1000元") && shows(again, "*12期"));
        tap(again, R.id.btnApply);

        // The form comes filled from the earlier application; only the code is typed, wrongly.
        ActivityController<LoanApplyActivity> form = Robolectric.buildActivity(LoanApplyActivity.class,
                started(again, LoanApplyActivity.class)).setup();
        LoanApplyActivity apply = form.get();
        idleUntil("filled", () -> stepShows(apply, R.id.guludai_apple_one_username_input) && shows(apply, "赵六"));
        // Only the code is typed; everything else comes from the earlier application.
        type(apply, R.id.guludai_apple_one_vcode_input, "000000");
        // Each id is a view that only the next step shows, so waiting on it confirms the step
        // changed.
        int[] steps = {R.id.idcard_five, R.id.guludai_apple_three_phone_other_input, R.id.guludai_apply_four_check};
        for (int step : steps) {
            tap(apply, R.id.guludai_apply_button_down);
            idleUntil("next step", () -> stepShows(apply, step));
        }
        assertEquals("王五", ((TextView) view(apply, R.id.guludai_apple_three_username_other_input)).getText().toString());
        tap(apply, R.id.guludai_apply_four_check);
        tap(apply, R.id.guludai_apply_button_down);
        // The server rejects the code, and the loan's status stays at refused.
        idleUntil("refused code", () -> "验证码错误提交贷款申请失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, loan.getIntValue("curStatus"));

        // The screen is turned, then back to step one for a code sent by SMS: the provinces are
        // listed again. Ningbo (no districts listed), Hangzhou again and its districts in turn: the
        // address keeps the last choice of each level. The same application goes back to review.
        LoanApplyActivity turned = form.recreate().get();
        for (int k = 0; k < 3; k++) {
            tap(turned, R.id.guludai_apply_button_up);
        }
        region(turned, 0, 0, "西湖区");
        // After recreation the province list is loaded again and holds two entries.
        assertEquals(2, ((Spinner) turned.oneFragment.getView().findViewById(R.id.guludai_apple_one_provice)).getAdapter().getCount());
        // City 1 has no districts listed, and no waiting dialog is left open after its request.
        region(turned, R.id.guludai_apple_one_city, 1, "宁波市");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        region(turned, R.id.guludai_apple_one_city, 0, "杭州市");
        // The last district pick wins: 滨江区 gives the final id 330108 instead of the earlier
        // 330106.
        region(turned, R.id.guludai_apple_one_area, 1, "滨江区");
        region(turned, R.id.guludai_apple_one_area, 0, "西湖区");
        region(turned, R.id.guludai_apple_one_area, 1, "滨江区");
        String used = BabyServer.lastVcode(mobile);
        tap(turned, R.id.guludai_apple_one_send_vcode_button);
        // Waits until a new code differs from the one already used.
        idleUntil("code sent", () -> !used.equals(BabyServer.lastVcode(mobile)));
        type(turned, R.id.guludai_apple_one_vcode_input, BabyServer.lastVcode(mobile));
        for (int step : steps) {
            tap(turned, R.id.guludai_apply_button_down);
            idleUntil("next step", () -> stepShows(turned, step));
        }
        tap(turned, R.id.guludai_apply_four_check);
        tap(turned, R.id.guludai_apply_button_down);
        LoanStatusActivity status = next(turned, LoanStatusActivity.class);
        assertTrue(shows(status, "审核中") && shows(status, "赵六"));
        // Still one loan: the same row goes back to review (status 1) and keeps its first photo.
        assertEquals(1, BabyServer.table("loans").size());
        assertEquals(1, loan.getIntValue("curStatus"));
        assertEquals(photo, loan.getJSONArray("imgs").getString(0));
        assertEquals("33,330100,330108", loan.getString("addrIds"));
    }

    @Test
    public void aRegionListThatComesAfterTheFormIsLeftIsDropped() {
        account("13800000026", "secret1", "Fay", 2);
        signIn("13800000026", "secret1");
        // Built with no intent, straight onto step one.
        ActivityController<LoanApplyActivity> form = Robolectric.buildActivity(LoanApplyActivity.class).setup();
        LoanApplyActivity apply = form.get();
        idleUntil("step one", () -> apply.findViewById(R.id.guludai_apple_one_area) != null);
        region(apply, 0, 0, "西湖区");
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((GuluDaiApplyOneFragment) apply.oneFragment).mClient.getThreadPool();
        // Snapshot before the province change, so the wait below counts only the city request it
        // starts.
        long done = requests.getCompletedTaskCount();
        ((Spinner) view(apply, R.id.guludai_apple_one_provice)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The form is destroyed while the city request is still out.
        form.pause().stop().destroy();
        // The test passes if handling the late reply throws nothing once the looper is idle.
        idleUntil("city list in", () -> requests.getCompletedTaskCount() > done && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void theLoanDetailsListShowsWithNoWaitingDialog() {
        GuLuDaiLoanDetailsActivity details = open(GuLuDaiLoanDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuLuDaiLoanDetailsActivity.class));
        // The list shows right after open, with no sign-in.
        assertTrue(shows(details, "10000元"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderNeedsAnAddressAndBeansTakeOffOneCentEach() {
        account("13800000023", "secret1", "Cat", 1);
        signIn("13800000023", "secret1");
        // The account starts with 100 beans.
        idleUntil("beans known", () -> "100".equals(LeftInfo.getIns().gbean));
        CreateOrderActivity create = orderScreen(3, "益智积木");
        assertTrue(shows(create, "请添加收货人地址"));
        tap(create, R.id.Submit);
        // Submitting with no address is refused before any request, so no order row exists.
        assertEquals("收货人信息为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(BabyServer.table("orders").isEmpty());

        // An address added from the order screen comes back to it.
        tap(create, R.id.layAdd);
        Intent toAdd = started(create, AddressDetailActivity.class);
        AddressDetailActivity add = open(AddressDetailActivity.class, toAdd);
        fillAddress(add, "王芳", "文三路1号");
        // The added address comes back by result and fills the order screen.
        result(create, toAdd, add);
        assertTrue(shows(create, "王芳") && shows(create, "浙江省杭州市西湖区文三路1号"));

        // More beans than the user has are cut to the balance: 100 beans take off 1.00.
        type(create, R.id.edtGean, "500");
        // 500 is cut to the 100-bean balance; 100 beans take off 1.00, so 129.00 becomes 128.00.
        assertEquals("100", ((TextView) view(create, R.id.edtGean)).getText().toString());
        assertEquals("128.00", ((TextView) view(create, R.id.txtTotal)).getText().toString());
        // Beans paying all of two 0.30 items stay capped at the total when one item is taken off.
        ((JSONObject) BabyServer.table("goods").get(1)).put("gprice", "0.30");
        CreateOrderActivity cheap = orderScreen(2, "宝贝营养套餐");
        tap(cheap, R.id.jiajia);
        type(cheap, R.id.edtGean, "60");
        tap(cheap, R.id.jianjian);
        // Two 0.30 items cost 0.60 and 60 beans pay all of it; after one item is taken off, 60
        // beans cover 0.30 and the total stays 0.00, never below it.
        assertEquals("0.00", ((TextView) view(cheap, R.id.txtTotal)).getText().toString());
        // The first order screen is still open and is submitted with its 100 beans.
        tap(create, R.id.Submit);
        idleUntil("order placed", () -> BabyServer.table("orders").size() == 1);
        JSONObject order = (JSONObject) BabyServer.table("orders").get(0);
        assertEquals("128.00", order.getString("paySum"));
        assertEquals("王芳", order.getString("tName"));
        // The 100 beans used on the submitted order are taken from the balance, leaving 0.
        assertEquals("0", ((JSONObject) BabyServer.table("users").get(0)).getString("gbean"));
    }

    @Test
    public void aCancelledOrFailedUnionPayKeepsTheOrderUnpaidAndSaysSo() {
        account("13800000024", "secret1", "Dan", 1);
        MainActivity main = signIn("13800000024", "secret1");
        ((JSONObject) BabyServer.table("goods").get(1)).put("paySupprot", "0,1");
        CreateOrderActivity create = orderScreen(2, "宝贝营养套餐");
        tap(create, R.id.layYl);
        tap(create, R.id.Submit);
        Intent toPay = started(create, PayActivity.class);
        // PayActivity answers "cancel" from the tidy reset, so the order stays unpaid with payType
        // 1.
        result(create, toPay, open(PayActivity.class, toPay));
        assertEquals("用户取消了支付!", ShadowToast.getTextOfLatestToast());
        JSONObject order = (JSONObject) BabyServer.table("orders").get(0);
        assertEquals(2, order.getIntValue("status"));
        assertEquals(1, order.getIntValue("payType"));

        // The unpaid tab lists it; paying again fails, is offered again, and it stays unpaid.
        PayActivity.setPayResult("fail");
        view(main, R.id.profile_order_center).performClick();
        OrderCenterActivity centre = next(main, OrderCenterActivity.class);
        tap(centre, R.id.btnWaitPay);
        // "1" is the unpaid tab, opened by btnWaitPay.
        View unpaid = orders(centre, "1");
        idleUntil("unpaid tab", () -> rowShows(unpaid, 0, "宝贝营养套餐"));
        row(unpaid, 0).findViewById(R.id.btnPay).performClick();
        Intent again = started(centre, PayActivity.class);
        result(centre, again, open(PayActivity.class, again));
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(ShadowDialog.getLatestDialog(), "订单支付失败!是否重新支付?"));
        // A failed payment leaves status 2 and offers to pay again.
        assertEquals(2, order.getIntValue("status"));
    }

}
