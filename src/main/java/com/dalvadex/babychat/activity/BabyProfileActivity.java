/*
 * Shows a baby's profile screen: it inflates the layout, binds the view fields, then parses the
 * "userinfo" intent extra as JSON into a UserInfo. If parsing throws or gives null, it shows an
 * error toast and closes the screen.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.UserInfo;

public class BabyProfileActivity extends BaseActivity {

    @InjectView(R.id.baby_avatar)
    ImageView mBabyAvatar;
    @InjectView(R.id.baby_name)
    TextView mBabyName;
    @InjectView(R.id.baby_sex)
    TextView mBabySex;
    @InjectView(R.id.baby_birthday)
    TextView mBabyBirthday;
    @InjectView(R.id.baby_zodiac)
    TextView mBabyZodica;
    @InjectView(R.id.baby_class_info)
    TextView mBabyClassInfo;
    @InjectView(R.id.baby_parent)
    TextView mBabyParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_baby_profile);
        // Must come after setContentView, because injection searches the layout that call
        // inflates; earlier, the required-view lookups would fail.
        ButterKnife.inject(this);
        UserInfo mUserInfo = null;
        String userInfo = getIntent().getStringExtra("userinfo");
        try {
            // A missing extra or malformed JSON either throws or returns null, and both paths
            // reach the null check below.
            mUserInfo = JSON.parseObject(userInfo, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() does not return from onCreate, so any code added after this block would still
        // run with a null mUserInfo.
        if (mUserInfo == null) {
            MessageUtils.showToast(getContext(), "数据异常");
            finish();
        }
    }
}
