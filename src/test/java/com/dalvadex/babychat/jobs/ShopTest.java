/*
 * Drives the signed-in main screen through its goods, discovery and home tabs, and checks what the
 * screens show and what the in-process BabyServer tables record. Private helpers find views by
 * their exact text, render adapter rows into comparable strings and tap them. Where the library
 * exposes no public hook, they reach a pager's or refresh layout's internals through
 * ReflectionHelpers. Accounts and sign-in come from the inherited AppTestCase helpers, and every
 * test starts from its own mobile number. The location test changes the static device position and
 * restores it in a finally block, because later tests expect the default street.
 */
package com.dalvadex.babychat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.webkit.WebView;

import com.dalvadex.babychat.AppTestCase;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AreaActivity;
import com.dalvadex.babychat.activity.CourseDetailsActivity;
import com.dalvadex.babychat.activity.GoodsColumnActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.SearchGoodsActivity;
import com.dalvadex.babychat.activity.StoreActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.fragment.GoodsFragment;
import com.dalvadex.babychat.fragment.GoodsNearFragment;
import com.dalvadex.babychat.fragment.WebFrag;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.LocationEntity;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import babyserver.BabyServer;

/** Shop, location, share and the banner. */
public class ShopTest extends AppTestCase {

    /**
     * Creates the account, signs in and switches the TabHost to index 3. It then waits until the
     * fragment tagged "3" is a GoodsFragment, so callers can assume the goods tab is attached; the
     * tag matches the tab index.
     */
    private static MainActivity goodsTab(String mobile) {
        account(mobile, "secret1", "Ann", 1);
        MainActivity main = signIn(mobile, "secret1");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idleUntil("goods tab", () -> main.getSupportFragmentManager().findFragmentByTag("3") instanceof GoodsFragment);
        return main;
    }

    /** The goods rows of a list as a user scrolls through them: each row's texts joined by "|". */
    private static List<String> rows(AbsListView list) {
        // Renders every adapter position with a null convertView and keeps only positions whose
        // item is a Goods, so header or section items never count. A null adapter yields an empty
        // list, which lets idleUntil conditions such as size() == 2 stay false while loading
        // instead of throwing.
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Goods) {
                out.add(String.join("|", texts(a.getView(i, null, list))));
            }
        }
        return out;
    }

    /**
     * Finds the first Goods row whose texts include the given text, then renders that position
     * again and clicks the fresh view. Unlike rows, this needs a non-null adapter, and it throws
     * an AssertionError when no row matches.
     */
    private static void tapRow(AbsListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Goods && texts(a.getView(i, null, list)).contains(text)) {
                a.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the view showing exactly this text (or the nearest clickable parent). */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // Walks up from the matched label until it reaches a view with a click listener or the
        // clickable flag, because a row's click handler often sits on a parent layout.
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idleUntil("tap", () -> true);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string exactly. A view that is not VISIBLE returns null at once, which prunes its whole
     * subtree, so labels on hidden tabs or pages are never matched.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Returns the root view of the first attached fragment of the given class, and fails the test
     * if there is none.
     */
    private static View fragmentView(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The user pulls the list down to refresh it. */
    private static void pull(View page) {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /**
     * Depth-first search that may return the starting view itself when it already has the wanted
     * class.
     */
    private static <V extends View> V first(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V f = first(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The page the pager shows now, as the pager itself records it. */
    private static View currentPage(ViewPager pager) {
        // ViewPager's private infoForPosition gives the ItemInfo for the current item. Its object
        // field is what the adapter returned for that page, which the cast to View assumes is the
        // page view itself.
        Object info = ReflectionHelpers.callInstanceMethod(pager, "infoForPosition",
                ReflectionHelpers.ClassParameter.from(int.class, pager.getCurrentItem()));
        return ReflectionHelpers.getField(info, "object");
    }

    private static String title(Activity a) {
        return ((TextView) view(a, R.id.title)).getText().toString();
    }

    @Test
    public void goodsNearByAreaOnlineColumnSearchDetailAndStore() {
        // Uses the seeded default device fix and seeded goods; the expected rows and distances
        // below follow from them.
        MainActivity main = goodsTab("13800000020");
        tap(main.getWindow().getDecorView(), "附近");
        AbsListView near = main.findViewById(R.id.list_view);
        // Waits for exactly two near rows before reading them, because the list fills
        // asynchronously.
        idleUntil("near goods", () -> rows(near).size() == 2);
        // By the located street: the nearest first, with its distance.
        assertEquals("文三路", ((TextView) view(main, R.id.action_button_top_txt_only)).getText().toString());
        // A near row renders as name|price|original price|address|distance, so the nearest goods,
        // 4.7km away, comes first.
        assertTrue(rows(near).get(0), rows(near).get(0).startsWith("亲子乐园门票|80.00|￥88.00|杭州市西湖区文二西路1号|4.7km"));
        assertTrue(rows(near).get(1).startsWith("宝贝营养套餐"));

        // Another town, picked in the area screen, lists that town's goods only.
        view(main, R.id.action_button_top_txt_only).performClick();
        AreaActivity area = next(main, AreaActivity.class);
        idleUntil("areas", () -> shows(area, "西溪街道"));
        tap(area.getWindow().getDecorView(), "滨江区");
        tap(area.getWindow().getDecorView(), "长河街道");
        assertTrue(area.isFinishing());
        // The test framework does not deliver activity results by itself, so AreaActivity's result
        // code and intent are handed to main as a finishing activity's result would be.
        shadowOf(main).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        idleUntil("town goods", () -> rows(near).size() == 1);
        assertEquals("长河街道", ((TextView) view(main, R.id.action_button_top_txt_only)).getText().toString());
        assertTrue(rows(near).get(0).startsWith("宝贝营养套餐"));
        // Looking at another city in the area screen keeps the picked town saved.
        AreaActivity again = open(AreaActivity.class, area.getIntent());
        ListView cities = again.findViewById(R.id.mlist);
        idleUntil("cities", () -> cities.getAdapter().getCount() > cities.getHeaderViewsCount());
        cities.performItemClick(null, cities.getHeaderViewsCount(), 0);
        // A fresh area screen still shows the earlier town as its title, so browsing a city did
        // not replace the saved pick.
        assertEquals("长河街道", title(open(AreaActivity.class, area.getIntent())));

        // Online goods, a column, a search in it, a goods detail and its store.
        tap(main.getWindow().getDecorView(), "商城");
        AbsListView online = main.findViewById(R.id.gridView);
        idleUntil("online goods", () -> rows(online).size() == 2);
        // Online grid rows carry only name|price, with no address or distance.
        assertEquals("益智积木|119.00", rows(online).get(0));
        tap(main.getWindow().getDecorView(), "园方采购");
        GoodsColumnActivity column = next(main, GoodsColumnActivity.class);
        AbsListView columnGrid = column.findViewById(R.id.grid_view);
        idleUntil("column goods", () -> rows(columnGrid).size() == 2);
        assertEquals("园方采购", title(column));
        assertTrue(rows(columnGrid).get(0).startsWith("益智积木"));

        view(column, R.id.action_button_top).performClick();
        SearchGoodsActivity search = next(column, SearchGoodsActivity.class);
        ((EditText) view(search, R.id.search_keyword_input)).setText("水彩");
        view(search, R.id.search_button).performClick();
        AbsListView found = search.findViewById(R.id.search_result_list);
        idleUntil("search result", () -> rows(found).size() == 1);
        // Search rows read name|price|original price|sold count|view count.
        assertTrue(rows(found).get(0).startsWith("儿童水彩笔|22.00|￥25.00|已售210件|8次浏览"));

        tapRow(found, "儿童水彩笔");
        GoodsDetailActivity detail = next(search, GoodsDetailActivity.class);
        idleUntil("goods detail", () -> shows(detail, "36色可水洗水彩笔"));
        assertTrue(shows(detail, "￥6"));
        assertTrue(shows(detail, "立即抢购"));
        view(detail, R.id.btnToStore).performClick();
        StoreActivity store = next(detail, StoreActivity.class);
        AbsListView storeGoods = store.findViewById(R.id.gridView);
        idleUntil("store", () -> rows(storeGoods).size() == 2);
        assertTrue(shows(store, "宝贝优选商城"));
        assertTrue(shows(store, "玩具文具，全国包邮"));
        // The inherited rows overload reads server table records by field. After the detail screen
        // is shown, the record for gid 4 holds scanNo 9.
        assertEquals(9, rows("goods", "gid", "4").get(0).getIntValue("scanNo"));
    }

    @Test
    public void theDevicePositionGoesWithTheRequestsAndOrdersTheNearbyGoods() {
        MainActivity main = goodsTab("13800000025");
        tap(main.getWindow().getDecorView(), "附近");
        View near = fragmentView(main, GoodsNearFragment.class);
        AbsListView list = near.findViewById(R.id.list_view);
        idleUntil("near goods", () -> rows(list).size() == 2);
        List<String> picks = texts(near.findViewById(R.id.laySelect));
        // The pick strip's order at the default fix, compared by index position, is used as the
        // baseline for the move below.
        assertTrue(picks.indexOf("亲子乐园门票") < picks.indexOf("宝贝营养套餐"));
        try {
            // The device moves next to the Binjiang restaurant; the user comes back to the tab and pulls.
            LocationClient.setDeviceLocation(new BDLocation(30.2011, 120.2112, "浙江省", "杭州市", "179", "滨江区", "江南大道", "2号"));
            TabHost tabs = main.findViewById(android.R.id.tabhost);
            // Leaving for the home tab and coming back makes the goods tab locate again. The exact
            // double comparison works because LocationEntity receives the same literals that were
            // passed in.
            tabs.setCurrentTab(0);
            idleUntil("home tab", () -> main.getSupportFragmentManager().findFragmentByTag("0") != null);
            tabs.setCurrentTab(3);
            idleUntil("new fix", () -> LocationEntity.latitude == 30.2011 && LocationEntity.longitude == 120.2112);
            pull(near);
            idleUntil("nearest first", () -> rows(list).size() == 2 && rows(list).get(0).startsWith("宝贝营养套餐"));
            // Distance formatting shown by the two rows: under a kilometre in whole metres (147m),
            // otherwise kilometres with one decimal (14.0km).
            assertTrue(rows(list).get(0), rows(list).get(0).contains("|147m|"));
            assertTrue(rows(list).get(1).contains("|14.0km|"));
            // The server ordered its picks by the position the request carried.
            List<String> moved = texts(near.findViewById(R.id.laySelect));
            assertTrue(moved.indexOf("宝贝营养套餐") < moved.indexOf("亲子乐园门票"));
        } finally {
            // Puts back the default fix that the other tests assert against, such as the street
            // shown in the first test, because the device location is static and outlives this
            // test.
            LocationClient.setDeviceLocation(new BDLocation(30.2741, 120.1551, "浙江省", "杭州市", "179", "西湖区", "文三路", "90号"));
        }
    }

    @Test
    public void aDiscoveryPageSharesToTheChosenPlatformAndHearsItIsDone() {
        account("13800000028", "secret1", "Ann", 1);
        MainActivity main = signIn("13800000028", "secret1");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idleUntil("discovery", () -> main.getSupportFragmentManager().findFragmentByTag("1") instanceof WebFrag);
        // The discovery tab's WebView, which receives the share link below.
        WebView page = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.discuss_webView);
        // The page's share link.
        String link = "http://pay.app-host.example/api/twitte?WEBTAG_TO_SHARE&shareDes="
                + URLEncoder.encode("周末亲子游园会", StandardCharsets.UTF_8) + "&shareUrl=http://pay.app-host.example/api/fair";
        // Asking the WebViewClient directly stands in for the page navigating, and true means the
        // app handles the link itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists platforms by label; item 1 is the moments entry that the share
        // assertions below expect.
        assertEquals("微信朋友圈", shadowOf(choose).getItems()[1].toString());
        shadowOf(choose).clickOnItem(1);
        Platform.ShareParams shared = ShareSDK.getLastShare();
        assertEquals(WechatMoments.NAME, ShareSDK.getLastSharePlatform());
        assertEquals("周末亲子游园会", shared.getTitle());
        assertEquals("http://pay.app-host.example/api/fair", shared.getUrl());
        // Once the share finishes, the app calls back into the page by loading a javascript URL.
        assertEquals("javascript:shareDone()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theHomeBannerPagesThroughTheSeedBannersAndOpensWhatEachNames() {
        account("13800000030", "secret1", "Ann", 1);
        MainActivity main = signIn("13800000030", "secret1");
        // After sign-in the home tab, tagged "0", is current; the banner pager is the first
        // AutoScrollViewPager inside it.
        AutoScrollViewPager pager = first(main.getSupportFragmentManager().findFragmentByTag("0").getView(), AutoScrollViewPager.class);
        idleUntil("banners", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The indicator dots are the pager's sibling at child index 1 of the same parent, one
        // radio button per banner.
        RadioGroup dots = (RadioGroup) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(2, dots.getChildCount());
        // The checked id equals the page index, so the dots' ids are their positions: 0 here and 1
        // after the move.
        assertEquals(0, dots.getCheckedRadioButtonId());
        currentPage(pager).performClick();
        assertEquals("c101", next(main, CourseDetailsActivity.class).getIntent().getStringExtra("chatid"));

        // Jumps without smooth scrolling, then runs the main looper so the page-change callback
        // updates the dots before they are checked.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dots.getCheckedRadioButtonId());
        currentPage(pager).performClick();
        assertEquals("http://pay.kidapp.example/api/twitte", next(main, WebAnnouncementActivity.class).getIntent().getStringExtra("url"));
        // The second seeded banner's server record counts clicks, and it reaches 1 after the
        // single tap above.
        JSONObject second = (JSONObject) BabyServer.table("banners").get(1);
        idleUntil("click counted", () -> second.getIntValue("clicks") == 1);
    }

    @Test
    public void searchWantsAKeywordAndSaysWhenNothingMatches() {
        account("13800000031", "secret1", "Ann", 1);
        signIn("13800000031", "secret1");
        SearchGoodsActivity search = open(SearchGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class)
                .putExtra("title", "搜索商品").putExtra("goodsType", Goods.GoodsType.Online).putExtra("townCode", 0));
        // With the keyword still empty, the search button only shows a toast and sends no request.
        view(search, R.id.search_button).performClick();
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());
        ((EditText) view(search, R.id.search_keyword_input)).setText("火箭");
        idleUntil("debounce", () -> true);
        view(search, R.id.search_button).performClick();
        // A keyword with no matching goods shows the empty-result message instead of rows.
        idleUntil("no result", () -> shows(search, "没有找到您要的结果"));
    }

    @Test
    public void soldOutGoodsCantBeOrdered() {
        account("13800000032", "secret1", "Ann", 1);
        signIn("13800000032", "secret1");
        // Edits the in-memory server table before the detail screen loads, so the screen reads
        // inventory 0 for gid 2.
        for (Object g : BabyServer.table("goods")) {
            if (((JSONObject) g).getIntValue("gid") == 2) {
                ((JSONObject) g).put("inventory", 0);
            }
        }
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        // new Intent(detail) copies the base intent, so adding the gid extra leaves detail
        // unchanged.
        GoodsDetailActivity soldOut = open(GoodsDetailActivity.class, new Intent(detail).putExtra("gid", 2));
        idleUntil("detail", () -> shows(soldOut, "宝贝营养套餐"));
        assertTrue(shows(soldOut, "已售罄"));
        assertFalse(view(soldOut, R.id.btnToOrder).isClickable());
    }

    @Test
    public void aNearColumnSortsByDistanceOnlyAtTheLocatedTownAndSaysWhenATownHasNoPartners() {
        account("13800000033", "secret1", "Ann", 1);
        signIn("13800000033", "secret1");
        // Shared base intent for a near column; each use below copies it and adds only townCode.
        Intent column = new Intent(RuntimeEnvironment.getApplication(), GoodsColumnActivity.class).putExtra("goodsType", Goods.GoodsType.Near)
                .putExtra("cName", "亲子乐园").putExtra("cid", 62).putExtra("sort", 0);
        // townCode 0 means the located town, where the column sorts by distance and the button
        // says so.
        GoodsColumnActivity located = open(GoodsColumnActivity.class, new Intent(column).putExtra("townCode", 0));
        AbsListView list = located.findViewById(R.id.list_view);
        idleUntil("column goods", () -> rows(list).size() == 2);
        assertEquals("距离由近到远", ((TextView) view(located, R.id.btnSort)).getText().toString());
        assertTrue(rows(list).get(0).startsWith("亲子乐园门票"));

        // Any other town code switches the default sort label to popularity, and this town has no
        // partner shops, so the list shows the no-partners message.
        GoodsColumnActivity town = open(GoodsColumnActivity.class, new Intent(column).putExtra("townCode", 110105001));
        assertEquals("人气由高到低", ((TextView) view(town, R.id.btnSort)).getText().toString());
        idleUntil("no partners", () -> shows(town, "您的当前位置还未找到合作商家"));
    }
}
