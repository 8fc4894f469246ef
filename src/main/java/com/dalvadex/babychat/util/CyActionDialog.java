/*
 * A centered dialog that lists action strings and reports which one was tapped. showChooiceDialg
 * runs the Builder with a listener and the actions, then shows the dialog. create inflates each
 * action into a row of a divider-less ListView and sizes the window. Tapping a row passes its
 * zero-based position to the listener and then dismisses the dialog.
 */
package com.dalvadex.babychat.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvadex.babychat.R;

public class CyActionDialog extends Dialog {

    /**
     * Returns null without showing anything when context is null; otherwise returns the dialog
     * already shown.
     */
    public static CyActionDialog showChooiceDialg(Context context,
                                                  OnActionListener listener, String... actions ) {

        CyActionDialog ad = null;
        if (context != null) {
            ad = new CyActionDialog.Builder(context).setActionListener(listener).setActions(actions).create();
            ad.show();
        }

        return ad;
    }

    public CyActionDialog(Context context, int theme) {
        super(context, theme);
        // Touching outside the dialog cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private Context context;
        private String[] actions;
        private OnActionListener listener;

        /**
         * 因为必须对这个对象进行处理， 所以先声明 dialog 对象
         */
        private CyActionDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActions( String... actions ) {
            this.actions = actions;
            return this;
        }

        public Builder setActionListener( OnActionListener listener ) {
            this.listener = listener;
            return this;
        }

        public CyActionDialog create() {
            // The dialog is held in a field so the row click listener created below can dismiss
            // this same instance.
            dialog = new CyActionDialog(context, R.style.Dialog);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // 添加动画
            window.setWindowAnimations(R.style.AnimationSheetBottom);

            ListView listView = new ListView(context);
            listView.setDivider(null);

            // Each action string is bound to the txt view of cy_aciton_dialog_item, in the order
            // given, so a row's position equals its index in actions.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.cy_aciton_dialog_item, R.id.txt);
            adapter.addAll(actions);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if( listener != null ){
                        listener.onActionBack(position);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(listView);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the first value from DensityUtil.getSize; for 1080 that is 864,
            // with the fraction truncated by the int cast.
            lp.width = (int) (DensityUtil.getSize(context)[0] *0.8);
            window.setAttributes(lp);
            return dialog;
        }
    }


    /**
     * which is the zero-based index of the tapped action.
     */
    public interface OnActionListener {
        public void onActionBack( int which );
    }
}
