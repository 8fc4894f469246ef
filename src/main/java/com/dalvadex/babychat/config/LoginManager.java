/*
 * Keeps the signed-in session and user profile in a process-wide singleton and mirrors the session
 * fields into SecurePreferences so they survive restarts. init must run first, because every read
 * and write goes through the static preference object it creates. readLogin rebuilds LoginInfo
 * from storage; when a profile arrives, updateUserInfo picks the current role, organization or
 * baby, and saveCurrentRole stores the chosen ids so the next readLogin leads to the same choice.
 * clearLoginInfo empties memory at once and removes the stored keys on a background thread.
 */
package com.dalvadex.babychat.config;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.securepreferences.SecurePreferences;

public class LoginManager {
    static LoginManager sInstance;
    /**
     * Null until init runs; every method touching it throws NullPointerException before then.
     */
    private static SecurePreferences sp;

    LoginManager( ) {

    }

    public static void init(Context appContext) {
        sp = new SecurePreferences(appContext);
    }

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    private LoginInfo mLoginInfo;
    private UserInfo mUserInfo;

    public void updateLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        saveLogin();
    }

    /**
     * Read straight from storage; readLogin does not load username into LoginInfo and
     * clearLoginInfo does not remove it, so it survives logout.
     */
    public String getUserName() {
        return sp.getString("username", "");
    }

    public static synchronized void saveLogin() {
        if (isLogin()) {
            LoginInfo loginInfo = getInstance().mLoginInfo;
            sp.edit()
                    .putString("username", loginInfo.username)
                    .putString("uid", loginInfo.uid)
                    .putString("accesstoken", loginInfo.accesstoken)
                    .putString("utoken", loginInfo.utoken)
                    .apply();
        }
    }

    //相应3个参数可能不存在
    public static synchronized void readLogin() {
        if (getInstance().mLoginInfo == null) {
            getInstance().mLoginInfo = new LoginInfo();
        }
        getInstance().mLoginInfo.uid = sp.getString("uid", "");
        getInstance().mLoginInfo.accesstoken = sp.getString("accesstoken", "");
        // Group 3 is the fallback role when no role was saved.
        getInstance().mLoginInfo.curUserGroup = sp.getInt("group", 3);
        getInstance().mLoginInfo.utoken = sp.getString("utoken", "");
        // Default ids stay null until saveCurrentRole stores them, so on a first run the matching
        // in setDefaultRole finds no preferred entry.
        getInstance().mLoginInfo.defBid =  sp.getString("bid", null);
        getInstance().mLoginInfo.defCid =  sp.getString("cid", null);
        getInstance().mLoginInfo.defSid =  sp.getString("sid", null);
    }

    /**
     * setDefaultRole reads mLoginInfo without a null check, so LoginInfo must be loaded (readLogin
     * or updateLoginInfo) before this is called.
     */
    public void updateUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        setDefaultRole(userInfo);
    }


    public void setDefaultRole(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.userGroups)) {
            LoginInfo loginInfo = getInstance().mLoginInfo;

            int nowUserGroup = loginInfo.curUserGroup;
            // The first character of userGroups is the fallback role, e.g. "31" gives 3; a
            // non-digit first character throws NumberFormatException.
            int oldUserGroup = Integer.valueOf(String.valueOf(userInfo.userGroups.charAt(0)));
            // Substring test on the group string: with curUserGroup 2 and userGroups "31", 2 is
            // absent so the role becomes 3, while group 1 would be kept.
            if (!userInfo.userGroups.contains(nowUserGroup + "")) {
                nowUserGroup = oldUserGroup; //当前角色不在角色列表中时，使用第一个角色
            }
            loginInfo.curUserGroup = nowUserGroup;

            //清理原基础信息
            loginInfo.curBaby = null;
            loginInfo.curOrganization = null;


            // For every role except 1 the last organization with the same group wins, unless a
            // director's sid equals defSid or a teacher's cid equals defCid, which stops the scan.
            // Example: teacher organizations A then B select A when defCid equals A's cid, and B
            // when defCid is null.
            if (loginInfo.curUserGroup != 1) {
                if (userInfo.organizationList != null) {
                    for (OrganizationInfo info : userInfo.organizationList) {
                        if (info.userGroup == loginInfo.curUserGroup) {
                            loginInfo.curOrganization = info;
                            if (UserInfo.isDirector(loginInfo.curUserGroup) && info.sid.equals(loginInfo.defSid)) {
                                loginInfo.curOrganization = info;
                                break;
                            } else if (UserInfo.isTeacher(loginInfo.curUserGroup) && info.cid.equals(loginInfo.defCid)) {
                                loginInfo.curOrganization = info;
                                break;
                            }
                        }
                    }
                }
            }

            // Role 1 picks a baby the same way: the one whose bid equals defBid, otherwise the
            // last in the list.
            if (loginInfo.curUserGroup == 1) {
                if(userInfo.babyList != null) {
                   for (BabyInfo babyInfo : userInfo.babyList) {
                        loginInfo.curBaby = babyInfo;
                        if ( babyInfo.bid.equals(loginInfo.defBid)) {
                            loginInfo.curBaby = babyInfo;
                            break;
                        }
                   }
                }
            }

            // A parent's sid comes from the chosen baby's organization, otherwise from the chosen
            // organization; if neither exists, sid keeps its previous value.
            if (loginInfo.curUserGroup == 1 && loginInfo.curBaby != null && loginInfo.curBaby.organizationInfo != null) {
                loginInfo.sid = loginInfo.curBaby.organizationInfo.sid;
            } else if (loginInfo.curOrganization != null) {
                loginInfo.sid = loginInfo.curOrganization.sid;
            }

            // 确认角色即保存
            saveCurrentRole();
        }
    }

    //切换当前角色时保存
    public static void saveCurrentRole() {
        // Copies the current baby or organization id into the matching default field, then
        // persists; the group is always written, but each id only when non-empty, so an earlier
        // stored id is kept rather than erased.
        LoginInfo loginInfo = getInstance().mLoginInfo;
        if (UserInfo.isParent(loginInfo.curUserGroup) && loginInfo.curBaby != null) {
            loginInfo.defBid = loginInfo.curBaby.bid;
        }
        if (UserInfo.isTeacher(loginInfo.curUserGroup) && loginInfo.curOrganization != null) {
            loginInfo.defCid = loginInfo.curOrganization.cid;
        }
        if (UserInfo.isDirector(loginInfo.curUserGroup) && loginInfo.curOrganization != null) {
            loginInfo.defSid = loginInfo.curOrganization.sid;
        }
        //保存当前默认角色和宝宝id
        sp.edit().putInt("group",loginInfo.curUserGroup).apply();
        if (!TextUtils.isEmpty(loginInfo.defBid)) {
            sp.edit().putString("bid", loginInfo.defBid).apply();
        }

        if (!TextUtils.isEmpty(loginInfo.defCid)) {
            sp.edit().putString("cid", loginInfo.defCid).apply();
        }
        if (!TextUtils.isEmpty(loginInfo.defSid)) {
            sp.edit().putString("sid", loginInfo.defSid).apply();
        }
    }


    public static AsyncTask readLoginAsync(final Runnable callback) {
        return readLoginAsync(callback, 0);
    }

    /**
     * Runs readLogin on a background thread and then calls callback on the main thread; time sets
     * a minimum duration. Example: time 1500 and a 200 ms read sleep 1300 ms more, while a read of
     * 1500 ms or longer still sleeps 10 ms.
     */
    public static AsyncTask readLoginAsync(final Runnable callback, final long time) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                long beginTime = System.currentTimeMillis();
                readLogin();
                long costTime = System.currentTimeMillis() - beginTime;
                if (costTime < time) {
                    SystemClock.sleep(time - costTime);
                    return null;
                } else {
                    SystemClock.sleep(10);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (callback != null) {
                    callback.run();
                }
            }
        };

        task.execute();

        return task;
    }

    public static boolean isLogin() {
        // The null check must come first, because getAccessToken dereferences mLoginInfo directly.
        return getInstance().mLoginInfo != null && !TextUtils.isEmpty(LoginManager.getAccessToken());
    }

    public static LoginInfo getLoginInfo() {
        if (getInstance().mLoginInfo == null) {
            readLogin();
        }
        return getInstance().mLoginInfo;
    }

    public static UserInfo getUserInfo() {
        return getInstance().mUserInfo;
    }

    /**
     * 这是方法不在异步线程执行
     *
     * @return uid
     */
    public static String getUid() {
        // An empty cached uid also triggers a reload, which can still yield an empty string when
        // nothing was stored.
        if (getInstance().mLoginInfo != null && !TextUtils.isEmpty(getInstance().mLoginInfo.uid)) {
            return getInstance().mLoginInfo.uid;
        } else {
            readLogin();
            return getInstance().mLoginInfo.uid;
        }
    }

    public static String getAccessToken() {
        return getInstance().mLoginInfo.accesstoken;
    }

    /**
     * Memory is cleared at once, so isLogin turns false immediately, while the stored keys are
     * removed later on a background thread; the username key is not among them.
     */
    public void clearLoginInfo() {
        mLoginInfo = null;
        mUserInfo = null;
        //      异步方式清理信息
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                sp.edit().remove("uid")
                        .remove("accesstoken")
                        .remove("group")
                        .remove("utoken")
                        .remove("bid")
                        .remove("cid")
                        .remove("sid")
                        .apply();

                return null;
            }
        };
        task.execute();
    }
}
