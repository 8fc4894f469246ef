/*
 * Base for the attendance grid screens: onCreate creates the HTTP client and reads the current
 * organization id, then onCreateView inflates the layout once, injects views and starts loading
 * through initData. The list request's reply reaches mNetHandler, which hands a LIST_CHECK result
 * to the subclass's initAdapter and, after any successful check-in, check-out or confirmation,
 * calls the subclass's onRefresh. Failures of these requests show an error view whose click
 * retries the load. Commit, select-all and grid clicks are forwarded to abstract hooks that
 * subclasses fill in, and callPhone offers a confirmed dial to a child's parent.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CheckApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyEntity;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;
import java.util.Locale;

public abstract class BaseCheckFragment extends BaseFragment {

    /**
     * Cached root view, kept across onCreateView calls so injected fields and loaded data survive
     * view recreation; it is also the container StatusViewUtils draws loading, empty and error
     * states into.
     */
    protected View mMainContent;

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.gridView)
    GridView mGridView;
    @InjectView(R.id.laySure)
    LinearLayout laySure;
    @InjectView(R.id.txtTip)
    TextView txtTip;
    @InjectView(R.id.btnCommit)
    Button btnCommit;
    @InjectView(R.id.layCheck)
    RelativeLayout layCheck;

    @InjectView(R.id.checkAll)
    CheckBox checkAll;
    @InjectView(R.id.txtSelectNo)
    TextView txtSelectNo;
    @InjectView(R.id.txtUnSelectNo)
    TextView txtUnSelectNo;

    /** 机构id */
    protected String cid;
    /**
     * Created in onCreate and shared with subclasses for every CheckApi call they make.
     */
    protected AsyncHttpClient mClient;

    /**
     * Pull-to-refresh reloads the whole list through initData; it does not call the abstract
     * onRefresh.
     */
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };
    /**
     * Action LIST_CHECK returns the list, which is passed to initAdapter as a List<BabyEntity>.
     * Success on CHECK_IN to SURE_NOT_CHECK_OUT hands control to the subclass onRefresh.
     */
    BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // The progress dialog is hidden on every success, including actions the switch below
            // ignores.
            hideProgressDialog();
            switch (requestAction){
                case Coder.LIST_CHECK:
                    //获取考勤列表
                    mRefreshLayout.setRefreshing(false);
                    // Clears the loading view that initData put up.
                    StatusViewUtils.hideStatusView(mMainContent);
                    // With null data the indicator still stops, but initAdapter is skipped and the
                    // grid keeps its old contents.
                    if (data != null) {
                        // Unchecked cast that relies on the handler delivering a List of
                        // BabyEntity for LIST_CHECK.
                        initAdapter((List<BabyEntity>)data);
                    }
                    break;
                case Coder.CHECK_IN:
                case Coder.CHECK_OUT:
                case Coder.SURE_NOT_CHECK_IN:
                case Coder.SURE_NOT_CHECK_OUT:
                    // The list is not reloaded here; each subclass decides what follows a
                    // successful submission.
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Failures of other actions are ignored: no dialog is hidden and no error view is
            // shown.
            if (requestAction == Coder.LIST_CHECK
                    || requestAction == Coder.CHECK_IN
                    || requestAction == Coder.CHECK_OUT
                    || requestAction == Coder.SURE_NOT_CHECK_IN
                    || requestAction == Coder.SURE_NOT_CHECK_OUT) {
                hideProgressDialog();
                mRefreshLayout.setRefreshing(false);
                // The error view's click handler retries by calling initData, which shows the
                // loading view again.
                StatusViewUtils.showError(mMainContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        }
    };




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mClient and cid must be set here because onCreateView's first call runs initData with
        // both.
        mClient = new AsyncHttpClient();
        // Requires a logged-in user with a current organization; a null anywhere in this chain
        // throws here.
        cid = LoginManager.getLoginInfo().curOrganization.cid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, injects and loads; later calls reuse the cached view.
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.bbc_fragment_check, container, false);
            ButterKnife.inject(this, mMainContent);
            initData();
            // The listener is set after the first load starts, so that load does not count as a
            // pull refresh.
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        } else {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        // Grid listeners are set on every call; each call replaces the previous listener.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(position);
            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemLongClick(position);
                // Returning true reports the long press as consumed.
                return true;
            }
        });
        // Subclasses call this through super and then return mMainContent themselves.
        return mMainContent;
    }

    /**
     * Mode a subclass runs in, read from the "checkType" argument; SureCheckIn and SureCheckOUt
     * are the confirmation screens for children not yet recorded.
     */
    public enum CheckType
    {
        CheckIn,
        CheckOut,
        SureCheckIn,
        SureCheckOUt
    }

    /**
     * Also wired through the view injector's listeners, which call this method for both ids.
     */
    @OnClick({R.id.btnCommit, R.id.checkAll})
    public void OnClick(View v) {
        if (v.getId() == R.id.btnCommit) {
            commit();
        } else if (v.getId() == R.id.checkAll) {
            // By the time the click arrives the box has already toggled, so the new state is
            // passed on.
            selectAll(checkAll.isChecked());
        }
    }




    /**
     * A null listener means the empty view offers no retry action.
     */
    protected void showEmptyView() {
        StatusViewUtils.showEmpty(mMainContent, null);
    }

    public void setLayCheckVisible(boolean isShow) {
        // layCheck is null until injection has run, so calls made before the view exists do
        // nothing.
        if (layCheck != null) {
            layCheck.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the loading view and requests the list; the reply arrives at mNetHandler as
     * LIST_CHECK.
     */
    public void initData(){
        StatusViewUtils.showLoading(mMainContent);
        CheckApi.getCheckList(mClient, mNetHandler, cid);
    }



    /**
     * Marks every loaded child checked or unchecked to match the select-all box.
     */
    protected abstract void selectAll(boolean isCheck);

    /**
     * Called when the commit button is pressed.
     */
    protected abstract void commit();

    /**
     * Receives the list from each successful LIST_CHECK reply.
     */
    protected abstract void initAdapter(List<BabyEntity> entities);

    //刷新
    protected abstract void onRefresh();

    //gridview item点击事件
    protected abstract void onGridItemClick(int position);

    //gridview item长按事件
    protected abstract void onGridItemLongClick(int position);

    /**
     * Both subclasses shown implement this as a no-op.
     */
    public abstract void onFragChange();

    /**
     * 弹窗确认后拨打家长电话
     */
    protected void callPhone(final BabyEntity entity){
    // The message shows the child's name and phone number; the positive button opens the dialer
    // with a tel: URI and the negative button just closes the dialog.
    CyAlertDialog dialog = new CyAlertDialog.Builder(getActivity())
        .setMessage(String.format(Locale.CHINA, "是否拨打%s家长电话？\n%s", entity.name, entity.tel))
        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:" + entity.tel)));
                } catch (Exception e) {
                    T.show(getActivity(), "无法自动跳转到拨号应用，请拨打" + entity.tel);
                }
            }
        })
        .setNegativeButton("取消", null)
        .create();
         dialog.show();
    }

    }
