/*
 * Shows and edits the new-message alert setting. The checkbox reflects Config, and each change is
 * saved to Config and then pushed into the EaseMob chat options as the notification flag. Tapping
 * the whole row toggles the checkbox through onNotificationAlertClick.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.util.TitleBarUtils;

public class NewMessageSettingActivity extends BaseActivity {

    @InjectView(R.id.checkbox_notification)
    CheckBox mCheckBoxNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_new_message_setting);
        TitleBarUtils.setTitleText(this, "新消息提醒");
        TitleBarUtils.showBackButton(this, true);
        ButterKnife.inject(this);

        // The state is set before the listener is attached, so showing the stored value does not
        // write it back.
        mCheckBoxNotification.setChecked(Config.isNotificationAlert());
        mCheckBoxNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Config.updateNotificationAlert(isChecked);
                // The options are read, changed and set back, so this code changes only the
                // notification flag.
                EMChatOptions opt = EMChatManager.getInstance().getChatOptions();
                opt.setNotificationEnable(Config.isNotificationAlert());
                EMChatManager.getInstance().setChatOptions(opt);
            }
        });
    }

    @OnClick( R.id.setting_notification_alert)
    public void onNotificationAlertClick(View view){
        // toggle also fires the checked-change listener set in onCreate, which performs the same
        // save and push.
        mCheckBoxNotification.toggle();
        boolean isChecked = mCheckBoxNotification.isChecked();
        Config.updateNotificationAlert(isChecked);
        EMChatOptions opt = EMChatManager.getInstance().getChatOptions();
        opt.setNotificationEnable(Config.isNotificationAlert());
        EMChatManager.getInstance().setChatOptions(opt);
    }
}
