/*
 * Edits a delivery contact (name, phone, postcode, street address and a three-level region) and
 * saves or deletes it over HTTP. Region choice is a chain: each region-list reply reaches
 * mNetHandler, setSpinner fills the spinner for that list's type and stores the list in datas, and
 * a selection requests the children of the picked region. On submit, Verified copies the fields
 * into taker and builds the joined region ids from updateArea's picks before the save request.
 * Replies update taker and the logged-in user's freTaker, and finish can hand taker back to the
 * caller.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.SpinnerAdapter;
import com.dalvadex.babychat.business.TackerListApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.TakerEntity;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDetailActivity extends BaseActivity implements
        View.OnClickListener {
    @InjectView(R.id.medit)
    EditText medit;
    @InjectView(R.id.numberNo)
    EditText numberNo;
    @InjectView(R.id.postno)
    EditText postno;
    @InjectView(R.id.provice)
    Spinner provice;
    @InjectView(R.id.city)
    Spinner city;
    @InjectView(R.id.area)
    Spinner area;
    @InjectView(R.id.address_detail)
    EditText address_detail;
    /**
     * The contact being edited: taken from the "taker" intent extra, or a fresh entity when
     * creating; all replies and validation write into it.
     */
    private TakerEntity taker;
    /**
     * From the "needBack" extra; when true, finish returns taker to the caller as a result.
     */
    private boolean needBack;
    private SpinnerAdapter proviceAdapter = null;
    private SpinnerAdapter cityAdapter = null;
    private SpinnerAdapter areaAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);
        // Injection must come before initView, because setTaker writes into the injected text
        // fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    public void initView() {
        mClient = new AsyncHttpClient();
        TitleBarUtils.showBackButton(this, true);
        taker = (TakerEntity) getIntent().getSerializableExtra("taker");
        needBack = getIntent().getBooleanExtra("needBack", false);
        // No extra means a new contact; areas gets an empty list so updateArea can clear and fill
        // it.
        if (taker == null) {
            taker = new TakerEntity();
            taker.areas = new ArrayList<Area>();
            TitleBarUtils.setTitleText(this, "新建地址");
        } else {
            setTaker();

            TitleBarUtils.setTitleText(this, "修改地址");

            // Only an existing contact gets the title-bar delete action, which sends its tid.
            TitleBarUtils.showActionTextOnly(this, "删除", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteRequest(taker.tid);
                }
            });
        }
    }

    /**
     * Picking a province requests its child list. The reply goes through code LIST_CITY to
     * setSpinner, which refills the city spinner.
     */
    AdapterView.OnItemSelectedListener proviceSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // The province list sits under key 1 in datas; the same list was given to the adapter,
            // so the spinner position indexes it directly.
            Area area = datas.get(1).get(position);
            getCityList(area.aid);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Picking a city likewise requests that city's children, whose reply fills the area spinner.
     */
    AdapterView.OnItemSelectedListener citySelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            Area area = datas.get(2).get(position);
            getCityList(area.aid);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Type 3 is the deepest level, so an area pick needs no request; it is read only by updateArea
     * on submit.
     */
    AdapterView.OnItemSelectedListener areaSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Region lists keyed by the type of their first element (1 province, 2 city, 3 area), filled
     * by setSpinner.
     */
    HashMap<Integer, List<Area>> datas = new HashMap<Integer, List<Area>>();

    public void initData() {
        proviceAdapter = new SpinnerAdapter(this,
                new ArrayList<>());
        cityAdapter = new SpinnerAdapter(this, new ArrayList<>());
        areaAdapter = new SpinnerAdapter(this, new ArrayList<>());
        provice.setAdapter(proviceAdapter);
        city.setAdapter(cityAdapter);
        area.setAdapter(areaAdapter);
        // "0" asks for the top-level list; its reply fills the province spinner and starts the
        // chain down.
        getCityList("0");

        provice.setOnItemSelectedListener(proviceSelectedListener);
        city.setOnItemSelectedListener(citySelectedListener);
        area.setOnItemSelectedListener(areaSelectedListener);

    }

    /**
     * 删除
     *
     * @param tid
     */
    public void deleteRequest(String tid) {
        // The reply arrives in mNetHandler under DEL_TAKER.
        TackerListApi.delDefaultTaker(mClient, mNetHandler, tid);
        showProgressDialog("删除收货人地址...");
    }

    /**
     * 新增或修改
     */
    public void addUpdateRequest(TakerEntity taker) {
        // An empty tid in taker is sent unchanged; the reply, under UPDATE_TAKER, supplies the tid
        // that is then stored.
        TackerListApi.updateTaker(mClient, mNetHandler, taker.tid, taker.tName,
                taker.tAddr, taker.tPhone, taker.tPostcode, taker.ids);
        showProgressDialog("保存收货人信息...");
    }

    private void doRequest() {
        // Verified writes the form values into taker, so it must not be null.
        if (taker == null)
            taker = new TakerEntity();
        if (Verified(taker)) {
            addUpdateRequest(taker);
        }
    }

    private void setTaker() {
        // Only the text fields are filled here; region spinners are positioned later in setSpinner
        // from taker.areas.
        medit.setText(taker.tName);
        numberNo.setText(taker.tPhone);
        postno.setText(taker.tPostcode);
        address_detail.setText(taker.tAddr);
    }

    /**
     * Request codes: LIST_CITY is a region list from getCityList, DEL_TAKER is the delete,
     * UPDATE_TAKER is the save.
     */
    protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int requestAction, int code, String msg,
                              Object data) {
            switch (requestAction) {
                case Coder.LIST_CITY:
                    hideProgressDialog();
                    // An empty list is ignored, leaving the spinner as it was.
                    if (null != data) {
                        List<Area> lists = (List<Area>) data;
                        if(lists != null && lists.size() >0){
                            setSpinner(lists);
                        }
                    }
                    break;
                case Coder.DEL_TAKER:
                    // If the deleted contact was the user's default, the cached default is dropped
                    // as well.
                    if(taker.isDefault == 1)
                        LoginManager.getUserInfo().freTaker = null;
                    // Clearing tid makes finish hand back null instead of the deleted contact.
                    taker.tid = null;
                    hideProgressDialog();
                    T.show(getContext(),"删除成功!");
                    finish();
                    break;
                case Coder.UPDATE_TAKER:
                    try {
                        // The reply data is JSON holding the new or existing tid; if parsing
                        // fails, taker keeps its old tid and the save is still reported as done.
                        JSONObject json = new JSONObject(data.toString());
                        taker.tid = json.getString("tid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgressDialog();
                    T.show(getContext(),"保存成功!");
                    // The saved contact becomes the user's cached default only if none was set.
                    if(LoginManager.getUserInfo().freTaker == null)
                        LoginManager.getUserInfo().freTaker = taker;
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.LIST_CITY:
                    hideProgressDialog();
                    T.show(getContext(),"城市地址获取失败！");
                    break;
                case Coder.DEL_TAKER:
                    hideProgressDialog();
                    T.show(getContext(),"删除失败！");
                    break;
                case Coder.UPDATE_TAKER:
                    hideProgressDialog();
                    T.show(getContext(),"保存失败！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks the four text fields in order and stops at the first empty one with a toast,
     * returning false; values before it are already written into taker. On success taker also
     * holds its region picks and ids.
     */
    public boolean Verified(TakerEntity taker) {
        String s = medit.getText().toString().trim();
        if (s != null && !s.equals("")) {
            taker.tName = s;
        } else {
            T.show(this, "联系人为空!");
            return false;
        }
        s = numberNo.getText().toString().trim();
        if (s != null && !s.equals("")) {
            taker.tPhone = s;
        } else {
            T.show(this, "手机号码为空!");
            return false;
        }
        s = postno.getText().toString().trim();
        if (s != null && !s.equals("")) {
            taker.tPostcode = s;
        } else {
            T.show(this, "邮政编码为空!");
            return false;
        }
        s = address_detail.getText().toString().trim();
        if (s != null && !s.equals("")) {
            taker.tAddr = s;
        } else {
            T.show(this, "详细地址为空!");
            return false;
        }

        // Regions are read only at submit, so they match what the spinners show now.
        updateArea();
        if (taker.areas == null || taker.areas.isEmpty()) {
            T.show(this, "地区不能为空!");
            return false;
        }


        // Sorting by type puts ids in province, city, area order whatever order updateArea used.
        Collections.sort(taker.areas, new Comparator<Area>() {

            @Override
            public int compare(Area lhs, Area rhs) {
                return lhs.type - rhs.type;
            }

        });
        StringBuilder sb = new StringBuilder();
        for (Area item : taker.areas) {
            sb.append(item.aid + ",");
        }
        s = sb.toString();
        // Drops the trailing comma; areas is known to be non-empty here, so s has at least one
        // character. Example: aids "11", "1101", "110105" give "11,1101,110105".
        taker.ids = s.substring(0, s.length() - 1);
        return true;
    }

    /**
     * Rebuilds areas from the current selection of all three spinners. If datas holds no list for
     * one of types 1, 2 and 3, areas is left empty.
     */
    public void updateArea() {
        // Each level takes the selected item of its spinner; a level whose list has not loaded yet
        // leaves areas empty, which Verified rejects.
        taker.areas.clear();
        for (int i = 1; i < 4; i++) {
            List<Area> list = datas.get(i);
            if (list == null) {
                taker.areas.clear();
                return;
            }
            taker.areas.add(list.get(getSpinnerByType(i).getSelectedItemPosition()));
        }

    }


    /**
     * 城市区域
     */
    private void getCityList(String aid) {
        // The reply comes back as LIST_CITY and goes to setSpinner; the progress dialog stays
        // until a reply or failure hides it.
        TackerListApi.getListArea(mClient, mNetHandler, aid);
        showProgressDialog("正在获取地区信息！");
    }


    @Override
    @OnClick({R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                doRequest();
                break;

        }
    }

    /**
     * Returns the first area in taker.areas with that type, or null when there is none or the list
     * is empty.
     */
    public Area getAreaByType(int type) {
        if (taker.areas == null || taker.areas.isEmpty())
            return null;
        for (Area item : taker.areas) {
            if (item.type == type)
                return item;
        }
        return null;
    }

    /**
     * Returns null for any type other than 1, 2 or 3.
     */
    public Spinner getSpinnerByType(int type) {
        Spinner spinner = null;
        switch (type) {
            case 1:
                spinner = provice;
                break;
            case 2:
                spinner = city;
                break;
            case 3:
                spinner = area;
                break;
        }
        return spinner;
    }

    public SpinnerAdapter getAdapterByType(int type) {
        SpinnerAdapter adapter = null;
        switch (type) {
            case 1:
                adapter = proviceAdapter;
                break;
            case 2:
                adapter = cityAdapter;
                break;
            case 3:
                adapter = areaAdapter;
                break;
        }
        return adapter;
    }

    public void setSpinner(List<Area> datas) {
        // The list's level comes from its first element, so all items are taken to share that
        // type.
        Area first = datas.get(0);
        int position = 0;
        Area area = getAreaByType(first.type);
        // When editing, the saved area of this level is preferred; otherwise the first item is
        // selected.
        if (area == null || !datas.contains(area))
            area = first;
        // Position is found by aid. Example: a saved province matching item 4 gives position 4,
        // otherwise it stays 0.
        if (datas.contains(area))
            for (int i = 0, j = datas.size(); i < j; i++) {
                Area item = datas.get(i);
                if (item.aid.equals(area.aid)) {
                    position = i;
                    break;
                }
            }
        getSpinnerByType(area.type).setSelection(position);
        // Stored under first.type so the selection listeners and updateArea read the list by
        // level.
        this.datas.put(first.type, datas);
        getAdapterByType(area.type).setDatas(datas);
        // Type 3 is the last level, nothing below it to load
        if (first.type != 3 && position == 0)
            getCityList(area.aid);
    }

    @Override
    public void finish() {
        // Result code 0 carries taker, or null when its tid is empty, as after a delete or an
        // unsaved new contact.
        if (needBack)
            setResult(0, new Intent().putExtra("taker", TextUtils.isEmpty(taker.tid) ? null: taker));
        super.finish();
    }

}
