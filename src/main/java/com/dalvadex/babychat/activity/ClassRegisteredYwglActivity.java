/*
 * Shows the registered members of one class, chosen by the gid extra, in a list with two row
 * layouts, and lets the user act on each member. Every onResume fetches the members through
 * UserApi. GetRegisterHandler then rebuilds list in a fixed order (grade "4", then "2", then "1")
 * and copies the first two groups into teacherList before attaching a new teacherAdapter. The
 * adapter reads the activity's list and teacherList fields directly, so replacing those fields
 * changes what it shows. Row buttons call ClassApi with SetHeadTeacherHandler, whose success path
 * calls onResume, so the list is fetched again and rebuilt.
 */
package com.dalvadex.babychat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class ClassRegisteredYwglActivity extends BaseActivity {

    /**
     * Raw response from the last successful fetch. It is kept as returned and is only read while
     * list and teacherList are built.
     */
    public List<Register> allList;
    public AsyncHttpClient mClient;
    /**
     * Rows the adapter shows, in order: the teacher-type rows first (or one blank placeholder),
     * then the grade "1" rows. getView relies on this order.
     */
    public List<Register> list;
    /**
     * Only the grade "4" and "2" entries, or the single placeholder. Its size is compared with the
     * configured teacher limit, and its gid values are sent to the add-teacher screen.
     */
    public List<Register> teacherList;
    public boolean showteacher = true;
    public boolean showperson = true;
    public boolean showisChecked = false;
    public boolean showGroup = false;
    /**
     * Class id read from the intent. At the default 0 no fetch is made, and it is passed as a
     * string where ClassApi takes one.
     */
    public int gid;
    public String classname;
    /**
     * These two values are the view-type ids the ListView recycles by. They must stay in
     * 0..TYPE_COUNT-1.
     */
    private static final int TYPE_TEACHER = 0; //教师
    private static final int TYPE_PERSON = 1;//家长
    private static final int TYPE_COUNT = 2;//总类型
    LayoutInflater inflater;
    public ListView activity_kindergarten_registered_cygl_listView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_title_bar_list);
        Intent it = getIntent();
        // A missing extra gives 0, which GetUserInfo treats as "no class" and skips the request.
        gid = it.getIntExtra("gid", 0);
        classname = it.getStringExtra("classname");
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "返回");
        TitleBarUtils.setTitleText(this, classname);
        activity_kindergarten_registered_cygl_listView = (ListView) findViewById(R.id.title_bar_list);
        // A single client is shared by every request this screen sends, both the fetch and the row
        // actions.
        mClient = new AsyncHttpClient();
        LoginManager.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means the list reloads whenever the screen returns
        // to the front, for example after the add-teacher screen closes. SetHeadTeacherHandler
        // also calls onResume directly to reload.
        GetUserInfo();
    }


    private void GetUserInfo() {
        // New empty lists must exist before the response arrives, because onSuccess only appends
        // to them. Replacing them also drops the rows of any earlier fetch.
        teacherList = new ArrayList<>();
        list = new ArrayList<>();
        // The current adapter reads the fields just replaced, so notifying it now empties the
        // visible list while the new request runs.
        if (activity_kindergarten_registered_cygl_listView.getAdapter() != null) {
            ((BaseAdapter) activity_kindergarten_registered_cygl_listView.getAdapter()).notifyDataSetChanged();
        }
        if (gid != 0) {
            // The response comes back on GetRegisterHandler. The progress dialog is shown only
            // when a request was actually sent.
            UserApi.GetRegister(mClient, GetRegisterHandler, gid, 7);
            showProgressDialog("正在获取班级注册用户...");
        }

    }

    private BabyAsyncHttpResponseHandler GetRegisterHandler = new BabyAsyncHttpResponseHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            allList = (List<Register>) data;
            // Three passes over the same data give the grouped order. For example, grades
            // [1,4,2,1] become list [4,2,1,1] and teacherList [4,2].
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).grade.equals("4")) {
                    list.add(allList.get(i));
                    teacherList.add((allList.get(i)));
                }
            }
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).grade.equals("2")) {
                    list.add(allList.get(i));
                    teacherList.add((allList.get(i)));
                }
            }
            // With no grade "4" or "2" member, a blank Register is inserted ahead of the parent
            // rows. This means a teacher-type row always sits at position 0 and comes before every
            // grade "1" row, which getView's position - 1 lookup depends on.
            if (teacherList.size() < 1) {
                list.add(new Register());
                teacherList.add(new Register());
            }
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).grade.equals("1")) {
                    list.add(allList.get(i));
                }
            }

            // A fresh adapter is attached on every successful fetch, not notified, so it starts
            // from the rebuilt list.
            activity_kindergarten_registered_cygl_listView.setAdapter(new teacherAdapter());
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            T.show(ClassRegisteredYwglActivity.this, msg);
        }

    };

    class teacherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Register getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        //		返回当前数据在哪个列表中
        @Override
        public int getItemViewType(int position) {
            // A null grade (the placeholder) and grades "4" and "2" share the teacher layout, and
            // "1" uses the parent layout. Any other grade maps to 100, which is outside the type
            // range, so the onSuccess filtering keeps such rows out of list.
            return (list.get(position).grade == null) ? TYPE_TEACHER :
                    (list.get(position).grade.equals("4") || list.get(position).grade.equals("2")) ? TYPE_TEACHER :
                            (list.get(position).grade.equals("1")) ? TYPE_PERSON : 100;
        }

        //		返回当前类型下列表中的类型数量
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only the holder matching this row's type is set. The other stays null and is not
            // touched in the switch below.
            teacherListHolder teacherListholder = null;
            personListHolder personListholder = null;
            int type = getItemViewType(position);
            // Because getViewTypeCount is 2, the ListView hands back only a convertView of the
            // same type, so the tag read in the else branch matches the holder type stored here.
            if (convertView == null) {
                inflater = LayoutInflater.from(getContext());
                switch (type) {
                    case TYPE_TEACHER:
                        convertView = inflater.inflate(R.layout.item_other_register, parent, false);
                        teacherListholder = new teacherListHolder();
                        teacherListholder.item_other_register_title = (TextView) convertView.findViewById(R.id.item_other_register_title);
                        teacherListholder.item_other_register_layout = (LinearLayout) convertView.findViewById(R.id.item_other_register_layout);
                        teacherListholder.avatar = (ImageView) convertView.findViewById(R.id.item_other_register_avatar);
                        teacherListholder.name = (TextView) convertView.findViewById(R.id.item_other_register_name);
                        teacherListholder.group = (TextView) convertView.findViewById(R.id.item_other_register_group_txt);
                        teacherListholder.checkBox = (CheckBox) convertView.findViewById(R.id.item_other_register_checkBox);
                        teacherListholder.item_other_register_buttons = (LinearLayout) convertView.findViewById(R.id.item_other_register_buttons);
                        teacherListholder.add_teacher = (LinearLayout) convertView.findViewById(R.id.add_teacher);
                        teacherListholder.item_other_register_swbar = (Button) convertView.findViewById(R.id.item_other_register_swbar);
                        teacherListholder.item_other_register_ycyey = (Button) convertView.findViewById(R.id.item_other_register_ycyey);
                        teacherListholder.item_other_register_ycbj = (Button) convertView.findViewById(R.id.item_other_register_ycbj);
                        convertView.setTag(teacherListholder);
                        break;
                    case TYPE_PERSON:
                        convertView = inflater.inflate(R.layout.item_kindergarten_txt_btn, parent, false);
                        personListholder = new personListHolder();
                        personListholder.txt_btn_txt_title = (TextView) convertView.findViewById(R.id.txt_btn_txt_title);
                        personListholder.name = (TextView) convertView.findViewById(R.id.txt_btn_txt_ll_txt);
                        personListholder.del_person = (Button) convertView.findViewById(R.id.txt_btn_btn_ll_btn);
                        convertView.setTag(personListholder);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_TEACHER:
                        teacherListholder = (teacherListHolder) convertView.getTag();
                        break;
                    case TYPE_PERSON:
                        personListholder = (personListHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_TEACHER:
                    // A null grade marks the placeholder row. It shows the section title and an
                    // add-teacher entry with an empty bundle, as there are no current teachers'
                    // ids to send.
                    if (list.get(position).grade == null) {
                        teacherListholder.item_other_register_title.setVisibility(View.VISIBLE);
                        teacherListholder.add_teacher.setVisibility(View.VISIBLE);
                        teacherListholder.add_teacher.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                startActivity(new Intent(ClassRegisteredYwglActivity.this, AddSubdecanalTeacherActivity.class).putExtra("classname", classname).putExtra("cid", "" + gid)
                                        .putExtra("uidList", bundle));
                            }
                        });
                    } else {
                        //	加载用户头像
                        teacherListholder.item_other_register_layout.setVisibility(View.VISIBLE);
                        PicassoUtil.load(ClassRegisteredYwglActivity.this, teacherListholder.avatar, list.get(position).avatar, R.drawable.ic_launcher);
                        teacherListholder.name.setText(list.get(position).name);
                        // Only the first row carries the teacher section title. Because teacher
                        // rows come first, position 0 is always a teacher row.
                        if (position == 0) {
                            teacherListholder.item_other_register_title.setVisibility(View.VISIBLE);
                        } else {
                            teacherListholder.item_other_register_title.setVisibility(View.GONE);
                        }

                        teacherListholder.group.setVisibility(View.GONE);
                        // A grade "4" row shows the group label and no checkbox, so it cannot open
                        // the action buttons. Grade "2" rows get the checkbox instead. Both offer
                        // add-teacher while teacherList has fewer entries than
                        // BusinessStatic.maxTeacherCount, which is parsed as an int on each bind.
                        if (list.get(position).grade.equals("4")) {

                            teacherListholder.group.setVisibility(View.VISIBLE);
                            teacherListholder.checkBox.setVisibility(View.GONE);
                            if (teacherList.size() < Integer.parseInt(BusinessStatic.maxTeacherCount)) {
                                teacherListholder.add_teacher.setVisibility(View.VISIBLE);
                                teacherListholder.add_teacher.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        ArrayList<String> uidList = new ArrayList<>();
                                        // Collects the gid of every current teacher. The bundle
                                        // entry is overwritten on each pass with the same growing
                                        // list, so after the loop it holds them all. With an empty
                                        // teacherList the bundle stays empty.
                                        for (int i = 0, size = teacherList.size(); i < size; i++) {
                                            uidList.add(teacherList.get(i).gid);
                                            bundle.putStringArrayList("uidList", uidList);
                                        }
                                        startActivity(new Intent(ClassRegisteredYwglActivity.this, AddSubdecanalTeacherActivity.class).putExtra("classname", classname).putExtra("cid", "" + gid)
                                                .putExtra("uidList", bundle));
                                    }
                                });
                            }
                        } else {
                            if (teacherList.size() < Integer.parseInt(BusinessStatic.maxTeacherCount)) {
                                teacherListholder.add_teacher.setVisibility(View.VISIBLE);
                                teacherListholder.add_teacher.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        ArrayList<String> uidList = new ArrayList<>();
                                        for (int i = 0, size = teacherList.size(); i < size; i++) {
                                            uidList.add(teacherList.get(i).gid);
                                            bundle.putStringArrayList("uidList", uidList);
                                        }
                                        startActivity(new Intent(ClassRegisteredYwglActivity.this, AddSubdecanalTeacherActivity.class).putExtra("classname", classname).putExtra("cid", "" + gid)
                                                .putExtra("uidList", bundle));
                                    }
                                });
                            }
                            teacherListholder.checkBox.setVisibility(View.VISIBLE);
                        }
                        //	checkBox的选中状态取自数据项，点击时切换
                        teacherListholder.checkBox.setOnCheckedChangeListener(null);
                        teacherListholder.checkBox.setChecked(list.get(position).showCheckBox);
                        teacherListholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the flag on the data item instead of using isChecked, then
                                // rebinds so the action buttons below show or hide to match it.
                                list.get(position).showCheckBox = !list.get(position).showCheckBox;
                                notifyDataSetChanged();
                            }
                        });
                        //	选中时显示操作按钮
                        teacherListholder.item_other_register_buttons.setVisibility(getItem(position).showCheckBox ? View.VISIBLE : View.GONE);
                        teacherListholder.item_other_register_swbar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The three row actions below share SetHeadTeacherHandler.
                                // Whatever succeeds, the screen reloads through onResume.
                                ClassApi.SetHeadTeacher(mClient, SetHeadTeacherHandler, list.get(position).gid, gid + "");
                                showProgressDialog("设置班主任，请稍候...");
                            }
                        });
                        teacherListholder.item_other_register_ycyey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Teacher rows pass null where the parent row passes its bid,
                                // together with the row's grade and the logged-in sid.
                                ClassApi.SetKickOutSchool(mClient, SetHeadTeacherHandler, getItem(position).gid, null, getItem(position).grade, LoginManager.getLoginInfo().sid);
                                showProgressDialog("移出幼儿园，请稍候...");
                            }
                        });
                        teacherListholder.item_other_register_ycbj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Takes the class id first and the member's gid second, which is
                                // the reverse of the order SetHeadTeacher uses.
                                ClassApi.outGroup(mClient, SetHeadTeacherHandler, gid + "", getItem(position).gid, getItem(position).grade, null);
                                showProgressDialog("移出班级，请稍候...");
                            }
                        });

                    }
                    break;
                case TYPE_PERSON:
                    personListholder.name.setText(list.get(position).name);
                    personListholder.del_person.setText("移出幼儿园");
                    personListholder.txt_btn_txt_title.setVisibility(View.GONE);
                    // The parent section title appears only on the first parent row, the one right
                    // after a teacher row or the placeholder. position - 1 always exists here,
                    // because onSuccess puts at least one teacher-type row before any grade "1"
                    // row.
                    if (list.get(position - 1).grade != null) {
                        if (("2".equals(list.get(position - 1).grade) && "1".equals(list.get(position).grade)) || ("4".equals(list.get(position - 1).grade) && "1".equals(list.get(position).grade))) {
                            personListholder.txt_btn_txt_title.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (list.get(position - 1).grade == null) {
                            personListholder.txt_btn_txt_title.setVisibility(View.VISIBLE);
                        }
                    }

                    personListholder.del_person.setVisibility(View.VISIBLE);
                    personListholder.del_person.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Unlike the teacher-row removal, this passes the parent's bid.
                            ClassApi.SetKickOutSchool(mClient, SetHeadTeacherHandler, getItem(position).gid, getItem(position).bid, getItem(position).grade, LoginManager.getLoginInfo().sid);
                            showProgressDialog("将家长移出幼儿园，请稍候...");
                        }
                    });
                    break;
            }
            return convertView;
        }
    }

    /**
     * Handles the responses of every row action. On success it shows the server message and calls
     * onResume, which runs GetUserInfo and fetches the list again. On failure it only shows the
     * message, so the list stays as it was.
     */
    public BabyAsyncHttpResponseHandler SetHeadTeacherHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            T.show(ClassRegisteredYwglActivity.this, msg);
            onResume();
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            T.show(ClassRegisteredYwglActivity.this, msg);
        }
    };

    static class personListHolder {
        public TextView txt_btn_txt_title;
        public TextView name;
        public Button del_person;
    }

    static class addTeacherHolder {
        public TextView add_teacher;
    }

    static class teacherListHolder {
        public TextView item_other_register_title;
        public LinearLayout item_other_register_layout;
        public ImageView avatar;
        public TextView name;
        public TextView group;
        public CheckBox checkBox;
        public LinearLayout item_other_register_buttons;
        public LinearLayout add_teacher;
        public Button item_other_register_swbar;
        public Button item_other_register_ycyey;
        public Button item_other_register_ycbj;
    }

    /**
     * Defaults to a cancelable dialog.
     */
    @Override
    public synchronized void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public synchronized void showProgressDialog(String message, boolean cancelable) {
        // One dialog is created lazily and reused for every later call. Each call only updates its
        // cancelable flag and message before showing it.
        if (progressDialog == null) {
            progressDialog = MessageUtils.getProgressDialog(this, message);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public synchronized void hideProgressDialog() {
        // Called from both handler paths. Checking isShowing lets it run safely when the dialog
        // was never created or was already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss() keeps the dialog instance so showProgressDialog can show it again. A call
            // when nothing is showing does nothing.
            progressDialog.dismiss();
        }
    }
}
