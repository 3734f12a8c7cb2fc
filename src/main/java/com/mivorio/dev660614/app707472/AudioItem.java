/*
 * A Parcelable with no state: writing adds nothing to the parcel, and reading builds a fresh empty
 * instance.
 */
package com.mivorio.dev660614.app707472;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    /**
     * Private, so instances come only through CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(final Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };
}
