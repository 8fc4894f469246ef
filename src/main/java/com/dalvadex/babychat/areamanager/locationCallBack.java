/*
 * Receives the parts of one location fix one call at a time; LocationManager's listener calls
 * onAddrStr first and onLatitude last, then stops the location client.
 */
package com.dalvadex.babychat.areamanager;

public interface locationCallBack
{
    public void onLatitude(double latitude);

    public void onLongitude(double longitude);

    public void onAddrStr(String addrStr);

    public void onDirection(float direction);

    public void onProvice(String provice);

    public void onCity(String city, String cityCode);

    public void onDistrict(String district);

    public void onStreet(String street, String streetNumber);

    public void onContry(String contry, String contryCode);

    public void onNetworkLocationType(String networkLocationType);
}
