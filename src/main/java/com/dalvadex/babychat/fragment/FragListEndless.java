/*
 * Base for paged list screens. onCreateView inflates one shared layout, binds its views, lets the
 * subclass set the title and the host add a header, then starts a first-page refresh. Refreshing
 * clears the last page tag and calls getData, which either shows debug data at once or has the
 * subclass fetch a page from the server. mFirstHandler turns the reply into a ListWrappedAdapter,
 * wrapped by a ListWrapperRequestAdapter that gets the last item and the loadMore flag. Hooks for
 * header, reply and data analysis reach the host only when it is a ListEndlessActivity; otherwise
 * they do nothing.
 */
package com.dalvadex.babychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ListEndlessActivity;
import com.dalvadex.babychat.adapter.ListWrappedAdapter;
import com.dalvadex.babychat.adapter.ListWrapperRequestAdapter;
import com.dalvadex.babychat.model.EndLessData;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * 无限滚动的基节点
 *
 * @param <E>
 */
public abstract class FragListEndless<E> extends BaseFragment {
    @InjectView(R.id.babytips_list)
    ListView tipslistview;
    protected AsyncHttpClient mClient;

    private ListWrappedAdapter<E> adapter;
    private ListWrapperRequestAdapter requestAdapter;
    /**
     * Tag of the last requested page. getData drops a new request with the same tag, and onRefresh
     * resets it to null.
     */
    private String prePageTag;
    /**
     * Read only when a request adapter is built, so a change takes effect on the next refresh.
     */
    private boolean loadMore = true;
    private boolean isDebug;
    private List<E> debugDatas;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Page used when the subclass gives no page tag, also handed to the request adapter; defaults
     * to 0.
     */
    private int startPage;
    private View mainView;

    @InjectView(R.id.layHead)
    FrameLayout layHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_babytips, container, false);
        ButterKnife.inject(this, mainView);

        setTitle(mainView);
        // The host gets the head container before any data is loaded.
        addHeadView(layHead);
        TitleBarUtils.showBackButton(mainView, getActivity(), true);

        mClient = new AsyncHttpClient();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The dialog is shown first, so a page that comes at once (debug data) can hide it.
        showProgressDialog("加载中...");
        // The first load starts inside onCreateView. Anything set through setDebug, setDebugDatas,
        // setLoadMoreEnable or initStartPage must therefore be set before this point to affect it,
        // and the subclass must be ready to name and fetch its first page.
        mOnRefreshListener.onRefresh();//默认选中第一页
        tipslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragListEndless.this.onItemClick(adapter.getItem(position));
            }
        });
        tipslistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return FragListEndless.this.onItemLongClick(adapter.getItem(position));
            }
        });

        return mainView;
    }

    public void onDataFromSer(Object item) {
        if (getActivity() instanceof ListEndlessActivity) {
            ((ListEndlessActivity) getActivity()).onDataFromSer(item);
        }
    }

    /**
     * Only a ListEndlessActivity host can fill the head container; with any other host it stays as
     * inflated.
     */
    public void addHeadView(FrameLayout parentView) {
        if (getActivity() instanceof ListEndlessActivity) {
            ((ListEndlessActivity) getActivity()).addHeadView(parentView);
        }
    }

    /**
     * 设置自动加载下一页
     *
     * @param loadMoreEnable
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMore = loadMoreEnable;
    }

    /**
     * 设置是否是测试数据
     *
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 设置测试列表数据
     */
    public void setDebugDatas(List<E> datas) {
        this.debugDatas = datas;
    }

    /**
     * 可以分析数据，以判断向服务器获取更多的逻辑
     *
     * @param datas
     */
    public void analysisDatas(List<E> datas) {
        // Called for each first page before the adapters are built, so the host can inspect the
        // items.
        if (getActivity() instanceof ListEndlessActivity) {
            ((ListEndlessActivity) getActivity()).analysisDatas(datas);
        }
    }

    /**
     * 从服务器获取数据
     *
     * @param mClient
     * @param netHandler
     * @param pageTag    新一页的page参数
     */
    public void getData(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // In debug mode debugDatas must be non-null and non-empty: null throws a RuntimeException,
        // and an empty list fails at get(size - 1).
        if (isDebug) {
            if (debugDatas == null) {
                throw new RuntimeException("no test datas!");
            }
            hideProgressDialog();
            StatusViewUtils.hideStatusView(mainView);
            adapter = new ListWrappedAdapter(this, getActivity(), debugDatas, getConvertViewRes());
            // As on the server path, the request adapter gets the list's last item together with
            // loadMore.
            requestAdapter = new ListWrapperRequestAdapter<E>(this, getActivity(), adapter, debugDatas.get(debugDatas.size() - 1), loadMore);
            tipslistview.setAdapter(requestAdapter);
        } else {
            // A repeat of the previous tag is ignored, so the same page is not requested twice; a
            // null tag always passes this check.
            if ((pageTag != null && pageTag.equals(prePageTag))) {
                return;
            }
            // A null or empty tag falls back to startPage; for example, startPage 1 requests page
            // "1".
            if (TextUtils.isEmpty(pageTag)) {
                pageTag = startPage + "";
            }
            // The tag is recorded before the request goes out, so a second call with the same tag
            // is dropped while the first is still pending.
            prePageTag = pageTag;

            getDataFromSerByPage(mClient, netHandler, pageTag);
        }
    }

    /**
     * 获取ListView绑定的item布局文件id
     *
     * @return
     */
    public abstract int getConvertViewRes();

    /**
     * 给convertView的子控件设置数据
     *
     * @param convertView
     * @param data0        前面的item的数据
     * @param data1        当前的item的数据
     */
    public abstract void setConvertView(View convertView, E data0, E data1);

    /**
     * item的单击事件
     *
     * @param item
     */
    public abstract void onItemClick(E item);

    public abstract boolean onItemLongClick(E item);

    /**
     * 向服务器要指定页码的数据
     *
     * @param mClient
     * @param netHandler
     * @param pageTag    页码标记
     */
    public abstract void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag);

    /**
     * 从列表数据中解析出其 page
     *
     * @param data
     * @return
     */
    public abstract String getOwnPageTag(E data);

    /**
     * 设置标题
     *
     * @param mainView
     */
    public abstract void setTitle(View mainView);

    /**
     * 从服务器获取数据
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Cleared first; otherwise refreshing the same first page would match prePageTag and
            // be skipped.
            prePageTag = null;
            StatusViewUtils.showLoading(mainView);
            // The swipe spinner stops at once, and the loading status view shows progress instead.
            mRefreshLayout.setRefreshing(false);
            // getOwnPageTag(null) asks the subclass for the first page's tag, since there is no
            // item yet to read it from.
            getData(mClient, mFirstHandler, getOwnPageTag(null));
        }
    };
    /**
     * 处理获取到的第一页数据
     */
    private BabyAsyncHttpResponseHandler mFirstHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            StatusViewUtils.hideStatusView(mainView);
            mRefreshLayout.setRefreshing(false);

            if (data != null) {
                List<E> datas;
                // The reply can take three shapes. A non-empty List is used as is. An EndLessData
                // gives its inner list and is also passed whole to the host. Anything else,
                // including an empty List that is not an EndLessData, shows the empty view with a
                // tap to refresh.
                if (data instanceof List && !(((List) data).isEmpty())) {
                    datas = (List<E>) data;
                } else if (data instanceof EndLessData) {
                    EndLessData<E> endData = (EndLessData) data;
                    datas = endData.getListDatas();
                    onDataFromSer(data);
                } else {
                    StatusViewUtils.showEmpty(mainView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                    return;
                }
                // 分页数据为空时显示空状态
                if (datas == null || datas.isEmpty()) {
                    StatusViewUtils.showEmpty(mainView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                    return;
                }
                // The host sees the items before the adapters replace whatever list was shown
                // before.
                analysisDatas(datas);
                adapter = new ListWrappedAdapter(FragListEndless.this, getActivity(), datas, getConvertViewRes());
                // The request adapter gets the page's last item, the loadMore flag and this
                // fragment's startPage, so both hold the same start page.
                requestAdapter = new ListWrapperRequestAdapter<E>(FragListEndless.this, getActivity(), adapter, datas.get(datas.size() - 1), loadMore);
                requestAdapter.initStartPage(startPage);
                tipslistview.setAdapter(requestAdapter);
            } else {
                StatusViewUtils.showEmpty(mainView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // The server message is shown as a toast, and the error view offers a tap that reruns
            // the first-page load.
            T.show(getActivity(), msg);
            hideProgressDialog();
            StatusViewUtils.showError(mainView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
    };

    /**
     * 删除数据
     *
     * @param data
     */
    public void delteItem(E data) {
        // Null until a first page or debug data has been shown; until then the call does nothing.
        if (adapter != null)
            adapter.deleteItem(data);
    }

    /**
     * 刷新adapter
     */
    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /***
     * 刷新界面数据
     */
    public void refresh() {
        mOnRefreshListener.onRefresh();
    }

    public void initStartPage(int startPage) {
        this.startPage = startPage;
        // Stored for later first-page requests and, once a list is shown, also passed to the
        // current request adapter.
        if (requestAdapter != null)
            requestAdapter.initStartPage(startPage);
    }

    /***
     *界面第一次加载数据或者采用默认
     */
    public void initDataFromSer() {
        // Same as refresh: clears the page tag and reloads the first page.
        mOnRefreshListener.onRefresh();
    }

}
