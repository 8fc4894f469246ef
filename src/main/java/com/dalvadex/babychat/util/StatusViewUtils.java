package com.dalvadex.babychat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvadex.babychat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loading, empty and error states shown over a screen's content, below its title bar. On an
 * Activity the layout root is used; on a View that View, or the nearest parent that can hold one
 * more child (not a ScrollView, list or SwipeRefreshLayout). In a LinearLayout the state takes
 * the place of the stretching children (the content) while it shows; in a RelativeLayout or
 * FrameLayout it is laid over the content.
 */
public class StatusViewUtils {

    private static final String EMPTY = "暂无数据";
    private static final String ERROR = "加载失败，点击重试";
    private static final String LOADING = "加载中…";

    private static final Map<View, StatusView> pending = new WeakHashMap<View, StatusView>();

    public static void showLoading(Activity activity) {
        showLoading(root(activity));
    }

    public static void showLoading(View root) {
        StatusView status = new StatusView(root.getContext());
        ProgressBar bar = new ProgressBar(root.getContext());
        status.addView(bar);
        status.addView(text(root.getContext(), LOADING));
        show(root, status);
    }

    public static void showEmpty(Activity activity, View.OnClickListener listener, String msg) {
        showEmpty(root(activity), listener, msg);
    }

    public static void showEmpty(View root, View.OnClickListener listener) {
        showEmpty(root, listener, EMPTY);
    }

    public static void showEmpty(View root, View.OnClickListener listener, String msg) {
        showMessage(root, listener, msg);
    }

    public static void showError(Activity activity, View.OnClickListener listener) {
        showError(root(activity), listener);
    }

    public static void showError(View root, View.OnClickListener listener) {
        showMessage(root, listener, ERROR);
    }

    public static void hideStatusView(Activity activity) {
        hideStatusView(root(activity));
    }

    public static void hideStatusView(View root) {
        pending.remove(root);
        ViewGroup host = host(root);
        if (host == null) {
            return;
        }
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            View child = host.getChildAt(i);
            if (child instanceof StatusView) {
                for (View hidden : ((StatusView) child).hidden) {
                    hidden.setVisibility(View.VISIBLE);
                }
                host.removeViewAt(i);
            }
        }
    }

    /** A tap on the message runs listener (the retry); without one the message only shows. */
    private static void showMessage(View root, View.OnClickListener listener, String msg) {
        StatusView status = new StatusView(root.getContext());
        status.addView(text(root.getContext(), msg));
        if (listener != null) {
            status.setOnClickListener(listener);
        }
        show(root, status);
    }

    private static View root(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    private static ViewGroup host(View root) {
        View v = root;
        while (v instanceof ScrollView || v instanceof HorizontalScrollView
                || !(v instanceof LinearLayout || v instanceof RelativeLayout || v instanceof FrameLayout)) {
            if (!(v.getParent() instanceof View)) {
                return null;
            }
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }

    private static void show(final View root, final StatusView status) {
        ViewGroup host = host(root);
        if (host == null) {
            // A fragment's root that can't hold the state isn't in its parent yet: show it there
            // once attached, unless it was hidden or replaced meanwhile.
            pending.put(root, status);
            root.post(new Runnable() {
                @Override
                public void run() {
                    if (pending.get(root) == status && host(root) != null) {
                        pending.remove(root);
                        show(root, status);
                    }
                }
            });
            return;
        }
        hideStatusView(host);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (host instanceof LinearLayout) {
            // The stretching children (the lists) make way for the state; bars of a fixed size
            // such as filter tabs stay. Without stretching children all but the title bar go.
            boolean vertical = ((LinearLayout) host).getOrientation() == LinearLayout.VERTICAL;
            for (int pass = 0; pass < 2 && status.hidden.isEmpty(); pass++) {
                for (int i = 0; i < host.getChildCount(); i++) {
                    View child = host.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    boolean stretches = lp.weight > 0 || (vertical ? lp.height : lp.width) == match;
                    if (child.getId() != R.id.layTitle && child.getVisibility() == View.VISIBLE
                            && (stretches || pass == 1)) {
                        status.hidden.add(child);
                    }
                }
            }
            int index = status.hidden.isEmpty() ? host.getChildCount() : host.indexOfChild(status.hidden.get(0));
            for (View child : status.hidden) {
                child.setVisibility(View.GONE);
            }
            host.addView(status, index, new LinearLayout.LayoutParams(match, match, 1f));
        } else if (host instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(match, match);
            for (int i = 0; i < host.getChildCount(); i++) {
                if (host.getChildAt(i).getId() == R.id.layTitle) {
                    lp.addRule(RelativeLayout.BELOW, R.id.layTitle);
                }
            }
            host.addView(status, lp);
        } else {
            host.addView(status, new FrameLayout.LayoutParams(match, match));
        }
    }

    private static TextView text(Context context, String msg) {
        TextView txt = new TextView(context);
        txt.setText(msg);
        txt.setTextColor(Color.DKGRAY);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(0, 16, 0, 16);
        return txt;
    }

    private static class StatusView extends LinearLayout {
        final List<View> hidden = new ArrayList<View>();

        StatusView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.WHITE);
            // Touches stop here instead of reaching the content underneath.
            setClickable(true);
        }
    }
}
