// Another name the code uses for the safe-parcel reader stand-in (see SafeParcelReader), with
// the "...Field" names of its second naming scheme.
package app.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;

public class ParcelFieldReader extends SafeParcelReader {
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    public static int readFieldSize(Parcel parcel, int header) {
        return readSize(parcel, header);
    }

    public static int readIntField(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static long readLongField(Parcel parcel, int header) {
        return readLong(parcel, header);
    }

    public static Long readLongObjectField(Parcel parcel, int header) {
        return readLongObject(parcel, header);
    }

    public static boolean readBooleanField(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    public static float readFloatField(Parcel parcel, int header) {
        return readFloat(parcel, header);
    }

    public static String readStringField(Parcel parcel, int header) {
        return readString(parcel, header);
    }

    public static Bundle readBundleField(Parcel parcel, int header) {
        return readBundle(parcel, header);
    }

    public static byte[] readByteArrayField(Parcel parcel, int header) {
        return readByteArray(parcel, header);
    }

    public static byte[][] readByteArrayArrayField(Parcel parcel, int header) {
        return createByteArrayArray(parcel, header);
    }

    public static int[] readIntArrayField(Parcel parcel, int header) {
        return readIntArray(parcel, header);
    }

    public static ArrayList<String> readStringListField(Parcel parcel, int header) {
        return readStringList(parcel, header);
    }

    public static <T extends Parcelable> T readParcelableField(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, header, creator);
    }

    public static <T> T[] readTypedArrayField(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readTypedArray(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedListField(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readTypedList(parcel, header, creator);
    }
}
