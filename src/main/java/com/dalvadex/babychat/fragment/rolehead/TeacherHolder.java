/*
 * Builds the home-list header for a teacher: the constructor inflates the header layout and binds
 * its views, updateHeader redraws the class name, avatar, switch arrow and screen title from the
 * login's current organization, and onClick routes header taps. Both methods walk the same ladder
 * over that organization: none, school join unverified (verify 0), class not yet approved (status
 * 0), or active. Because of this, the text shown and the action taken agree. getClassList supplies
 * the teacher's organizations for the switch popup and for deciding whether switching is offered.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.ArrangeHomeworkActivity;
import com.dalvadex.babychat.activity.BabyCheckOutActivity;
import com.dalvadex.babychat.activity.ClassDetailActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.SelectClassActivity;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.PopBabySelect;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class TeacherHolder extends HeadHolder {
    @InjectView(R.id.imgClass)
    ImageView imgClass;
    @InjectView(R.id.txtClassName)
    TextView  txtClassName;
    @InjectView(R.id.imgChange)
    ImageView imgChange;

    private Context mContext;

    public TeacherHolder(Context context) {
        mContext = context;
        // Inflated with a null parent, so the header is not attached here; binding must follow
        // inflation because the view ids are looked up inside headerView.
        headerView = LayoutInflater.from(context).inflate(R.layout.bbc_home_list_header_teacher, null);
        ButterKnife.inject(this, headerView);
    }

    @Override
    public void updateHeader() {
        // Without login info nothing is touched, leaving the previous header contents in place.
        if (LoginManager.getLoginInfo() != null) {
            OrganizationInfo clazz = LoginManager.getLoginInfo().curOrganization;
            String className;
            // The default avatar is set first so an unapproved or missing class never keeps a
            // previous class's picture; only the active branch loads the real one.
            imgClass.setImageResource(R.drawable.ic_launcher); // 设置默认班级头像
            if (clazz == null) {
                className = "您还未加入幼儿园";
            } else if (clazz.verify == 0) {
                className = "加入'" + clazz.schoolName + "'正在审核中";
            } else {
                if (clazz.status == 0) {
                    if (TextUtils.isEmpty(clazz.className)) {
                        className = "您还未创建/加入班级";
                    } else {
                        className = "创建/加入'" + clazz.className + "'正在审核中";
                    }
                } else {
                    className = clazz.className;
                    PicassoUtil.load(mContext, imgClass, clazz.classAvatar, R.drawable.ic_launcher); // 载入班级头像
                }
            }
            // Switching is offered only with two or more teacher organizations; e.g. a list of 1
            // hides the arrow, a list of 2 shows it.
            imgChange.setVisibility(clazz == null || getClassList(). size() <= 1 ? View.GONE:View.VISIBLE );
            txtClassName.setText(className);
            // The cast requires mContext to be a MainActivity.
            TitleBarUtils.setTitleText((MainActivity) mContext, clazz != null ? clazz.schoolName : "首页");
        }
    }

    @OnClick({ R.id.main_p_sp, R.id.main_t_yngg, R.id.checkout, R.id.main_t_bzzy, R.id.layClass, R.id.imgChange })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgChange:
            // The arrow turns 90 degrees while the popup is open and turns back in the callback.
            ObjectAnimator.ofFloat(imgChange, "rotation", 0, 90).setDuration(300).start();
            final List<OrganizationInfo> classList = getClassList();
            // Reads curOrganization without a null check; the arrow that leads here is hidden by
            // updateHeader when it is null.
            final String preCid = LoginManager.getLoginInfo().curOrganization.cid;
            PopBabySelect.getIns(mContext).show(imgChange, preCid, classList, new PopBabySelect.OnChangeListener() {
                @Override
                public void onChangeBack(int which) {
                    ObjectAnimator.ofFloat(imgChange, "rotation", 90, 0).setDuration(300).start();
                    // A negative index is treated as no choice, and picking the already-current
                    // class by cid also changes nothing, so save and redraw happen only on a real
                    // switch.
                    if (which >= 0) {
                        String curCid = classList.get(which).cid;
                        if(!preCid.equals(curCid)){
                            LoginManager.getLoginInfo().curOrganization = classList.get(which);
                            LoginManager.saveCurrentRole();
                            updateHeader();                            
                        }
                    }
                }
            });
            break;
        case R.id.layClass:
        case R.id.main_p_sp:
        case R.id.main_t_bzzy:
        case R.id.checkout:
        case R.id.main_t_yngg:
            // These five ids share the state checks; only an active class reaches the per-id
            // navigation below.
            final OrganizationInfo mClass = LoginManager.getLoginInfo().curOrganization;
            if (mClass == null) {
                selectSchool();
            } else if (mClass.verify == 0) {
                CyAlertDialog.showChooiceDialg(mContext, null, "您加入'" + mClass.schoolName + "'正在审核中", "知道了", null, null, null, null).show();
            } else if (mClass.status == 0) {
                if (TextUtils.isEmpty(mClass.className)) {
                    CyAlertDialog.showChooiceDialg(mContext, null, "您还未创建/加入班级，是否创建/加入班级",
                            "确定", "取消", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button has a listener, which opens class
                                    // selection for this school's sid.
                                    Intent intent = new Intent(mContext, SelectClassActivity.class);
                                    intent.putExtra("sid", mClass.sid);
                                    mContext.startActivity(intent);
                                }
                            }, null).show();
                } else {
                    CyAlertDialog.showChooiceDialg(mContext, null, "您创建/加入'" + mClass.className + "'正在审核中",
                            "知道了", null, null, null, null).show();
                }
            } else {
                if (v.getId() == R.id.layClass) {
                    // Class detail opens with the class cid passed as groupId plus its name,
                    // avatar and isClass true.
                    mContext.startActivity(new Intent(mContext, ClassDetailActivity.class).putExtra("groupId", mClass.cid)
                            .putExtra("title", mClass.className).putExtra("img", mClass.classAvatar).putExtra("isClass", true));
                } else {
                    // 跳转
                    Class clazz;
                    if (v.getId() == R.id.main_t_yngg) {
                        clazz = AboutAnnouncementActivity.class;
                    } else if (v.getId() == R.id.main_t_bzzy) {
                        clazz = ArrangeHomeworkActivity.class;
                    } else if (v.getId() == R.id.main_p_sp) {
                        clazz = RecipeActivity.class;
                    } else {
                        // checkout is the only id left in this branch, so the fallback maps it to
                        // BabyCheckOutActivity.
                        clazz = BabyCheckOutActivity.class;
                    }
                    mContext.startActivity(new Intent(mContext, clazz));
                }
            }
            break;
        }
    }

    /**
     * Builds a fresh list on each call from the user's organizations, keeping only those whose
     * userGroup counts as teacher, in their original order. onChangeBack's index refers to the
     * list taken when the popup opened.
     */
    public List<OrganizationInfo> getClassList() {
        List<OrganizationInfo> classList = new ArrayList<OrganizationInfo>();
        for (OrganizationInfo item : LoginManager.getUserInfo().organizationList) {
            if (UserInfo.isTeacher(item.userGroup)) {
                classList.add(item);
            }
        }
        return classList;
    }

    /**
     * Shown when there is no current organization; confirming opens school search.
     */
    public void selectSchool() {
        CyAlertDialog.showChooiceDialg(mContext, null, "您还未加入幼儿园，是否加入幼儿园", "加入", "取消", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, SearchSchoolActivity.class));
                    }
                }, null).show();
    }

}
