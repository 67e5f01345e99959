package com.google.android.gms.common.server.response;

import java.util.ArrayList;

/** Stand-in for Play services' field-mapping dictionary parcel: a version, its entries, a class name. */
public final class zak {

    public final int version;
    public final ArrayList<zal> entries;
    public final String className;

    public zak(int version, ArrayList<zal> entries, String className) {
        this.version = version;
        this.entries = entries;
        this.className = className;
    }
}
