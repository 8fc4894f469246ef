/*
 * Lists contacts from the local contact database, sorted by type and then by full pinyin, with a
 * side letter bar that jumps to the first row of each section. Each edit of the search box reloads
 * the list through a fuzzy database search. Each resume asks the server for contact changes and
 * reloads on success. With the boolean "select" extra, tapping a row toggles a selection kept by a
 * type:cid key across reloads, and the title action returns the picked members as the result.
 * Otherwise a tap opens a profile for type 0 or a chat for any other type.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.model.ContactInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.letterview.MyLetterListView;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactListActivity extends BaseActivity {
    /**
     * Rows currently shown. Every reload replaces this list and passes the same list to the
     * adapter, since click positions index into it.
     */
    private List<MemberData> mds;
    /**
     * Maps each section key to the index of its first row. preData rebuilds it, and the letter bar
     * reads it.
     */
    private HashMap<String, Integer> selector;
    /**
     * Survives reloads, unlike the select flag on member objects. Insertion order decides the
     * order of the returned list.
     */
    private final HashMap<String, MemberData> selected = new LinkedHashMap<String, MemberData>();
    private ListAdapter<MemberData> adapter;
    private AsyncHttpClient mClient;
    private boolean selectMode;
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.letter)
    MyLetterListView letter;
    @InjectView(R.id.edtKey)
    EditText edtKey;
    @InjectView(R.id.imgDel)
    View imgDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_contact);
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();
        selectMode = getIntent().getBooleanExtra("select", false);
        TitleBarUtils.setTitleText(this, selectMode ? "选择联系人" : "通讯录");
        TitleBarUtils.showBackButton(this, true);
        // In select mode the action shows the picked count, starting at 0; otherwise it is an
        // add-friend button.
        if (selectMode)
            TitleBarUtils.showActionTextOnly(this, "确定(0)", selectSure);
        else
            TitleBarUtils.showActionButton(this, R.drawable.bbc_add_friends, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), SearchFriendActivity.class));
                }
            });
        mds = getDataFromDB(null);
        preData(mds);
        // The adapter is created once; later reloads pass new lists to it through setDatas.
        if (adapter == null) {
            adapter = new ListAdapter<MemberData>(this, mds);
            adapter.setSelectMode(selectMode);
            listView.setAdapter(adapter);
        }
        edtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each edit queries the database again.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        letter.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no rows are absent from the map and are ignored.
                if (selector.containsKey(s)) {
                    listView.requestFocus();
                    listView.setSelection(selector.get(s));
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberData m = mds.get(position);
                if (selectMode) {
                    // The selection flag lives on the member itself and is also kept by key; the
                    // title count is taken from the kept selection on each toggle.
                    m.select = !m.select;
                    if (m.select) selected.put(selectKey(m), m);
                    else selected.remove(selectKey(m));
                    adapter.notifyDataSetChanged();
                    TitleBarUtils.showActionTextOnly(ContactListActivity.this, "确定(" + getSelectCount() + ")", selectSure);
                } else {
                    // Type 0 sends cid as "frienduid" to the profile screen; every other type
                    // opens a chat by "cid".
                    if (m.type == 0) {
                        Intent it = new Intent(getContext(), ProfileInfoActivity.class);
                        it.putExtra("frienduid", m.cid);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(getContext(), ChatActivity.class);
                        it.putExtra("cid", m.cid);
                        startActivity(it);
                    }
                }
            }
        });

    }

    public int getSelectCount() {
        return selected.size();
    }

    /**
     * A member of type 0 with cid "42" gives "0:42", so equal cids of different types stay apart.
     */
    private static String selectKey(MemberData m) {
        return m.type + ":" + m.cid;
    }

    /**
     * Marks reloaded members that are already selected and re-points each kept entry at the new
     * instance, so the flag the adapter shows and the returned object match.
     */
    private void restoreSelect(List<MemberData> list) {
        if (list == null) return;
        for (MemberData m : list)
            if (selected.containsKey(selectKey(m))) {
                m.select = true;
                selected.put(selectKey(m), m);
            }
    }

    View.OnClickListener selectSure = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copied into an ArrayList so the extra can be put as Serializable; the result is
            // RESULT_OK with "datas".
            List<MemberData> datas = new ArrayList<MemberData>(selected.values());
            Intent data = new Intent();
            data.putExtra("datas", (Serializable) datas);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the locally stored contact version; the reply arrives in mNetHandler.
        UserApi.updateContact(mClient, mNetHandler, ContactManager.getIns(this).getVersion());
    }

    public BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int statusCode, String result, Object data) {
            // Server data is written to the database first, then the full list is reloaded with no
            // search key.
            ContactInfo.updateContact(getContext(), (ContactInfo) data);
            mds = getDataFromDB(null);
            restoreSelect(mds);
            preData(mds);
            adapter.setDatas(mds);
        }

        @Override
        public void onFailure(int requestAction, int statusCode, String result) {
            T.show(getContext(), result);
            hideProgressDialog();
        }
    };


    public void search(String s) {
        // An empty key hides the keyboard, the delete icon and the cursor. Any other key shows the
        // delete icon.
        if (TextUtils.isEmpty(s)) {
            CommUtil.hideSoftInput(this);
            imgDel.setVisibility(View.GONE);
            edtKey.setCursorVisible(false);
        } else imgDel.setVisibility(View.VISIBLE);
        // Reload order matters: restore the selection before preData sorts and sets section
        // headers, then hand the list to the adapter.
        mds = getDataFromDB(s);
        restoreSelect(mds);
        preData(mds);
        adapter.setDatas(mds);
    }

    public void preData(List<MemberData> mds) {
        if (mds != null) {
            Collections.sort(mds, new Comparator<MemberData>() {
                @Override
                public int compare(MemberData lhs, MemberData rhs) {
                    // Different types sort by descending type, so type 1 (1 - 0 > 0 for rhs 1)
                    // comes before type 0. Equal types sort by full pinyin.
                    return lhs.type == rhs.type ? lhs.fullPinYin.compareTo(rhs.fullPinYin) : (rhs.type - lhs.type);
                }
            });
            selector = new HashMap<String, Integer>();
            for (int i = 0; i < mds.size(); i++) {
                MemberData m = mds.get(i);
                // People are grouped by the first letter of their pinyin. All other types share
                // the "群" key and the "我的群" header.
                String s = m.type == 0 ? m.firstHeadPinYin : "群";
                // Only the first row of each key is recorded and gets a header, because the list
                // is already sorted.
                if (!selector.containsKey(s)) {
                    selector.put(s, i);
                    m.groupName = m.type == 0 ? s : "我的群";
                    m.showGroupName = true;
                }
                m.setRoleName();
            }
        }
    }

    @OnClick({R.id.imgDel, R.id.edtKey})
    public void OnClick(View v) {
        // Clearing the text fires the watcher, which calls search("") and hides the delete icon.
        if (v.getId() == R.id.imgDel) {
            edtKey.setText("");
        } else if (v.getId() == R.id.edtKey) {
            edtKey.setCursorVisible(true);
        }
    }

    public List<MemberData> getDataFromDB(String key) {
        List<MemberData> members;
        // An empty or null key loads all members; any other key uses the fuzzy search.
        List<MemberData> result = TextUtils.isEmpty(key) ? ContactManager.getIns(getContext()).getAllMembers()
                : ContactManager.getIns(getContext()).slurSearch(key);
        if (result == null)
            members = null;
        else {
            members = new ArrayList<MemberData>();
            // Types 4 and 5 are left out. A null result stays null, and preData then does nothing.
            for (MemberData m : result)
                if (m.type != 4 && m.type != 5)
                    members.add(m);
        }
        return members;
    }

}
