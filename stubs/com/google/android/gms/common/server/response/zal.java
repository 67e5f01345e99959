package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for an entry of Play services' field-mapping dictionary parcel: a named entry. */
public final class zal {

    public static final Parcelable.Creator<zal> CREATOR = new Parcelable.Creator<zal>() {
        @Override
        public zal createFromParcel(Parcel parcel) {
            return new zal(parcel.readString());
        }

        @Override
        public zal[] newArray(int size) {
            return new zal[size];
        }
    };

    public final String name;

    public zal(String name) {
        this.name = name;
    }
}
