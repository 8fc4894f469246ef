package com.dalvadex.babychat.activity;

import android.os.Bundle;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.fragment.WebFrag;

/**
 * A web page in its own screen: WebFrag takes the extras ("url", "notAppendParams", "name" as the
 * title, "discuss"/"discussTitle" for the share button) as its arguments.
 */
public class WebAnnouncementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebFrag frag = new WebFrag();
        frag.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
    }
}
