/*
 * Holds face detector settings and writes them into a Parcel as id-tagged fields, ids 2 through 7.
 * FaceParcelCreator with kind 0 reads them back by the same ids, so the ids written here and the
 * ids matched there must change together.
 */
package app.face.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;

public final class FaceDetectorOptions extends ParcelBase {
    public static final Parcelable.Creator<FaceDetectorOptions> CREATOR = new FaceParcelCreator(0);

    public int mode;
    public int landmarkMode;
    public int classificationMode;
    public boolean trackingEnabled;
    public boolean prominentOnly;
    public float minFaceSize;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart must be handed to finishObjectHeader after the last field is written.
        int headerStart = app.internal.SafeParcelWriter.beginObjectHeader(parcel, 20293);

        app.internal.SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.mode);

        app.internal.SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.landmarkMode);

        app.internal.SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.classificationMode);

        app.internal.SafeParcelWriter.writeHeader(parcel, 5, 4);
        // Booleans travel as ints 1 or 0, which the kind 0 branch reads for ids 5 and 6 with
        // readBoolean.
        parcel.writeInt(this.trackingEnabled ? 1 : 0);

        app.internal.SafeParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.prominentOnly ? 1 : 0);

        app.internal.SafeParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeFloat(this.minFaceSize);

        app.internal.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public FaceDetectorOptions() {
        super(0);
    }
}
