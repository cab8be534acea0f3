package com.zhihu.matisse.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Matisse's Album (com.zhihu.matisse.internal.entity.Album), which no registry serves:
 * one media album (a MediaStore bucket); the id "-1" is the album of all media.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    public final String id;

    public Album(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** the album that holds all media */
    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the id is parcelled; Matisse's Album also carries its cover, display name and count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
