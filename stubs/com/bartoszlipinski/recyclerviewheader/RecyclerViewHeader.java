// Stand-in for the RecyclerViewHeader widget (com.bartoszlipinski.recyclerviewheader), which can't
// be had here. fromXml inflates a layout whose root is a RecyclerViewHeader; attachTo lays it over
// the top of the list (whose parent should be a FrameLayout), makes room for it above the first
// item, and moves it with that item as the list scrolls.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        return (RecyclerViewHeader) LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    public void attachTo(final RecyclerView recycler) {
        ((ViewGroup) recycler.getParent()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View first = recyclerView.getChildAt(0);
                if (first == null) {
                    setTranslationY(0);
                } else if (recyclerView.getChildAdapterPosition(first) == 0) {
                    setTranslationY(first.getTop() - getHeight());
                } else {
                    setTranslationY(-getHeight());
                }
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }
}
