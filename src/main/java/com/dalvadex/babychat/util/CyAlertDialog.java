/*
 * Builds the app's AlertDialog subclass through its own Builder, which only stores texts, view and
 * listeners until create copies the non-null ones onto a new dialog. showChooiceDialg builds and
 * shows the dialog, then keeps it in a static field. A following setOnKeyBackListener call
 * attaches a back-key listener to that dialog, so the two calls must come in that order with no
 * other showChooiceDialg between them. A dialog that leaves its window clears the field, so a
 * later listener call can't reach it.
 */
package com.dalvadex.babychat.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's confirm dialog: an optional title, message or content view, and up to two buttons.
 * Either button closes it.
 */
public class CyAlertDialog extends AlertDialog {

    /** The dialog last shown by showChooiceDialg, until setOnKeyBackListener claims it. */
    private static CyAlertDialog lastShown;

    /**
     * Set only through setOnKeyBackListener; while it is null, back just closes the dialog.
     */
    private OnkeyBackListener keyBackListener;

    protected CyAlertDialog(Context context) {
        super(context);
    }

    /**
     * Builds and shows the dialog. A null button text leaves that button out; a null listener
     * just closes the dialog.
     */
    public static CyAlertDialog showChooiceDialg(Context context, String title, String message,
                                                 String positive, String negative, View view,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        // The Builder's setters accept null, so a null title, message or view stays off the
        // dialog.
        Builder builder = new Builder(context).setTitle(title).setMessage(message).setView(view);
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        CyAlertDialog dialog = builder.create();
        dialog.show();
        // Kept only after show, so setOnKeyBackListener must be called after this returns; a
        // second showChooiceDialg before that call takes the listener instead.
        lastShown = dialog;
        return dialog;
    }

    /** Called when the back key closes the dialog that showChooiceDialg showed last. */
    public static void setOnKeyBackListener(OnkeyBackListener listener) {
        // A dialog is claimed once: clearing lastShown makes a second call, with no new dialog in
        // between, do nothing.
        if (lastShown != null) {
            lastShown.keyBackListener = listener;
            lastShown = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the listener is told after it.
        super.onBackPressed();
        if (keyBackListener != null) {
            keyBackListener.onKeyBack();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared only while it still points at this dialog, so a newer dialog stays
        // claimable.
        if (lastShown == this) {
            lastShown = null;
        }
    }

    public interface OnkeyBackListener {
        void onKeyBack();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positive;
        private CharSequence negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each part is applied only when it was set, so a Builder with nothing set gives an empty
         * dialog without buttons.
         */
        public CyAlertDialog create() {
            CyAlertDialog dialog = new CyAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive, positiveListener);
            }
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative, negativeListener);
            }
            return dialog;
        }
    }
}
