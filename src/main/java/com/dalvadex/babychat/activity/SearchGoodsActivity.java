/*
 * Searches goods by keyword within a type, category and town taken from the starting intent, and
 * opens a detail screen for a tapped result. onCreate reads the extras and binds views.
 * onSearchClick clears the list, shows a loading state and asks GoodsApi for page 1 of 10.
 * mSearchInitHandler then shows an empty or error view whose retry calls onSearchClick again, or
 * installs a paging adapter whose rows report taps to onItemClick.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.GoodsWrappedAdapter;
import com.dalvadex.babychat.adapter.SearchGoodsAdapter;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class SearchGoodsActivity extends BaseActivity {
    private AsyncHttpClient mClient;
    @InjectView(R.id.search_keyword_input)
    EditText mKeywordInput;
    @InjectView(R.id.search_result_list)
    ListView mGoodsListView;
    private List<Goods> goods;
    private Goods.GoodsType goodsType;
    private int cid;
    private int townCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The friend-search layout is reused; the hint and input type set below adapt it to goods.
        setContentView(R.layout.bbc_activity_search_friend);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no type, category or town to search with, so the screen closes,
        // and the return stops the rest of onCreate, view binding included.
        if (extras == null) {
            finish();
            return;
        }
        //选中类型
        goodsType = (Goods.GoodsType) extras.getSerializable("goodsType");
        //分类id
        cid = extras.getInt("cid");
        //城市id
        townCode = extras.getInt("townCode");
        //返回按钮上显示文字
        String back = extras.getString("back");
        if (TextUtils.isEmpty(back)) {
            back = "返回";
        }
        TitleBarUtils.setBackText(this, true, back);
        //标题文字
        TitleBarUtils.setTitleText(this, extras.getString("title"));
        ButterKnife.inject(this);

        mGoodsListView.setDivider(null);
        mKeywordInput.setHint("搜索商品");
        mKeywordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mClient = new AsyncHttpClient();
    }
    /**
     * 列表点击事件
     */
    GoodsWrappedAdapter.OnActionClickCallback onItemClick = new GoodsWrappedAdapter.OnActionClickCallback() {
        @Override
        public void onItemClick(Goods item) {
             Intent intentDetail = new Intent(getContext(), GoodsDetailActivity.class);
                        intentDetail.putExtra("gid", item.gid);
                        startActivity(intentDetail);
    }
    };
    /**
     * 搜索
     */
    @OnClick(R.id.search_button)
    public void onSearchClick(View view) {
        if (TextUtils.isEmpty(mKeywordInput.getText())) {
            T.show(getContext(), getString(R.string.search_hint));
            return;
        }
        // Clearing the adapter drops the previous results before the new request.
        mGoodsListView.setAdapter(null);
        StatusViewUtils.showLoading(this);
        // Sends the stored type, category and town with page 1 and 10 items; the reply goes to
        // mSearchInitHandler.
        GoodsApi.searchGoods(mClient, mSearchInitHandler,goodsType,cid,townCode,mKeywordInput.getText().toString(),1,10);
        CommUtil.hideSoftInput(this);
    }
    /**
     * 事件回调
     */
    private BabyAsyncHttpResponseHandler mSearchInitHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // requestAction is not checked because this handler serves only searchGoods calls
            // here; null data leaves the status view hidden and the list as cleared.
            StatusViewUtils.hideStatusView(SearchGoodsActivity.this);
            if (data != null) {
                goods = (List<Goods>) data;
                if (goods != null && goods.isEmpty()) {
                    // Retry hands the tapped view to onSearchClick, which reads only the keyword
                    // field, so the same search is sent again unless the text changed.
                    StatusViewUtils.showEmpty(SearchGoodsActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSearchClick(v);
                        }
                    }, "没有找到您要的结果");
                } else {
                    Goods.setDis(goods, townCode == 0);
                    // Rows are drawn by the wrapped adapter and taps go to onItemClick; the outer
                    // adapter gets the keyword and the same filters as the first request, starting
                    // at page 1.
                    SearchGoodsAdapter searchAdapter = new SearchGoodsAdapter(getContext(),
                            new GoodsWrappedAdapter(getContext(), goods,goodsType,onItemClick), mKeywordInput.getText().toString(),
                            goodsType, cid, townCode, true);
                    searchAdapter.initStartPage(1);
                    mGoodsListView.setAdapter(searchAdapter);
                }
            }
        }
        @Override
        public void onFailure(int requestAction, int code, String msg) {
                StatusViewUtils.showError(SearchGoodsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSearchClick(v);
                    }
                });
            }
    };
}
