/*
 * Moves a user's profile between Android components: writeToParcel flattens the fields into a
 * Parcel and the protected Parcel constructor reads them back in the same order. CREATOR is the
 * hook Android uses to reach that constructor. The delivery address goes through Java
 * serialization and the two lists through Parcel list support.
 */
package com.dalvadex.babychat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable copy of the user fields. The read order in UserParcel(Parcel) must match
 * writeToParcel field by field, or every later value shifts.
 */
public class UserParcel  implements Parcelable {

	public String avatar;
	public String cornet;
	/**
	 * Written with writeSerializable, so TakerEntity has to keep implementing Serializable.
	 */
	public TakerEntity freTaker;
	public int gbean;
	public int isFriend;
	public int level;
	public String mobile;
	public String nickname;
	public int point;
	public int showNear;
	public String sign;
	public int uid;
	public String userGroups;
    public String verifyUserGroups;
    public List<BabyInfo> babyList;
	public List<OrganizationInfo> organizationList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.avatar);
		dest.writeString(this.cornet);
		dest.writeSerializable(this.freTaker);
		dest.writeInt(this.gbean);
		dest.writeInt(this.isFriend);
		dest.writeInt(this.level);
		dest.writeString(this.mobile);
		dest.writeString(this.nickname);
		dest.writeInt(this.point);
		dest.writeInt(this.showNear);
		dest.writeString(this.sign);
		dest.writeInt(this.uid);
		dest.writeString(this.userGroups);
        dest.writeString(this.verifyUserGroups);

		// writeList writes each element with writeValue, so every element must be of a type Parcel
		// can write.
		dest.writeList(this.babyList);
	    dest.writeList(this.organizationList);
	}

	public UserParcel() {
	}

	protected UserParcel(Parcel in) {
		this.avatar = in.readString();
		this.cornet = in.readString();
		this.freTaker = (TakerEntity)in.readSerializable();
        this.gbean = in.readInt();
		this.isFriend = in.readInt();
		this.level = in.readInt();
		this.mobile = in.readString();
		this.nickname = in.readString();
		this.point = in.readInt();
		this.showNear = in.readInt();
		this.sign = in.readString();
		this.uid = in.readInt();
		this.userGroups = in.readString();
        this.verifyUserGroups = in.readString();

        // readList appends into the list it is given, so a new empty list is made first; a list
        // written as null therefore comes back empty, not null.
        this.babyList = new ArrayList<>();
		in.readList(this.babyList, List.class.getClassLoader());

		this.organizationList = new ArrayList<>();
		in.readList(this.organizationList, List.class.getClassLoader());

	}

	/**
	 * Android finds this static field by name when unparceling; newArray returns an array of null
	 * slots for typed array reads.
	 */
	public static final Creator<UserParcel> CREATOR = new Creator<UserParcel>() {
		@Override
		public UserParcel createFromParcel(Parcel source) {
			return new UserParcel(source);
		}

		@Override
		public UserParcel[] newArray(int size) {
			return new UserParcel[size];
		}

	};
}
