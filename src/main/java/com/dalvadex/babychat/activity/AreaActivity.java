/*
 * Lets the user pick a city, district and town. onCreate loads the current town from
 * LocationManager and builds a list whose header holds the current city name and two flow layouts
 * for districts and towns, then requests the nearby-city list and the current city's details
 * together. mNetHandler fills the city list and letter index, or passes the detail reply to
 * updateArea, which groups towns under districts and calls updateTown for the selected district.
 * Tapping a town, or the title-bar location action, saves the choice and returns townCode and
 * townName through setResult before finishing, while tapping a city only reloads the districts.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.areamanager.LocationManager;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.AreaList;
import com.dalvadex.babychat.model.CityData;
import com.dalvadex.babychat.model.CollectionAreaTown;
import com.dalvadex.babychat.model.TownList;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.letterview.MyLetterListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class AreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListAdapter adapter;

	@InjectView(R.id.mlist)
	ListView mListView;

	@InjectView(R.id.letter)
	MyLetterListView letter;

	TextView city;

	/**
	 * Maps a letter to the list index of the first city with that letter; it is filled from the
	 * city list reply and read when the sidebar letter changes.
	 */
	private HashMap<String, Integer> selector;
	private List<CityData> listCity = new ArrayList();

	public FlowLayout layTown;
	public FlowLayout layArea;
	private int width;

	/**
	 * Shared selection state: its city, district and town codes decide which cells are
	 * highlighted, and city taps overwrite its city fields.
	 */
	private TownList curTown;

	/**
	 * The district cell currently highlighted, kept so that a tap on another district can reset it
	 * to the normal style.
	 */
	private TextView preAreaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		ButterKnife.inject(this);
		curTown = LocationManager.getInstanced(getContext()).getTown();
		initView();
		initData();
	}

	public void initView() {
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(
				this,
				LocationManager.getInstanced(this).getSavedLocation());
		// Location mode starts a new location fix, clears the saved town and returns townCode "0"
		// with the street from the location callback.
		TitleBarUtils.showActionTextOnly(this, "使用定位",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationManager.getInstanced(getContext()).start();
				LocationManager.getInstanced(getContext()).clearTown();
				Intent intent = new Intent();
				intent.putExtra("townCode", "0");
				String mLoction = LocationManager.getInstanced(getContext()).getmLocattionCallBack().getStreet();
				intent.putExtra("townName", mLoction);
				setResult(0, intent);
				finish();
			}

		});
		mClient = new AsyncHttpClient();

		View headView = LayoutInflater.from(this).inflate(R.layout.city_header_item, null);
		city = (TextView) headView.findViewById(R.id.city_name);
		city.setText(curTown.cityName);
		// Each district or town cell is at least a third of the first value from
		// DensityUtil.getSize wide, giving about three cells per row.
		width = DensityUtil.getSize(this)[0] / 3;
		layTown = (FlowLayout) headView.findViewById(R.id.layTown);
		layArea = (FlowLayout) headView.findViewById(R.id.layArea);

		adapter = new ListAdapter(this, listCity);
		mListView.addHeaderView(headView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		letter.setFirstHead("#");
		selector = new HashMap<String, Integer>();
		letter.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters with no city are ignored, so touching them leaves the list where it is.
				if (selector.containsKey(s)) {
					mListView.requestFocus();
					mListView.setSelection(selector.get(s));
				}
			}
		});
	}

	private void getNearCityList() {
		GoodsApi.getNearCityList(mClient, mNetHandler);
		showProgressDialog("正在获取城市列表...");
	}

	protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
		public void onSuccess(int requestAction, int code, String msg,
				Object data) {
			switch (requestAction) {
			case Coder.NEAR_CITY_LIST:
				hideProgressDialog();
				// The reply replaces listCity, but the adapter shows the new data only after
				// setDatas below.
				if (data != null && data instanceof List) {
					listCity = (ArrayList) data;

					int index = 0;
					for (CityData cc : listCity) {
						// Fills the current city's code from the list when the names match,
						// because curTown may carry only the city name.
						if (cc.cityName.equals(curTown.cityName)) {
							curTown.belongCityCode = cc.cityCode;
						}
						if(!TextUtils.isEmpty(cc.alpha))
						{
							// alpha is cut to its first character so that all cities sharing an
							// initial map to one key, and the first index wins: initials B, B, C
							// give B→0 and C→2.
							cc.alpha = cc.alpha.substring(0, 1);
						}
						String key = cc.alpha;
						if (!selector.containsKey(key)) {
							selector.put(key, index);
						}
						index++;
					}
					adapter.setDatas(listCity);
				}

				break;
			case Coder.NEAR_CITY_DETAIL:
				hideProgressDialog();
				if (data != null && data instanceof CollectionAreaTown) {
					CollectionAreaTown collections = (CollectionAreaTown) data;
					updateArea(collections);

				}
				break;

			default:
				break;
			}

		};

		// A failure of either request only closes the progress dialog, and the list and layouts
		// keep what they had.
		public void onFailure(int requestAction, int code, String msg) {
			switch (requestAction) {
			case Coder.NEAR_CITY_LIST:
			case Coder.NEAR_CITY_DETAIL:
				hideProgressDialog();
				break;
			default:
				break;
			}
		};
	};

	private void getCityDetail(String cityName, String cityCode) {
		GoodsApi.getNearCityDetail(mClient, mNetHandler, cityCode, cityName);
		showProgressDialog("获取镇列表...");
	}

	/**
	 * Both requests go out together, with no set order between their replies. The detail request
	 * uses whatever belongCityCode curTown holds now, and the list reply may change it later.
	 */
	public void initData() {
		getNearCityList();
		getCityDetail(curTown.cityName, curTown.belongCityCode);
	}

	public void updateTown(final List<TownList> towns) {
		layTown.removeAllViews();
		for (final TownList item : towns) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.city_item_list_grid, null);
			view.setMinimumWidth(width);
			final TextView mTextView = (TextView) view.findViewById(R.id.town_name);
			mTextView.setText(item.townName);
			// Highlights the saved town, while the other towns keep the layout's default style.
			if (curTown.townCode.equals(item.townCode)) {
				mTextView.setBackgroundResource(R.drawable.area_town_back_pressed);
				mTextView.setTextColor(Color.WHITE);
			}
			layTown.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the district and town codes are copied into the object passed to
					// setTown, while the full item is saved with saveTown.
					TownList town = new TownList();
					town.belongAreaCode = item.belongAreaCode;
					town.townCode = item.townCode;
					if (town != null) {
						LocationManager.getInstanced(getContext()).getmLocattionCallBack().setTown(town);
						LocationManager.getInstanced(getContext()).savedCurrentLocation(item.townName);
						LocationManager.getInstanced(getContext()).saveTown(item);
						
						TitleBarUtils.setTitleText(AreaActivity.this, item.townName);
						
						Intent intent = new Intent();
						intent.putExtra("townCode", item.townCode);
						intent.putExtra("townName", item.townName);
						setResult(0, intent);
					}
					finish();
				}
			});

		}
	}

	public void updateArea(final CollectionAreaTown collections) {
		layArea.removeAllViews();
		layTown.removeAllViews();
		// Attaches each town to the district whose areaCode equals the town's belongAreaCode and
		// stamps it with the current city's code and name; a town whose district is absent is left
		// out.
		for(final AreaList item :collections.areas)
		{
			if(item.towns == null)
			{
				item.towns = new ArrayList();
			}
			for(final TownList town : collections.towns)
			{
				if(item.areaCode.equals(town.belongAreaCode))
				{
					town.belongCityCode = curTown.belongCityCode;
					town.cityName = curTown.cityName;
					item.towns.add(town);
				}
			}
		}
		int length = collections.areas.size();
		for (int i = 0; i < length; i++) {
			final AreaList item = collections.areas.get(i);
			View view = LayoutInflater.from(getContext()).inflate(R.layout.city_item_list_grid, null);
			view.setMinimumWidth(width);
			final TextView mTextView = (TextView) view.findViewById(R.id.town_name);
			// The district matching the saved one is selected and its towns are shown; when the
			// saved district code is "0", the first district is selected instead.
			if((i == 0 && curTown.belongAreaCode.equals("0")) || curTown.belongAreaCode.equals(item.areaCode))
			{
				mTextView.setBackgroundResource(R.drawable.area_town_back_pressed);
				mTextView.setTextColor(Color.WHITE);
				preAreaView = mTextView;
				updateTown(item.towns);
			}
			mTextView.setText(item.areaName);
			layArea.addView(view);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updateTown(item.towns);
					mTextView.setBackgroundResource(R.drawable.area_town_back_pressed);
					mTextView.setTextColor(Color.WHITE);
					
					// Returns the previous selection to the normal grey style and makes this cell
					// the one to reset on the next tap.
					preAreaView.setBackgroundResource(R.drawable.area_town_back_normal);
					preAreaView.setTextColor(Color.rgb(153, 153, 153));
					preAreaView = mTextView;
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the header, so the header count is subtracted; tapping the header gives
		// a negative index and is ignored. With one header, position 3 selects listCity index 2.
		int i = position - mListView.getHeaderViewsCount();
		if (i >= 0) {
			CityData mCity = listCity.get(i);
			curTown.cityName = mCity.cityName;
			curTown.belongCityCode = mCity.cityCode;
			city.setText(mCity.cityName);
			// A city tap does not finish the screen: it reloads districts and towns for the new
			// city and records it as the current city.
			getCityDetail(mCity.cityName, mCity.cityCode);
			LocationManager.getInstanced(this).saveCurrentCity(mCity.cityName);
		}
	}
}
