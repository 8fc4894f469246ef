/*
 * Receives push SDK broadcasts and branches on the bundle's integer action. For 10001 it parses
 * the JSON payload into the instance fields and prepares a notification whose tap opens
 * GeTuiUtilActivity. Then, by message type, it either records a flag in shared preferences and
 * rebroadcasts inside the app, or posts the notification under a counter kept in preferences. For
 * 10002 it uploads the client id to the server when a user is logged in. Every received payload is
 * also appended to the static payloadData.
 */
package com.dalvadex.babychat.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.GeTuiUtilActivity;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.SPUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * 保存收到的透传数据
     */
    public static StringBuilder payloadData = new StringBuilder();
    private NotificationManager mNotificationManager;
    // 返回消息的类型
    public int contentType;
    // 返回 消息的条数
    public int contentCount;
    // 返回消息的内容
    public String contentObj; 
    // 返回消息的文本字段
    public String contentText;
    /***** 通知编号, 用来区分notification ******/
    public int NotificationId; 

    public Intent notificationIntent;

    @Override
    public void onReceive(final Context context, Intent intent) {

        // getExtras is dereferenced directly, so the broadcast must carry extras.
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // 获取系统通知服务
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (bundle.getInt("action")) {

        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                // Decoded with the platform default charset.
                String data = new String(payload);
                // On a JSONException the remaining fields keep their earlier values, so a payload
                // missing "type" still shows a notification with whatever contentType was last set
                // (0 on a fresh instance).
                try {
                    // 获取所传参数的值
                    JSONObject jsonObject = new JSONObject(data);
                    // 获取消息的文本字段
                    contentText = jsonObject.getString("text");
                    // 获取消息的类型
                    contentType = Integer.parseInt(jsonObject.getString("type"));
                    // 获取通知的消息条数
                    String counts = jsonObject.getString("count");
                    // An empty count string becomes 0, e.g. "" gives 0 and "3" gives 3.
                    if (counts != null && !counts.equals("")) {
                        contentCount = Integer.parseInt(counts);
                    } else {
                        contentCount = 0;
                    }
                    // 获取传过来具体内容
                    contentObj = jsonObject.getString("obj");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String notificationTitle = "咕噜宝宝";
                String notificationMessage = contentText;
                int icon = R.drawable.ic_launcher;
                CharSequence tickerText = notificationMessage;
                /***************************** 通知处理部分 Start **********************************************/
                /** 当你选择该通知时跳转的界面 */
                boolean isRnning = CommUtil.isAppRunning(context);
                // The tap target receives the type, the raw obj string and the running flag as
                // captured now, not at tap time.
                notificationIntent = new Intent(context, GeTuiUtilActivity.class);
                notificationIntent.putExtra("contentType", contentType);
                notificationIntent.putExtra("contentObj", contentObj);
                notificationIntent.putExtra("isRunning", isRnning);

                /************** 读取通知编号，避免通知覆盖 **********************************/
                NotificationId = SPUtil.getInt(context, Config.SP_NAME, "NotificationId");

                // The stored counter doubles as the PendingIntent request code; distinct codes
                // keep FLAG_UPDATE_CURRENT from overwriting the extras of an earlier
                // notification's intent.
                PendingIntent contentItent = PendingIntent.getActivity(context, NotificationId, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                /**************** 构建通知信息 **************/
                Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
                notification.defaults |= Notification.DEFAULT_SOUND; // 默认声音
                notification.defaults |= Notification.DEFAULT_VIBRATE; // 默认震动
                // Auto-cancel removes the notification once tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Built for every message, but only types other than 10, 12 and 15 reach the
                // notify call below; those three just update preferences and rebroadcast.
                notification.setLatestEventInfo(context, notificationTitle, notificationMessage, contentItent);

                // 宝宝圈消息类型
                if (contentType == 10) {
                    Bundle photoBundle = new Bundle();
                    photoBundle.putString("contentObj", contentObj);
                    photoBundle.putInt("contentCount", contentCount);
                    int circleNewcount = SPUtil.getInt(context, Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT);
                    // The new-circle flag is set only when the incoming count equals the stored
                    // one, e.g. stored 3 and incoming 3 sets it, stored 2 and incoming 3 does not;
                    // the count is stored afterwards either way.
                    if (circleNewcount == contentCount) {
                        SPUtil.saveBoolean(context,Config.SP_NAME,Config.SP_BABYCIRCLR_NEW,true);
                    }
                    SPUtil.saveInt(context,Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT, contentCount);
                    SPUtil.saveString(context,Config.SP_NAME, "contentObj", contentObj);
                    CyBroadcastReceiver.sendBroadcast(context, CyBroadcastReceiver.ACTION_BABYCRCLE, photoBundle);
                } else if (contentType == 12) {
                    SPUtil.saveBoolean(context, Config.SP_NAME, Config.SP_DIS, true);
                    // Types 12 and 15 forward the whole received bundle, payload included, while
                    // 13 and 9 send no extras.
                    CyBroadcastReceiver.sendBroadcast(context, CyBroadcastReceiver.ACTION_TUIWEN, bundle);
                } else if (contentType == 15) {
                    SPUtil.saveBoolean(context, Config.SP_NAME, Config.SP_GO, true);
                    CyBroadcastReceiver.sendBroadcast(context, CyBroadcastReceiver.ACTION_GOODS, bundle);
                } else {
                    if (contentType == 13) {
                        CyBroadcastReceiver.sendBroadcast(context, CyBroadcastReceiver.ACTION_CHECK, null);
                    } else if (contentType == 9) {
                    	SPUtil.saveBoolean(context, Config.SP_NAME, "ishavenewdiscuss", true);
                        CyBroadcastReceiver.sendBroadcast(context, CyBroadcastReceiver.ACTION_DISCUSS, null);
                    } 
                   
                    /******************** 发出通知 *******************************************/
                    NotificationId = SPUtil.getInt(context, Config.SP_NAME, "NotificationId");
                    // The counter is re-read just before posting; posting with id N and saving N+1
                    // gives the next message a new id, so e.g. ids 5 then 6 appear side by side
                    // instead of replacing each other.
                    mNotificationManager.notify(NotificationId, notification);
                    SPUtil.saveInt(context, Config.SP_NAME, "NotificationId", NotificationId + 1);
                }

                /***************************** 通知处理部分 End **********************************************/
                Log.d("GetuiSdkDemo", "receiver payload : " + data);
                // payloadData is appended to here on every payload and is static, so it spans all
                // receiver instances in the process.
                payloadData.append(data);
                payloadData.append("\n");

            }
            break;

        case 10002:
            // 获取ClientID(CID)，登录状态下上传到服务器
            String cid = bundle.getString("clientid");
            // Skipped when the id is empty or nobody is logged in.
            if(!TextUtils.isEmpty(cid)&&LoginManager.isLogin()){
                MiscApi.updateCid(new AsyncHttpClient(), new BabyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int tag, int resultCode, String resultTip, Object data) {

                    }

                    @Override
                    public void onFailure(int tag, int statusCode, String content) {
                       
                    }
                }, cid);
            }
            break;

        default:
            break;
        }
    }
}
