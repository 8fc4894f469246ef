/*
 * Check-out screen with two modes selected by the "checkType" argument. Normally the user selects
 * children and commits their ids through CheckApi.checkOut; when the reply succeeds, onRefresh
 * removes those ids and, if any children are left, starts BabyCheckSureActivity with a
 * SureCheckOUt extra. In SureCheckOUt mode the selection bar is hidden, a tap offers a call to the
 * parent, commit sends every listed id via checkOutSure, and success broadcasts ACTION_FINISH_SELF
 * before finishing the activity. The ids field links a normal-mode commit to the onRefresh that
 * follows it.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.BabyCheckSureActivity;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.CheckApi;
import com.dalvadex.babychat.model.BabyEntity;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.List;

public class CheckOutFrag extends BaseCheckFragment {

    private List<BabyEntity> mDatas;
    private ListAdapter<BabyEntity> adapter;
    /**
     * Null when no arguments arrive; since tests compare with SureCheckOUt, null acts as normal
     * mode.
     */
    private CheckType currentType;

    /**
     * Holds the committed ids until onRefresh applies and clears them.
     */
    private String ids;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Read here so onCreateView already knows the mode when it lays out the screen.
            currentType = (CheckType) args.getSerializable("checkType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and the first load happen in the base call; its return value equals
        // mMainContent.
        super.onCreateView(inflater, container, savedInstanceState);
        laySure.setVisibility(currentType == CheckType.SureCheckOUt? View.VISIBLE : View.GONE);
        btnCommit.setText(currentType == CheckType.SureCheckOUt? "确认未离校" : "提交" );
        // Confirmation mode gets a back button, title, tip text and no select-all bar.
        if (currentType == CheckType.SureCheckOUt) {
            TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
            TitleBarUtils.setTitleText(mMainContent, "考勤确认");
            txtTip.setText(getString(R.string.tip_sure_checkout));
            setLayCheckVisible(false);
        } else {
            setLayCheckVisible(true);
        }
        return mMainContent;
    }

    @Override
    protected void selectAll(boolean isCheck) {
        // Skips the null list before loading and the empty list, for which no adapter exists.
        if (mDatas != null && !mDatas.isEmpty()) {
            BabyEntity.setCheckByAll(mDatas, isCheck);
            adapter.setDatas(mDatas);
            updateCheckCount();
        }
    }

    @Override
    public void onFragChange() {

    }

    @Override
    protected void onGridItemClick(int position) {
        // The adapter wraps mDatas, so grid positions match list indices.
        BabyEntity entity = mDatas.get(position);
        if (currentType == CheckType.SureCheckOUt) {
            callPhone(entity);
        } else {
            // Toggles in place and redraws by handing the list back to the adapter.
            entity.checked = !entity.checked;
            adapter.setDatas(mDatas);
            updateCheckCount();
        }
    }

    /**
     * E.g. 4 children with 4 checked ticks checkAll and shows 4 selected and 0 unselected;
     * unchecking one shows 3 and 1.
     */
    public void updateCheckCount() {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        int all = mDatas.size();
        int checkCount = BabyEntity.getCheckCount(mDatas);
        checkAll.setChecked(all == checkCount);
        txtSelectNo.setText(Html.fromHtml("已选<font color='#3fc5aa'>" + checkCount + "</font>人"));
        txtUnSelectNo.setText("未选" + (all - checkCount) + "人");
    }


    @Override
    protected void onGridItemLongClick(int position) {
        // Long press calls the parent only in normal mode; confirmation mode uses a plain tap for
        // that.
        if (currentType != CheckType.SureCheckOUt) {
            callPhone(mDatas.get(position));
        }
    }

    @Override
    protected void onRefresh() {
        // Reached after a successful checkOut or checkOutSure reply.
        if (currentType == CheckType.SureCheckOUt) {
            //如果是确认签退，则发送广播并退出当前页面
            CyBroadcastReceiver.sendBroadcast(getActivity(), CyBroadcastReceiver.ACTION_FINISH_SELF);
            // Guards against a detached fragment, where getActivity is null.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Removes the just-submitted children by the ids stored in commit.
            mDatas = BabyEntity.removeById(mDatas, ids);
            adapter.setDatas(mDatas);
            // Cleared so the next refresh works only from a new submission.
            ids = null;
            if (mDatas.size() == 0) {
                showEmptyView();
            }
            updateCheckCount();
            // Any children left unsubmitted open the confirmation screen.
            if (currentType != CheckType.SureCheckOUt && !mDatas.isEmpty()) {
                Intent intent = new Intent(getActivity(), BabyCheckSureActivity.class);
                intent.putExtra("checkType", CheckType.SureCheckOUt);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void commit() {
        if (currentType == CheckType.SureCheckOUt) {
            // Every listed child's id is sent, regardless of selection.
            CheckApi.checkOutSure(mClient, mNetHandler, cid, BabyEntity.getIds(mDatas));
            // Hidden again by the base handler whether the request succeeds or fails.
            showProgressDialog("提交中...");
        } else {
            ids = BabyEntity.getCheckedIds(mDatas);
            // No selection gives an empty string, so only a prompt appears and nothing is sent.
            if (TextUtils.isEmpty(ids)) {
                //没有选择小孩，需要提示用户
                T.show(getActivity(), "请至少选择一名宝贝!");
            }
            else if (BabyEntity.isAllChecked(mDatas)) {
                //选中操作为全选操作，需要提示用户
                CyAlertDialog dialog = new CyAlertDialog.Builder(getActivity())
                        .setMessage("确认所有宝贝都离校？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends ids as captured at the start of commit, once the user
                                // confirms.
                                CheckApi.checkOut(mClient, mNetHandler, cid, ids);
                                showProgressDialog("提交中...");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            } else {
                //选中了单个或多个宝贝直接提交
                CheckApi.checkOut(mClient, mNetHandler, cid, ids);
                showProgressDialog("提交中...");
            }
        }
    }

    @Override
    protected void initAdapter(List<BabyEntity> entities) {
        // Always screens with CheckOut, whichever mode this fragment runs in.
        mDatas = BabyEntity.screen(entities, CheckType.CheckOut);
        // An empty result shows the empty view and leaves adapter unset.
        if (mDatas.size() == 0) {
            showEmptyView();
        } else {
            adapter = new ListAdapter<>(getActivity(), mDatas);
            mGridView.setAdapter(adapter);
            // Brings the counts and checkAll in line with the new list.
            updateCheckCount();
        }
    }
}
