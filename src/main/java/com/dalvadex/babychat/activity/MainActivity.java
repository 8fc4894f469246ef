/*
 * Hosts the app's main screen: a four-tab FragmentTabHost beside a left drawer holding the profile
 * fragment, plus a title-bar avatar and notification icon. onCreate and onNewIntent both run init.
 * init may finish on an exit request, passes push extras and any pending chat message on to other
 * activities, then builds the tabs once login info is available. Red dots over tabs 1 to 3 come
 * from shared-preference flags and are refreshed when a broadcast arrives, a tab is selected or a
 * tab view is built; tab 0 instead shows an unread chat count. All dot and count updates write
 * into the txtFlags array that tab building fills, so they must run after makeupTab.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.dalvadex.babychat.BabyChatApplication;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.fragment.BabyCircleFragment;
import com.dalvadex.babychat.fragment.GoodsFragment;
import com.dalvadex.babychat.fragment.HomeFragment;
import com.dalvadex.babychat.fragment.ProfileFragment;
import com.dalvadex.babychat.fragment.WebFrag;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.SPUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.CornerImageView;
import com.loopj.android.http.AsyncHttpClient;

public class MainActivity extends BaseActivity {

    private ProfileFragment fragMenu;
    private CornerImageView mAvatar;
    private CyBroadcastReceiver mCyBroadcastReceiver;

    /**
     * Filled by the generated injector during ButterKnife.inject in onCreate, so both are set
     * before init runs.
     */
    @InjectView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @InjectView(android.R.id.tabhost) FragmentTabHost mTabHost;

    /**
     * Set in makeupTab from the freshly inflated title-bar view; hideShowNotification needs it
     * set.
     */
    ImageView tabNotification; //回话消息的通知

    //幼儿园,发现,宝贝圈,咕噜go
    private Class[] tabFrags = new Class[] {HomeFragment.class, WebFrag.class, BabyCircleFragment.class, GoodsFragment.class};

    /**
     * tabFrags, tabTitles, tabRes and txtFlags are indexed in parallel by tab position, and
     * makeupTab takes its tab count from this array, so all must hold the same number of entries
     * (four).
     */
    private String[] tabTitles = new String[] {"幼儿园", "发现", "宝贝圈", "咕噜go"};

    private int[] tabTag = new int[] { R.string.tag_home, R.string.tag_discovery, R.string.tag_baby_circle, R.string.tag_goods };

    private int[] tabRes = new int[] {
            R.drawable.bbc_ic_tab_home,
            R.drawable.bbc_ic_tab_discovery,
            R.drawable.bbc_ic_tab_timeline,
            R.drawable.bbc_ic_tab_go
    };

    /**
     * Maps each received action to the tab index whose dot it concerns: baby circle to 2,
     * discovery to 1, goods to 3; any other action is ignored.
     */
    CyBroadcastReceiver.BroadcastListener mBroadcastListener = new CyBroadcastReceiver.BroadcastListener() {

        @Override
        public void onFinishReceiver(String action, Bundle extras) {
            if (action.equals(CyBroadcastReceiver.ACTION_BABYCRCLE)) {
                //更新宝贝圈上红点
                updateRedPoint(2);
            } else if (action.equals(CyBroadcastReceiver.ACTION_TUIWEN)) {
                //更新发现上红点
                updateRedPoint(1);
            } else if (action.equals(CyBroadcastReceiver.ACTION_GOODS)) {
                //更新go上红点
                updateRedPoint(3);
            }

        }
    };

    /**
     * Read through getRefreshBanner and set true again on every new intent.
     */
    private boolean refreshBanner = true;

    /**
     * Forwards drawer open and close to the profile fragment looked up in init, so that fragment
     * must exist before the drawer moves.
     */
    DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) { }

        @Override
        public void onDrawerOpened(View drawerView) {
            fragMenu.onOpen();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            fragMenu.onClose();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_main);
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();
        init(getIntent());
        //role 为 1 时直接进入课程页
        UserInfo info = LoginManager.getUserInfo();
        // A null user info skips this. Role 1 opens the course page with the user's chat id on top
        // of this activity, which still finishes its own setup.
        if (info != null && info.role == 1) {
            startActivity(new Intent(getContext(), CourseDetailsActivity.class)
                    .putExtra("chatid", info.chatId));
        }
        // Listens for the three actions that drive the tab dots; onDestroy unregisters it.
        mCyBroadcastReceiver = new CyBroadcastReceiver(this, mBroadcastListener, CyBroadcastReceiver.ACTION_BABYCRCLE, CyBroadcastReceiver.ACTION_TUIWEN,
                CyBroadcastReceiver.ACTION_GOODS);
    }

    public void init(Intent intent) {
        // An extra baby_action of "exit" finishes the activity and skips all setup, including tab
        // building.
        String exitAction = intent.getStringExtra("baby_action");
        if ("exit".equals(exitAction)) {
            finish();
        } else {
            // The static URL is consumed once, so a later init from onNewIntent does not open the
            // same page again.
            if (!TextUtils.isEmpty(BusinessStatic.h5Url)) {
                startActivity(new Intent(getContext(), WebAnnouncementActivity.class)
                        .putExtra("url", BusinessStatic.h5Url));
                BusinessStatic.h5Url = null;//避免重复启动
            }
            // Runs on every non-exit init, so the push-handling activity is launched even without
            // push extras.
            getNotification(intent);
            handNotifyMessage();
            fragMenu = (ProfileFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragProfileFragment);
            mDrawerLayout.setDrawerListener(mDrawerListener);
            // Each init starts with the drawer closed.
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
            mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // Tab ids are the indexes given in makeupTab, so "1" to "3" are the
                    // dot-bearing tabs and "0" only clears the content frame.
                    FrameLayout realTabContent = (FrameLayout) findViewById(R.id.realtabcontent);
                    realTabContent.removeAllViews();
                    // Selecting discovery or go first clears its first-visit flag, so
                    // updateRedPoint then reads false and hides the dot. The baby-circle tab only
                    // re-evaluates its stored flag and count.
                    if (tabId.equals("1")) {
                        SPUtil.saveBoolean(getContext(), Config.SP_NAME, Config.SP_DIS, false);
                        //发现
                        updateRedPoint(1);
                    } else if (tabId.equals("2")) {
                        updateRedPoint(2);
                    } else if (tabId.equals("3")) {
                        SPUtil.saveBoolean(getContext(), Config.SP_NAME, Config.SP_GO, false);
                        //go
                        updateRedPoint(3);
                    }
                }
            });
            // Tabs need login info; without it they are built in the callback once the async read
            // finishes.
            if (LoginManager.getLoginInfo() != null) {
                makeupTab();
            } else {
                LoginManager.readLoginAsync(new Runnable() {
                    @Override
                    public void run() {
                        makeupTab();
                    }
                });
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        mCyBroadcastReceiver.unregisterReceiver();
    }

    /**
     * 推送打开聊天会话
     */
    private void handNotifyMessage() {
        // After the chat is opened the pending message is cleared, so a later init does not open
        // it again.
        EMMessage newMessage = BabyChatApplication.getIns().getNewMessage();
        if (newMessage != null) {
            if (mTabHost != null) {
                // Selects tab 0, the one whose indicator carries the chat count, beneath the chat
                // screen.
                mTabHost.setCurrentTab(0);
            }
            Intent chatIntent = new Intent(this, ChatActivity.class);
            // single chat uses the sender, group chat the target
            if (newMessage.getChatType() == EMMessage.ChatType.Chat) {
                chatIntent.putExtra("cid", newMessage.getFrom());
                // chatType 1 marks a single chat and 2 a group chat for ChatActivity.
                chatIntent.putExtra("chatType", 1);
            } else {
                chatIntent.putExtra("cid", newMessage.getTo());
                chatIntent.putExtra("chatType", 2);
            }
            startActivity(chatIntent);
            BabyChatApplication.getIns().clearNewMessage();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
        // A new intent always asks for a banner refresh.
        refreshBanner = true;
    }

    public void setRefreshBanner(boolean refreshBanner) {
        this.refreshBanner = refreshBanner;
    }

    public boolean getRefreshBanner() {
        // Folds in the static role-change flag and clears it, so a role change forces one refresh.
        // The local flag stays true until setRefreshBanner(false); e.g. a false flag with
        // changeRole true returns true and leaves changeRole false.
        refreshBanner = BusinessStatic.changeRole || refreshBanner;
        BusinessStatic.changeRole = false;
        return refreshBanner;
    }

    public void onOpen() {
        fragMenu.onOpen();
    }

    @OnClick(R.id.lay_left)
    public void OnLeftClick() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public void updateAvatar(String url) {
        PicassoUtil.load(this, mAvatar, url,
                R.drawable.ic_launcher);
    }

    protected void makeupTab() {
        // init can run again through onNewIntent, so any earlier tabs are removed before
        // rebuilding.
        if (mTabHost.getTabWidget() != null) {
            mTabHost.clearAllTabs();
        }

        // The left view is inflated anew on every build, and mAvatar and tabNotification are
        // re-pointed at its children, so updateAvatar and hideShowNotification act on the current
        // title bar.
        View leftView = getLayoutInflater().inflate(R.layout.bbc_layout_title_bar_left, null);
        TitleBarUtils.setLeftView(this, leftView);
        mAvatar = (CornerImageView) leftView.findViewById(R.id.profile_avatar);
        tabNotification = (ImageView) leftView.findViewById(R.id.tab_notification);

        // setup must come before any addTab; tab fragments are placed in the realtabcontent frame.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setDividerDrawable(null);
        int count = tabTitles.length;
        for (int i = 0; i < count; i++) {
            // The tab id is the index as a string, which onTabChanged compares with "1" to "3".
            TabSpec tabSpec = mTabHost
                    .newTabSpec(i + "")
                    .setIndicator(getTabItemView(i));
            Class mClass = tabFrags[i];
            mTabHost.addTab(tabSpec, mClass, null);
        }
    }

    /**
     * 聊天头标,消息数量显示
     */
    public void updateMsgCount(int num) {
        // Relies on makeupTab having filled txtFlags[0]. Zero hides the badge and counts above 99
        // show as 99; e.g. 150 shows "99" and 7 shows "7".
        txtFlags[0].setVisibility((num != 0) ? View.VISIBLE : View.GONE);
        int count = (num > 99) ? 99 : num;
        txtFlags[0].setText(count + "");
    }

    /**
     * 更新发现,宝贝圈,咕噜go上的红点
     * */
    public void updateRedPoint(int index) {
        // Index 0 matches no branch, leaving its indicator to updateMsgCount. Discovery and go
        // default to true, so their dot shows until the tab is first selected.
        if (index == 1) {
            boolean isNew = SPUtil.getBoolean(this, Config.SP_NAME, Config.SP_DIS, true);//第一次进入, 显示红点
            txtFlags[1].setVisibility(isNew ? View.VISIBLE : View.GONE);
        } else if (index == 2) {
            //更新宝贝圈上红点显示逻辑
            boolean haveNews = SPUtil.getBoolean(this, Config.SP_NAME, Config.SP_BABYCIRCLR_NEW, false);
            int haveMsg = SPUtil.getInt(this, Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT);
            // Shows when the new flag is set or the stored count is non-zero; e.g. flag false with
            // count 3 still shows the dot.
            txtFlags[2].setVisibility((haveNews || (haveMsg != 0)) ? View.VISIBLE : View.GONE);
        } else if (index == 3) {
            boolean isNew = SPUtil.getBoolean(this, Config.SP_NAME, Config.SP_GO, true);//第一次进入, 显示红点
            txtFlags[3].setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Entries stay null until getTabItemView fills them, so dot and count updates made before
     * makeupTab would fail.
     */
    private TextView[] txtFlags = new TextView[4];

    private View getTabItemView(int idx) {
        View view = getLayoutInflater().inflate(R.layout.bbc_tab_indicator, null);

        // Stored before updateRedPoint, which writes into this same slot.
        txtFlags[idx] = (TextView) view.findViewById(R.id.txtMsgCount);
        updateRedPoint(idx);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        ImageView img = (ImageView) view.findViewById(R.id.tab_img);
        tv.setText(tabTitles[idx]);
        img.setBackgroundResource(tabRes[idx]);

        return view;
    }

    public int getCurrentTab(){
        return mTabHost.getCurrentTab();
    }
    public void notifyNewMsg(EMMessage message) {
        // Notifies unless this activity is on top and tab 0 is showing; a tab other than 0, or
        // another activity on top, is enough to notify.
        if (mTabHost.getCurrentTab() != 0 || !EasyUtils.getTopActivityName(this).endsWith(getLocalClassName())){
            notifyNewMessage(message);
        }
    }

    long backtime = 0;

    @Override
    public void onBackPressed() {
        long curtime = System.currentTimeMillis();
        // Two presses within 2000 ms exit; a slower press only shows the toast and restarts the
        // window. backtime starts at 0, so the first press always shows the toast.
        if (curtime - backtime < 2000) {
            super.onBackPressed();
        } else {
            MessageUtils.showToast(getContext(), "再按一次返回键退出");
            backtime = System.currentTimeMillis();
        }
    }

    /**
     * 是否隐藏会话消息的显示
     */
    public void hideShowNotification(boolean isHide) {
        // tabNotification is set by makeupTab, so this must not run before the tabs are built.
        tabNotification.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 处理推送消息
     */
    public void getNotification(Intent intent) {
        // Missing extras arrive as 0 and null and are passed on unchanged.
        int contentType = intent.getIntExtra("contentType", 0);
        String contentObj = intent.getStringExtra("contentObj");
        startActivity(new Intent(this, GeTuiUtilActivity.class)
                .putExtra("contentType", contentType)
                .putExtra("contentObj", contentObj));
    }
}
