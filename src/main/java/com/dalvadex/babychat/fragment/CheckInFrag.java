/*
 * Check-in screen that runs in one of two modes, chosen by the "checkType" argument. In normal
 * mode the user toggles children in the grid and commits their ids with CheckApi.checkIn; after
 * success onRefresh removes the submitted ids from the list and, if children remain, opens
 * BabyCheckSureActivity with a SureCheckIn extra. In SureCheckIn mode the select bar is hidden,
 * tapping a child offers to call the parent, commit sends every listed id through checkInSure, and
 * success broadcasts ACTION_FINISH_SELF and closes the activity. The ids field carries a
 * normal-mode submission from commit to onRefresh.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CheckInFrag extends BaseCheckFragment {

    private List<BabyEntity> mDatas;
    private ListAdapter<BabyEntity> adapter;
    /**
     * Stays null when no arguments are set; every check compares against SureCheckIn, so null
     * behaves as normal mode.
     */
    private CheckType currentType;
    /**
     * Set in commit and read then cleared in onRefresh once the server accepts the check-in.
     */
    private String ids;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Must be set before onCreateView, which reads currentType to lay out the screen.
            currentType = (CheckType) args.getSerializable("checkType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is the cached mMainContent, which is returned below after mode-specific
        // setup.
        super.onCreateView(inflater, container, savedInstanceState);
        laySure.setVisibility(currentType == CheckType.SureCheckIn? View.VISIBLE : View.GONE);
        btnCommit.setText(currentType == CheckType.SureCheckIn? "确认未到校" : "提交" );
        // Confirmation mode adds a back button, a title and a tip, and hides the select-all bar
        // because all listed children are submitted together.
        if (currentType == CheckType.SureCheckIn) {
            TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
            TitleBarUtils.setTitleText(mMainContent, "考勤确认");
            txtTip.setText(getString(R.string.tip_sure_checkin));
            setLayCheckVisible(false);
        } else {
            setLayCheckVisible(true);
        }
        return mMainContent;
    }

    @Override
    protected void selectAll(boolean isCheck) {
        // Guards both the time before loading and an empty list, where no adapter was ever
        // created.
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
        // Grid positions index mDatas directly because the adapter was built from this same list.
        BabyEntity entity = mDatas.get(position);
        if (currentType == CheckType.SureCheckIn) {
            callPhone(entity);
        } else {
            // Flips the selection in place, then hands the list back to the adapter so the grid
            // redraws.
            entity.checked = !entity.checked;
            adapter.setDatas(mDatas);
            updateCheckCount();
        }
    }

    /**
     * With 5 children and 3 checked, checkAll ends up unchecked, the selected count shows 3 and
     * the unselected count shows 2; all 5 checked ticks checkAll.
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
        // In confirmation mode a plain tap already offers the call, so long press does nothing
        // there.
        if (currentType != CheckType.SureCheckIn) {
            callPhone(mDatas.get(position));
        }
    }

    @Override
    protected void onRefresh() {
        // Runs after a successful checkIn or checkInSure reply from the base handler.
        if (currentType == CheckType.SureCheckIn) {
            //如果是确认签到，则发送广播并退出当前页面
            CyBroadcastReceiver.sendBroadcast(getActivity(), CyBroadcastReceiver.ACTION_FINISH_SELF);
            // getActivity returns null once the fragment is detached, hence the check.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Drops the children just submitted, using the ids saved in commit.
            mDatas = BabyEntity.removeById(mDatas, ids);
            adapter.setDatas(mDatas);
            // Cleared so a later refresh cannot reuse a stale submission.
            ids = null;
            if (mDatas.size() == 0) {
                showEmptyView();
            }
            updateCheckCount();
            // Children still unsubmitted are sent on to the confirmation screen.
            if (currentType != CheckType.SureCheckIn && !mDatas.isEmpty()) {
                Intent intent = new Intent(getActivity(), BabyCheckSureActivity.class);
                intent.putExtra("checkType", CheckType.SureCheckIn);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void commit() {
        if (currentType == CheckType.SureCheckIn) {
            // Confirmation submits the ids of every listed child, not only checked ones.
            CheckApi.checkInSure(mClient, mNetHandler, cid, BabyEntity.getIds(mDatas));
            // The base handler hides this dialog on success or on failure of the request.
            showProgressDialog("提交中...");
        } else {
            ids = BabyEntity.getCheckedIds(mDatas);
            // An empty result means nothing was selected, so only a prompt is shown.
            if (TextUtils.isEmpty(ids)) {
                //没有选择小孩，需要提示用户
                T.show(getActivity(), "请至少选择一名宝贝!");
            } else if (BabyEntity.isAllChecked(mDatas)) {
                //选中操作为全选操作，需要提示用户
                CyAlertDialog dialog = new CyAlertDialog.Builder(getActivity())
                        .setMessage("确认所有宝贝都到校？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads ids when the button is pressed, which is still the value
                                // set at the start of commit.
                                CheckApi.checkIn(mClient, mNetHandler, cid, ids);
                                showProgressDialog("提交中...");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            } else {
                //选中了单个或多个宝贝直接提交
                CheckApi.checkIn(mClient, mNetHandler, cid, ids);
                showProgressDialog("提交中...");
            }
        }
    }

    @Override
    protected void initAdapter(List<BabyEntity> entities) {
        // Screens with CheckIn in both modes, so the confirmation screen works from the same
        // basis.
        mDatas = BabyEntity.screen(entities, CheckType.CheckIn);
        // With nothing to show, the empty view appears and no adapter is created.
        if (mDatas.size() == 0) {
            showEmptyView();
        } else {
            adapter = new ListAdapter<>(getActivity(), mDatas);
            mGridView.setAdapter(adapter);
            // Sets the counts and checkAll to match the freshly loaded list.
            updateCheckCount();
        }
    }
}
