/*
 * Shows extra profile details for the user whose id arrives in the frienduid extra. It requests
 * that user's info, then fills a signature block and three lists: babies, teacher groups and
 * kindergarten groups. One shared response handler dispatches on the request code, covering friend
 * add and delete, the profile fetch and a signature update, and it closes the screen after a
 * delete or a failed fetch. Each list uses a holder-caching adapter over a list field of this
 * activity, and each ListView is then stretched to the full height of its rows.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class MoreProfileActivity extends BaseActivity {

    public LinearLayout more_profile_person;
    public LinearLayout more_profile_teacher;
    public LinearLayout more_profile_kindger;

    public ListView personListView;
    public ListView kindergartenListView;
    public ListView teacherListView;

    public TextView more_profile_sign_block_txt;
    public LinearLayout more_profile_sign_block;

    private AsyncHttpClient mClient;
    public String mFriendUid;

    public List<BabyInfo> babyInfos = new ArrayList<BabyInfo>();
    public List<OrganizationInfo> organizationInfos = new ArrayList<OrganizationInfo>();
    public List<OrganizationInfo> teachergroups = new ArrayList<OrganizationInfo>();
    public List<OrganizationInfo> kindgergroups = new ArrayList<OrganizationInfo>();
    public UserInfo userInfo = new UserInfo();
    public OrganizationInfo organizationInfo = new OrganizationInfo();
    private BabyAsyncHttpResponseHandler mAddFriendHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg,
                              Object data) {
            switch (requestAction) {
                case Coder.ADD_FRIEND://加好友
                    hideProgressDialog();
                    T.show(getContext(), "好友请求已发送");
                    break;
                case Coder.DEL_FRIEND:// 删除
                    hideProgressDialog();
                    T.show(getContext(), "已删除");
                    finish();
                    break;

                case Coder.USER_INFO:// '获取好友信息',
                    hideProgressDialog();
                    // Anything other than a UserInfo, including null, closes the screen with a
                    // failure toast.
                    if (data != null && data instanceof UserInfo) {
                        userInfo = (UserInfo) data;
                        showUserInfo(userInfo);
                    } else {
                        finish();
                        MessageUtils.showToast(getContext(), "获取用户信息失败");
                    }
                    break;
                // A successful signature change re-requests user info through the two-argument
                // overload and reports RESULT_OK to the caller.
                case Coder.SET_USER_INFO://改签名
                    T.show(MoreProfileActivity.this, "信息更新成功");
                    UserApi.getUserInfo(mClient, mAddFriendHandler);
                    setResult(RESULT_OK);
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Unlisted request codes are ignored, and only a failed profile fetch closes the
            // screen.
            switch (requestAction) {
                case Coder.ADD_FRIEND://加好友
                case Coder.DEL_FRIEND:// 删除
                case Coder.SET_USER_INFO://改签名
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;

                case Coder.USER_INFO:// '获取好友信息',
                    T.show(getContext(), msg);
                    hideProgressDialog();
                    finish();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_more_profile);
        mFriendUid = getIntent().getStringExtra("frienduid");
        mClient = new AsyncHttpClient();
        more_profile_person = (LinearLayout) findViewById(R.id.more_profile_person);
        more_profile_teacher = (LinearLayout) findViewById(R.id.more_profile_teacher);
        more_profile_kindger = (LinearLayout) findViewById(R.id.more_profile_kindger);

        personListView = (ListView) findViewById(R.id.more_profile_person_list);
        kindergartenListView = (ListView) findViewById(R.id.more_profile_kindger_list);
        teacherListView = (ListView) findViewById(R.id.more_profile_teacher_list);

        more_profile_sign_block_txt = (TextView) findViewById(R.id.more_profile_sign_block_txt);
        more_profile_sign_block = (LinearLayout) findViewById(R.id.more_profile_sign_block);

        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "用户信息");
        TitleBarUtils.setTitleText(this, "更多信息");
        // Views keep their layout defaults until the USER_INFO reply reaches showUserInfo.
        UserApi.getUserInfo(mClient, mAddFriendHandler, mFriendUid);
    }

    public void showUserInfo(UserInfo userInfo) {
        // The signature block is shown only for a non-empty signature and is never hidden here.
        if(!TextUtils.isEmpty(userInfo.sign)){
            more_profile_sign_block_txt.setText(userInfo.sign);
            more_profile_sign_block.setVisibility(View.VISIBLE);
        }
        // Both lists are taken from the fetched user info and must be non-null, since their sizes
        // are read next.
        babyInfos = userInfo.babyList;
        organizationInfos = userInfo.organizationList;

        if (babyInfos.size() != 0) {
            more_profile_person.setVisibility(View.VISIBLE);
        }
        if (organizationInfos.size() != 0) {
            for (int i = 0; i < organizationInfos.size(); i++) {
                // Each organization is routed by userGroup: 1 shows the person section, 2 or 4 go
                // to teachergroups, 3 or 5 go to kindgergroups, and other values are skipped. E.g.
                // groups 1, 2 and 5 show all three sections, with one entry in each group list.
                if (organizationInfos.get(i).userGroup == 1) {
                    more_profile_person.setVisibility(View.VISIBLE);
                }
                if (organizationInfos.get(i).userGroup == 2 || organizationInfos.get(i).userGroup == 4) {
                    more_profile_teacher.setVisibility(View.VISIBLE);
                    // Entries are appended to the lists the adapters set below read from.
                    teachergroups.add(organizationInfos.get(i));
                }
                if (organizationInfos.get(i).userGroup == 3 || organizationInfos.get(i).userGroup == 5) {
                    more_profile_kindger.setVisibility(View.VISIBLE);
                    kindgergroups.add(organizationInfos.get(i));

                }
            }
        }
        // Adapters must be set before the height pass, since setListViewHeightBasedOnChildren
        // reads them back from each ListView.
        personListView.setAdapter(new personAdapter());
        kindergartenListView.setAdapter(new SchoolAdapter());
        teacherListView.setAdapter(new TeacherAdapter());
        setListViewHeightBasedOnChildren(personListView);
        setListViewHeightBasedOnChildren(kindergartenListView);
        setListViewHeightBasedOnChildren(teacherListView);

    }

    /**
     * Gives a ListView the combined height of all its rows so it does not need to scroll. It
     * returns without change when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh without a recycled view and measured with unspecified size,
            // only to read its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; e.g. three 60 px rows with 2 px dividers
        // give 180 + 4 = 184. An empty adapter gives 0, because the divider count is clamped at
        // zero.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * 教师适配
     */
    class TeacherAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Rows come from teachergroups, filled in showUserInfo.
            return teachergroups.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself rather than the group object, as getItemId also does.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TeacherHolder teacherholder;
            // Holder reuse: a new row is inflated and its text view cached in the tag, and a
            // recycled row reads the holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreProfileActivity.this)
                        .inflate(R.layout.item_more_profile_one, null);
                teacherholder = new TeacherHolder();
                teacherholder.teacher_school = (TextView) convertView
                        .findViewById(R.id.kindger_teacher_school);
                convertView.setTag(teacherholder);
            } else {
                teacherholder = (TeacherHolder) convertView.getTag();
            }
            // School and class names are joined with no separator.
            teacherholder.teacher_school
                    .setText(teachergroups.get(position).schoolName+teachergroups.get(position).className);
            return convertView;
        }

    }

    /**
     * Caches the row's text view so recycled rows skip the lookup.
     */
    static class TeacherHolder {
        public TextView teacher_school;

    }

    /**
     * 园长适配
     */
    class SchoolAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Backed by kindgergroups; rows use the same layout and text view as teacher rows but
            // show only the school name.
            return kindgergroups.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SchoolHolder schoolholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreProfileActivity.this)
                        .inflate(R.layout.item_more_profile_one, null);
                schoolholder = new SchoolHolder();
                schoolholder.kindger_school = (TextView) convertView
                        .findViewById(R.id.kindger_teacher_school);
                convertView.setTag(schoolholder);
            } else {
                schoolholder = (SchoolHolder) convertView.getTag();
            }
            schoolholder.kindger_school
                    .setText(kindgergroups.get(position).schoolName);
            return convertView;
        }

    }

    static class SchoolHolder {
        public TextView kindger_school;

    }

    /**
     * 个人适配
     */
    class personAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Backed by babyInfos, which showUserInfo replaces with the fetched user's list.
            return babyInfos.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreProfileActivity.this)
                        .inflate(R.layout.item_more_profile_two, null);
                holder = new ViewHolder();
                holder.childname = (TextView) convertView
                        .findViewById(R.id.childname);
                holder.childclass = (TextView) convertView
                        .findViewById(R.id.childclass);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.childname.setText(babyInfos.get(position).name);
            // Each baby must carry an organizationInfo, whose school and class names are joined
            // into the second line.
            holder.childclass
                    .setText(babyInfos.get(position).organizationInfo.schoolName
                            + babyInfos.get(position).organizationInfo.className);
            return convertView;
        }

    }

    /**
     * Holds both text views of a baby row for reuse.
     */
    static class ViewHolder {
        public TextView childname;
        public TextView childclass;
    }


}
