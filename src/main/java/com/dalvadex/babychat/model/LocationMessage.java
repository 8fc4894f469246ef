/*
 * Receives location results through locationCallBack and stores each one in the inherited
 * LocationEntity fields through its setters. Callbacks that deliver a name and a code set both
 * together. onLongitude and onLatitude write the shared static coordinates, so they change the
 * location seen by every LocationEntity and used for Goods distance sorting.
 */
package com.dalvadex.babychat.model;

import com.dalvadex.babychat.areamanager.locationCallBack;

public class LocationMessage extends LocationEntity implements locationCallBack {

    @Override
    public void onCity(String city, String cityCode) {
        setOnCity(city);
        setOnCityCode(cityCode);
    }

    @Override
    public void onDistrict(String districts) {
        setDistrict(districts);
    }

    @Override
    public void onContry(String contry, String contryCode) {
        setContry(contry);
        setContryCode(contryCode);
    }

    @Override
    public void onProvice(String provice) {
        setProvice(provice);
    }

    @Override
    public void onDirection(float direction) {
        setDirection(direction);
    }

    @Override
    public void onAddrStr(String addrstr) {
        setAddreStr(addrstr);
    }

    @Override
    public void onStreet(String street, String streetNumber) {
        setStreet(street);
        setStreetNumber(streetNumber);
    }

    @Override
    public void onNetworkLocationType(String Type) {
        // The type string from the callback is stored as the entity's type, which is included when
        // the entity is parcelled.
        setType(Type);
    }

    @Override
    public void onLongitude(double longitude) {
        setLongitude(longitude);
    }

    @Override
    public void onLatitude(double latitude) {
        setLatitude(latitude);
    }

}
