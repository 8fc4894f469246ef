package com.easemob.chatui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.config.Config;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.chatui.utils.UserUtils;
import com.easemob.util.EasyUtils;

/**
 * Sets up the chat SDK for the app and alerts of new messages as the new-message setting
 * (Config.isNotificationAlert, kept in the chat options) says. While no screen of the app is in
 * front, a new message is kept as the newest one and, with the setting on, shown as a
 * notification with sound and vibration that opens MainActivity, which then opens its chat.
 * In front, the screens alert through ring().
 */
public class BabyChatHXSDKHelper {
    private static final int NOTIFY_ID = 341;
    private static final long[] VIBRATE_PATTERN = {0, 180, 80, 120};

    private Context appContext;
    private EMMessage newMessage;

    public void onInit(Context context) {
        appContext = context.getApplicationContext();
        EMChat.getInstance().init(appContext);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setNotificationEnable(Config.isNotificationAlert());
        EMChatManager.getInstance().setChatOptions(options);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNewMessage(EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid")));
            }
        };
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        appContext.registerReceiver(receiver, filter);
    }

    private void onNewMessage(EMMessage message) {
        if (EasyUtils.isAppRunningForeground(appContext)
                || !EMChatManager.getInstance().getChatOptions().getNotificationEnable()) {
            return;
        }
        newMessage = message;
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(appContext, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        User user = UserUtils.getUserFromMsg(message);
        String from = user != null ? user.getNick() : message.getFrom();
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(appContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(from)
                .setContentText(CommonUtils.getMessageDigest(message, appContext))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }

    /**
     * Plays the notification sound and vibrates, when the new-message setting is on.
     */
    public void ring() {
        if (!EMChatManager.getInstance().getChatOptions().getNotificationEnable()) {
            return;
        }
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_PATTERN, -1);
        Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public EMMessage getNewMessage() {
        return newMessage;
    }

    public void clearNewMessage() {
        newMessage = null;
    }

    public String getHXId() {
        return EMChatManager.getInstance().getCurrentUser();
    }
}
