/*
 * Lets the user add a new baby or edit one they follow, choose their own relationship to it, and
 * send the result to the server. The "bid" intent extra picks the mode: empty means add, and
 * otherwise the baby is read from the in-memory user info held by LoginManager and rendered by
 * updateBaby. The relation strip is a RecyclerView whose RelationAdapter holds the chosen relation
 * type. onSubmitClick sends that type, and addRelation or modifyRelation copy it into the cached
 * baby once the server answers. Every server call shares mClient and mUpdateBabyHandler, which
 * switches on the request action, updates the cached baby list and then closes the screen.
 */
package com.dalvadex.babychat.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.DateFormatUtils;
import com.zenlenix.app.util.MessageUtils;
import com.zenlenix.app.util.NumberUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.fragment.BabyCircleFragment;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.Relations;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.CornerImageView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 更改宝贝信息
 */
public class UpdateBabyProfileActivity extends BaseActivity {
    /**
     * Request codes for the invite and member-profile screens; onActivityResult renders the baby
     * again from memory when either screen returns RESULT_OK.
     */
    public final static int REQUEST_CODE_INVI = 0x100;
    public final static int REQUEST_CODE_USER = 0x101;
    /**
     * Id of the baby being edited, taken from the "bid" extra; null or empty selects add mode
     * throughout the class.
     */
    public String bid;
    @InjectView(R.id.baby_avatar)
    ImageView mAvatar;
    @InjectView(R.id.baby_name)
    EditText mName;
    @InjectView(R.id.baby_sex_radio_group)
    RadioGroup mSexRadioGroup;
    @InjectView(R.id.baby_birthday)
    TextView mBirthday;
    @InjectView(R.id.baby_zodiac)
    TextView mZodiac;
    @InjectView(R.id.baby_class_info)
    TextView mClassname;
    @InjectView(R.id.create_baby_txt)
    TextView create_baby_txt;
    /**
     * Created in onCreate and shared by every request this screen sends.
     */
    private AsyncHttpClient mClient;
    /**
     * 更新宝贝信息被调用
     */
    private BabyAsyncHttpResponseHandler mUpdateBabyHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {

            // Dispatches on the request action because the user-info refresh, the save and the
            // unfollow requests all report to this one handler.
            switch (requestAction) {
                case Coder.USER_INFO://获取用户信息
                    hideProgressDialog();
                    mSwipe.setRefreshing(false);
                    // Without a UserInfo the cached list cannot be refreshed, so the screen closes
                    // instead of showing stale data.
                    if (data == null || !(data instanceof UserInfo)) {
                        finish();
                        com.dalvadex.babychat.util.T.show(getContext(), "获取用户信息失败");
                        return;
                    }
                    LoginManager.getInstance().updateUserInfo((UserInfo) data);
                    // The refreshed user info replaces the cached baby list, so the baby is looked
                    // up again by bid; if it is no longer there, the screen keeps what it already
                    // shows.
                    BabyInfo refreshed = getBabyFromMemory(bid);
                    if (refreshed != null) {
                        updateBaby(refreshed);
                    }
                    break;
                case Coder.UPDATEBABY://修改或者添加
                    hideProgressDialog();
                    BabyInfo baby = (BabyInfo) data;
                    // The reply carries the id in id, while the cached list and getBabyFromMemory
                    // match on bid, so the id is copied before the baby is stored.
                    baby.bid = baby.id;
                    // When editing without a new photo, the reply may lack an avatar, so the
                    // avatar already cached for this baby is kept.
                    if (TextUtils.isEmpty(baby.avatar) && !TextUtils.isEmpty(bid)) {
                        baby.avatar = getBabyFromMemory(bid).avatar;
                    }
                    // Runs before the baby is stored. It adds the current user with the type
                    // chosen in the adapter, but only when the reply has no relations at all.
                    addRelation(baby);
                    // Add mode: the new baby becomes the current one and is saved through
                    // saveCurrentRole. It is then appended to the cached list, which is created if
                    // the user had none, before the user is asked whether to join a kindergarten.
                    if (TextUtils.isEmpty(bid)) {
                        LoginManager.getLoginInfo().curBaby = baby;
                        LoginManager.saveCurrentRole();
                        List<BabyInfo> behas = LoginManager.getUserInfo().babyList;
                        if (behas == null) {
                            behas = new ArrayList<BabyInfo>();
                            LoginManager.getUserInfo().babyList = behas;
                        }
                        behas.add(baby);
                        CyAlertDialog.showChooiceDialg(
                                getContext(), null,
                                "您还未加入幼儿园，是否加入幼儿园",
                                "加入", "取消", null,
                                new DialogInterface.OnClickListener() {//确定
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Either choice closes this screen, but only the cancel
                                        // path sets RESULT_OK for the caller.
                                        getContext().startActivity(new Intent(getContext(), SearchSchoolActivity.class));
                                        finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {//取消
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                    } else {
                        // Edit mode: the cached entry with the same bid is replaced by the reply.
                        // Its relations come from the old cached entry, with the user's own type
                        // updated by modifyRelation, not from the reply.
                        List<BabyInfo> behas = LoginManager.getUserInfo().babyList;
                        for (int i = 0, size = behas.size(); i < size; i++) {
                            BabyInfo combaby = behas.get(i);
                            if (combaby.bid.equals(baby.bid)) {
                                baby.relations = modifyRelation(getBabyFromMemory(bid));
                                behas.set(i, baby);
                                break;
                            }
                        }
                        com.dalvadex.babychat.util.T.show(getContext(), "修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case Coder.DELRELATION://取消关注
                    // Drops the baby from the cached list before closing, so a caller reacting to
                    // RESULT_OK no longer finds it.
                    removeBaBy();
                    com.dalvadex.babychat.util.T.show(getContext(), "取消关注成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }


        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Each of the three handled failures hides the progress dialog; only the user-info
            // refresh also stops the pull-to-refresh spinner.
            switch (requestAction) {
                case Coder.USER_INFO:
                    hideProgressDialog();
                    mSwipe.setRefreshing(false);
                    com.dalvadex.babychat.util.T.show(getContext(), msg);
                    break;
                case Coder.UPDATEBABY:
                    hideProgressDialog();
                    com.dalvadex.babychat.util.T.show(getContext(), msg);
                    break;
                case Coder.DELRELATION:
                    hideProgressDialog();
                    com.dalvadex.babychat.util.T.show(getContext(), msg);
                    break;
            }
        }
    };
    @InjectView(R.id.qxgz)
    Button qxgz;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @InjectView(R.id.update_baby_add_invite_view)
    View update_baby_add_invite_view;
    @InjectView(R.id.btnRecord)
    View btnRecord;
    //返回关系列表
    public RecyclerView recyclerView;
    /**
     * Replaced on every render by createRelation or fillRelation. onSubmitClick, addRelation and
     * modifyRelation read the selected relation type from whichever instance is current.
     */
    private RelationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_update_baby_profile);
        bid = getIntent().getStringExtra("bid");
        // Fields must be bound before initData runs, because it touches btnRecord, the baby views
        // and the relation list.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "宝贝信息");
        // The RecyclerView is looked up by hand and given a horizontal layout; it must exist
        // before initData sets an adapter on it.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        mClient = new AsyncHttpClient();
        initData();
        // The picker is fetched by this class's local name. onSubmitClick fetches the same
        // instance by that key to read the chosen photo as Base64, and onDestroy calls
        // PicAddUtil.clear.
        PicAddUtil picAddUtil = PicAddUtil.getIns(getLocalClassName());
        picAddUtil.setImamgeView(mAvatar, false, true);
        // The spinner starts off.
        mSwipe.setRefreshing(false);
        // A pull fetches the user's info again; the USER_INFO branch of the handler then stops the
        // spinner and renders the baby from the new data.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipe.setRefreshing(true);
                showProgressDialog("加载中...", true);
                UserApi.getUserInfo(mClient, mUpdateBabyHandler);
            }
        });
    }

    public void initData() {
        // Edit mode shows the growth-record button and renders the cached baby, and a bid that is
        // not in the cache closes the screen. Add mode hides that button and shows six blank
        // relation choices.
        if (!TextUtils.isEmpty(bid)) {
            btnRecord.setVisibility(View.VISIBLE);
            BabyInfo baby = getBabyFromMemory(bid);
            if (baby == null) {
                com.dalvadex.babychat.util.T.show(this, "宝宝不存在!");
                finish();
                return;
            }
            updateBaby(baby);
        } else {//bid为空，添加宝宝
            btnRecord.setVisibility(View.GONE);
            create_baby_txt.setText("选择与宝宝的关系");
            createRelation();
        }
    }

    /**
     * Linear search of the cached baby list by bid. It returns null when the list is null, empty
     * or has no match, and callers such as initData and onRecordClick check for that.
     */
    public BabyInfo getBabyFromMemory(String bid) {
        List<BabyInfo> behas = LoginManager.getUserInfo().babyList;
        if (behas == null || behas.isEmpty()) {
            return null;
        }
        for (BabyInfo baby : behas) {
            if (baby.bid.equals(bid)) {
                return baby;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicAddUtil.clear();
    }

    //刷新界面传入数据
    public void updateBaby(BabyInfo babyInfo) {
        //头像
        PicassoUtil.load(getContext(), mAvatar, babyInfo.avatar, babyInfo.sex.equals("1") ?
                R.drawable.bbc_avatar_default_male_child : R.drawable.bbc_avatar_default_female_child);
        // 名字
        mName.setText(babyInfo.name);
        // 性别
        mSexRadioGroup.check("2".equals(babyInfo.sex) ? R.id.baby_sex_girl : R.id.baby_sex_boy);
        // 生日
        long babyBirthday = NumberUtils.parseLong(babyInfo.birthday, 0L);
        // The birthday is stored as a string of seconds since the epoch, so it is multiplied by
        // 1000 before formatting; for example, "86400" is formatted from 86400000 ms. A missing or
        // unparseable value parses to 0, and today's date is shown instead.
        if (0 == babyBirthday) {
            mBirthday.setText(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        } else {
            mBirthday.setText(DateFormatUtils.formatTime(babyBirthday * 1000, "yyyy-MM-dd"));
        }
        // 生肖
        Date date = DateFormatUtils.parseTime(mBirthday.getText().toString(), "yyyy-MM-dd");
        // The zodiac is derived from the text just written to mBirthday, so it matches whichever
        // of the two branches above was taken.
        String zodicaStr = DateFormatUtils.getZodicaFromDate(date);
        mZodiac.setText(zodicaStr);//生肖
        // 班级
        if (babyInfo.organizationInfo != null) {
            // School and class names are joined without a separator.
            mClassname.setText(babyInfo.organizationInfo.schoolName + babyInfo.organizationInfo.className);
        } else {
            mClassname.setText("还未加入班级");
        }
        //是否已关联标题 自己是宝是否有关系 条件成立显示未关联
        create_baby_txt.setText((babyInfo.type == 0 || getRelationType(babyInfo) == 0) ? "选择与宝宝的关系" : "已关联家长");
        // The unfollow button appears only when the baby's type is 1. The heading above asks for a
        // relation while the type is 0 or the user has no relation entry of their own.
        qxgz.setVisibility(babyInfo.type == 1 ? View.VISIBLE : View.GONE);
        // fillRelation builds a new adapter on each call, so rendering again resets any unsaved
        // relation choice to the user's stored type.
        fillRelation(babyInfo);
    }

    /**
     * Add-mode setup: the birthday defaults to today and the invite button is hidden. The adapter
     * starts with ownType 0, so no choice is marked and onSubmitClick refuses to send until one is
     * tapped.
     */
    private void createRelation() {
        mBirthday.setText(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        Date date = DateFormatUtils.parseTime(mBirthday.getText().toString(), "yyyy-MM-dd");
        String zodicaStr = DateFormatUtils.getZodicaFromDate(date);
        mZodiac.setText(zodicaStr);//生肖
        update_baby_add_invite_view.setVisibility(View.GONE);
        final String[] names = {
                "爸爸", "妈妈",
                "爷爷", "奶奶",
                "外公", "外婆"
        };

        final List<Relations> relations = new ArrayList<>();
        // Types 1 to 6 index names at i - 1. A status of -1 marks a placeholder, which shows the
        // fixed change image instead of a member's avatar.
        for (int i = 1; i < 7; i++) {
            Relations r = new Relations();
            r.type = i;
            r.name = names[i - 1];
            r.status = -1;
            relations.add(r);
        }

        adapter = new RelationAdapter(relations, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Relations clickItem = relations.get(position);
                adapter.setRelation(clickItem.type);
            }
        });
    }

    //设置宝宝成员列表
    private void fillRelation(final BabyInfo babyInfo) {
        // The invite button is hidden only when the baby's relations contain an entry equal, by
        // Relations.equals, to new Relations(n) for each n from 1 to 7.
        boolean isFlag = false;
        if (babyInfo.relations != null && !babyInfo.relations.isEmpty()
                && babyInfo.relations.contains(new Relations(1))
                && babyInfo.relations.contains(new Relations(2))
                && babyInfo.relations.contains(new Relations(3))
                && babyInfo.relations.contains(new Relations(4))
                && babyInfo.relations.contains(new Relations(5))
                && babyInfo.relations.contains(new Relations(6))
                && babyInfo.relations.contains(new Relations(7))) {
            isFlag = true;
        }
        update_baby_add_invite_view.setVisibility(isFlag ? View.GONE : View.VISIBLE);
        final List<Relations> relations = getRelationList(babyInfo);
        adapter = new RelationAdapter(relations, getRelationType(babyInfo));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Relations clickItem = relations.get(position);
                // Tapping an existing member other than the user opens that member's profile,
                // passing "0" as type when the baby's type is 0 and an empty string otherwise. Any
                // other tap selects that relation, but only while the user may still choose one.
                if (clickItem.status == 0 && !clickItem.id.equals(LoginManager.getUid())) {//查看成员信息
                    startActivityForResult(new Intent(UpdateBabyProfileActivity.this, ProfileInfoActivity.class)
                                    .putExtra("frienduid", clickItem.id)
                                    .putExtra("bid", bid).
                                            putExtra("type", babyInfo.type == 0 ? "0" : ""),
                            REQUEST_CODE_USER);
                } else if (babyInfo.type == 0 || getRelationType(babyInfo) == 0) {//自己不是宝是或者还未更改角色
                    adapter.setRelation(clickItem.type);
                }
            }
        });
    }


    /**
     * 显示该宝贝的所有的关系，如果不是添加则和已有的关系匹配
     */
    public List<Relations> getRelationList(BabyInfo babyInfo) {
        final String[] names = {
                "爸爸", "妈妈",
                "爷爷", "奶奶",
                "外公", "外婆"
        };
        // Keyed by relation type so that an existing member replaces the placeholder of the same
        // type. Placeholders for types 1 to 6 are added only while the user may still pick a
        // relation.
        HashMap<Integer, Relations> rList = new HashMap<>();
        if (babyInfo.type == 0 || getRelationType(babyInfo) == 0) {//自己又是宝，又是其它关系
            for (int i = 1; i < 7; i++) {
                Relations r = new Relations();
                r.type = i;
                r.name = names[i - 1];
                r.status = -1;
                rList.put(i, r);
            }
        }
        if (babyInfo.relations != null && !babyInfo.relations.isEmpty()) {
            for (Relations item : babyInfo.relations) {
                // The user's own entry with type 0 is skipped so that it does not appear as a
                // member.
                if (item.type == 0 && item.id.equals(LoginManager.getUid())) {//自己是宝
                    continue;
                }
                // These writes change the cached Relations objects themselves: status becomes 0,
                // and names for types 1 to 6 are replaced by the fixed labels, while other types
                // keep their own name.
                item.status = 0;
                item.name = item.type > 0 && item.type < 7 ? names[item.type - 1] : item.name;
                rList.put(item.type, item);
            }
        }
        List<Relations> relations = new ArrayList<>();
        Iterator<Map.Entry<Integer, Relations>> iterator = rList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Relations> next = iterator.next();
            relations.add(next.getValue());
        }
        // Sorts by status in descending order, so members (0) come before placeholders (-1); for
        // example, a member of type 2 is listed ahead of placeholders 1 and 3 to 6. The sort is
        // stable, so within each group the HashMap's iteration order remains.
        Collections.sort(relations, new Comparator<Relations>() {
            @Override
            public int compare(Relations lhs, Relations rhs) {
                return rhs.status - lhs.status;
            }
        });
        return relations;
    }

    /**
     * Returns the type of the first relation whose id equals the current user's uid, or 0 when
     * there is none; the rest of the class reads 0 as "no relation chosen yet".
     */
    private int getRelationType(BabyInfo babyInfo) {
        int type = 0;
        if (babyInfo.relations != null && !babyInfo.relations.isEmpty()) {
            String curUid = LoginManager.getUid();
            for (Relations item : babyInfo.relations) {
                if (item.id.equals(curUid)) {
                    type = item.type;
                    break;
                }
            }
        }
        return type;
    }

    //邀请
    @OnClick(R.id.update_baby_add_invite_view)
    public void onInvi() {
        startActivityForResult(new Intent(this, PersonInviteActivity.class).putExtra("bid", bid), REQUEST_CODE_INVI);
    }

    //选择生日
    @OnClick(R.id.baby_birthday)
    public void onBirthdayClick(View view) {
        // The picker opens on the date currently shown, parsed back from mBirthday's text.
        Calendar c = Calendar.getInstance();
        Date date = DateFormatUtils.parseTime(mBirthday.getText().toString(), "yyyy-MM-dd");
        c.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged. The zodiac is recomputed at once to stay in step with the birthday.
                c.set(year, monthOfYear, dayOfMonth);
                mBirthday.setText(DateFormatUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd"));
                mZodiac.setText(DateFormatUtils.getZodicaFromDate(c.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    //提交
    @OnClick(R.id.submit)
    public void onSubmitClick(View view) {
        PicAddUtil picAddUtil = PicAddUtil.getIns(getLocalClassName());
        String base64 = picAddUtil.getBase64();
        // A photo is required only when adding. When editing, an empty base64 may be sent, and the
        // handler then fills the reply's avatar from the cache.
        if (TextUtils.isEmpty(bid) && TextUtils.isEmpty(base64)) {
            MessageUtils.showToast(getContext(), "请添加宝贝头像");
            return;
        }
        if (TextUtils.isEmpty(mName.getText())) {
            MessageUtils.showToast(getContext(), "请输入姓名");
            return;
        }
        if (mSexRadioGroup.getCheckedRadioButtonId() < 0) {
            MessageUtils.showToast(getContext(), "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(mBirthday.getText())) {
            MessageUtils.showToast(getContext(), "请输入生日");
            return;
        }
        Date date = DateFormatUtils.parseTime(mBirthday.getText().toString(), "yyyy-MM-dd");
        if (date == null) {
            MessageUtils.showToast(getContext(), "请输入正确的生日格式，如2010-01-01");
            return;
        }
        if (TextUtils.isEmpty(mZodiac.getText())) {
            MessageUtils.showToast(getContext(), "请输入生肖");
            return;
        }
        // The relation comes from the adapter's ownType, where 0 means nothing is selected yet.
        int type = adapter.getRelation();
        if (type == 0) {
            MessageUtils.showToast(getContext(),"请选择与宝宝的关系");
            return;
        }
        // The birthday goes to the server in seconds, as milliseconds divided by 1000. A null bid
        // is sent as "0", and sex is "1" for the boy button and "2" otherwise.
        long birthday = date.getTime();
        showProgressDialog("请稍候……");
        UserApi.UpdateBaby(mClient, mUpdateBabyHandler,
                bid == null ? "0" : bid,
                mName.getText().toString().trim(),
                mSexRadioGroup.getCheckedRadioButtonId() == R.id.baby_sex_boy ? "1" : "2",
                base64,
                String.valueOf(birthday / 1000),
                mZodiac.getText().toString(),
                null,
                "" + type);
    }

    //取消关系
    @OnClick(R.id.qxgz)
    public void onQxgzClick(View view) {
        showProgressDialog("请稍候……");
        // Removes the current user's relation to this baby; on success the handler drops the baby
        // from the cached list and closes the screen.
        UserApi.delRelation(mClient, mUpdateBabyHandler, bid, LoginManager.getUid());
    }

    //成长记录
    @OnClick(R.id.btnRecord)
    public void onRecordClick(View view) {
        // The baby is looked up again because the cache may have changed since initData. The
        // intent carries its name, avatar, bid and raw birthday string.
        BabyInfo babyInfo = getBabyFromMemory(bid);
        if (babyInfo == null) {
            com.dalvadex.babychat.util.T.show(this, "宝宝不存在!");
            finish();
            return;
        }

        Intent intent = new Intent(view.getContext(), BabyRecordActivity.class);
        intent.putExtra("topicType", BabyCircleFragment.TopicType.BabyRecord);
        intent.putExtra("uid", LoginManager.getUid());
        intent.putExtra("name", babyInfo.name);
        intent.putExtra("avatar", babyInfo.avatar);
        intent.putExtra("bid", babyInfo.bid);
        intent.putExtra("birthday", babyInfo.birthday);
        startActivity(intent);
    }

    class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.ViewHolder> {
        public List<Relations> datas;
        /**
         * The relation type that is marked with the check image. It starts as the user's own type
         * or 0, and setRelation changes it when the user picks one.
         */
        public int ownType;//自己的关系
        public AdapterView.OnItemClickListener itemClickListener;

        public RelationAdapter(List<Relations> datas, int ownType) {
            this.datas = datas;
            this.ownType = ownType;
        }

        public void setRelation(int type) {
            this.ownType = type;
            // Rebinds every row so that only rows whose type equals ownType show the check image.
            notifyDataSetChanged();
        }

        public int getRelation() {
            return ownType;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params declared on the row layout's root
            // are not applied.
            final View view = View.inflate(parent.getContext(), R.layout.item_person_invite, null);
            ViewHolder holder = new UpdateBabyProfileActivity.RelationAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Relations data = datas.get(position);
            holder.mTextView.setText(data.name);
            // Members (status 0) load their avatar, falling back to a default image; placeholders
            // show a fixed image.
            if (data.status == 0) {
                PicassoUtil.load(getContext(), holder.avatar, data.avatar, R.drawable.person_invite_gl);
            } else {
                holder.avatar.setImageResource(R.drawable.person_invite_change);
            }
            holder.img.setVisibility(ownType == data.type ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.item_person_invite_avatar)
            CornerImageView avatar;
            @InjectView(R.id.item_person_invite_txt)
            TextView mTextView;
            @InjectView(R.id.item_person_invite_image)
            ImageView img;
            public Context mContext;

            /**
             * The holder reads the adapter's listener when it is constructed, so a holder created
             * before setOnItemClickListener is called gets no click handler. Both callers set the
             * listener right after setAdapter.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                mContext = itemView.getContext();
                if (itemClickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The AdapterView-style listener gets a null parent and view; callers
                            // use only the position, which getAdapterPosition gives as the row's
                            // current place.
                            itemClickListener.onItemClick(null, null, getAdapterPosition(), getItemId());
                        }
                    });
                }
            }
        }
    }

    private void addRelation(BabyInfo baby) {
        // Only a reply with no relations gets an entry for the current user, built from the
        // adapter's selected type and the cached user avatar; a non-empty list is kept as
        // returned.
        if (baby.relations == null || baby.relations.isEmpty()) {
            if (baby.relations == null) {
                baby.relations = new ArrayList<>();
            }
            Relations r = new Relations();
            r.type = adapter.getRelation();
            r.id = LoginManager.getUid();
            r.avatar = LoginManager.getUserInfo().avatar;
            baby.relations.add(r);
        }
    }


    /**
     * 设置关系 有可能有先关系再修改
     */
    private List<Relations> modifyRelation(BabyInfo baby) {
        // Sets the current user's entry in the cached baby's relation list to the type selected in
        // the adapter; the list stays unchanged when the user has no entry.
        for (Relations item : baby.relations) {
            if (item.id.equals(LoginManager.getUid())) {
                item.type = adapter.getRelation();
                break;
            }
        }
        return baby.relations;
    }

    private void removeBaBy() {
        List<BabyInfo> behas = LoginManager.getUserInfo().babyList;
        // Stops right after the removal, because continuing a for-each over a list that was just
        // changed can throw ConcurrentModificationException.
        for (BabyInfo baby : behas) {
            if (baby.bid.equals(bid)) {
                behas.remove(baby);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results render the baby again from the in-memory cache, so anything those screens
        // changed there is shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_INVI) {
                updateBaby(getBabyFromMemory(bid));
            } else if (requestCode == REQUEST_CODE_USER) {//查看用户信息
                updateBaby(getBabyFromMemory(bid));
            }
        }
    }
}
