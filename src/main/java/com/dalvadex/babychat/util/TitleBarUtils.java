/*
 * Drives the bar's views by looking each one up by id. Most public methods come in pairs, one
 * searching the Activity and one searching under a given root View, and each pair hands the found
 * view to one private helper so both forms behave alike. The right side holds action_button_top
 * and action_button_top_txt_only, and showing either one hides the other. Custom middle views are
 * marked with a tag keyed by R.id.layTitle, which is how setTitleText and setCustomTitleView find
 * and remove them later.
 */
package com.dalvadex.babychat.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;

/**
 * Drives the title bar included from bbc_layout_title_bar: the back button in lay_left, the centred
 * title, and on the right either an image button or a text button. Each method works on the bar of
 * an Activity's layout or on the bar inside a given View.
 */
public class TitleBarUtils {

    public static void showBackButton(Activity activity, boolean show) {
        showBack(activity.findViewById(R.id.back_button_top), activity, show);
    }

    public static void showBackButton(View root, Activity activity, boolean show) {
        showBack(root.findViewById(R.id.back_button_top), activity, show);
    }

    public static void setBackText(Activity activity, boolean show, String text) {
        // The cast needs back_button_top to be a TextView or a subclass here, while showBackButton
        // accepts any View under that id.
        TextView back = (TextView) activity.findViewById(R.id.back_button_top);
        back.setText(text);
        showBack(back, activity, show);
    }

    /**
     * Each call sets a fresh listener that routes the click to the Activity's onBackPressed, so
     * the button works even if the layout set none; GONE makes the hidden slot take no space.
     */
    private static void showBack(View back, final Activity activity, boolean show) {
        back.setVisibility(show ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setTitleText(Activity activity, CharSequence title) {
        setTitle(activity.findViewById(R.id.layTitle), title);
    }

    public static void setTitleText(View root, CharSequence title) {
        setTitle(root.findViewById(R.id.layTitle), title);
    }

    /** Setting a text brings the plain title back in place of a custom title view. */
    private static void setTitle(View bar, CharSequence title) {
        removeCustomTitle((ViewGroup) bar);
        TextView txt = (TextView) bar.findViewById(R.id.title);
        txt.setText(title);
        // Visibility is restored because setCustomTitleView hides this TextView with GONE.
        txt.setVisibility(View.VISIBLE);
    }

    public static TextView getTitleView(Activity activity) {
        return (TextView) activity.findViewById(R.id.title);
    }

    /** Puts view in the middle of the bar instead of the title text. */
    public static void setCustomTitleView(Activity activity, View view) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.layTitle);
        removeCustomTitle(bar);
        // A view still attached elsewhere would make addView throw IllegalStateException, so it is
        // detached from its old parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bar.findViewById(R.id.title).setVisibility(View.GONE);
        // The RelativeLayout params carry the CENTER_IN_PARENT rule, which centres the view inside
        // the bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The tag marks this child as custom so removeCustomTitle can find it; setTag with a key
        // needs an id resource, which is why R.id.layTitle serves as the key.
        view.setTag(R.id.layTitle, Boolean.TRUE);
        bar.addView(view, lp);
    }

    private static void removeCustomTitle(ViewGroup bar) {
        // Counting down from the last child keeps the indices of children not yet visited stable
        // while views are removed.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            if (bar.getChildAt(i).getTag(R.id.layTitle) != null) {
                bar.removeViewAt(i);
            }
        }
    }

    /** Replaces whatever the left slot shows besides the back button with view. */
    public static void setLeftView(Activity activity, View view) {
        ViewGroup left = (ViewGroup) activity.findViewById(R.id.lay_left);
        // Every child except the back button is removed, counting down so removals don't shift
        // indices; the new view is then appended after the back button.
        for (int i = left.getChildCount() - 1; i >= 0; i--) {
            if (left.getChildAt(i).getId() != R.id.back_button_top) {
                left.removeViewAt(i);
            }
        }
        left.addView(view);
    }

    public static void showActionButton(Activity activity, int drawable, View.OnClickListener listener) {
        showAction(activity.findViewById(R.id.layTitle), drawable, listener);
    }

    public static void showActionButton(View root, int drawable, View.OnClickListener listener) {
        showAction(root.findViewById(R.id.layTitle), drawable, listener);
    }

    private static void showAction(View bar, int drawable, View.OnClickListener listener) {
        ImageButton button = (ImageButton) bar.findViewById(R.id.action_button_top);
        button.setImageResource(drawable);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        // The image and text buttons share the right slot, so showing the image hides the text
        // one.
        bar.findViewById(R.id.action_button_top_txt_only).setVisibility(View.GONE);
    }

    public static void showActionTextOnly(Activity activity, String text, View.OnClickListener listener) {
        showActionText(activity.findViewById(R.id.layTitle), text, listener);
    }

    public static void showActionTextOnly(View root, String text, View.OnClickListener listener) {
        showActionText(root.findViewById(R.id.layTitle), text, listener);
    }

    /** A null listener only changes the text and keeps the listener set before. */
    private static void showActionText(View bar, String text, View.OnClickListener listener) {
        TextView txt = (TextView) bar.findViewById(R.id.action_button_top_txt_only);
        txt.setText(text);
        if (listener != null) {
            txt.setOnClickListener(listener);
        }
        txt.setVisibility(View.VISIBLE);
        bar.findViewById(R.id.action_button_top).setVisibility(View.GONE);
    }

    public static void showOrHideActionTextOnly(Activity activity, boolean show) {
        // Toggles only the text button; the image button keeps whatever visibility it had.
        activity.findViewById(R.id.action_button_top_txt_only).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void hideRight(Activity activity) {
        hideRightOf(activity.findViewById(R.id.layTitle));
    }

    public static void hideRight(View root) {
        hideRightOf(root.findViewById(R.id.layTitle));
    }

    private static void hideRightOf(View bar) {
        bar.findViewById(R.id.action_button_top).setVisibility(View.GONE);
        bar.findViewById(R.id.action_button_top_txt_only).setVisibility(View.GONE);
    }
}
