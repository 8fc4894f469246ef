// Stand-in for the location SDK's BDLocation (com.baidu.location), which can't be had here:
// one fix of the stand-in device (see LocationClient.setDeviceLocation).
package com.baidu.location;

/**
 * Holds a fix given whole to the constructor, and country, country code, direction and network
 * type are fixed values here whatever the coordinates, unlike the SDK, which reports them for each
 * fix.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String street;
    private final String streetNumber;

    public BDLocation(double latitude, double longitude, String province, String city, String cityCode,
                      String district, String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return "中国";
    }

    public String getCountryCode() {
        return "0";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return getCountry() + province + city + district + street + streetNumber;
    }

    public float getDirection() {
        return 0f;
    }

    /** How the fix was made: "wf", by wifi. */
    public String getNetworkLocationType() {
        return "wf";
    }
}
