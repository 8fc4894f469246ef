/*
 * Shows a single check-in or check-out fragment full screen, chosen from the "checkType"
 * serializable extra. SureCheckOUt selects CheckOutFrag, and any other value, including a missing
 * extra (null), selects CheckInFrag. The same type, null included, is passed to the fragment as
 * its "checkType" argument.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.fragment.BaseCheckFragment;
import com.dalvadex.babychat.fragment.CheckInFrag;
import com.dalvadex.babychat.fragment.CheckOutFrag;

public class BabyCheckSureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        BaseCheckFragment.CheckType ct = (BaseCheckFragment.CheckType) getIntent().getSerializableExtra("checkType");
        
        BaseCheckFragment frag = null;
        
        if (ct == BaseCheckFragment.CheckType.SureCheckOUt) {
            frag = new CheckOutFrag();
        }
        else{
            frag = new CheckInFrag();
        }
        
        Bundle b = new Bundle();
        b.putSerializable("checkType", ct);
        frag.setArguments(b);

        // The fragment replaces android.R.id.content, so this activity needs no layout of its own.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
    }
}
