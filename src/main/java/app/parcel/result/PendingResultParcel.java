/*
 * Carries a result across a Parcel: a version, status and result codes, an optional PendingIntent,
 * an extras Bundle and a byte payload. writeToParcel writes each value under a numbered field id,
 * between a header call made first and a closing call made last. Reading is left to CREATOR, built
 * with selector 27.
 */
package app.parcel.result;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import base.AbstractParcelable;

import app.internal.j0_2;

import lorrirex.ParcelCreator;

public final class PendingResultParcel extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<PendingResultParcel> CREATOR = new ParcelCreator(27);

    public final Bundle extras;
    public final PendingIntent pendingIntent;
    public final byte[] payload;
    public final int resultCode;
    public final int statusCode;
    public final int version;

    /**
     * The constructor takes its arguments in a different order from the field ids used in
     * writeToParcel, so match arguments by name and not by position.
     */
    public PendingResultParcel(int version, int statusCode, PendingIntent pendingIntent, int resultCode, Bundle extras, byte[] payload) {

        super(0);

        this.version = version;
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;

    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // The value returned here is passed back to j0_2.n after the last field, so these two
        // calls must enclose every field write.
        int header = j0_2.m(parcel, 20293);

        // Each int field writes a tag with its field id and 4, the byte size of an int, and then
        // the raw int. Ids 1, 3 and 1000 follow this pattern.
        j0_2.o(parcel, 1, 4);
        parcel.writeInt(this.statusCode);

        j0_2.g(parcel, 2, this.pendingIntent, flags, false);

        j0_2.o(parcel, 3, 4);
        parcel.writeInt(this.resultCode);
        j0_2.a(parcel, 4, this.extras);
        j0_2.b(parcel, 5, this.payload, false);

        // version is written last under id 1000, kept apart from ids 1 to 5 used by the other
        // fields.
        j0_2.o(parcel, 1000, 4);
        parcel.writeInt(this.version);

        j0_2.n(parcel, header);

    }
}
