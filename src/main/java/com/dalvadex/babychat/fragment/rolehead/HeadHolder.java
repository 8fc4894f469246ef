/*
 * Base for role-specific home headers: each holds its inflated headerView and owning HomeFragment,
 * and refreshes itself through updateHeader.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.content.Context;
import android.view.View;

import com.dalvadex.babychat.fragment.HomeFragment;

public abstract class HeadHolder {
	public HomeFragment frag;
	public View headerView;
	public abstract void updateHeader();
	private Context mContext;
}
