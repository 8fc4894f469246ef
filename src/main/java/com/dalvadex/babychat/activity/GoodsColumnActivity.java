/*
 * Shows the goods or merchants of one column in either a list or a header grid, with a category
 * filter and a sort order picked from popups. onCreate reads the column from the intent extras,
 * picks the list or grid pair with initListView, builds the sort options and sends the first
 * request. Every filter change, pull to refresh and retry goes back through initData. The response
 * handler keeps the category list from unfiltered loads and builds a new adapter that carries the
 * current filter values.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.GoodsColumnAdapter;
import com.dalvadex.babychat.adapter.GoodsWrappedAdapter;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.model.ColumnInfo;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.HeaderGridView;
import com.dalvadex.babychat.view.PopColumnSelect;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品栏目界面
 */
public class GoodsColumnActivity extends BaseActivity {
	@InjectView(R.id.btnColumn) TextView btnColumn;
	@InjectView(R.id.btnSort) TextView btnSort;
	@InjectView(R.id.line_bottom) ImageView lineBottom;
	@InjectView(R.id.list_view) ListView listView;
	@InjectView(R.id.grid_view)	HeaderGridView gridView;
	@InjectView(R.id.swipe_refresh_list) SwipeRefreshLayout mSwipeList;
	@InjectView(R.id.swipe_refresh_list_grid) SwipeRefreshLayout mSwipeGrid;
	/**
	 * These point at whichever list or grid pair initListView chose, so later refresh and adapter
	 * code never checks which layout is shown.
	 */
	private SwipeRefreshLayout mSwipe;
	private AbsListView mListView;
	private AsyncHttpClient mClient;
	private List<Goods> goods;
	private List<Category> categorys;
	private List<Category> sorts;
	
	private Goods.GoodsType goodsType;
	private String title;
	int townCode;
	/** 距离由近到远(0), 人气由高到低(1), 销量由高到低(2), 价格由低到高(3) */
	int currentSort;
	int cid;
	/** 当前选中的分类ID(默认0) */
	int currentCgid;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_goods_column);
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to load, so the activity closes before any state is read
        // or any request is sent.
        if (bundle == null) {	finish(); }
        else {
        	goodsType = (Goods.GoodsType) bundle.getSerializable("goodsType");
            townCode = bundle.getInt("townCode");
            currentSort = bundle.getInt("sort");
            cid = bundle.getInt("cid");
            title = bundle.getString("cName");
            // Near goods use the plain list; every other type uses the grid.
            initListView(goodsType == Goods.GoodsType.Near);
            String backTitle = bundle.getString("back");
        	TitleBarUtils.setTitleText(this, title);
    		TitleBarUtils.setBackText(this, true, backTitle);
    		TitleBarUtils.showActionButton(this, R.drawable.btn_search_white, new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent search = new Intent(getContext(), SearchGoodsActivity.class);
					search.putExtra("title", "搜索" + title);
					search.putExtra("goodsType", goodsType);
					search.putExtra("cid", cid);
					search.putExtra("townCode", townCode);
					search.putExtra("back", title);
					startActivity(search);
				}
			});
    		setTab(-1);
            initData();
            initSorts();
            // initData has already been sent with the sort from the extras; from here on
            // currentSort holds the first option's id, which the sort popup compares against. For
            // example, Near goods with townCode 0 start at 0, with any other townCode at 1, and
            // other types at 1. initSorts always adds at least one entry, so get(0) has an
            // element.
            Category defCategory = sorts.get(0);
            currentSort = defCategory.cgId;
            btnSort.setText(defCategory.name);
            // The spinner is turned on after the first request has been sent, and the handler
            // turns it off when the reply arrives.
            mSwipe.setRefreshing(true);
            mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				// The spinner stops at once because initData shows its own loading status view.
				@Override public void onRefresh() { mSwipe.setRefreshing(false); initData(); }
			});
        }
    }

    private void initListView(boolean isList) {
    	mSwipe = isList ? mSwipeList : mSwipeGrid;
        mListView =  isList ? listView : gridView;
        mSwipeList.setVisibility(isList ? View.VISIBLE : View.GONE);
        mSwipeGrid.setVisibility(!isList ? View.VISIBLE : View.GONE);
    }
    
    /** -1默认 0左边 1右边 */
    private void setTab(int index) {
    	// Any index other than 0 or 1, including -1, shows the normal drawable.
    	lineBottom.setBackgroundResource(index == 0 ? R.drawable.tab_select_left 
    			: (index == 1 ? R.drawable.tab_select_right : R.drawable.tab_select_normal));
    }
    
    /** 获取栏目下的商家/商品列表 */
    public void initData() {
    	StatusViewUtils.showLoading(this);
    	// The old rows are removed before loading, so an empty or failed reply leaves no stale
    	// rows behind the status view.
    	mListView.setAdapter(null);
    	// The request always asks for page 1 with 10 items; the adapter built in columnHandler
    	// gets the same filter values and start page 1.
    	GoodsApi.getColumnGoods(mClient, columnHandler, goodsType, townCode, currentSort, cid, currentCgid, 1, 10);
    }

    private void initSorts() {
    	sorts = new ArrayList<Category>();
    	// Distance order is offered only for Near goods when townCode is 0; with any other
    	// townCode popularity is the only option.
    	if (goodsType == Goods.GoodsType.Near) {
    		if (townCode == 0) 
    			sorts.add(new Category(0, "距离由近到远"));
    		sorts.add(new Category(1, "人气由高到低"));
    	} else {
    		sorts.add(new Category(1, "人气由高到低"));
    		sorts.add(new Category(2, "销量由高到低"));
    		sorts.add(new Category(3, "价格由低到高"));
    	}
	}
    
    GoodsWrappedAdapter.OnActionClickCallback onItemClick = new GoodsWrappedAdapter.OnActionClickCallback() {
		@Override public void onItemClick(Goods goods) {
			Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
			intent.putExtra("gid", goods.gid);
			startActivity(intent);
		}
	};
    
    @OnClick({R.id.layColumn, R.id.laySort})
    public void onClick(View v) {
    	if (v.getId() == R.id.layColumn) {
    		// The popup stays closed until a response has filled categorys.
    		if (categorys == null || categorys.size() == 0) return;
    		setTab(0);
    		PopColumnSelect.getIns(this).show(findViewById(R.id.layColumn), currentCgid, categorys, new PopColumnSelect.OnColumnBackListener() {
    			@Override public void onColumnBack(int position) {
    				setTab(-1);
    				// A negative position means the popup closed without a choice; the tab
    				// indicator is reset in either case.
    				if(position < 0) return;
    				int tempCgid = categorys.get(position).cgId;
    				// Picking the entry that is already active does not reload.
    				if (tempCgid != currentCgid) {
    					currentCgid = tempCgid;
    					btnColumn.setText(categorys.get(position).name);
    					initData();
    				}
    			}
    		});
    	} else if (v.getId() == R.id.laySort) {
    		// Like the column popup, this one waits until a response has filled categorys, and it
    		// is anchored to the column container.
    		if (categorys == null || categorys.size() == 0) return;
    		setTab(1);
    	    PopColumnSelect.getIns(this).show(findViewById(R.id.layColumn), currentSort, sorts, new PopColumnSelect.OnColumnBackListener() {
    			@Override public void onColumnBack(int position) {
    				setTab(-1);
    				if(position < 0) return;
        			int tempSort = sorts.get(position).cgId;
        			if (tempSort != currentSort) {
        				currentSort = tempSort;
        				btnSort.setText(sorts.get(position).name);
        				initData();
        			}
    			}
    		});
    	}
    }
    
    BabyAsyncHttpResponseHandler columnHandler = new BabyAsyncHttpResponseHandler() {
		@Override public void onSuccess(int requestAction, int code, String msg, Object data) {
			mSwipe.setRefreshing(false);
			StatusViewUtils.hideStatusView(GoodsColumnActivity.this);
			// A null or non-ColumnInfo payload is dropped after the spinner and status view are
			// cleared.
			if (data == null || !(data instanceof ColumnInfo)) return;
			ColumnInfo columnInfo = (ColumnInfo) data;
			// Categories are taken only from unfiltered replies (currentCgid 0), so the popup
			// keeps the full category list while a subcategory is selected.
			if (currentCgid == 0) categorys = columnInfo.categorys;
			if (columnInfo.goods != null && !columnInfo.goods.isEmpty()) {
				goods = columnInfo.goods;
				Goods.setDis(goods, townCode == 0);
				GoodsWrappedAdapter mAdapter = new GoodsWrappedAdapter(getContext(), goods, GoodsWrappedAdapter.LIST_GOODS, goodsType, onItemClick);
				// The last argument is false only for Near goods with townCode 0, which is the
				// same case in which initSorts offers distance order.
				GoodsColumnAdapter adapter = new GoodsColumnAdapter(getContext(), mAdapter, goodsType, townCode, currentSort, cid, currentCgid, goodsType != Goods.GoodsType.Near || townCode != 0);
				adapter.initStartPage(1);
				mListView.setAdapter(adapter);
			} else {
				StatusViewUtils.showEmpty(GoodsColumnActivity.this, new View.OnClickListener() {
					@Override public void onClick(View v) { initData(); }
				}, "您的当前位置还未找到合作商家");
			}
		}
		// The error view's tap repeats initData with the filters that are current at that time.
		@Override public void onFailure(int requestAction, int code, String msg) {
			mSwipe.setRefreshing(false);
			StatusViewUtils.showError(GoodsColumnActivity.this, new View.OnClickListener() {
				@Override public void onClick(View v) { initData(); }
			});
		}
	};

}
