/*
 * Lets the user invite a family member for one baby: it shows seven relation choices built from
 * the cached user info, takes a phone number, and sends an invitation. onCreate reads the baby id
 * from the intent and calls fillData, which finds the baby's relations, inflates the choice items
 * into two rows and wires their click handlers. The choice handlers keep the current selection in
 * reType and reName, which the send button reads before calling UserApi.inviParent. myHandler
 * receives both the invite result and the user-info reload that follows it, and the reload runs
 * fillData again, so both rows must be emptied before each rebuild.
 */
package com.dalvadex.babychat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.Relations;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class PersonInviteActivity extends BaseActivity {
    @InjectView(R.id.person_invite_text)
    TextView personInviteText;
    @InjectView(R.id.person_invite_linearlayout_one)
    LinearLayout personInviteLinearlayoutOne;
    @InjectView(R.id.person_invite_linearlayout_two)
    LinearLayout personInviteLinearlayoutTwo;
    @InjectView(R.id.person_invite_phone)
    EditText personInvitePhone;
    @InjectView(R.id.person_invite_fasong)
    ImageView personInviteFasong;
    public BabyInfo LocalbabyInfo, babyInfo;
    public UserInfo userinfo;
    public View   view;
    public String   phone;                               //输入手机号
    public String   reType;                              //关联类型
    public String   reName;                              //关联关系
    /**
     * Comes from the "bid" intent extra and selects which baby's relations are shown and which
     * baby the invite is for.
     */
    public String   bid;                                 //宝贝ID
    public boolean  isInvitePweson;
    /**
     * Holds the seven inflated choice items by index so that any click can hide every selection
     * marker; fillData fills each slot before the user can click.
     */
    public View[]  views = new View[7];
    private AsyncHttpClient mClient= new AsyncHttpClient();
    /**
     * Parallel to reNameData: entry i is the relation type code sent for label i, so index 3 sends
     * type "2". The last entry, type "7", belongs to the custom label.
     */
    public String[] reTypeData = {"1","3","4","2","5","6","7"};
    /**
     * Index 6 is replaced by the name of an existing type-7 relation in fillData, or by the text
     * entered in the custom dialog.
     */
    public String[] reNameData = {"爸爸", "爷爷", "奶奶", "妈妈", "外公", "外婆", "自定义"};
    /**
     * Relations already linked to the selected baby; used to load avatars and to reject a label
     * that is already taken.
     */
    public List<Relations> relationList;
    /**
     * Number of linked relations with a type from 1 to 7; each successful invite adds one, and
     * reaching 7 closes the screen.
     */
    public int personsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_invite);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "返回");
        TitleBarUtils.setTitleText(this, "关爱邀请");
        // The id must match a baby in the cached user info, because relationList is set only when
        // fillData finds that match.
        bid = getIntent().getStringExtra("bid");
        fillData();
    }

    public void fillData() {
        // Reads the cached user info on every call, so after the reload in myHandler the new
        // relations are used.
        final UserInfo userinfo = LoginManager.getUserInfo();
        LayoutInflater factory = LayoutInflater.from(this);
        for (int i = 0; i < userinfo.babyList.size(); i++) {
            if (userinfo.babyList.get(i).bid.equals(bid)) {
                babyInfo = userinfo.babyList.get(i);
                personInviteText.setText("一起关注" + babyInfo.name + "健康成长，让关爱不缺席");
                relationList = babyInfo.relations;
                personsize = 0;
                // Each relation is counted at most once, since its type can equal only one j.
                // Relations with types 1, 4 and 9 give personsize 2, and a type-7 relation named X
                // also changes the custom label to X.
                for (int n = 0, size = relationList.size(); n < size; n++) {
                    for (int j = 1; j < 8; j++) {
                        if (relationList.get(n).type == j) {
                            personsize++;
                        }
                    }
                    if (relationList.get(n).type == 7) {
                        reNameData[6] = relationList.get(n).name;
                    }
                }
            }
        }
        // The first row holds indexes 0 to 2 and the second row holds 3 to 6, so together they
        // fill all seven views slots.
        for (int i = 0; i < 3; i++) {
            view = factory.inflate(R.layout.item_person_invite, null);
            final TextView txt = (TextView) view.findViewById(R.id.item_person_invite_txt);
            final ImageView avatar = (ImageView) view.findViewById(R.id.item_person_invite_avatar);
            final ImageView  image = (ImageView) view.findViewById(R.id.item_person_invite_image);
            txt.setText(reNameData[i]);
            final   int finalI = i;
            // A relation whose name equals this label supplies the avatar, with the default
            // drawable as placeholder.
            for (int n = 0, size = relationList.size(); n < size; n++) {
                if (relationList.get(n).name.equals(reNameData[i])) {
                    PicassoUtil.load(getContext(), avatar, relationList.get(n).avatar, R.drawable.person_invite_gl);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides every marker first, so that at most one choice shows as selected.
                    for (int i = 0; i < 7; i++) {
                        views[i].findViewById(R.id.item_person_invite_image).setVisibility(View.INVISIBLE);
                    }
                    if (txt.getText().equals(reNameData[finalI])) {
                        {
                            // A label already linked to the baby cannot be chosen again, and the
                            // current selection is cleared.
                            for (int n = 0, size = relationList.size(); n < size; n++) {
                                if (relationList.get(n).name.equals(reNameData[finalI])) {
                                    T.show(PersonInviteActivity.this, "已关联此身份，请重新选择");
                                    reType=null;
                                    return;
                                }
                            }
                        }
                        // A second click on the selected choice deselects it; otherwise this
                        // choice becomes the selection. Tapping index 3 sets reType to "2" and
                        // reName to that label.
                        if (reType == reTypeData[finalI]) {
                            image.setVisibility(View.GONE);
                            reType = null;
                        } else {
                            image.setVisibility(View.VISIBLE);
                            reType = reTypeData[finalI];
                            reName = reNameData[finalI] ;
                        }
                    }
                }

            });
            personInviteLinearlayoutOne.addView(view);
            views[i] = view;
        }
        for (int i = 3; i < 7; i++) {
            view = factory.inflate(R.layout.item_person_invite, null);
            final TextView txt = (TextView) view.findViewById(R.id.item_person_invite_txt);
            final ImageView avatar = (ImageView) view.findViewById(R.id.item_person_invite_avatar);
            final ImageView  image = (ImageView) view.findViewById(R.id.item_person_invite_image);
            txt.setText(reNameData[i]);
            final   int finalI = i;
            for (int n = 0, size = relationList.size(); n < size; n++) {
                if (relationList.get(n).name.equals(reNameData[i])) {
                    PicassoUtil.load(getContext(), avatar, relationList.get(n).avatar, R.drawable.person_invite_gl);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < 7; i++) {
                        views[i].findViewById(R.id.item_person_invite_image).setVisibility(View.INVISIBLE);
                    }
                    if (txt.getText().equals(reNameData[finalI])) {
                        {
                            for (int n = 0, size = relationList.size(); n < size; n++) {
                                if (relationList.get(n).name.equals(reNameData[finalI])) {
                                    T.show(PersonInviteActivity.this, "已关联此身份，请重新选择");
                                    reType=null;
                                    return;
                                }
                            }
                        }
                        // The custom entry asks for a name instead of toggling; reType stays null
                        // until a non-empty name is entered.
                        if (finalI == 6) {
                            // `view` here is the activity field, which after the loop holds the
                            // last inflated item, index 6, the same item this branch serves.
                            String preSign = "" + ((TextView) view.findViewById(R.id.item_person_invite_txt)).getText();
                            reType = null;
                            CommUtil.modifyTextDialog(PersonInviteActivity.this, "您小孩称呼对方为：", preSign
                                    , "请输入称呼"
                                    , 4, new CommUtil.ModifyTextDialogListener() {
                                @Override
                                public void onModify(String text) {
                                    // An empty name hides this item's marker and leaves nothing
                                    // selected.
                                    if (TextUtils.isEmpty(text)) {
                                        T.show(PersonInviteActivity.this, "称呼不能为空");
                                        reType = null;
                                        views[finalI].findViewById(R.id.item_person_invite_image).setVisibility(View.INVISIBLE);
                                    } else {
                                        // Storing the text in reNameData[6] keeps the label
                                        // comparison in this handler true on the next click, and
                                        // makes reName equal the entered text.
                                        reNameData[6] = text;
                                        ((TextView)view.findViewById(R.id.item_person_invite_txt)).setText(text);
                                        reName = text;
                                        image.setVisibility(View.VISIBLE);
                                        reType = reTypeData[finalI];
                                        reName = reNameData[finalI] ;
                                    }
                                }
                            });
                        } else {
                            if (reType == reTypeData[finalI]) {
                                image.setVisibility(View.GONE);
                                reType = null;
                            } else {
                                image.setVisibility(View.VISIBLE);
                                reType = reTypeData[finalI];
                                reName = reNameData[finalI] ;
                            }
                        }
                    }
                }

            });
            personInviteLinearlayoutTwo.addView(view);
            views[i] = view;
        }
        // Sending needs a trimmed phone of at least 11 characters and a chosen relation. Only then
        // is the request issued and the progress dialog shown, which myHandler later hides.
        personInviteFasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = personInvitePhone.getText().toString().trim();
                if (TextUtils.isEmpty(personInvitePhone.getText())|| phone.length() < 11 ) {
                    MessageUtils.showToast(getContext(), "请输入正确的手机号码");
                } else {
                    if (TextUtils.isEmpty(reType)){
                        MessageUtils.showToast(getContext(), "请选择关联关系");
                    }else {
                        UserApi.inviParent(mClient, myHandler, bid, phone, reType, reName);
                        showProgressDialog("正在发送邀请...");
                    }
                }
            }
        });
    }

    /**
     * One handler serves both the invite response (INVIPARENT) and the user-info reload (USER_INFO)
     * that follows it.
     */
    private BabyAsyncHttpResponseHandler myHandler = new BabyAsyncHttpResponseHandler() {
        // Hides the progress dialog first, whichever request finished.
        public void onSuccess(int requestAction, int errorCode, String errorMessage, Object data) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.INVIPARENT:
                    MessageUtils.showToast(getContext(), "邀请成功");
                    // Counts the new relation locally; at 7 every relation slot is taken and the
                    // screen closes, otherwise a non-cancelable dialog offers to continue.
                    personsize++;
                    if (personsize >= 7) {
                        finish();
                    } else {
                        final View view = LayoutInflater.from(PersonInviteActivity.this).inflate(R.layout.item_show_invite,null);
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(view).create();
                        final Dialog dialog = builder.show();    //显示dialog
                        final TextView txt_item_show_invite= (TextView) view.findViewById(R.id.txt_item_show_invite);
                        txt_item_show_invite.setText("您已成功邀请"+babyInfo.name+reName+"，萌娃需要更多爱，继续邀请吧~");
                        Button btn_item_show_invite= (Button) view.findViewById(R.id.btn_item_show_invite);
                        btn_item_show_invite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both rows must be emptied before the reload because fillData
                                // appends new items; without this the rows would hold duplicates.
                                // Clearing the phone and reType starts the next invite fresh.
                                personInviteLinearlayoutOne.removeAllViews();
                                personInviteLinearlayoutTwo.removeAllViews();
                                personInvitePhone.setText("");
                                reType = null;
                                PersonInviteActivity.this.showProgressDialog("数据加载，请稍后……", true);
                                UserApi.getUserInfo(mClient, myHandler);
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                case Coder.USER_INFO:
                    // A successful reload stores the new user info and rebuilds the rows; a
                    // missing or wrongly typed payload closes the screen.
                    if( data != null && data instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) data;
                        LoginManager.getInstance().updateUserInfo(userInfo);
                        fillData();
                    } else {
                        finish();
                        MessageUtils.showToast(getContext(), "获取用户信息失败");
                    }
                    break;
            }
        }

        public void onFailure(int requestAction, int errorCode, String errorMessage) {
            switch (requestAction) {
                // A failed reload still rebuilds from the cached user info, so the rows emptied
                // before the reload come back.
                case Coder.USER_INFO:
                    PersonInviteActivity.this.hideProgressDialog();
                    MessageUtils.showToast(getContext(), "获取用户信息失败");
                    fillData();
                    break;
                case Coder.INVIPARENT:
                    PersonInviteActivity.this.hideProgressDialog();
                   // An invite failure shows the server's message and keeps the form as entered.
                   MessageUtils.showToast(getContext(), errorMessage);
                    break;
            }
        }
    };
    /**
     * Every close, including those triggered in myHandler, returns RESULT_OK with the launching
     * intent to the caller.
     */
    public void finish() {
        setResult(RESULT_OK, getIntent());
        super .finish();
    }
}
