/*
 * Wraps whatever adapter is set in a HeaderAdapter, which puts headers.size() × columns cells
 * ahead of the inner adapter's items and shifts every later position by that count. Header and
 * spacer cells are disabled, carry no item and have id -1. The wrapper caches the column count.
 * addHeaderView, removeHeaderView, inner adapter changes and a measure that finds a new column
 * count all call notifyDataSetChanged, which recomputes the count before the grid reads the cells
 * again.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header rows above its items. Each header fills a whole row: its first cell
 * holds the header, stretched to the grid's width, and the other cells of the row are invisible
 * spacers of the same height. Headers can be added and removed before or after setAdapter.
 */
public class HeaderGridView extends GridView {

    /**
     * One frame per added header, in display order; the adapter returns the frame, not the
     * caller's view.
     */
    private final List<HeaderFrame> headers = new ArrayList<HeaderFrame>();
    private HeaderAdapter wrapper;
    /** The column count asked for (setNumColumns); AUTO_FIT until the grid has measured. */
    private int requestedColumns;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        HeaderFrame frame = new HeaderFrame(getContext());
        // A view that already has a parent makes addView throw, so a header must be detached when
        // it is added.
        frame.addView(view);
        headers.add(frame);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View view) {
        for (int i = 0; i < headers.size(); i++) {
            HeaderFrame frame = headers.get(i);
            // Matches by identity against the frame's only child; only the first match is removed.
            if (frame.getChildAt(0) == view) {
                frame.removeView(view);
                headers.remove(i);
                if (wrapper != null) {
                    wrapper.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            // Unregisters the old wrapper's observer from its inner adapter, so changes in the old
            // adapter no longer refresh this grid.
            wrapper.release();
        }
        // A null adapter still gets a wrapper, so the headers show with no items after them.
        wrapper = new HeaderAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With AUTO_FIT the real column count is known only now; header rows must match it.
        if (wrapper != null && wrapper.columns != columns()) {
            wrapper.notifyDataSetChanged();
        }
    }

    private int columns() {
        int n = getNumColumns();
        if (n > 0) {
            return n;
        }
        // When neither count is positive the fallback is 1, so each header takes a single cell
        // until the measure finds the real count and notifies.
        return requestedColumns > 0 ? requestedColumns : 1;
    }

    /** Holds a header and measures it to the grid's inner width instead of one column's. */
    private class HeaderFrame extends FrameLayout {
        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A grid 720 px wide with 16 px padding on each side gives headers an exact 688 px
            // width, whatever width the column cell offered.
            int width = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Fills the rest of a header row, as tall as the header, so the next row starts below it. */
    private static class Spacer extends View {
        private final View header;

        Spacer(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width comes from the cell's spec; height copies the header's last measured height,
            // so the row is as tall as the header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter inner;
        /**
         * Cached so that headerCells and getView use one count between notifications.
         */
        private int columns = columns();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Inner changes go through this wrapper's notifyDataSetChanged, which also
                // refreshes columns.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
            if (inner != null) {
                inner.registerDataSetObserver(observer);
            }
        }

        void release() {
            if (inner != null) {
                inner.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            columns = columns();
            super.notifyDataSetChanged();
        }

        private int headerCells() {
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + (inner == null ? 0 : inner.getCount());
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            // With 3 columns and 2 headers cells is 6, so position 4 is a header cell with no item
            // and position 7 is inner item 1.
            return position < cells ? null : inner.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : inner.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return inner != null && inner.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return inner.getView(position - cells, convertView, parent);
            }
            HeaderFrame header = headers.get(position / columns);
            // For position 4 with 3 columns: 4 / 3 = 1 picks header 1, and 4 % 3 = 1 is not 0, so
            // a new Spacer fills that cell; positions 0 and 3 return the frames themselves.
            return position % columns == 0 ? header : new Spacer(getContext(), header);
        }

        @Override
        public int getViewTypeCount() {
            return inner == null ? 1 : inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            // Header cells use ITEM_VIEW_TYPE_IGNORE, so the grid neither recycles the frames nor
            // passes a spacer to the inner adapter as convertView.
            return position < cells ? AdapterView.ITEM_VIEW_TYPE_IGNORE : inner.getItemViewType(position - cells);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any header makes this false, since header cells are disabled.
            return headers.isEmpty() && (inner == null || inner.areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            return position >= cells && inner.isEnabled(position - cells);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }
    }
}
