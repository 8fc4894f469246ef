package com.dalvadex.babychat.activity;

import android.os.Bundle;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.fragment.BabyCircleFragment;

/**
 * A baby's record or another user's baby circle: BabyCircleFragment takes the extras ("topicType",
 * "uid", "name", "avatar", "bid", "birthday") as its arguments and lists the topics they select.
 */
public class BabyRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BabyCircleFragment frag = new BabyCircleFragment();
        frag.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
    }
}
