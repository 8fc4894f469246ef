// Stand-in for the push SDK's PushManager (com.igexin.sdk), which can't be had here. Like the push
// service, it reaches the app by the broadcast "com.igexin.sdk.action.<PUSH_APPID meta-data>" to
// the app's package: initialize() sends the client id (extras action=10002, "clientid").
// Test hook: sendPayload(context, payload) sends a pass-through message (extras action=10001,
// "payload" = the payload's bytes), as the service does when the server pushes one.
// pushToClient(clientid, payload) stands for the push cloud, which the app's server sends to: a payload
// for this install's client id reaches the app as sendPayload does, on its main thread; other ids
// are devices not here.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Context app;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        context.sendBroadcast(serviceIntent(context).putExtra("action", 10002)
                .putExtra("clientid", getClientid(context)));
    }

    /** The id of this install, made on first use and kept. */
    public String getClientid(Context context) {
        app = context.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public void sendPayload(Context context, String payload) {
        context.sendBroadcast(serviceIntent(context).putExtra("action", 10001)
                .putExtra("payload", payload.getBytes()));
    }

    public void pushToClient(String clientid, String payload) {
        Context context = app;
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (clientid.equals(getClientid(context))) {
                    sendPayload(context, payload);
                }
            });
        }
    }

    private Intent serviceIntent(Context context) {
        String appId = null;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                appId = meta.getString("PUSH_APPID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName());
    }
}
