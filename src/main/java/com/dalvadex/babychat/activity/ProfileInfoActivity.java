package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.fragment.ProfileInfoMyselfFragment;
import com.dalvadex.babychat.fragment.ProfileInfoOtherFragment;

/**
 * A user's profile. Without "frienduid", or with the logged-in uid, it is the user's own profile;
 * otherwise another user's. The extras ("frienduid", "showTip", "bid", "type") go on as the
 * fragment's arguments.
 */
public class ProfileInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String friendUid = getIntent().getStringExtra("frienduid");
        Fragment frag;
        if (TextUtils.isEmpty(friendUid) || friendUid.equals(LoginManager.getUid())) {
            frag = new ProfileInfoMyselfFragment();
        } else {
            frag = new ProfileInfoOtherFragment();
        }
        frag.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
    }
}
