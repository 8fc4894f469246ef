/*
 * Lets the user choose one of three identities, then opens registration with the clicked view's id
 * as the user group. When registration returns RESULT_OK, it brings SplashScreenActivity to the
 * top and closes itself.
 */
package com.dalvadex.babychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.TitleBarUtils;

public class ChooseIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_choose_identity);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "登录");
        TitleBarUtils.setTitleText(this, "身份选择");
        // The layout is set first because injection looks up the choice views in it.
        ButterKnife.inject(this);
    }


    @OnClick({R.id.choose_group_parent, R.id.choose_group_director, R.id.choose_group_teacher})
    public void onIdentityClick(View view) {
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        // The raw view id, one of the three choice ids, is what RegisterActivity receives as the
        // group.
        intent.putExtra(RegisterActivity.INTENT_KEY_USER_GROUP, view.getId());
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result restarts the splash screen; other
        // results leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getContext(), SplashScreenActivity.class);
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing splash instance
            // and reuses it instead of creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
