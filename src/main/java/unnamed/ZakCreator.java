/*
 * Rebuilds a zak from a Parcel in a field-tagged layout. It reads a header that gives the end
 * position, then reads tagged fields until it reaches that end, and builds the object from
 * whatever it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zak;
import com.google.android.gms.common.server.response.zal;

import java.util.ArrayList;

public final class ZakCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = ParcelHelper.validateHeader(parcel);

        // Fields missing from the parcel keep these defaults: version 0, a null list and a null
        // name.
        int version = 0;
        ArrayList entries = null;
        String className = null;
        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            // The low 16 bits choose the field; the full header goes to ParcelHelper to read the
            // value.
            int fieldId = 0xFFFF & header;
            switch (fieldId) {
                case 1:
                    version = ParcelHelper.readInt(parcel, header);
                    break;
                case 2:
                    entries = ParcelHelper.readTypedList(parcel, header, zal.CREATOR);
                    break;
                case 3:
                    className = ParcelHelper.readString(parcel, header);
                    break;
                // Unknown field ids are skipped, not rejected, so extra fields don't stop reading.
                default:
                    ParcelHelper.skipField(parcel, header);
            }

        }
        // Confirms reading stopped exactly at the declared end.
        ParcelHelper.ensureAtEnd(parcel, end);

        return new zak(version, entries, className);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zak[size];
    }
}
