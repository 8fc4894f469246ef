/*
 * Shows a full-screen, focusable popup list below an anchor view and reports the picked position
 * to a callback. getIns keeps one shared instance per context. show fills the list with a new
 * ListAdapter, marks the current selection and wires item clicks. Every dismissal, whether from a
 * tap on the layAll view, an item pick or anything else, runs the dismiss listener, which clears
 * the shared slot and reports -1. So a pick reaches the listener twice: first its position, then
 * -1.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ListAdapter;

import java.util.List;

public class PopColumnSelect<T> {

    /**
     * Shared instance of raw type, so it serves any T; the dismiss listener clears it only while
     * it still points at the popup being dismissed.
     */
    private static PopColumnSelect mIns;

    /**
     * Lazily creates one shared instance. A new instance is created when a different context is
     * passed, and the shared instance is released when its popup is dismissed.
     */
    public static PopColumnSelect getIns(Context context) {
        // Contexts are compared by identity, so a different Activity gets a new popup bound to its
        // own context and the old one is simply replaced.
        if (mIns == null || mIns.mContext != context) {
            mIns = new PopColumnSelect(context);
        }
        return mIns;
    }

    private PopupWindow pop;
    private View mainView;
    private ListView listView;

    private Context mContext;

    private PopColumnSelect(Context context) {
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Only the constructor calls this method, so pop is still null here and the branch always
        // runs.
        if (pop == null) {
            mainView = LayoutInflater.from(context).inflate(R.layout.bbc_pop_column_select, null);
            // The popup fills the window and has a transparent background, so the whole popup area
            // can take taps.
            pop = new PopupWindow(mainView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            pop.setAnimationStyle(R.style.AnimFade);
            pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pop.setFocusable(true);
        }
        listView = (ListView) mainView.findViewById(R.id.listView);

        mainView.findViewById(R.id.layAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the slot only if no newer instance has replaced it, so dismissing an old
                // popup cannot drop a newer one.
                if (mIns == PopColumnSelect.this) {
                    mIns = null;
                }
                if (null != listener) {
                    // -1 means the popup closed; it also follows a real pick, because the item
                    // click dismisses right after reporting the position.
                    listener.onColumnBack(-1);
                }


            }
        });
    }

    private OnColumnBackListener listener;

    public void show(View parent, int currentId, List<T> datas, OnColumnBackListener listener) {
        // While the popup is already showing, or when datas is null, the call does nothing and the
        // previous listener and adapter stay.
        if (!pop.isShowing() && datas != null) {
            pop.showAsDropDown(parent);
            // The field feeds the dismiss listener, while the item-click handler below captures
            // the parameter of the same name; both refer to the same object.
            this.listener = listener;
            ListAdapter adapter = new ListAdapter(mContext, datas);
            listView.setAdapter(adapter);
            adapter.setSelected(currentId);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != listener) {
                        listener.onColumnBack(position);
                    }
                    pop.dismiss();
                }
            });
        }
    }


    public interface OnColumnBackListener {
        void onColumnBack(int position);
    }

}
