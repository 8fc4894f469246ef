/*
 * Lets the user pick the current school from the organizations that belong to the current user
 * group. setSchool keeps the entries of the user's organizationList whose userGroup equals
 * curUserGroup and, for group 3, appends an "add" entry; the adapter shows that list. Tapping a
 * school makes it curOrganization, calls saveCurrentRole and closes the screen. Tapping the add
 * entry opens SearchSchoolActivity, and the list is rebuilt on return.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeSchoolActivity extends BaseActivity {

    @InjectView(R.id.list_view)
    ListView listView;
    private List<OrganizationInfo> schools;

    /**
     * The request code for SearchSchoolActivity; onActivityResult matches on it.
     */
    final static int REQUEST_CREATE_SCHOOL = 0x110;
    private ListAdapter<OrganizationInfo> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_change_school);
        ButterKnife.inject(this);

        TitleBarUtils.setTitleText(this, "切换学校");
        TitleBarUtils.showBackButton(this, true);

        // Must run before the adapter is built, so that schools is not null when the adapter is
        // given it.
        setSchool();

        adapter = new ListAdapter<OrganizationInfo>(this, schools);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes schools directly, which holds because the adapter was given
                // that same list.
                OrganizationInfo organizationInfo = schools.get(position);
                if (organizationInfo.isAdd) {
                    startActivityForResult(new Intent(getContext(), SearchSchoolActivity.class), REQUEST_CREATE_SCHOOL);
                } else {
                    // curOrganization lives in LoginManager's shared login info, so the change is
                    // visible wherever that info is read.
                    LoginManager.getLoginInfo().curOrganization = organizationInfo;
                    LoginManager.saveCurrentRole();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return from the search screen rebuilds the list.
        // setSchool assigns a new list, and setDatas must receive it so that rows and click
        // positions stay aligned.
        if (requestCode == REQUEST_CREATE_SCHOOL) {
            setSchool();
            adapter.setDatas(schools);

        }
    }

    public void setSchool() {
        int curRole = LoginManager.getLoginInfo().curUserGroup;
        List<OrganizationInfo> schoolTmp = LoginManager.getUserInfo().organizationList;
        List<OrganizationInfo> newSchools = new ArrayList<>();
        // Example: with curUserGroup 2 and organizations in groups 2, 3 and 2, the two group-2
        // entries are kept, in their original order.
        for (OrganizationInfo item : schoolTmp) {
            if (curRole == item.userGroup) {
                newSchools.add(item);
            }
        }

        // user group 3 gets an extra "add school" entry
        if (3 == LoginManager.getLoginInfo().curUserGroup) {
            // The add entry carries only isAdd and userGroup; the click listener tells it apart by
            // isAdd.
            OrganizationInfo addOrganization = new OrganizationInfo();
            addOrganization.isAdd = true;
            addOrganization.userGroup = 3;
            newSchools.add(addOrganization);
        }
        this.schools = newSchools;
    }
}
