/*
 * Wraps the Baidu location SDK behind one shared instance and keeps the child's town codes, last
 * address and city in the private "location" preferences file. getInstanced stores the context
 * and, on its first call only, builds the LocationClient, registers a MyLocationListener bound to
 * the shared LocationMessage, and creates a GeofenceClient. start applies options and starts the
 * client. The listener forwards each fix field by field to the callback and then stops the client,
 * so a new start is needed for the next report. The preference methods do not touch the client and
 * only need a context to have been set.
 */
package com.dalvadex.babychat.areamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvadex.babychat.model.LocationEntity;
import com.dalvadex.babychat.model.LocationMessage;
import com.dalvadex.babychat.model.TownList;

public class LocationManager
{

    /**
     * Set once by getInstanced and never reset, so init runs only on the first call.
     */
    private static LocationManager instanced = null;

    private final String LOCATION = "location";



    /**
     * Overwritten on every getInstanced call, even after the instance exists, so the clients built
     * in init keep the first context while the preference methods use the latest one.
     */
    private static Context mContext = null;

    private static LocationMessage mLocattionCallBack = null;

    public LocationClient mLocationClient;

    public MyLocationListener mMyLocationListener;

    public Vibrator mVibrator;

    private LocationEntity location;

    private LocationManager()
    {
    };
    
    public LocationEntity getLocation() {
        return location;
    }


    
    public void setLocation(LocationEntity location) {
        this.location = location;
    }


    public GeofenceClient mGeofenceClient;

    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * Scan intervals in milliseconds; InitLocation reads index 1, which is 1000.
     */
    private int frequence[] = {1 * 500, 1*1000, 5 * 1000, 10 * 1000, 50 * 1000, 100 * 1000};

    public static LocationManager getInstanced(Context context)
    {
        mContext = context;
        if (instanced == null)
        {
            instanced = new LocationManager();
            instanced.init();
        }

        return instanced;
    }

    public void stop()
    {

        // Also called by the listener after each fix; it relies on init having created
        // mLocationClient.
        mLocationClient.stop();
    }

    public void start()
    {
        // Options are reapplied before every start, so a change to tempMode applies from the next
        // start.
        InitLocation();
        mLocationClient.start();
    }

    private void init()
    {
        mLocationClient = new LocationClient(mContext);
        // getmLocattionCallBack creates the shared LocationMessage on first use, and that object
        // is the one this listener reports to.
        mMyLocationListener = new MyLocationListener(getmLocattionCallBack());
        mLocationClient.registerLocationListener(mMyLocationListener);
        mGeofenceClient = new GeofenceClient(mContext);
    }

    /**
     * 保存当前小孩的城市，区代码
     * 
     * @param town
     */
    public void saveTown(TownList town)
    {
        SharedPreferences sf = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("townCode", town.townCode);
        editor.putString("areaCode", town.belongAreaCode);
        editor.putString("cityCode", town.belongCityCode);
        editor.putString("cityName", town.cityName);
        editor.commit();
    }

    public TownList getTown()
    {
        SharedPreferences sp = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        TownList town = new TownList();
        // Missing keys fall back to "0" for each code and a fixed city name, so a town that was
        // never saved still comes back as a filled TownList.
        town.townCode = sp.getString("townCode", "0");
        town.belongAreaCode = sp.getString("areaCode", "0");
        town.belongCityCode = sp.getString("cityCode", "0");
        town.cityName = sp.getString("cityName", "杭州市");
        return town;
    }

    public void clearTown()
    {
        SharedPreferences sp = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        // Clears the whole "location" file, so the address and city stored by savedCurrentLocation
        // and saveCurrentCity are removed along with the town keys.
        sp.edit().clear().commit();
    }

    public void savedCurrentLocation(String location)
    {
        SharedPreferences sf = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("address", location).commit();
    }

    public String getSavedLocation()
    {

        SharedPreferences sf = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        return sf.getString("address", "杭州市");

    }

    public void saveCurrentCity(String city)
    {
        SharedPreferences sf = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("city", city).commit();
    }

    public String getCurrentCity()
    {

        SharedPreferences sf = mContext.getSharedPreferences(LOCATION, Context.MODE_PRIVATE);
        return sf.getString("city", "杭州市");
    }

    private void InitLocation()
    {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);
        // The constant's name is the coordinate type string handed to the SDK, here "gcj02".
        option.setCoorType(coor.gcj02.toString());
        // The 5000 default survives only if reading the array throws; with frequence[1] equal to
        // 1000 the scan span becomes 1000 ms.
        int span = 5000;
        try
        {
            span = Integer.valueOf(frequence[1]);
        }
        catch (Exception e)
        {
        }
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public LocationMessage getmLocattionCallBack()
    {
        if (mLocattionCallBack == null)
        {
            mLocattionCallBack = new LocationMessage();
        }
        return mLocattionCallBack;
    }

    public class MyLocationListener implements BDLocationListener
    {
        locationCallBack mCallBack = null;

        public MyLocationListener(locationCallBack callBack)
        {
            mCallBack = callBack;
        }

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            Log.d("===onResult===", "===street==" + location.getStreet());
            Log.d("===onResult===", "===Longitude==" + location.getLongitude());
            Log.d("===onResult===", "===latitude==" + location.getLatitude());
            // The shared LocationMessage is the target here, and getmLocattionCallBack never
            // leaves it null.
            mCallBack.onAddrStr(location.getAddrStr());
            mCallBack.onCity(location.getCity(), location.getCityCode());
            mCallBack.onContry(location.getCountry(), location.getCountryCode());
            mCallBack.onDirection(location.getDirection());
            mCallBack.onNetworkLocationType(location.getNetworkLocationType());
            mCallBack.onProvice(location.getProvince());
            mCallBack.onStreet(location.getStreet(), location.getStreetNumber());
            mCallBack.onDistrict(location.getDistrict());
            mCallBack.onLongitude(location.getLongitude());
            mCallBack.onLatitude(location.getLatitude());
            // Stopping here turns the 1000 ms scan span into one result per start rather than
            // continuous updates.
            instanced.stop();
        }

    }
    public enum coor{gcj02,bd09ll,bd09 }

}
