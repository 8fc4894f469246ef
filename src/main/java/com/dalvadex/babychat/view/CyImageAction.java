/*
 * Builds square image tiles for a FlowLayout: init takes its context from the layout, and
 * createImageItem makes white, center-cropped images sized by a dimension resource, with 10 px
 * right and bottom gaps. Call init before createImageItem.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.dalvadex.babychat.R;

import org.apmem.tools.layouts.FlowLayout;

public class CyImageAction {
	private Context mContext;

	public void init(FlowLayout layout, int imgCount) {
		mContext = layout.getContext();
	}

	private ImageView createImageItem() {
		ImageView img = new ImageView(mContext);
		img.setBackgroundColor(Color.WHITE);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		float size = mContext.getResources().getDimension(
				R.dimen.large_found_all_height);
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams((int) size,
				(int) size);
		lp.setMargins(0, 0, 10, 10);
		img.setLayoutParams(lp);
		return img;
	}
}
