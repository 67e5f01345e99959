package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' reader of safe parcels. A header is an int whose low 16 bits name
 * the field (or the object) and whose high 16 bits give its length in bytes.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** Reads the object's header and returns the position where its fields end. */
    public static int validateHeader(Parcel parcel) {
        int header = parcel.readInt();
        return parcel.dataPosition() + (header >>> 16);
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        return parcel.readString();
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return parcel.createTypedArrayList(creator);
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Fields end at " + parcel.dataPosition() + ", not at " + end);
        }
    }
}
