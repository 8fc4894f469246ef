/*
 * Holds the address parts of the device location and passes them between components as a
 * Parcelable. Longitude and latitude are static, so every instance, and also Goods.setDis, share
 * one pair of coordinates; the instance getters and setters for them read and write that shared
 * pair. writeToParcel and CREATOR must use the same field order, with the coordinates written
 * last.
 */
package com.dalvadex.babychat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationEntity implements Parcelable {
	private String onCity;
	private String onCityCode;
	private String district;
	private String contry;
	private String contryCode;
	private String provice;
	private float direction;
	private String addreStr;
	private String street;
	private String streetNumber;
	/**
	 * Static, so setting it through any instance changes the value every reader sees, including
	 * distance calculation in Goods.
	 */
	public static double longitude;
	public static double latitude;
	private String type;
	private TownList town;

    public LocationEntity()
    {
    }

    public TownList getTown() {
		return town;
	}


	public void setTown(TownList town) {
		this.town = town;
	}

	public String getOnCity() {
		return onCity;
	}

	public void setOnCity(String onCity) {
		this.onCity = onCity;
	}

	public String getOnCityCode() {
		return onCityCode;
	}

	public void setOnCityCode(String onCityCode) {
		this.onCityCode = onCityCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getContry() {
		return contry;
	}

	public void setContry(String contry) {
		this.contry = contry;
	}

	public String getContryCode() {
		return contryCode;
	}

	public void setContryCode(String contryCode) {
		this.contryCode = contryCode;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public String getAddreStr() {
		return addreStr;
	}

	public void setAddreStr(String addreStr) {
		this.addreStr = addreStr;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Writes the class-wide value, not a per-instance one.
	 */
	public void setLongitude(double longitude) {
		LocationEntity.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		LocationEntity.latitude = latitude;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		 // No file descriptors are written, so no content flags are reported.
		 return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values without names, so this write order must match the read order in
		// createFromParcel exactly; swapping two strings would silently put each value in the
		// wrong field.
		dest.writeString(onCity);
		dest.writeString(onCityCode);
		dest.writeString(district);
		dest.writeString(contry);
		dest.writeString(contryCode);
		dest.writeString(provice);
		dest.writeFloat(direction);
		dest.writeString(addreStr);
		dest.writeString(street);
		dest.writeString(streetNumber);
		dest.writeString(type);
		// The static coordinates are written last, and on reading they are stored back into the
		// static fields.
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		
	}
	 public static final Parcelable.Creator<LocationEntity> CREATOR= new Creator<LocationEntity>() {
		
		@Override
		public LocationEntity[] newArray(int size) {
			return new LocationEntity[size];
		}
		
		@Override
		public LocationEntity createFromParcel(Parcel source) {
			// Reads in the same order as writeToParcel. town is not part of the parcel, so a copy
			// built here has a null town.
			LocationEntity mLocationEntity=new LocationEntity();
			mLocationEntity.onCity=source.readString();
			mLocationEntity.onCityCode=source.readString();
			mLocationEntity.district=source.readString();
			mLocationEntity.contry=source.readString();
			mLocationEntity.contryCode=source.readString();
			mLocationEntity.provice=source.readString();
			mLocationEntity.direction=source.readFloat();
			mLocationEntity.addreStr=source.readString();
			mLocationEntity.street=source.readString();
			mLocationEntity.streetNumber=source.readString();
			mLocationEntity.type=source.readString();
			// 经纬度为静态字段，读出后全局生效
			LocationEntity.longitude=source.readDouble();
			LocationEntity.latitude=source.readDouble();
			return mLocationEntity;
		}
	};
	
	
}
