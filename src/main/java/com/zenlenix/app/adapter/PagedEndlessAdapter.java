package com.zenlenix.app.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.dalvadex.babychat.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a WrappedAdapter holding the pages loaded so far. While more pages may come, one pending
 * row follows the items; when the list shows that row, the next page is fetched on a background
 * thread by workForNewItems (page numbers count on from initStartPage), and its items are appended
 * on the main thread. Paging stops at a page marked reachEnd, a failed page, or a page shorter than
 * getPageSize() (the first page, given in the wrapped adapter, included).
 */
public abstract class PagedEndlessAdapter<T> extends BaseAdapter {

    /**
     * One page as workForNewItems returns it.
     */
    public static class IncomingData<T> {
        public List<T> itemList;
        public boolean reachEnd;
        public Exception error;
    }

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean keepOnAppending;
    private boolean loading;
    private int page;
    private View pendingView;
    private IncomingData<T> cached;

    public PagedEndlessAdapter(Context context, ListAdapter wrapped, int pendingResource, boolean keepOnAppending) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        this.keepOnAppending = keepOnAppending && wrapped.getCount() >= getPageSize();
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Runs on a background thread: fetches page requestPageNum and returns it.
     */
    protected abstract IncomingData<T> workForNewItems(int requestPageNum) throws Exception;

    /**
     * startPage is the page the wrapped adapter already holds; the next request asks for
     * startPage + 1.
     */
    public void initStartPage(int startPage) {
        page = startPage;
    }

    public int getPageSize() {
        return Config.PAGE_SIZE;
    }

    /**
     * Runs on the main thread: appends the page just fetched and decides whether more may come.
     */
    protected void appendCachedData() {
        IncomingData<T> incoming = cached;
        cached = null;
        boolean hasItems = incoming.error == null && incoming.itemList != null && !incoming.itemList.isEmpty();
        keepOnAppending = hasItems && !incoming.reachEnd && incoming.itemList.size() >= getPageSize();
        if (hasItems) {
            page++;
            ((WrappedAdapter<T>) wrapped).getItems().addAll(incoming.itemList);
            ((WrappedAdapter<T>) wrapped).notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    private void loadNextPage() {
        loading = true;
        final int requestPage = page + 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IncomingData<T> incoming;
                try {
                    incoming = workForNewItems(requestPage);
                } catch (Exception e) {
                    incoming = new IncomingData<T>();
                    incoming.error = e;
                }
                final IncomingData<T> result = incoming;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        cached = result;
                        appendCachedData();
                    }
                });
            }
        }).start();
    }

    private boolean isPending(int position) {
        return keepOnAppending && position == wrapped.getCount();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isPending(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPending(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isPending(position) ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPending(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPending(position)) {
            return wrapped.getView(position, convertView, parent);
        }
        if (!loading) {
            loadNextPage();
        }
        if (pendingView == null) {
            pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
        }
        return pendingView;
    }

    /**
     * The adapter of the loaded items: a list the pages are appended to.
     */
    public static abstract class WrappedAdapter<T> extends BaseAdapter {

        private final Context context;
        private final List<T> items;

        /**
         * initItems is kept, not copied: pages are appended to it.
         */
        public WrappedAdapter(Context context, List<T> initItems) {
            this.context = context;
            this.items = initItems != null ? initItems : new ArrayList<T>();
        }

        public Context getContext() {
            return context;
        }

        public List<T> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
