/*
 * Replaces each smiley code in a text with its emoji and returns the result as a Spannable.
 */
package com.easemob.chatui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class SmileUtils {
    /** Smiley codes in message text and the emoji shown for each. */
    private static final String[][] SMILES = {
            {"[:)]", "\uD83D\uDE0A"},
            {"[:D]", "\uD83D\uDE03"},
            {"[;)]", "\uD83D\uDE09"},
            {"[:(]", "\uD83D\uDE1E"},
            {"[:P]", "\uD83D\uDE1B"},
            {"[:O]", "\uD83D\uDE2E"},
    };

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String[] smile : SMILES) {
            // Codes are handled in table order, each searched in the text as earlier replacements
            // left it.
            int start = TextUtils.indexOf(builder, smile[0]);
            while (start >= 0) {
                builder.replace(start, start + smile[0].length(), smile[1]);
                // Search resumes just past the inserted emoji, e.g. "[:)][:)]": the first code at
                // 0 becomes a two-char emoji, so the next search starts at 2 and finds the second
                // code there.
                start = TextUtils.indexOf(builder, smile[0], start + smile[1].length());
            }
        }
        return builder;
    }
}
