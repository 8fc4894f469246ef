/*
 * Builds the discovery tab: it sets the shared title bar to its text, hides the bar's right button
 * and opens BabyTipsActivity when the tips row is tapped.
 */
package com.dalvadex.babychat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.BabyTipsActivity;
import com.dalvadex.babychat.util.TitleBarUtils;

//发现
public class DiscoveryFragment extends BaseFragment {
    private RelativeLayout tipslayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attach set to false applies the container's layout parameters but leaves
        // adding the view to the fragment manager.
        View content = inflater.inflate(R.layout.bbc_fragment_discovery, container, false);
        TitleBarUtils.setTitleText(getActivity(), "发现");
        TitleBarUtils.hideRight(getActivity());
        tipslayout = (RelativeLayout) content.findViewById(R.id.relativelayout_babytip);
        tipslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BabyTipsActivity.class);
                startActivity(intent);
            }
        });
        return content;
    }
}
