/*
 * Reads an optional Parcelable: a nonzero leading int means one follows and the creator builds it,
 * zero yields null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }
}
