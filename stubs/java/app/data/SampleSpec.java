// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SampleSpec extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SampleSpec> CREATOR = (Parcelable.Creator<SampleSpec>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(10);

    public float[] accuracyHint;
    public float tiltHint;
    public float bearingHint;
    public long stamp;
    public byte mask;
    public float varianceHint;
    public float extraHint;

    public SampleSpec(float[] accuracyHint, float tiltHint, float bearingHint, long stamp, byte mask, float varianceHint, float extraHint) {
        this.accuracyHint = accuracyHint;
        this.tiltHint = tiltHint;
        this.bearingHint = bearingHint;
        this.stamp = stamp;
        this.mask = mask;
        this.varianceHint = varianceHint;
        this.extraHint = extraHint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
