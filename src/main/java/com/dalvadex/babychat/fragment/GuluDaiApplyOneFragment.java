/*
 * Drives the first page of a loan application: it prefills personal fields, walks a three-level
 * region chain through server lookups, runs a resend countdown for a verification code, and
 * validates the input and copies it into the host activity's commitLoan. Region lookups flow from
 * getCityList through mNetHandler to setSpinner. setSpinner stores each list in datas by level,
 * then either selects a remembered choice or asks for the next level. The spinner listeners then
 * rebuild areaList, Address and AddrIds. The host must be a LoanApplyActivity, and initData needs
 * the views injected in onCreateView before it runs in onViewCreated.
 */
package com.dalvadex.babychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.LoanApplyActivity;
import com.dalvadex.babychat.adapter.SpinnerAdapter;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.EditTextUtil;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields annotated with InjectView are assigned and cleared by the generated injector, so they are
 * null before onCreateView and after onDestroyView.
 */
public class GuluDaiApplyOneFragment extends BaseFragment {
	@InjectView(R.id.guludai_apple_one_username)
	TextView guludaiAppleOneUsername;
	@InjectView(R.id.guludai_apple_one_username_input)
	EditText guludaiAppleOneUsernameInput;
	@InjectView(R.id.guludai_apple_one_idnumber)
	TextView guludaiAppleOneIdnumber;
	@InjectView(R.id.guludai_apple_one_idnumber_input)
	EditText guludaiAppleOneIdnumberInput;
	@InjectView(R.id.guludai_apple_one_phone)
	TextView guludaiAppleOnePhone;
	/**
	 * Typed as TextView, so only its text is read and set; initData fills it from the logged-in
	 * user's mobile when it is empty.
	 */
	@InjectView(R.id.guludai_apple_one_phone_input)
	TextView guludaiAppleOnePhoneInput;
	@InjectView(R.id.guludai_apple_one_vcode_input)
	EditText guludaiAppleOneVcodeInput;
	@InjectView(R.id.guludai_apple_one_send_vcode_button)
	Button guludaiAppleOneSendVcodeButton;
	@InjectView(R.id.guludai_apple_one_register_vcode_view)
	RelativeLayout guludaiAppleOneRegisterVcodeView;
	@InjectView(R.id.guludai_apple_one_landlinenumber)
	TextView guludaiAppleOneLandlinenumber;
	@InjectView(R.id.guludai_apple_one_landlinenumber_input)
	EditText guludaiAppleOneLandlinenumberInput;
	@InjectView(R.id.guludai_apple_one_emall)
	TextView guludaiAppleOneEmall;
	@InjectView(R.id.guludai_apple_one_emall_input)
	EditText guludaiAppleOneEmallInput;
	@InjectView(R.id.guludai_apple_one_address)
	TextView guludaiAppleOneAddress;
	@InjectView(R.id.guludai_apple_one_provice)
	Spinner guludaiAppleOneProvice;
	@InjectView(R.id.guludai_apple_one_city)
	Spinner guludaiAppleOneCity;
	@InjectView(R.id.guludai_apple_one_area)
	Spinner guludaiAppleOneArea;
    @InjectView(R.id.guludai_apple_one_address_detail)
    EditText guludaiAppleOneAddressDetail;
	@InjectView(R.id.guludai_apple_one_paypalaccount)
	TextView guludaiAppleOnePaypalaccount;
	@InjectView(R.id.guludai_apple_one_paypalaccount_input)
	EditText guludaiAppleOnePaypalaccountInput;
	/**
	 * Adapters for the three region spinners; initData creates them empty, and setSpinner replaces
	 * their data by level.
	 */
	private SpinnerAdapter proviceAdapter = null;
	private SpinnerAdapter cityAdapter = null;
	private SpinnerAdapter areaAdapter = null;

	private View mMainContent;
	public UserInfo userInfo;
	public AsyncHttpClient mClient;
	public ApplyLoanInfo applyLoanInfo = new ApplyLoanInfo();
	/**
	 * Static, so every instance of this fragment shares the address text. The province selection
	 * restarts it, and city and area selections replace their level's name; names are joined
	 * without a separator.
	 */
	private static String Address = "";//地址
	/**
	 * Comma-separated ids of the chosen regions, in the same order as Address: the province id,
	 * then a comma and the city id, then a comma and the area id. Static like Address.
	 */
	private static String AddrIds = "";//地址的地区id
	/**
	 * Chosen regions in level order, one copy per level. The listeners rebuild it, getAreaByType
	 * reads it to restore a choice, and saveData stores it in commitLoan.
	 */
	private List<Area> areaList = new ArrayList<>();
	private Area areaitem;
	/**
	 * Seconds left in the resend countdown. A button click resets it to 60, and a failed code
	 * request sets it to 0 so the next tick ends the countdown.
	 */
	private int mTimeCount = 60;

	private boolean isShow = false;
	/**
	 * Counts getSpinnerByType calls since the last province selection reset it; setSpinner reads
	 * it when an area list arrives. Static, so shared across instances.
	 */
	public static int numint = 0;

	/**
	 * Ticks once a second on the button. Post-decrement means the shown number is the value before
	 * the tick: from 60 the first tick shows 60 and leaves 59, and the tick that finds 1 shows 1
	 * and leaves 0. The next tick finds 0, re-enables the button and stops, about 61 seconds after
	 * the click.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mTimeCount-- > 0) {
				guludaiAppleOneSendVcodeButton.postDelayed(this, 1000);
				guludaiAppleOneSendVcodeButton.setText((mTimeCount + 1) + "秒后重新发送");
			} else {
				guludaiAppleOneSendVcodeButton.setEnabled(true);
				guludaiAppleOneSendVcodeButton.setText(R.string.send_vcode);
			}
		}
	};

	public Bundle savedInstanceState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		System.out.println("-------------------one-------------------");
		this.savedInstanceState = savedInstanceState;
		// The inflated view is kept for the life of this instance, so a recreated view returns the
		// same widgets with their text, and injection runs again on that view each time.
		if (mMainContent == null) {
			mMainContent = inflater.inflate(R.layout.fragment_guludai_apply_one, container, false);
		}

		userInfo = LoginManager.getUserInfo();
		// A new client for each view creation, shared by the region and code requests of that
		// view.
		mClient = new AsyncHttpClient();
		ButterKnife.inject(this, mMainContent);
		return mMainContent;
	}


	@Override
	public void setArguments(Bundle args) {
		if (args != null) {
			applyLoanInfo = (ApplyLoanInfo) args.getSerializable("applyLoanInfo");
			areaList = applyLoanInfo.areas;
		}
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		guludaiAppleOneSendVcodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled before the request, so further taps cannot start a second
				// countdown until the runnable re-enables it. The phone text is sent as read, with
				// no check, together with the fixed argument "6".
				mTimeCount = 60;
				v.setEnabled(false);
				v.postDelayed(runnable, 1000);
				UserApi.obtainVerifyCode(mClient, mNetHandler, guludaiAppleOnePhoneInput.getText().toString(), "6");
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending tick is removed before reset, because reset nulls the button and a later
		// tick would dereference it.
		guludaiAppleOneSendVcodeButton.removeCallbacks(runnable);
		ButterKnife.reset(this);
	}

	/**
	 * Runs on each view creation. The adapters start empty, so nothing is selected until the first
	 * region list arrives. Values from commitLoan are set first, so the fallbacks below from
	 * userInfo and applyLoanInfo only fill fields that are still empty.
	 */
	public void initData() {
		proviceAdapter = new SpinnerAdapter(getActivity(), new ArrayList<Area>());
		cityAdapter = new SpinnerAdapter(getActivity(), new ArrayList<Area>());
		areaAdapter = new SpinnerAdapter(getActivity(), new ArrayList<Area>());
		guludaiAppleOneProvice.setAdapter(proviceAdapter);
		guludaiAppleOneCity.setAdapter(cityAdapter);
		guludaiAppleOneArea.setAdapter(areaAdapter);
		guludaiAppleOneProvice.setOnItemSelectedListener(proviceSelectedListener);
		guludaiAppleOneCity.setOnItemSelectedListener(citySelectedListener);
		guludaiAppleOneArea.setOnItemSelectedListener(areaSelectedListener);
		// A true name in commitLoan means saveData already succeeded once, so the saved fields are
		// restored, and the top-level list is fetched with the saved areas as the choices to
		// select. Otherwise the top-level list is fetched.
		if (((LoanApplyActivity) getActivity()).commitLoan.getTrueName() != null) {
			areaList = ((LoanApplyActivity) getActivity()).commitLoan.getAreas();
			getCityList("1");
			guludaiAppleOneUsernameInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getTrueName());
			guludaiAppleOneIdnumberInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getIcard());
			guludaiAppleOneVcodeInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getVerifyCode());
			guludaiAppleOneLandlinenumberInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getTel());
			guludaiAppleOneEmallInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getEmail());
			guludaiAppleOneAddressDetail.setText(((LoanApplyActivity) getActivity()).commitLoan.getAddress());
			guludaiAppleOnePaypalaccountInput.setText(((LoanApplyActivity) getActivity()).commitLoan.getAliNo());
		}else{//如果有存在就不执行下面的
			getCityList("1");
		}
		// Each fallback keeps the current text when it is non-empty. For example, a name restored
		// from commitLoan stays, while an empty email takes applyLoanInfo.email.
		guludaiAppleOnePhoneInput.setText(!TextUtils.isEmpty(guludaiAppleOnePhoneInput.getText()) ? guludaiAppleOnePhoneInput.getText() : userInfo.mobile);
		guludaiAppleOneAddressDetail.setText(!TextUtils.isEmpty(guludaiAppleOneAddressDetail.getText()) ? guludaiAppleOneAddressDetail.getText() : applyLoanInfo.addrDetail);
		// These fields take their fallback only when applyLoanInfo.name is set; phone and address
		// detail take theirs in any case.
		if (applyLoanInfo.name != null) {
			guludaiAppleOneUsernameInput.setText(!TextUtils.isEmpty(guludaiAppleOneUsernameInput.getText()) ? guludaiAppleOneUsernameInput.getText() : applyLoanInfo.name);
			guludaiAppleOneIdnumberInput.setText(!TextUtils.isEmpty(guludaiAppleOneIdnumberInput.getText()) ? guludaiAppleOneIdnumberInput.getText() : applyLoanInfo.icard);
			guludaiAppleOneLandlinenumberInput.setText(!TextUtils.isEmpty(guludaiAppleOneLandlinenumberInput.getText()) ? guludaiAppleOneLandlinenumberInput.getText() : applyLoanInfo.tel);
			guludaiAppleOneEmallInput.setText(!TextUtils.isEmpty(guludaiAppleOneEmallInput.getText()) ? guludaiAppleOneEmallInput.getText() : applyLoanInfo.email);
			guludaiAppleOnePaypalaccountInput.setText(!TextUtils.isEmpty(guludaiAppleOnePaypalaccountInput.getText()) ? guludaiAppleOnePaypalaccountInput.getText() : applyLoanInfo.aliNo);
		}

	}

	AdapterView.OnItemSelectedListener proviceSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// datas holds the province list under key 1, so position indexes the list that
			// setSpinner gave this spinner's adapter.
			Area province = datas.get(1).get(position);
			// Resets the counter, so setSpinner can tell how many lists it has handled since this
			// choice.
			numint =0;
			getCityList(province.aid);
			// Starts the address text and the id string afresh from the province, and areaList
			// becomes a one-element list holding a copy of it.
			Address=province.name;
			AddrIds = province.aid;
			areaList = new ArrayList<>();
			areaitem = new Area();
			areaitem.setAid(province.aid);
			areaitem.setName(province.name);
			areaitem.setType(province.type);
			areaitem.setCount(province.count);
			areaList.add(areaitem);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	AdapterView.OnItemSelectedListener citySelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			Area city = datas.get(2).get(position);
			getCityList(city.aid);
			// Another city replaces the earlier city and area choices.
			keepAbove(2);
			// Example: with areaList holding province P and city C1, choosing C2 leaves only P
			// after keepAbove. Address then becomes P's name followed by C2's name, and AddrIds
			// becomes P's id, a comma and C2's id.
			Address += city.name;
			AddrIds += ","+city.aid;
			areaitem = new Area();
			areaitem.setAid(city.aid);
			areaitem.setName(city.name);
			areaitem.setType(city.type);
			areaitem.setCount(city.count);
			areaList.add(areaitem);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	AdapterView.OnItemSelectedListener areaSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// The area list lives under key 3; no further lookup is requested, since area is the
			// last level.
			Area area = datas.get(3).get(position);
			keepAbove(3);
			Address += area.name;
			AddrIds += ","+area.aid;
			areaitem = new Area();
			areaitem.setAid(area.aid);
			areaitem.setName(area.name);
			areaitem.setType(area.type);
			areaitem.setCount(area.count);
			areaList.add(areaitem);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Drops the choices of this level and below from areaList, and writes Address and AddrIds
	 * again from the choices above it.
	 */
	private void keepAbove(int type) {
		List<Area> kept = new ArrayList<>();
		Address = "";
		AddrIds = "";
		for (Area area : areaList) {
			if (area.type < type) {
				kept.add(area);
				Address += area.name;
				AddrIds += (AddrIds.isEmpty() ? "" : ",") + area.aid;
			}
		}
		areaList = kept;
	}

	/**
	 * Every lookup shows the progress dialog. mNetHandler hides it on each reply or failure, and a
	 * chained lookup from setSpinner shows it again.
	 */
	private void getCityList(String id) {
		showProgressDialog("正在获取地区信息！");
		SchoolApi.listAreaHasSchool(mClient, mNetHandler, id, null);
	}


	/**
	 * Shared by every request from this fragment. requestAction separates region lookups from code
	 * requests, and other actions are ignored on success.
	 */
	protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			switch (requestAction) {
				case Coder.LIST_AREA_SCHOOL://获取城市地址
					// The dialog goes with every reply; a list that chains to the next level shows
					// it again. A null or empty list, or one that comes after the view is gone,
					// leaves the spinners unchanged.
					hideProgressDialog();
					if (data != null && getView() != null) {
						List<Area> lists = (List<Area>) data;
						if (lists != null && lists.size() > 0) {
							setSpinner(lists);
						}
					}
					break;
				case Coder.GET_VCODE:
					hideProgressDialog();
					// A null payload shows a fixed failure message; otherwise the payload's text
					// is passed to T.show.
					T.show(getActivity(), data == null ? "获取验证码失败" : data.toString());
					break;
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			// The dialog is hidden before branching, so a failure of any request, including kinds
			// not listed below, clears it.
			hideProgressDialog();
			switch (requestAction) {
				case Coder.LIST_AREA_SCHOOL:
					T.show(getActivity(), "城市地址获取失败！");
					break;
				case Coder.GET_VCODE:
					// Setting the count to 0 lets the next tick of the pending countdown re-enable
					// the button instead of waiting out the minute.
					mTimeCount = 0;
					T.show(getActivity(), msg);
					break;
			}
		}
	};

	/**
	 * Last list received for each level, keyed by Area.type (1, 2 or 3). The listeners read it by
	 * spinner position, so it must be filled before a spinner reports a selection.
	 */
	HashMap<Integer, List<Area>> datas = new HashMap<>();


	/**
	 * 更新Spinner
	 */
	public void setSpinner(List<Area> lists) {
		// The level comes from the first element, so the list must be non-empty and hold a single
		// level; the caller checks the size.
		Area firstArea = lists.get(0);
		Area selectedArea = getAreaByType(firstArea.type);
		int selectedIndex = 0;
		// When no choice of this level is remembered, or the list does not contain it by equals,
		// index 0 is selected. Otherwise the index is that of the first entry whose aid matches
		// the remembered one.
		if (selectedArea == null || !lists.contains(selectedArea)) {
			selectedArea = firstArea;
		} else {
			if (lists.contains(selectedArea)) {
				for (int i = 0, c = lists.size(); i < c; i++) {
					Area area = lists.get(i);
					if (area.aid.equals(selectedArea.aid)) {
						selectedIndex = i;
						break;
					}
				}
			}
		}
		getSpinnerByType(selectedArea.type).setSelection(selectedIndex);
		Integer key = firstArea.type;
		datas.put(key, lists);
		getAdapterByType(selectedArea.type).setDatas(lists);
		// Chains only when index 0 is selected, whether by default or because the remembered
		// choice comes first. A remembered choice at index 5 requests nothing here.
		if ((firstArea.type != 3) && (selectedIndex == 0)) {//地区
			getCityList(selectedArea.aid);
		}
		// The area list ends the chain, so the dialog shown by the last lookup is hidden here as
		// well.
		if (firstArea.type == 3) {
			hideProgressDialog();
            // numint was just raised by getSpinnerByType for this list. Example: choosing a
            // province resets it to 0, a city list raises it to 1 and an area list to 2, so the
            // city spinner shows. An area list straight after the province leaves it at 1 and
            // hides the city spinner.
            if (numint<2){
				guludaiAppleOneCity.setVisibility(View.GONE);
			}else{
				guludaiAppleOneCity.setVisibility(View.VISIBLE);

			}

		}
	}

	/**
	 * Returns the first remembered choice of the given level, or null when areaList has none.
	 */
	public Area getAreaByType(int type) {
		for (Area area : areaList) {
			if (area.type == type) {
				return area;
			}
		}
		return null;
	}

	/**
	 * Raises numint on every call, whatever the level, so setSpinner's visibility check counts the
	 * lists it has handled. Any type other than 1 to 3 yields null.
	 */
	public Spinner getSpinnerByType(int type) {
		numint+=1;
		Spinner spinner = null;
		switch (type) {
			case 1:
				spinner = guludaiAppleOneProvice;
				break;
			case 2:
				spinner = guludaiAppleOneCity;
				break;
			case 3:
				spinner = guludaiAppleOneArea;
				break;
		}
		return spinner;
	}

	/**
	 * Same level mapping as getSpinnerByType, without the counter; other types yield null.
	 */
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

	/**
	 * Sets isAgree to false first, so it ends true only when every check passes. Checks run in
	 * field order, and the first failure shows its message and stops. On success, trimmed values
	 * go into commitLoan; the member address is Address joined directly to the detail text, with
	 * no separator.
	 */
	@Override
	public void saveData() {
		((LoanApplyActivity) getActivity()).isAgree = false;
		if (TextUtils.isEmpty(guludaiAppleOneUsernameInput.getText())) {
			T.show(getActivity(), "请输入真实姓名");
		} else if (!EditTextUtil.checkTextChese(guludaiAppleOneUsernameInput.getText().toString().trim())) {
			T.show(getActivity(), "真实姓名输入有误");
		} else if (TextUtils.isEmpty(guludaiAppleOneIdnumberInput.getText())) {
			T.show(getActivity(), "请输入身份证号码");
		} else if (!EditTextUtil.IDCardValidate(guludaiAppleOneIdnumberInput.getText().toString().trim())) {
			T.show(getActivity(), "身份证号码输入有误");
		} else if (TextUtils.isEmpty(guludaiAppleOneVcodeInput.getText())) {
			T.show(getActivity(), "请输入验证码");
		} else if (TextUtils.isEmpty(guludaiAppleOneLandlinenumberInput.getText())) {
			T.show(getActivity(), "请输入座机号码");
		} else if (!EditTextUtil.isNumeric(guludaiAppleOneLandlinenumberInput.getText().toString().trim())) {
			T.show(getActivity(), "座机号码输入有误");
		} else if (TextUtils.isEmpty(guludaiAppleOneEmallInput.getText())) {
			T.show(getActivity(), "请输入电子邮箱");
		} else if (!guludaiAppleOneEmallInput.getText().toString().trim().matches("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+")) {
			T.show(getActivity(), "电子邮箱输入有误");
		} else if (TextUtils.isEmpty(guludaiAppleOneAddressDetail.getText())) {
			T.show(getActivity(), "请输入详细地址");
		} else if (TextUtils.isEmpty(guludaiAppleOnePaypalaccountInput.getText())) {
			T.show(getActivity(), "请输入收款帐号");
		} else {
			//真实姓名
			((LoanApplyActivity) getActivity()).commitLoan.setTrueName(guludaiAppleOneUsernameInput.getText().toString().trim());
			//身份证号码
			((LoanApplyActivity) getActivity()).commitLoan.setIcard(guludaiAppleOneIdnumberInput.getText().toString().trim());
			//验证码
			((LoanApplyActivity) getActivity()).commitLoan.setVerifyCode(guludaiAppleOneVcodeInput.getText().toString().trim());
			//座机
			((LoanApplyActivity) getActivity()).commitLoan.setTel(guludaiAppleOneLandlinenumberInput.getText().toString().trim());
			//电子邮箱
			((LoanApplyActivity) getActivity()).commitLoan.setEmail(guludaiAppleOneEmallInput.getText().toString().trim());
			//地址
			((LoanApplyActivity) getActivity()).commitLoan.setLoanmemberaddress(Address+guludaiAppleOneAddressDetail.getText().toString().trim());
			//详细地址
			((LoanApplyActivity) getActivity()).commitLoan.setAddress(guludaiAppleOneAddressDetail.getText().toString().trim());
			//地址的地区id
			((LoanApplyActivity) getActivity()).commitLoan.setAddrIds(AddrIds);
			//地址的地区集合
			((LoanApplyActivity) getActivity()).commitLoan.setAreas(areaList);
			//收款帐号
			((LoanApplyActivity) getActivity()).commitLoan.setAliNo(guludaiAppleOnePaypalaccountInput.getText().toString().trim());
			((LoanApplyActivity) getActivity()).isAgree = true;
		}
	}
}
