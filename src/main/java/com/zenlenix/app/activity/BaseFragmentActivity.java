package com.zenlenix.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenlenix.app.XalabApplication;

/**
 * Base for screens made of fragments only; listed among the application's open screens.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((XalabApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((XalabApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
