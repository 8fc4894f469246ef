package com.zenlenix.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenlenix.app.XalabApplication;

public class MessageUtils {

    private static boolean isHasSysMsg;

    public static void showToast(String message) {
        showToast(XalabApplication.getInstance(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A question with an OK button that runs onOk, and a cancel button when showCancel is set.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener onOk, boolean showCancel) {
        showDialog(context, title, message, onOk, showCancel, null);
    }

    /**
     * A question with an OK button that runs onOk and a cancel button that runs onCancel.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        showDialog(context, title, message, onOk, true, onCancel);
    }

    private static void showDialog(Context context, String title, String message,
                                   DialogInterface.OnClickListener onOk, boolean showCancel,
                                   DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onOk);
        if (showCancel) {
            builder.setNegativeButton("取消", onCancel);
        }
        builder.show();
    }

    /**
     * A progress dialog with the message, not yet shown.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Whether an unread system message is waiting.
     */
    public static void setIsHasSysMsg(boolean hasSysMsg) {
        isHasSysMsg = hasSysMsg;
    }
}
