// Stand-in for the chat cloud SDK's EMChat (com.easemob.chat), which can't be had here:
// an in-memory client on the local user's side (see EMChatManager).
package com.easemob.chat;

import android.app.Application;
import android.content.Context;

import com.easemob.util.EasyUtils;
import com.easemob.util.PathUtil;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        PathUtil.getInstance().initDirs(appContext);
        EasyUtils.watchActivities((Application) appContext);
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
