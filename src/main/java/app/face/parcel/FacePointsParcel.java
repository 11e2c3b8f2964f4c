/*
 * Holds an array of points with a version and writes them as a length-bounded object, with the
 * points under id 2 and the version under id 3. Both fields are final and set only by the
 * constructor.
 */
package app.face.parcel;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;

public final class FacePointsParcel extends ParcelBase {
    public static final Parcelable.Creator<FacePointsParcel> CREATOR = new lorrirex.ParcelCreator(28);

    public final int version;
    public final PointF[] points;

    public FacePointsParcel(PointF[] points, int version) {
        super(0);
        // Stores the caller's array itself, so later changes to it show up in what gets written.
        this.points = points;
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = app.internal.SafeParcelWriter.beginObjectHeader(parcel, 20293);
        app.internal.SafeParcelWriter.writeTypedArray(parcel, 2, this.points, flags);
        app.internal.SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        app.internal.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
