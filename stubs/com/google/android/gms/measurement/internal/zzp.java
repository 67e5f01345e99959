package com.google.android.gms.measurement.internal;

/** Stand-in for the measurement SDK's app metadata parcel, which the files only check and pass on. */
public final class zzp {
}
