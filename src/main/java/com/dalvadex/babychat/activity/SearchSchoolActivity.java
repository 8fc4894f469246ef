/*
 * Lets the user pick a kindergarten by drilling down through areas or by keyword search, and
 * reports the choice back to the caller. Each screen lists either areas or schools for the area id
 * in its intent. Tapping an area opens another instance of this activity, or a school-creation
 * screen, for a result. An OK result from that child closes this screen with the same result, so
 * the whole chain unwinds at once. All requests share mClient and mListSchoolHandler, which fills
 * mObjects for mAdapter or, after a search, installs an endless search adapter.
 */
package com.dalvadex.babychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.SearchSchoolEndlessAdapter;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.SchoolInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * 查找幼儿园
 */
public class SearchSchoolActivity extends BaseActivity {

    /**
     * Request code for every child started here; onActivityResult reacts only to this code.
     */
    static final int REQUSET_SELECT = 256;

    /**
     * Without an area id the screen starts at the top-level area list; with one it lists that
     * area's sub-areas or, when INTENT_LIST_SCHOOL is true, its schools.
     */
    public static final String INTENT_AID = "aid";    //传递的区域ID参数
    public static final String INTENT_LIST_SCHOOL = "list_school";    //是否仅显示学校列表

    private AsyncHttpClient mClient;

    @InjectView(R.id.search_block)
    View mSearchBlock;

    @InjectView(R.id.search_keyword_input)
    EditText mKeywordInput;

    @InjectView(R.id.list_header)
    View mListHeader;

    @InjectView(R.id.list_view)
    ListView mListView;

    private String mAid;

    private boolean isSearchMode = false;
    private boolean showAll = false; //是否显示所有可用区域

    /**
     * Mixed list of Area and SchoolInfo items read by mAdapter; it holds whatever the last reply
     * carried, and each row's view is chosen by its item's class.
     */
    private List<Object> mObjects;

    private SchoolInfo mSelectedSchool;

    private SearchSchoolEndlessAdapter.SchoolListWrappedAdapter mSchoolWrappedAdapter;

    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_search_school);

        ButterKnife.inject(this);

        TitleBarUtils.showBackButton(this, true);

        //设置listview
        mListView.setOnItemClickListener(mOnAreaClickListener);

        mClient = new AsyncHttpClient();
        mAid = getIntent().getStringExtra(INTENT_AID);
        boolean listSchool = getIntent().getBooleanExtra(INTENT_LIST_SCHOOL, false);

        // showAll is true only for a logged-in user whose curUserGroup is 3; loadArea then sends
        // null instead of the "1" filter.
        if (LoginManager.getLoginInfo() != null) {
            showAll = 3 == LoginManager.getLoginInfo().curUserGroup;
        }

        // Entry without an area id: a user group of 3 gets another title and loses the search
        // block, others keep search; both load the area list.
        if (TextUtils.isEmpty(mAid)) {
            //未指定区域 表示加入 则必须选择区域后选余额园
            TitleBarUtils.setTitleText(this, "加入幼儿园");
            if (3 == LoginManager.getLoginInfo().curUserGroup) {
                mSearchBlock.setVisibility(View.GONE);
                TitleBarUtils.setTitleText(this, "创建幼儿园");
            }
            loadArea();
        } else {
            // Nested screens hide search and header and list either schools or sub-areas according
            // to INTENT_LIST_SCHOOL, which the area tap below sets from area.type.
            mSearchBlock.setVisibility(View.GONE);
            mListHeader.setVisibility(View.GONE);
            if (listSchool) {
                TitleBarUtils.setTitleText(this, "选择幼儿园");
                loadSchools();
            } else {
                TitleBarUtils.setTitleText(this, "选择城市");
                loadArea();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadArea() {
        showProgressDialog("请稍候……");
        SchoolApi.listAreaHasSchool(mClient, mListSchoolHandler, mAid, showAll ? null : "1");
    }

    private void loadSchools() {
        showProgressDialog("请稍候……");
        SchoolApi.listSchool(mClient, mListSchoolHandler, mAid, "1");
    }
    /**
     * 开始搜索
     */
    @OnClick(R.id.search_button)
    public void onSearchClick(View view) {
        if (TextUtils.isEmpty(mKeywordInput.getText())) {
            MessageUtils.showToast(getContext(), "请输入关键字");
            return;
        }

        // Never reset. Once a search has run, every later LIST_SCHOOL/SEARCH_SCHOOL reply is shown
        // through the endless search adapter.
        isSearchMode = true;
        mListHeader.setVisibility(View.GONE);

        showProgressDialog("请稍候……");
        SchoolApi.searchSchool(mClient, mListSchoolHandler, mKeywordInput.getText().toString(), "1", "1");
    }

    /**
     * For LIST_SCHOOL/SEARCH_SCHOOL outside search mode and for LIST_AREA_SCHOOL, rows are drawn by
     * mAdapter from mObjects. mAdapter hands SchoolInfo rows to mSchoolWrappedAdapter, which only
     * the LIST_SCHOOL/SEARCH_SCHOOL non-search branch assigns.
     */
    private BabyAsyncHttpResponseHandler mListSchoolHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.LIST_SCHOOL:
                case Coder.SEARCH_SCHOOL:
                    hideProgressDialog();
                    // The unchecked cast trusts the reply to be a List; in search mode mObjects is
                    // still set, though only mAdapter reads it.
                    mObjects = (List<Object>) data;

                    if (!isSearchMode) {
                        // mSchoolWrappedAdapter must be set before mAdapter is installed, since
                        // mAdapter's getView hands SchoolInfo rows to it.
                        SearchSchoolActivity.this.mSchoolWrappedAdapter = new SearchSchoolEndlessAdapter.SchoolListWrappedAdapter(getContext(), (List) data);
                        mListView.setAdapter(mAdapter);
                    } else {
                        // Search results get a fresh wrapped adapter and page from 1 with the
                        // current keyword.
                        SearchSchoolEndlessAdapter adapter = new SearchSchoolEndlessAdapter(getContext(), new SearchSchoolEndlessAdapter.SchoolListWrappedAdapter(getContext(), (List) data), true, mKeywordInput.getText().toString());
                        adapter.initStartPage(1);
                        mListView.setAdapter(adapter);
                    }
                    break;
                case Coder.LIST_AREA_SCHOOL:
                    hideProgressDialog();
                    mObjects = (List<Object>) data;
                    mListView.setAdapter(mAdapter);
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.LIST_SCHOOL:
                case Coder.SEARCH_SCHOOL:
                case Coder.LIST_AREA_SCHOOL:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
            }
        }
    };

    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Null and empty lists both give zero rows.
            if (mObjects != null && !mObjects.isEmpty()) {
                return mObjects.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mObjects != null && !mObjects.isEmpty()) {
                return mObjects.get(position);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            View view = convertView;
            // Area rows treat the view from bbc_item_list_text as a TextView. SchoolInfo rows pass
            // the same position and convertView to mSchoolWrappedAdapter, so positions match when
            // both lists came from the same LIST_SCHOOL or SEARCH_SCHOOL reply.
            if (item instanceof Area) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbc_item_list_text, parent, false);
                }
                TextView text = ((TextView) view);
                Area area = ((Area) item);
                text.setText(area.name);
            } else if (item instanceof SchoolInfo) {
                view = mSchoolWrappedAdapter.getView(position, convertView, parent); //返回适配子adapter 获得view
            }
            return view;
        }
    };

    private AdapterView.OnItemClickListener mOnAreaClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition reads from whichever adapter is installed, so taps work with both
            // mAdapter and the search adapter as long as items are Area or SchoolInfo.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Area) {
                Area area = (Area) item;
                Intent intent = new Intent();
                intent.putExtra(INTENT_AID, area.aid);
                // An area of type 3 tapped by a user of group 3 opens CreateSchoolActivity;
                // otherwise a nested SearchSchoolActivity lists the area's schools when its type
                // is 3 and its sub-areas otherwise.
                if (3 == area.type && 3 == LoginManager.getLoginInfo().curUserGroup) {
                    //自助创建幼儿园
                    intent.setClass(getContext(), CreateSchoolActivity.class);
                    intent.putExtra(INTENT_AID, area.aid);
                    startActivityForResult(intent, REQUSET_SELECT);
                } else {
                    intent.setClass(SearchSchoolActivity.this.getContext(), SearchSchoolActivity.class);
                    intent.putExtra(INTENT_LIST_SCHOOL, 3 == area.type);
                    startActivityForResult(intent, REQUSET_SELECT);
                }

            } else if (item instanceof SchoolInfo) {
                mSelectedSchool = ((SchoolInfo) item);
                Intent toJoinIntent = new Intent();
                // sid is sent as a String built by concatenation.
                toJoinIntent.putExtra("sid", "" + mSelectedSchool.sid);
                toJoinIntent.putExtra("schoolname", mSelectedSchool.schoolname);
                toJoinIntent.setClass(SearchSchoolActivity.this, PropagandaActivity.class);
                startActivity(toJoinIntent);
                // Setting OK before finish lets a parent SearchSchoolActivity see OK in
                // onActivityResult and finish too, closing the whole chain of selection screens.
                setResult(Activity.RESULT_OK);

                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for REQUSET_SELECT are passed up, with the child's Intent handed on as
        // received; a cancelled child leaves this screen open for another choice.
        if (requestCode == REQUSET_SELECT && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
