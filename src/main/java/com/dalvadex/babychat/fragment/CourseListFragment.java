/*
 * Shows one day's course schedule in a list and loads it from the school API every time the
 * fragment becomes visible. setUserVisibleHint starts initCourseListInfo. That method reads the
 * host activity's current page to pick a date, shows a progress dialog and requests the list for
 * the current baby's organization. mListCourseHandler then hides the dialog, makes sure entries
 * exist for noon_type 0 and 1, and binds the list to the ListView inflated in onCreateView.
 */
package com.dalvadex.babychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlenix.app.activity.BaseFragment;
import com.zenlenix.app.util.CalendarUtil;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CourseListActivity;
import com.dalvadex.babychat.adapter.CourseListAdapter;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.CourseInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class CourseListFragment extends BaseFragment {
    /**
     * One client per fragment, reused for every course request this fragment sends.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private ListView morCourseList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_courselist, null);
        morCourseList = (ListView) myView.findViewById(R.id.list);
        return myView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initCourseListInfo();
        }
    }

    /**
     * 获取课表列表
     */
    private BabyAsyncHttpResponseHandler mListCourseHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideFragmentProgressDialog();
            // The unchecked cast assumes the reply is a mutable List of CourseInfo, because the
            // placeholders below are added to that same list.
            List<CourseInfo> mObjects = (List<CourseInfo>) data;
            // A placeholder with noon_type 0, and below one with noon_type 1, is added only when
            // contains finds no equal entry by CourseInfo's equals. This keeps an entry for each
            // noon type in the adapter's list even when the day has none.
            CourseInfo morData = new CourseInfo();
            morData.noon_type = 0;
            if (!mObjects.contains(morData)) {
                mObjects.add(morData);
            }
            CourseInfo noonData = new CourseInfo();
            noonData.noon_type = 1;
            if (!mObjects.contains(noonData)) {
                mObjects.add(noonData);
            }
            CourseListAdapter morAdapter = new CourseListAdapter(getActivity(),mObjects);
            morCourseList.setAdapter(morAdapter);
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideFragmentProgressDialog();
        }
    };

    private void getCourseList(String nowData) {
        // Both the current baby and its organization must be set on the login info, since the cid
        // is read through that chain.
        SchoolApi.getSchoolCourseList(mClient, mListCourseHandler, nowData, LoginManager.getLoginInfo().curBaby.organizationInfo.cid);
    }

    public void initCourseListInfo() {
        // The cast throws ClassCastException if this fragment is placed in any activity other than
        // CourseListActivity.
        CourseListActivity activity = (CourseListActivity) getActivity();

         // 获取天
        int currentItem = activity.getCurrentItem();
        final String nowData = CalendarUtil.getNowData(currentItem);

        // The dialog cannot be cancelled, and both the success and failure handlers hide it.
        showFragmentProgressDialog("请稍候……", false);    //提示对话框
        getCourseList(nowData);
    }


}
