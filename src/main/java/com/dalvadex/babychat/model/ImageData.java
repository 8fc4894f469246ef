package com.dalvadex.babychat.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture: its thumbnail and full image, and whether (and in which order) it is
 * selected in the photo picker.
 */
public class ImageData implements Parcelable {

    public Uri thumbUri;
    public Uri uri;
    public boolean select;
    /** Order of selection; a later pick has a higher index. */
    public int selectIndex;

    public ImageData(Uri thumbUri, Uri uri) {
        this.thumbUri = thumbUri;
        this.uri = uri;
    }

    private ImageData(Parcel in) {
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
        uri = in.readParcelable(Uri.class.getClassLoader());
        select = in.readInt() == 1;
        selectIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumbUri, flags);
        dest.writeParcelable(uri, flags);
        dest.writeInt(select ? 1 : 0);
        dest.writeInt(selectIndex);
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
