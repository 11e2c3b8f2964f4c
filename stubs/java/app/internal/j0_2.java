// An obfuscated name the code uses for the safe-parcel writer stand-in (see SafeParcelWriter).
package app.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class j0_2 extends SafeParcelWriter {
    public static int m(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static void n(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void o(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void g(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void a(Parcel parcel, int id, Bundle value) {
        writeBundle(parcel, id, value);
    }

    public static void b(Parcel parcel, int id, byte[] value, boolean writeNull) {
        writeByteArray(parcel, id, value, writeNull);
    }
}
